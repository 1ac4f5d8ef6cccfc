package oracle.retail.stores.foundation.tour.engine;

import java.io.Serializable;

import oracle.retail.stores.foundation.tour.application.RestAreaShuttle;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * RestAreaInfo carries information about a rest area to an actual client.
 *
 */
public class RestAreaInfo implements Serializable
{
    /**
     * A fixed serialVersionUID keeps streams written by this class readable after compatible
     * changes. It matters because the object is sent to clients.
     */
    static final long serialVersionUID = -6195743692423778847L;

    /** The revision number of this class in the user-friendly format of: x.y. */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //--------------------------------------------------------
    // Instance Variables
    //--------------------------------------------------------

    /** Shuttle to be launched by rest area */
    private Class launchShuttleClass;

    /** Name of launch shuttle to be picked up at rest area */
    private String launchShuttleName;

    /** Name of return shuttle to be dropped off at rest area */
    private String returnShuttleName = RestAreaShuttle.class.getName();

    /** Name of the backup shuttle to run if rest area not found */
    private String backupShuttleName = RestAreaShuttle.class.getName();

    /** Tier to be launched by rest area */
    private String targetTier;

    /** Service name of rest area */
    private String serviceName;

    //------------------------------------------------------------------------
    /**
     * Constructor
     */
    RestAreaInfo()
    {
    }

    /** Return the name of the service holding the shuttle at this
     * rest area.
     */
    public String getServiceName()
    {
        // This is null until setServiceName is called. RestArea.getInfo() sets it from the station
        // attribute.
        return this.serviceName;
    }

    /**
     * Set the service name
     * @param newName the service name
     */
    public void setServiceName(String newName)
    {
        this.serviceName = newName;
    }

    /** Return the name of the tier running the shuttle at this
     * rest area.
     */
    public String getTargetTier()
    {
        // This is null until setTargetTier is called. RestArea.getInfo() sets it from the station
        // attribute.
        return this.targetTier;
    }

    /**
     * Set the target tier
     * @param newTier the target tier
     */
    public void setTargetTier(String newTier)
    {
        this.targetTier = newTier;
    }

    /** Create the (launch) ShuttleIfc object from its class.
     *  Returns null if it cannot be created.
     */
    public ShuttleIfc getShuttle()
    {
        ShuttleIfc result = null;
        try
        {
            // If no class was set, this throws NullPointerException, which the catch turns into a
            // null result. Unlike RestArea.getShuttle(), there is no UnfoundShuttle fallback here,
            // so callers must check for null.
            result = (ShuttleIfc)this.launchShuttleClass.newInstance();
        }
        // on any failure, print the stack trace and return null
        catch (Exception ex)
        {
            // The trace goes to standard error, not to a logger.
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Return a class pointer to the launch shuttle
     * @return a class pointer to the launch shuttle
     */
    public Class getShuttleClass()
    {
        return this.launchShuttleClass;
    }

    /**
     * Set the shuttle class
     * @param newShuttle the shuttle class
     */
    public void setShuttleClass(Class newShuttle)
    {
        this.launchShuttleClass = newShuttle;
    }

    /**
     * Gets the retunShuttleName attribute.
     * @return String return the name of returnShuttleName.
     */
    public String getReturnShuttleName()
    {
        // This starts as the RestAreaShuttle class name and is never reassigned in this class.
        return returnShuttleName;
    }

    /**
     * Gets the name of backup shuttle to be used in case the
     * rest area for which this information is intended is not
     * found. 
     * @return String return name of the backup shuttle
     */
    public String getBackupShuttleName()
    {
	// This starts as the RestAreaShuttle class name and is never reassigned in this class.
	return this.backupShuttleName;
    }

    //----------------------------------------------------------------------
    /**
     * Returns a string representation of this object; does not use
     * reflection.
     */
    @Override
    public String toString()
    {
        String strResult = new String("Class:  " + getClass().getName() + " (Revision " + getRevisionNumber() +
             ")" + hashCode());

        return (strResult);
    }

    //----------------------------------------------------------------------
    /**
     * Retrieves the revision number.
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // return string
        return (Util.parseRevisionNumber(revisionNumber));
    }
    // end getRevisionNumber()

}
