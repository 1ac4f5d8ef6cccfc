package oracle.retail.stores.foundation.tour.conduit;

import java.rmi.RemoteException;
import java.util.Iterator;

import javax.naming.NamingException;

import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.engine.RestAreaInfo;
import oracle.retail.stores.foundation.tour.manager.TechnicianIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * This class supports the CommSubsystemIfc but in actuality, there is no
 * "substrate" (i.e., the network) in this implementation. All communication
 * with other conduits is done locally via the Dispatcher class.
 */
public class CommLocal implements CommSubsystemIfc
{
    /** The version number supplied by configuration management software */
    public static final String revisionNumber = "$Revision: /main/13 $";

    // logger
    private static final Logger logger = Logger.getLogger(CommLocal.class);

    // --------------------------------------------------------------------------
    /**
     * Constructor
     */
    public CommLocal()
    {
    }

    // --------------------------------------------------------------------------
    /**
     * Initialize Network.
     *
     * @param dispatcher instance of Dispatcher
     */
    public void initializeNetwork(Dispatcher dispatcher)
    {
        // With no network, this gate always acts as its own public directory and binds the
        // dispatcher under the dispatcher's own address.
        try
        {
            // gate is public directory
            dispatcher.setPublicDirectory(true);

            // export Dispatcher component
            dispatcher.bind(dispatcher.getAddress(), dispatcher);
        }
        catch (RemoteException re)
        {
            // Binding failures are only logged at info level and initialization continues; when
            // info logging is off, nothing records them.
            if (logger.isInfoEnabled())
                logger.info("CommLocal.initializeNetwork()", re);
        }
        catch (NamingException ne)
        {
            if (logger.isInfoEnabled())
                logger.info("CommLocal.initializeNetwork()", ne);
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Reset Network.
     */
    public void resetNetwork()
    {
    }

    // --------------------------------------------------------------------------
    /**
     * Export all technicians (aka conduit-mailboxes) to Directory.
     *
     * @param dispatcher instance of Dispatcher
     */
    public void exportContents(Dispatcher dispatcher)
    {
        // -------------------------------------------------------
        // bind each exported local technician to the local directory
        // -------------------------------------------------------
        Iterator<TechnicianIfc> techList = dispatcher.getLocalTechnicians();
        while (techList.hasNext())
        {
            TechnicianIfc tech = techList.next();
            // Only technicians flagged for export are bound, each under a MailboxAddress built
            // from its name.
            if (tech.getExport())
            {
                // Failures are caught per technician, so one failed bind does not stop the
                // remaining technicians from being bound.
                try
                {
                    MailboxAddress address = new MailboxAddress(tech.getName());
                    dispatcher.bind(address, tech);
                }
                catch (RemoteException re)
                {
                    if (logger.isInfoEnabled())
                        logger.info("CommLocal.exportContents()", re);
                }
                catch (NamingException ne)
                {
                    if (logger.isInfoEnabled())
                        logger.info("CommLocal.exportContents()", ne);
                }
            }
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Looks up a rest area. This simple implementation always fails, as no
     * external directories are available.
     *
     * @param restAreaName the name to lookup
     * @return never returns normally
     * @exception NamingException always
     */
    public RestAreaInfo lookupRestArea(String restAreaName)
            throws NamingException
    {
        // Local mode keeps no rest-area registry, so callers must handle a NamingException from
        // both lookup and bind.
        throw new NamingException(
                "When looking up RestArea, no external directories available.");
    }

    /**
     * Binds a rest area. This simple implementation always fails, as no
     * external directories are available.
     *
     * @param restAreaName the name to bind
     * @param ra the object to bind
     * @exception NamingException always
     */
    public void bindRestArea(String restAreaName, RestAreaInfo ra)
            throws NamingException
    {
        throw new NamingException(
                "When binding up RestArea, no external directories available.");
    }

    // --------------------------------------------------------------------------
    /**
     * Returns the string representation of this instance.
     * @return  String representation of instance
     */
    public String toString()
    {
        String strResult = new String("CommLocal"
                                      + "(Revision=" + getRevisionNumber() + ")"
                                      + "@" + hashCode());
        return(strResult);
    }

    /**
     * Returns the revision number of the class.
     * @return  revision number
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }
}
