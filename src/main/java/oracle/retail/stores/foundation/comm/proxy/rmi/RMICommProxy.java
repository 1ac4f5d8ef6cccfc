package oracle.retail.stores.foundation.comm.proxy.rmi;

import java.io.Serializable;
import java.net.SocketException;
import java.rmi.RemoteException;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.comm.proxy.CommProxyIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

import org.apache.log4j.Logger;

/**
 * The RMICommProxy is instantiated at the Technician and
 * Manager to proxy Valets on between the two
 * when using RMI.  This is the cornerstone of comm.proxy.
 */
public class RMICommProxy implements CommProxyIfc, ValetReceiverIfc, RemoteTransportIfc
{
    static final long serialVersionUID = 4305691797363475438L;

    /**
     * Logger for this class
     */
    public static final Logger logger = Logger.getLogger(RMICommProxy.class);

    /**
     * Technician's port
     */
    private transient ValetReceiverIfc technician = null;

    /**
     * Proxy for the Manager's valet
     */
    private RemoteTransportIfc requesterProxy = null;

    /**
     * Test Identity
     */
    private String identity = null;

    /**
     * Set Identity
     * 
     * @param id
     */
    public void setIdentity(String id)
    {
        identity = id;
    }

    /**
     * Set Requester Proxy.
     * 
     * @param proxy
     */
    public void setRequesterProxy(RMICommProxy proxy)
    {
        this.requesterProxy = proxy;
    }

    /**
     * Sets the valet receiver port so the package can be sent into the valet.
     */
    public void connect(Object listener)
    {
        if (listener instanceof ValetReceiverIfc)
        {
            technician = (ValetReceiverIfc)listener;
        }
    }

    /**
     * Creates socket connections. This is underneath RMI.
     */
    public void connect()
    {
        //nothing to do here
        //see method exportProxy in RMICommProxyFactory
    }

    /**
     * Closes the socket connections.
     */
    public void close()
    {
        //Does nothing, is here as part of CommProxyIfc
    }

    /**
     * Transports the valet object over RMI remote call.
     * 
     * @param valet
     * @return Serializable
     * @throws RemoteException
     */
    public Serializable transport(ValetIfc valet) throws RemoteException
    {
        Serializable result = null;
        result = requesterProxy.remoteTransport(valet);

        return result;
    }

    /**
     * This method goes into the ValetReceiverIfc to get the valet to the
     * Technician
     * 
     * @param valet
     * @return Serializable
     */
    public Serializable receiveValet(ValetIfc valet) throws ValetException, CommException
    {
        Serializable result = null;
        try
        {
            result = requesterProxy.remoteTransport(valet);
        }
        catch (RemoteException e)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("RMICommProxy.receiveValet() encountered remote exception", e);
            }
            Throwable t = stripCommErrors(e);
            if (t == null)
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("RMICommProxy.receiveValet() - null nested exception, " +
                            "throwing CommException");
                }
                throw new CommException("RMI communication error executing valet.", e);
            }
            else if (t instanceof ValetException)
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("RMICommProxy.receiveValet() - throwing ValetException");
                }
                throw (ValetException) t; // This is the normal exception thrown
            }
            else
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("RMICommProxy.receiveValet() - else clause for non ValetException, " +
                            "throwing CommException with nested exception");
                }
                throw new CommException("RMI communication error executing valet.", t);
            }
        }
        return result;
    }

    /**
     * This is the remote invocation method triggered by the client.
     * 
     * @param valet
     * @return Serializable
     */
    public Serializable remoteTransport(ValetIfc valet) throws RemoteException
    {

        // Register RMI thread with the dispatcher.
        // This will allow the Manager to
        // track the thread so we can ensure it is cleaned up
        // no matter how the thread is terminated.
        Gateway.getDispatcher().registerRMIThread();

        Serializable result = null;

        try
        {
            if (technician != null)
            {
                result = technician.receiveValet(valet);
            }
        }
        catch (Exception e)
        {
            throw new RemoteException("Error occurred during receiveValet.", e);
        }
        finally
        {
            // Be sure to unregister the thread
            // before leaving this method.
            Gateway.getDispatcher().unregisterRMIThread();
        }

        return result;
    }

    /**
     * Strip off any RemoteException layers to see if we can
     * get to a ValetException.   RMI communication layers 
     * tend to wrap RemoteExceptions around SocketExceptions, 
     * and we need to strip off all of these exception layers 
     * to see if there was really something else at the root.
     * 
     * @param ex a RemoteException as received from remote object.
     * @return the first nested exception that is neither a RemoteException
     *         nor a SocketException, or null if there is none.
     */
    private Throwable stripCommErrors(RemoteException ex)
    {
        Throwable t = ex;
        while ((t instanceof RemoteException || t instanceof SocketException))
        {
            t = t.getCause();
        }
        return t;
    }
}
