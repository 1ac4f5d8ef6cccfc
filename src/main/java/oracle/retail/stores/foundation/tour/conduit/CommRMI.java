/*
 * Connects the local dispatcher to an RMI network of public directories, and keeps retrying the
 * directories it cannot reach. initializeNetwork must run first. It takes the host layout from the
 * dispatcher, creates and binds into a local registry when this tier is a public directory, and
 * exports the dispatcher and its context. It then looks up each configured directory and binds
 * this dispatcher into it. Failed directories go onto the shared unConnected list, which the
 * daemon DirectoryMonitor started by the constructor retries, and resetNetwork repeats the
 * cross-registration. lookupRestArea asks each known public directory in turn.
 */
package oracle.retail.stores.foundation.tour.conduit;

import java.rmi.AlreadyBoundException;
import java.rmi.ConnectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.StubNotFoundException;
import java.rmi.UnknownHostException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.NamingException;

import oracle.retail.stores.foundation.comm.socket.TimedSocketFactory;
import oracle.retail.stores.foundation.naming.RemoteContextIfc;
import oracle.retail.stores.foundation.tour.engine.RestAreaInfo;
import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class CommRMI implements CommSubsystemIfc
{
    private static final Logger logger = Logger.getLogger(CommRMI.class);

    /**
     * Name under which a public-directory dispatcher is bound in its own registry, and looked up
     * in every remote registry.
     */
    public static final String CRF_DIRECTORY                    = "CRFDirectory";
    /**
     * Passed as both the client and the server socket factory when the dispatcher and its context
     * are exported.
     */
    protected TimedSocketFactory            socketFactory;


    /**
     * Null until initializeNetwork sets it from the dispatcher, so createRegistry,
     * crossRegisterDispatchers and resetNetwork depend on that call having happened.
     */
    protected CRFHosts                      crfHosts = null;
    /**
     * Directory URLs whose lookup or bind failed. crossRegisterDispatchers fills it and
     * DirectoryMonitor drains it from its own thread, which is why a synchronized Vector is used.
     */
    protected Vector<CRFDirectoryURL>           unConnected;            // list for reconnector to retry
    /**
     * Monitor object whose notify wakes DirectoryMonitor when it is waiting on an empty
     * unConnected list.
     */
    protected Object                        reconNotify;
    protected DirectoryMonitor              reconMonitor;
    /**
     * Retry pause in milliseconds, kept between RECONNECT_INTERVAL_MIN and RECONNECT_INTERVAL_MAX
     * by the constructor.
     */
    protected int                           reconInt;
    /**
     * Zero is kept when comm.rmi.port is empty or unparsable, and it lets RMI pick an anonymous
     * export port.
     */
    protected int rmiPort = 0;

    protected static final int DEFAULT_RECONNECT_INTERVAL       = 30000;
    protected static final String DEFAULT_CROSS_REGISTER_SETTING= "true";
    protected static final int RECONNECT_INTERVAL_MIN           = 1000;
    protected static final int RECONNECT_INTERVAL_MAX           = 300000;

    public CommRMI()
    {
        unConnected = new Vector<CRFDirectoryURL>();
        reconNotify = new Object();

        String interval = Gateway.getProperty("foundation", "RMI.DIRECTORY.RECONNECT.INTERVAL", Integer.toString(DEFAULT_RECONNECT_INTERVAL));

        try
        {
            // A non-numeric value such as "30s" throws here and falls back to the 30000 default.
            reconInt = Integer.parseInt(interval);
        }
        catch (Exception e)
        {
            reconInt = DEFAULT_RECONNECT_INTERVAL;

            if (logger.isDebugEnabled())
                logger.debug( "Exception parsing reconnect interval, using " +DEFAULT_RECONNECT_INTERVAL);
        }
        // Out-of-range values are replaced rather than clamped: 500 or 600000 both become 30000,
        // while 1000 and 300000 are kept.
        if (reconInt < RECONNECT_INTERVAL_MIN || reconInt > RECONNECT_INTERVAL_MAX)
        {
            reconInt = DEFAULT_RECONNECT_INTERVAL;
            if (logger.isDebugEnabled())
                logger.debug( "Reconnect interval out of range, using " +DEFAULT_RECONNECT_INTERVAL);
        }

        String rmiPortStr = Gateway.getProperty("comm",
                "comm.rmi.port", "");
        if (!StringUtils.isEmpty(rmiPortStr))
        {
            try
            {
                // Trimming lets a value such as " 1099 " parse.
                rmiPort = Integer.parseInt(rmiPortStr.trim());
            }
            catch (NumberFormatException nfe)
            {
                logger.warn("The rmi port for dispatcher is invalid. Use default rmi port.");
            }
        }
        
        // start monitors
        reconMonitor = new DirectoryMonitor();
        // The thread starts before any network setup; with unConnected empty, its first pass just
        // waits on reconNotify.
        reconMonitor.start();

        socketFactory = new TimedSocketFactory();
    }


    /**
     * Exports the dispatcher and then its naming context on rmiPort through the timed socket
     * factory. A missing stub ends the process, while any other RemoteException is only logged and
     * the caller carries on.
     */
    private void exportDispatcher(Dispatcher dispatcher, CRFDirectoryURL crfURL)
    {
        String eMsg = null;
        try
        {
            UnicastRemoteObject.exportObject(dispatcher,rmiPort,socketFactory,socketFactory);

            // export dispatch context
            RemoteContextIfc context = dispatcher.getContext();
            UnicastRemoteObject.exportObject(context,rmiPort,socketFactory,socketFactory);
        }
        catch (StubNotFoundException snfe)
        {
            logger.fatal("Unable to locate an RMI Stub while exporting dispatcher: " +snfe.getMessage(), snfe);
            if (Gateway.isConsoleLoggingTurnedOn())
            {
                System.out.println("Unable to locate a necessary Stub when binding the Dispatcher into the RMI registry.\nRemember to rmic all necessary stubs and include them on the classpath.");
                snfe.printStackTrace();
            }
            // Exit status 1 stops the whole JVM, because the dispatcher cannot be served without
            // its stub.
            System.exit(1);
        }
        catch (RemoteException re)
        {
            eMsg = "CommRMI.exportDispatcher(): directory export failed ";
            logExceptionTrace(re, eMsg);
        }
    }


    /**
     * Starts an RMI registry on this tier's configured port. A RemoteException, for example
     * because the port is already taken, is printed and logged but not rethrown, so
     * initializeNetwork goes on to bind into whatever registry answers there.
     */
    private void createRegistry()
    {
        CRFDirectoryURL crfURL = crfHosts.getCRFTierURL();

        try
        {
            if (logger.isInfoEnabled())
                logger.info("CommRMI.createRegistry(): Creating RMI registry on port " +crfURL.getPort());
            LocateRegistry.createRegistry(crfURL.getPort());
        }
        catch (RemoteException re)
        {
            String eMsg = "CommRMI.createRegistry(): RMI registry already created: " +re;
            System.out.println(eMsg);
            logExceptionTrace(re, eMsg);
        }
    }
    /**
     *  Initialize the RMI network.
     *
     *  @param dispatcher the local dispatcher which will bind its context
     *  when the network is initialized.  All the registries are initially
     *  built on this step and published to the other dispatcher hosts.
     */
    public void initializeNetwork(Dispatcher dispatcher)
    {
        // crfHosts must be set before createRegistry, which reads it.
        crfHosts = dispatcher.getCRFHosts();
        String eMsg = "CommRMI.initializeNetwork(): bind";

        // Only a public directory tier hosts a registry; other tiers just export themselves and
        // register with remote directories.
        if (crfHosts.isPublicDirectoryTier())
            createRegistry();

        // let Dispatcher know if it's a public directory
        dispatcher.setPublicDirectory(crfHosts.isPublicDirectoryTier());

        CRFDirectoryURL crfURL = crfHosts.getCRFTierURL();

        // export the objects
        exportDispatcher(dispatcher, crfURL);


        // bind the objects
        try
        {
            // Binding happens only on a public directory tier, after export, because an unexported
            // dispatcher cannot be bound as a remote reference.
            if (crfHosts.isPublicDirectoryTier())
            {
                // bind the Dispatcher
                Registry rmiRegistry = LocateRegistry.getRegistry(crfURL.getHostname(), crfURL.getPort());
                // bind, unlike rebind, fails with AlreadyBoundException if the name is taken; that
                // is logged and the existing entry stays.
                rmiRegistry.bind(CRF_DIRECTORY, dispatcher);

                // bind the context
                dispatcher.bind(dispatcher.getAddress(), dispatcher);
            }
        }
        catch (AlreadyBoundException abe)
        {
            // Each bind failure is only logged, so crossRegisterDispatchers below still runs.
            logExceptionTrace(abe, eMsg);
        }
        catch (UnknownHostException uhe)
        {
            logExceptionTrace(uhe, eMsg);
        }
        catch (RemoteException re)
        {
            logExceptionTrace(re, eMsg);
        }
        catch (NamingException ne)
        {
            logExceptionTrace(ne, eMsg);
        }

        // check the hosts for Directories
        crossRegisterDispatchers();
    }

    /**
     * For each configured directory host, looks up its dispatcher, adds it to the public directory
     * list and, if the setting allows, binds this dispatcher into it. Any URL that fails is queued
     * on unConnected and the monitor thread is woken.
     */
    private void crossRegisterDispatchers()
    {
        // Get the cross Registeration setting from foundation.properties 
        String crossRegisterPropertyStr = Gateway.getProperty("foundation", "RMI.DIRECTORY.CROSSREGISTER", DEFAULT_CROSS_REGISTER_SETTING);
        boolean crossRegisterProperty = true;
        try
        {
            // Boolean.valueOf returns false for any text other than "true" in any letter case, so
            // a value such as "yes" turns cross-registration off.
            crossRegisterProperty  = Boolean.valueOf(crossRegisterPropertyStr);

            if (logger.isInfoEnabled())
                logger.info("RMI.DIRECTORY.CROSSREGISTER = \"" + crossRegisterProperty + "\"");

        }
        catch (Exception e)
        {
            if (logger.isInfoEnabled())
            {
                logger.info("RMI.DIRECTORY.CROSSREGISTER setting in foundation.properties was not set to a valid boolean setting. Got \"" + crossRegisterPropertyStr + "\"");
            }

            crossRegisterProperty = true;
        }

        // The Gateway's dispatcher is the object bound into each remote directory under its own
        // address.
        DispatcherIfc thisDispatcher = Gateway.getDispatcher();
        // The list is emptied first, so after this pass it holds only this pass's failures.
        unConnected.removeAllElements();
        String eMsg = "";

        // check the hosts for Directories
        Enumeration<CRFDirectoryURL> directoryURLs = crfHosts.getDirectories();
        while (directoryURLs.hasMoreElements())
        {
            CRFDirectoryURL crfDirURL = directoryURLs.nextElement();
            try
            {
                // lookup the Dispatcher
                String crfURLHostname = crfDirURL.getHostname();
                int crfURLPort = crfDirURL.getPort();
                Registry rmiRegistry = LocateRegistry.getRegistry(crfURLHostname, crfURLPort);
                Object objectFound = rmiRegistry.lookup(CRF_DIRECTORY); 

                // Check to make sure that it is a CRFDirectoryIfc
                CRFDirectoryIfc directory = (CRFDirectoryIfc)objectFound;

                // Throw in all exceptions so we can reconnect if need be

                // Add the directory
                crfHosts.addPublicDirectory(directory);

                // bind ourselves into the Directory if the cross register setting allows it.
                if (crossRegisterProperty)
                {
                    if (logger.isInfoEnabled())
                        logger.info("Cross Registering Dispatchers");
                    directory.bind(thisDispatcher.getAddress(), thisDispatcher);
                }
                else
                {
                    if (logger.isInfoEnabled())
                        logger.info("Skipping Cross Registeration of dispatchers per foundation.properties RMI.DIRECTORY.CROSSREGISTER setting: \"" + crossRegisterPropertyStr + "\"");
                }

                if (logger.isInfoEnabled())
                    logger.info("Public Directory bound at " +crfDirURL.getRMIURL());
                System.out.println("Public Directory bound at " +crfDirURL.getRMIURL());

}
            catch (ConnectException ce)
            {
                eMsg ="CommRMI.crossRegisterDispatchers(): ConnectException for " +crfDirURL.getRMIURL();
                logExceptionTrace(ce, eMsg);

                // contains relies on CRFDirectoryURL equality to keep each URL queued once.
                if (!unConnected.contains(crfDirURL))
                    unConnected.add(crfDirURL);
            }
            catch (NotBoundException nbe)
            {
                eMsg ="CommRMI.crossRegisterDispatchers(): NotBoundException for " +crfDirURL.getRMIURL();
                logExceptionTrace(nbe, eMsg);

                if (! unConnected.contains(crfDirURL))
                    unConnected.add(crfDirURL);
            }
            catch (RemoteException re)
            {
                eMsg ="CommRMI.crossRegisterDispatchers(): RemoteException for " +crfDirURL.getRMIURL();
                logExceptionTrace(re, eMsg);

                if (!unConnected.contains(crfDirURL))
                    unConnected.add(crfDirURL);
            }
            catch (NamingException ne)
            {
                eMsg ="CommRMI.crossRegisterDispatchers(): Unable to bind Dispatcher to " +crfDirURL.getRMIURL();
                logExceptionTrace(ne, eMsg);

                if (!unConnected.contains(crfDirURL))
                    unConnected.add(crfDirURL);
            }
        }

            // The monitor is notified only when something is left to retry; notify must be called
            // while holding reconNotify's lock.
            if (!unConnected.isEmpty())
            {
            synchronized (reconNotify)
                {
                reconNotify.notify();
            }
        }
    }

    /**
     * Logs only at INFO or finer, so at coarser log levels these failures leave no trace.
     */
    private void logExceptionTrace(Exception exc, String message)
    {
        if (logger.isInfoEnabled())
            logger.info(message +", exception = " +exc +"\nstack = " +Util.throwableToString(exc));
    }


    /**
     *  Reset the RMI network and reap the discarded Stubs left in the Registry.
     */
    public void resetNetwork()
    {
        // The reset is skipped entirely unless the Gateway's dispatcher is a Dispatcher.
        DispatcherIfc dispatcherIfc = Gateway.getDispatcher();
        if (dispatcherIfc instanceof Dispatcher)
        {
            // when resetting the network, synchronize the modification of
            // the registry.  Only allow one local reset at a time
            synchronized (crfHosts)
            {
                // reap old publicDirectories, there could be stale ones
                crfHosts.clearPublicDirectoryList();

                // rebind the local dispatcher and public directories
                crossRegisterDispatchers();
            }
        }
    }


    /**
     *  Look up a rest area in the known public directories.
     *
     *  @param restAreaName the name of the rest area to locate
     *  @return RestAreaInfo for the desired rest area
     *  @exception NamingException if no public directory knows the rest area
     */
    public RestAreaInfo lookupRestArea(String restAreaName)
        throws RemoteException, NamingException
    {
	    // Assumes the Gateway's dispatcher is a Dispatcher, since the directory list is only
	    // reachable through that class.
	    Dispatcher dispatcher = (Dispatcher) Gateway.getDispatcher();
	    Vector<CRFDirectoryIfc> publicDirectories = dispatcher.getPublicDirectories();

	    RestAreaInfo restArea = null;
	    int x = 0;
	    CRFDirectoryIfc directory;

	    // The search stops at the first directory returning non-null, so list order decides which
	    // answer wins. A RemoteException from any directory ends the search and propagates to the
	    // caller.
	    while (x < publicDirectories.size() && restArea == null)
	    {
	        directory = null;
	        directory = (CRFDirectoryIfc)publicDirectories.get(x);
            restArea = directory.lookupRestAreaLocal(restAreaName);
            x++;
	    }

	    // Reached with null both when the list is empty and when no directory knows the name.
	    if (restArea == null)
	        throw new NamingException("CommRMI.lookupRestArea(): Unable to locate " +restAreaName);

        return restArea;
    }

    /**
     *  Get a string representation of this object
     *
     *  @return "CommRMI@" followed by the hash code
    */
    public String toString()
    {
        String strResult = new String("CommRMI@" + hashCode());
        return(strResult);
    }


    /**
     * A daemon thread, so it never keeps the JVM alive on its own.
     */
    protected class DirectoryMonitor extends Thread
    {
        boolean monitor;

        DirectoryMonitor()
        {
            setDaemon(true);
            setName("CommRMI.DirectryMonitor");
            monitor = true;
        }


        public void run()
        {
            StringBuffer sb;

            // Fetched once when the thread starts; every rebind in the loop uses this dispatcher.
            Dispatcher thisDispatcher = Dispatcher.getDispatcher();

            while (monitor)
            {
                // Iterates a copy, so removing URLs inside the loop and adds from
                // crossRegisterDispatchers cannot disturb the iteration.
                Iterator<CRFDirectoryURL> iter = new Vector<CRFDirectoryURL>(unConnected).iterator();
                while (iter.hasNext())
                {
                    CRFDirectoryURL crfDirURL = iter.next();
                    try
                    {
                        // lookup the Dispatcher
                        String crfURLHostname = crfDirURL.getHostname();
                        int crfURLPort = crfDirURL.getPort();
                        Registry rmiRegistry = LocateRegistry.getRegistry(crfURLHostname, crfURLPort);
                        Object objectFound = rmiRegistry.lookup(CRF_DIRECTORY); 

                        CRFDirectoryIfc directory = (CRFDirectoryIfc)objectFound;

                        // Unlike crossRegisterDispatchers, this path always binds and ignores the
                        // RMI.DIRECTORY.CROSSREGISTER setting.
                        crfHosts.addPublicDirectory(directory);

                        // bind ourselves into the Directory
                        directory.bind(thisDispatcher.getAddress(), thisDispatcher);
                        if (logger.isInfoEnabled())
                            logger.info("Public Directory rebound at " +crfDirURL.getRMIURL());
                             // A URL leaves the list only after both the lookup and the bind
                             // succeed; any exception keeps it for the next pass.
                             unConnected.remove(crfDirURL);

                    }
                    catch (Exception e)
                    {
                        if (logger.isDebugEnabled())
                        {
                            sb = new StringBuffer();
                            sb.append("CommRMI.DirectoryMonitor.run() failed to reconnect to ");
                            sb.append(crfDirURL.getHostname());
                            sb.append(":");
                            sb.append(crfDirURL.getPort());
                            logger.debug(sb.toString(), e);
                        }
                    }
                }

                try
                {
                    // While failures remain, the thread sleeps reconInt between passes, for
                    // example 30000 ms by default.
                    if (!unConnected.isEmpty())
                    {
                        // Repeats the constructor's range check, falling back to the default
                        // interval if reconInt is out of range.
                        if (reconInt < RECONNECT_INTERVAL_MIN || reconInt > RECONNECT_INTERVAL_MAX)
                        {
                            DirectoryMonitor.sleep(DEFAULT_RECONNECT_INTERVAL);
                        }
                        else
                        {
                            DirectoryMonitor.sleep(reconInt);
                        }
                    }
                    else
                    {
                        synchronized (reconNotify)
                        {
                            // Rechecking under the lock means URLs queued before the lock was
                            // taken are retried at once, instead of waiting for a notify that has
                            // already happened.
                            if (unConnected.isEmpty())
                                reconNotify.wait();
                        }

                        // if returning from a wait, processing may loop back
                        // up to connect to the directory
                    }
                }
                catch (InterruptedException eint)
                {
                }
                catch (Exception e)
                {
                }
            }   // end while ()
        }
    }
}
