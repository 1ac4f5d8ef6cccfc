package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

public class CloseDialogValet implements ValetIfc
{
     /**
     * Serial Version UID
     */
    static final long serialVersionUID =    6242057279671281558L;
    
    /**
     *  Revision number supplied by version control
     */

    public static final String revisionNumber = "$Revision: /main/11 $";

    /**
     * The argument must be a UITechnicianIfc whose subsystem is a BaseUIManagerIfc, or the casts
     * throw ClassCastException.
     */
    public Serializable execute(Object argument) throws Exception
    {
        ((BaseUIManagerIfc) ((UITechnicianIfc) argument).getUISubsystem()).closeDialog();
        // Closing produces no result, so null is returned.
        return(null);
    }

    /**
       Retrieves the repository version number.
       <p>
       @return String version number
    **/
    public String getRevisionNumber()
    {
        // return version number
        return(Util.parseRevisionNumber(revisionNumber));
    }
}
