package oracle.retail.stores.foundation.manager.ifc.journal;

import java.io.Serializable;

public interface JournalHandlerIfc
{
    /**
     * Method called to initialize instance variables prior to entering "run"
     */
    public void initialize();

    /**
     * Handles one serializable journal object; any failure is thrown to the caller.
     */
    public void handle(Serializable journal) throws Exception;

}
