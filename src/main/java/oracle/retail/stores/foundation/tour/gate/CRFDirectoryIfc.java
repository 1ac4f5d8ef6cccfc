package oracle.retail.stores.foundation.tour.gate;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.naming.Name;
import javax.naming.NamingException;

import oracle.retail.stores.foundation.naming.RemoteContextIfc;
import oracle.retail.stores.foundation.tour.engine.RestAreaInfo;

/**
 * A CRFDirectory bridges between a localizable
 * context, such as a JNDI compliant Directory or Context server.
 * The CRFDirectory is needed for cases in which
 * the Gateway needs to reside locally (to acquire the Dispatcher)
 * yet the CRF directory may not be resident.
 **/

public interface CRFDirectoryIfc extends Remote
{
    /**
     * Binds a name to an object.
     * Binds an object to a unique mailbox address (tour).
     * @param       name The mail address
     * @param       obj The Drivable(Loadable) to bind
     * @see     javax.rmi.PortableRemoteObject
     */
    public void bind(Name name, Object obj)
        throws RemoteException, NamingException;


    /**
     * Binds a name to an object.
     * Binds an data object to a unique rest area.
     * @param       name The name of the rest area
     * @param       info The rest area object to bind
     * @see     javax.rmi.PortableRemoteObject
     */
    public void bindRestArea(String name, RestAreaInfo info)
        throws RemoteException, NamingException;

    
    /**
     * child (tour) calls this method on parent to inform his work is done.
     * @param childDispatcher Dispatcher that is done.
     */
    public void childIsDone(DispatcherIfc childDispatcher)
		throws RemoteException;
    
    
    /**
     * Counterpart of bind for a mailbox address. As with every method of this Remote interface, a
     * call can fail with RemoteException from the transport, separately from the NamingException
     * raised by the directory itself.
     */
    public void unbind(Name name)
        throws RemoteException, NamingException;
    
    /**
     * Counterpart of bindRestArea. Rest areas are keyed by a plain String rather than a Name, so
     * they are removed here and not through unbind; the same two failure kinds apply.
     */
    public void unbindRestArea(String name)
        throws RemoteException, NamingException;


    /**
     * Rebinds a name to an object.
     * Rebinds an object to a unique mailbox address (tour).
     * @param       name The mail address
     * @param       obj The Drivable(Loadable) to bind
     * @see     javax.rmi.PortableRemoteObject
     */
    public void rebind(Name name, Object obj)
        throws RemoteException, NamingException;


    /**
     * Rebinds a name to an object.
     * Rebinds an data object to a unique rest area.
     * @param       name The name of the rest area
     * @param       info The rest area object to bind
     * @see     javax.rmi.PortableRemoteObject
     */
    public void rebindRestArea(String name, RestAreaInfo info)
        throws RemoteException, NamingException;


	/**
	 * Lookup the receiver of this directory.  This is needed for
	 * factory-created enterprise technicians that are not bound
	 * to a specific dispatcher - rather a global one - due to
	 * the requirement that factory-created enterprise technicians
	 * operate generically.
	 * @param name
	 * @return
	 * @throws RemoteException
	 */
	public ValetReceiverIfc lookupLocal(Name name)
		throws RemoteException, NamingException;
	
	
    /**
     * Lookup the receiver of this directory.
     * @param name
     * @return
     * @throws RemoteException
     */
    public ValetReceiverIfc lookup(Name name)
        throws RemoteException, NamingException;
    
	
	/**
	 * Lookup a rest area object with the specified name
	 * @param name
	 * @return the rest area object with the specified name
	 * @throws RemoteException
	 */
	public RestAreaInfo lookupRestArea(String name)
		throws RemoteException, NamingException;
    

	/**
	 * Lookup a rest area object with the specified name
	 * @param name
	 * @return the rest area object with the specified name
	 * @throws RemoteException
	 */
	public RestAreaInfo lookupRestAreaLocal(String name)
		throws RemoteException;


    /**
     * Lists the objects registered with this directory
     * @return a string array of the special registered names of this directory.
     * @throws RemoteException
     */
    public String[] list()
        throws RemoteException, NamingException;


    /**
     * @return the context that this directory manages.
     * @throws RemoteException
     */
    public RemoteContextIfc getContext()
        throws RemoteException;
}
