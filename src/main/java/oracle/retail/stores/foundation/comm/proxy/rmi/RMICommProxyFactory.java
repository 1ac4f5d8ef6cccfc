package oracle.retail.stores.foundation.comm.proxy.rmi;

import java.io.IOException;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.comm.proxy.CommConfig;
import oracle.retail.stores.foundation.comm.proxy.CommProxyFactoryIfc;
import oracle.retail.stores.foundation.comm.proxy.CommProxyPair;
import oracle.retail.stores.foundation.comm.socket.CompressedSSLRMISocketFactory;
import oracle.retail.stores.foundation.comm.socket.CompressedSocketFactory;
import oracle.retail.stores.foundation.comm.socket.SSLRMISocketFactory;
import oracle.retail.stores.foundation.comm.socket.TimedSocketFactory;

import org.apache.commons.lang3.Range;
import org.apache.log4j.Logger;

/**
 * Creates the pair of RMI communication proxies.
 */
public class RMICommProxyFactory implements CommProxyFactoryIfc
{
    /**
     * logger
     */
    private static final Logger logger = Logger.getLogger(RMICommProxyFactory.class);

    /**
     * @see oracle.retail.stores.foundation.comm.proxy.CommProxyFactoryIfc#createProxyPair(CommConfig,
     *      Properties, Class[], Class[])
     */
    public CommProxyPair createProxyPair(CommConfig config, Properties props, Class[] requesterProxyInterfaces,
            Class[] sourceProxyInterfaces) throws CommException
    {
        if (logger.isDebugEnabled())
            logger.debug("Creating RMI communication proxies.");

        // Create proxies (factory)
        // Get requesterProxy
        RMICommProxy requesterProxy = new RMICommProxy();
        requesterProxy.setIdentity("I'm the Proxy for the Manager");
        try
        {
            exportProxy(requesterProxy, config);
        }
        catch (RemoteException re)
        {
            throw new CommException("Unable to export RMICommProxy to RMI runtime " + re.getMessage(), re);
        }
        // Get sourceProxy
        RMICommProxy sourceProxy = new RMICommProxy();
        sourceProxy.setIdentity("I'm the Proxy for the Technician");
        sourceProxy.setRequesterProxy(requesterProxy);
        CommProxyPair proxyPair = new CommProxyPair(sourceProxy, requesterProxy);
        return proxyPair;
    }

    /**
     * This is where the remote object is exported.
     * 
     * @param proxy the proxy to be exported
     * @throws RemoteException
     */
    private void exportProxy(RMICommProxy proxy, CommConfig config) throws RemoteException
    {
        int port = getAvailablePort(config);
        if (port == -1)
        {
            throw new RemoteException("Unable to get the port from the given port range");
        }
        // pass the port to the Technician
        config.setRMIPort(port);
        if (logger.isInfoEnabled())
            logger.info("Technician Using Port: " + port);

        // Now if using compressed sockets....
        if (config.compressValets && !config.encryptValets)
        {
            if (logger.isInfoEnabled())
                logger.info("Using compressed sockets.");
            UnicastRemoteObject.exportObject(proxy,
                    port,
                    new TimedSocketFactory(new CompressedSocketFactory()),
                    new CompressedSocketFactory());
        }
        // Or SSL sockets...
        else if (config.encryptValets && !config.compressValets)
        {
            if (logger.isInfoEnabled())
                logger.info("Using encrypted sockets.");
            UnicastRemoteObject.exportObject(proxy,
                    port,
                    new TimedSocketFactory(new SSLRMISocketFactory(config)),
                    new SSLRMISocketFactory(config));
        }
        // Or compressed, SSL sockets...
        else if (config.encryptValets && config.compressValets)
        {
            if (logger.isInfoEnabled())
                logger.info("Using encrypted and compressed sockets.");
            UnicastRemoteObject.exportObject(proxy,
                    port,
                    new TimedSocketFactory(new CompressedSSLRMISocketFactory(config)),
                    new CompressedSSLRMISocketFactory(config));
        }
        // or create the objects in the normal fashion without
        // a server socket factory reference
        else
        {
            if (logger.isInfoEnabled())
                logger.info("Using normal sockets.");
            UnicastRemoteObject.exportObject(proxy, port, new TimedSocketFactory(), new TimedSocketFactory());
        }
    }

    /**
     * Gets the available port within the configured port range
     * 
     * @throws RemoteException
     */
    protected int getAvailablePort(CommConfig config) throws RemoteException
    {
        int port = -1;
        Range<Integer> rmiPortRange = config.getRMIPortRange();
        int start = rmiPortRange.getMinimum();
        int end = rmiPortRange.getMaximum();
        // loop through given port range
        for (int i = start; i <= end; i++)
        {
            // check if the port is already used
            if (isAvailable(i))
            {
                port = i;
                break; // found the port
            }
        }

        return port;
    }

    /**
     * Checks if the given port is used already.
     * 
     * @param port the port to check if it is used
     * @return true - if port is available, false otherwise
     * @throws RemoteException
     */
    private boolean isAvailable(int port) throws RemoteException
    {
        Socket s = null;
        try
        {
            s = new Socket("localhost", port);
            return false;
        }
        catch (IOException ignored)
        {
            return true; // couldn't create the socket with this port
        }
        finally
        {
            if (s != null)
            {
                try
                {
                    s.close();
                }
                catch (IOException e)
                {
                    throw new RemoteException("Unable to close the open socket on port " + port, e);
                }
            }
        }
    }
}
