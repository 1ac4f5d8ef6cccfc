package oracle.retail.stores.foundation.tour.gate;

import java.util.Iterator;

import javax.management.ObjectName;

import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.manager.ManagerIfc;
import oracle.retail.stores.foundation.tour.manager.TechnicianIfc;

/**
 * <dl>
 * <dd>Coordinates chatter between technicians and managers 
 * within an application tier.
 * </dd>
 * </dl>
 **/

public interface DispatcherIfc
{
    /** 
     * Called by manager to tell Dispatcher that he is done
     * @param man Manager that is done.
     */
    public void childIsDone(ManagerIfc man);
    
    /** 
     * Called by  technician to tell Dispatcher that he is done
     * @param tech Technician that is done.
     */
    public void childIsDone(TechnicianIfc tech);

    
    /**
     * Returns the address of this dispatcher.
     *
     * @return My address (within the containing directory/service)
     */
    public MailboxAddress getAddress();


    /**
     * Returns the list of every managed Technician known by this Dispatcher.
     *
     * @return Printable list of technicians.
     */
    public String localList();

    
    /**
     * Returns whether this dispatcher is bound to a global directory.
     * @return whether this dispatcher is bound to a global directory
     */
    public boolean getGlobalDirectory();


    /**
     * Returns the active Manager identified by name. May be null.
     *
     * @param name The address of the desired Manager.
     * @return The specified Manager.
     */
    public ManagerIfc getManager(String name);


    /**
     * Returns a read-only iterator of all Managers managed by this Dispatcher.
     *
     * @return A read-only iterator of zero or more managers.
     */
    public Iterator<ManagerIfc> getManagers();


    /**
     * Returns (active) Technician identified by name. May be null.
     *
     * @param name The address of the desired Technician.
     * @return The specified Technician.
     * @throws TechnicianNotFoundException when the specified
     * Technician is not found in Gateway's list of local 
     * Technicians.
     */
    public TechnicianIfc getLocalTechnician(String name) throws TechnicianNotFoundException;


    /**
     * Returns a read-only iterator of all Technicians managed by this Dispatcher.
     *
     * @return A read-only iterator of zero or more Technicians.
     */
    public Iterator<TechnicianIfc> getLocalTechnicians();

    /**
     * Shut down the underlying Technicians. This method shuts down all
     * @link Manager Managers@/link and
     * @link Technician Technicians@/link associated with this Dispatcher in
     * an orderly way.
     *
     * @see ManagerIfc
     */
    public void shutdown();


    /**
     * Return the tier name.  The tier name is retrieved
     * from the gateway properties
     * @return the tier name
     */
	public String getTierName();

	
	/**
     * Register's the current thread with this tier. Must be called from a
     * tier's start/secureStart method so that the RMI thread can be registered
     * with the correct tier to call the correct start/secureStart methods
     */
	public void registerRMIThread();
	
	/**
     * Unregister's the current thread with this tier. Must be called from a
     * tier's start/secureStart method since it's the only accurate timing
     * to unregister the RMI thread
     */
	public void unregisterRMIThread();
	
	/**
     * Gets the registered RMI thread with this tier. Must be called from a
     * tier's start/secureStart methods. The registered string will be the 
     * tier name of the backend tier that called this tier's start/secureStart methods
     * @return inheritable thread local containing the registered RMI thread string
     */
	public InheritableThreadLocal<String> getRegisteredRMIThread();
	
	/**
     * Gets the ObjectName for registering MBeans
     */
	public ObjectName getJMXObjectName();
}
