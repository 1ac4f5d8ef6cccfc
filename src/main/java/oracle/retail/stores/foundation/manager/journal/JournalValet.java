package oracle.retail.stores.foundation.manager.journal;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.journal.JournalableIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * This class represents the valet that carries data to and from JournalTechnician objects.
 * 
 */
public class JournalValet implements ValetIfc
{
    /**
     * serial version UID
     **/
    static final long serialVersionUID = 7866965860277912049L;

    /**
     * revision number
     **/
    public static final String revisionNumber = "$Revision: /main/11 $";

    /**
     * the JournalableIfc object
     **/
    protected JournalableIfc data = null;

    /**
     * error during valet operation
     **/
    protected String valetError = null;

    // ------------------------------------------------------------------------
    /**
     * Construct the empty object
     */
    // ------------------------------------------------------------------------
    public JournalValet()
    {
    }

    // ------------------------------------------------------------------------
    /**
     * Construct the object with the given data
     * 
     * @param entry receives the entity object to carry to the technician.
     */
    // ------------------------------------------------------------------------
    public JournalValet(JournalableIfc entry)
    {
        setData(entry);
    }

    // ------------------------------------------------------------------------
    /**
     * Carry the message to the technician. The technician object is dynamically cast and then dispatched.
     * 
     * @param technician Receives the ServiceTechnician object
     * @return this valet containing the updated data, if there are no errors.
     **/
    // ------------------------------------------------------------------------
    public Serializable execute(Object technician) throws Exception
    {
        // An error from an earlier call is cleared, so valetError reflects only this call.
        valetError = null;

        // Any object that is not a journal technician leaves the data unjournaled and sets
        // valetError; no exception is thrown.
        if (!(technician instanceof AbstractJournalTechnician))
        {
            valetError = "JournalValet.execute(): Invalid calling object.\n";
        }
        else
        {
            ((AbstractJournalTechnician)technician).journal(data);
        }

        // The same valet is returned whether or not journaling happened; valetError tells the two
        // cases apart.
        return this;
    }

    // ------------------------------------------------------------------------
    /**
     * Get the entity data stored in the valet.
     * 
     * @return the JournalableIfc object containing the data.
     **/
    // ------------------------------------------------------------------------
    public JournalableIfc getData()
    {
        return data;
    }

    // ------------------------------------------------------------------------
    /**
     * Set the entity data stored in the valet.
     * 
     * @param data receives the updated JournalableIfc object
     **/
    // ------------------------------------------------------------------------
    public void setData(JournalableIfc data)
    {
        this.data = data;
    }
}
