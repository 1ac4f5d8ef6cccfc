package oracle.retail.stores.foundation.manager.data;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.DataTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

// ---------------------------------------------------------------------
/**
 *  Provide services to determine if database is online
 */
//---------------------------------------------------------------------
public class DatabaseOnlineValet implements ValetIfc
{
    //---------------------------------------------------------------------
    /**
       Default constructor.
    */
    //---------------------------------------------------------------------
    public DatabaseOnlineValet() 
    {
    }
    
    /**
     * A fixed serial version keeps serialized instances compatible across rebuilds of this class.
     */
    private static final long serialVersionUID = 5909706494840995531L;

    //---------------------------------------------------------------------
    /**
       Asks the data technician whether the database is online.
       <P>
       @param technician data technician to query
       @return result
       @exception Exception if unable to process request.
    */
    //---------------------------------------------------------------------
    public Serializable execute(Object technician) throws Exception
    {
        // A technician that is not a DataTechnicianIfc fails here with ClassCastException. The
        // exception is not caught and reaches the caller.
        DataTechnicianIfc dt = (DataTechnicianIfc)technician;
        return(dt.isDatabaseOnline());
    }
}
