package oracle.retail.stores.foundation.manager.tier;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.application.Letter;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;
import oracle.retail.stores.foundation.tour.manager.ManagerData;
import oracle.retail.stores.foundation.tour.manager.SessionLaunchDataIfc;

/**
 *  Standard mail sent to a ServiceIfc requesting
 *  the start up of that service. It may contain a Shuttle.
 */
public class StartServiceLetter
extends Letter
implements SessionLaunchDataIfc
{
    /**
     * Keep this value unchanged; the letter travels serialized between tiers.
     */
    static final long serialVersionUID = 8829284524151596393L;
    /** The scm repository revision number.    */    
    public final static String revisionNumber = "$Revision: /main/13 $";

    /** This attribute contains the name of this letter.   */
    public final static String NAME = "StartServiceLetter";

    /**
     * The target tier.
     */
    protected String targetTier;

    /** The name of the service to start for this letter. */
    protected String serviceName;

    /** The shuttle to use as a launch resource for this service */
    protected ShuttleIfc shuttle;

    /** The name of the shuttle to use after service completion */
    protected String returnShuttleName;

    /** The name of the shuttle to use if service ends abnormally. */
    protected String backupShuttleName;

    /** The addresses for this service. */
    protected Map<Integer, MailboxAddress> addresses;

    /** The Manager initialization data. */
    protected Map<String, ManagerData> managerData = null;

    /** These are the children service's state variables passed from the parent. **/
    protected Map<String, Serializable> parentState = null;

    /** Does the parent's tape contain data?  **/
    private boolean parentsTapeIsEmpty = true;

    /**
     * Constructs a <code>StartServiceLetter</code>   instance with default
     * attributes.
     */
    public StartServiceLetter()
    {
        // The constructor leaves managerData null until setManagerData() is called, and
        // returnShuttleName and backupShuttleName null until their setters run.
        super(NAME);
        serviceName = null;
        targetTier = null;
        shuttle = null;
        // The address and state maps start empty, so getAddress() and getProperty() return null
        // for unset keys instead of failing.
        addresses = new HashMap<Integer, MailboxAddress>(0);
        parentState = new HashMap<String, Serializable>(0);
    }

    /**
     * Returns the MailboxAddress stored for the given address type.
     * @param type
     * @return MailboxAddress for the given type.
     */
    public MailboxAddress getAddress(Integer type)
    {
        MailboxAddress address = null;
        // Returns null when no address was set for this type. TierManager.startService() calls
        // getPrefix() on this result for the literal tier names, so the needed type must be set
        // first.
        address = (MailboxAddress)addresses.get(type);
        return(address);
    }

    /**
     * Returns the name of the shuttle on which to ride back after
     * Service has completed.
     * @return String return shuttle name
     */
    public String getReturnShuttleName()
    {
        return(returnShuttleName);
    }

    /**
     * Returns the name of the shuttle to ride in the event of an
     * error.
     * @return String backup shuttle name
     */
    public String getBackupShuttleName()
    {
        return(backupShuttleName);
    }

    /**
     * Returns the name of the service to start.
     * @return String service name
     */
    public String getServiceName()
    {
        return(serviceName);
    }

    /**
     * Returns the shuttle needed by the service to start.
     * @return ShuttleIfc shuttle
     */
    public ShuttleIfc getShuttle()
    {
        return(shuttle);
    }

    /**
     * Returns the address of the tier in which the service should run.
     * @return String tier name
     */
    public String getTargetTier()
    {
        return targetTier;
    }

    /**
     * Get the Manager initialization data necessary for the service.
     * @return Map manager data
     */
    public Map<String,ManagerData> getManagerData()
    {
        return(managerData);
    }

    /**
     * Sets the MailboxAddress for the mailbox, Originator or Parent, to which
     * the service should reply.
     * @param type
     * @param address The reply address.
     */
    public void setAddress(Integer type, MailboxAddress address) 
    {
        // This replaces any address already stored for the same type. HashMap accepts a null
        // address.
        addresses.put(type, address);
    }

    /**
     * Sets the name of the shuttle on which to ride back after
     * Service has completed.
     * @param rs name of the return shuttle
     */
    public void setReturnShuttleName(String rs)
    {
        returnShuttleName = rs;
    }

    /**
     * Sets the name of the shuttle to ride in the event of an
     * error.
     * @param bs name of the backup shuttle
     */
    public void setBackupShuttleName(String bs)
    {
        backupShuttleName = bs;
    }

    /**
     * Sets the name of the service to start.
     * @param s name of the service
     */
    public void setServiceName(String s)
    {
        serviceName = s;
    }

    /**
     * Sets the shuttle needed by the service to start.
     * @param s the shuttle to use to launch the service.
     */
    public void setShuttle(ShuttleIfc s)
    {
        shuttle = s;
    }

    /**
     * Sets the target tier in which the service should start.
     * @param t the tier to use to start the service.
     */
    public void setTargetTier(String t)
    {
        targetTier = t;
    }

    /**
     * Sets the Manager initialization data necessary for the service.
     * @param data
     */
    public void setManagerData(Map<String, ManagerData> data)
    {
        // The map is kept by reference, not copied, so later changes to it are visible through
        // getManagerData().
        managerData = data;
    }

    /**
     * Sets property to be passed to the child service.
     * @param propName
     * @param val
     */
    public void setProperty(String propName, Serializable val)
    {
        // This replaces any earlier value for the same name; null keys and values are accepted.
        parentState.put(propName, val);
    }


    /**
     * Gets property from the parent service.
     * @param propName
     * @return the stored property value
     */
    public Serializable getProperty(String propName)
    {
        return parentState.get(propName);
    }

    /**
     * The flag defaults to true, meaning the parent's tape is empty until a caller sets it to
     * false.
     */
    public void setParentsTapeIsEmpty(boolean empty)
    {
        parentsTapeIsEmpty = empty;
    }

    public boolean isParentsTapeEmpty()
    {
        return parentsTapeIsEmpty;
    }

    /**
     * Returns a string representation of this letter.
     * 
     * @return String representation of this letter
     */
    public String toString()
    {
        // Only serviceName and targetTier are printed. For example,
        // "StartServiceLetter@123[serviceName=S,targetTier=CURRENTTIER]".
        StringBuilder strResult = new StringBuilder("StartServiceLetter@");
        strResult
            .append(hashCode())
            .append("[serviceName=")
            .append(serviceName);
        strResult
            .append(",targetTier=")
            .append(targetTier);
        strResult.append("]");
        return strResult.toString();
    }

    /**
     * Retrieves the source control revision number.
     * 
     * @return String representation of the variable revisionNumber
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }
}
