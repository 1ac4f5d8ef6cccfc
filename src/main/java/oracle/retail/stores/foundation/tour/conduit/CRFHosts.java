package oracle.retail.stores.foundation.tour.conduit;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * container for data representing the XML element CRFHosts and its subelements URL.
 */
public class CRFHosts
{
    private static final Logger logger = Logger.getLogger(CRFHosts.class);

    /**
     * The version number supplied by configuration management software
     */
    public static final String revisionNumber = "$Revision: /main/12 $";

    /** machine name */
    static final String LOCALHOST = "localhost";

    /** the default port of RMI Registries */
    public static final String DEFAULT_PORT = "1099";

    /**
     * The machine name of this machine, as used by InetAddress.getLocalHost().
     * Used to determine, if the local machine is a public directory.
     */
    private String localHostName = null;

    /**
     * Is true if this instance describes the settings of a public directory.
     */
    private boolean publicDirectoryTier = false;

    /**
     * Set by setCRFTierURL(...) with the values of the gate's tier URL.
     */
    private CRFDirectoryURL    crfTierURL = null;

    /**
     * Transport type like RMI or RMI-IIOP
     */
    private String transportType;

    /**
     * Vector of CRFDirectoryURL objects
     */
    private Vector<CRFDirectoryURL> crfDirectoryURLs;

    /**
     * CRFDirectoryURL objects that have a tier name, keyed by tier name
     */
    private Hashtable<String, CRFDirectoryURL> crfTiers;

    /**
     * Public directories
     */
    private Vector<CRFDirectoryIfc> publicDirectories = new Vector<CRFDirectoryIfc>();

    /**
     * Constructor initialize collection
     */
    public CRFHosts(String type)
    {
        transportType = type;
        crfDirectoryURLs = new Vector<CRFDirectoryURL>(1);
        crfTiers = new Hashtable<String, CRFDirectoryURL>(1);
        try {
            // Resolved once; addDirectory compares host names against this value. If the lookup
            // fails, "localhost" is used instead.
            localHostName = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            localHostName = LOCALHOST;
            if (logger.isInfoEnabled()) logger.info("Dispatcher$CRFHosts: "+e+"");
        }
    }

    /** used to determine,if the gate is the master. */
    public boolean isPublicDirectoryTier()
    {
        return publicDirectoryTier;
    }

    /** set the flag when identified as public directory. */
    public void setPublicDirectoryTier(boolean isPublic)
    {
        publicDirectoryTier = isPublic;
    }

    /**
     * Returns the settings of the gate's tier URL.
     *
     *  @return the gate's tier URL
     */
    public CRFDirectoryURL getCRFTierURL()
    {
        return crfTierURL;
    }

    public void setCRFTierURL(CRFDirectoryURL url)
    {
        crfTierURL = url;
    }

    /**
     * Returns the nature of implementation of the underlying data object
     */
    public String getTransportType()
    {
        return transportType;
    }

    /**
     * Returns the crfTier Objects, keyed by tier name.
     */
    public Hashtable<String, CRFDirectoryURL> getCRFTiers()
    {
        // Returns the live table, not a copy, so callers' changes affect this instance.
        return crfTiers;
    }

    /**
     * Add a CRFDirectoryURL object with host, port, and tier.
     * All CRFDirectoryURL objects will be placed in crfDirectoryURLs.
     * In addition, an entry with a tier name is stored among the tiers; an entry
     * without one that names this machine marks this instance as the public
     * directory tier.
     */
    public void addDirectory(CRFDirectoryURL d)
    {
        // d must not be null.
        String crfHostName = d.getHostname();

        String crfTierName = d.getTiername();
        try {
            // The address is looked up on every call. If the lookup fails, the entry is neither
            // stored as a tier nor checked as the public directory, but it is still added to the
            // list below.
            String hostAddress = InetAddress.getLocalHost().getHostAddress();
            // A non-empty tier takes precedence: such an entry is stored by tier name, replacing
            // any earlier entry with the same tier, and is never considered as the public
            // directory, even if it names this machine. An untiered entry that names this machine
            // by host name (ignoring case) or by address marks this instance as public. If several
            // entries do so, the last one becomes the tier URL.
            if (crfTierName != null && !"".equals(crfTierName))
            {
                // entry has <tier> sub element.
                crfTiers.put(crfTierName, d);
            }
            else if (localHostName.equalsIgnoreCase(crfHostName)
                || hostAddress.equals(crfHostName))
            {
                // check if the upper-most tier, which does not have crfTier.

                // identified master machine, now set flag for all objects to
                // be members of the public domain.
                setPublicDirectoryTier(true);
                // time is right to assign the current tier identifier now that it
                // is known to be a public domain.
                setCRFTierURL(d);
            }
            else
            {
                if (logger.isInfoEnabled()) logger.info(
                    "CRFHosts.addDirectory: "
                    +"Local host name \""+localHostName+"\" "
                    +"is unequal to CRFDirectoryURL.getHostname(): \""+crfHostName+"\" "
                    +"and unequal to the host address \""+hostAddress+"\"");
            }
        } // close try
        catch(UnknownHostException e)
        {
            if (logger.isInfoEnabled()) logger.info("CRFHosts.addDirectory, exception: "+e+"");
        }
        // Every entry is kept here in insertion order, whatever the classification above decided.
        crfDirectoryURLs.add(d);
    }

    /**
     * Add a Directory object to public external list of peer gates for example.
     */
    public void addPublicDirectory(CRFDirectoryIfc dir)
    {
        // Null entries and entries already present (by equals) are ignored, so the list holds no
        // duplicates.
        if (dir != null && !publicDirectories.contains(dir))
        {
            publicDirectories.add(dir);
        }
    }

    /**
     * Returns the vector of public peer gates.
     */
    public Vector<CRFDirectoryIfc> getPublicDirectories()
    {
        // Returns the live vector, not a copy.
        return publicDirectories;
    }

    /**
     * Empty the public directory list.
     */
    public void clearPublicDirectoryList()
    {
        publicDirectories.clear();
    }

    /**
     * Returns a list of CRFDirectoryURL
     */
    public Enumeration<CRFDirectoryURL> getDirectories()
    {
        return crfDirectoryURLs.elements();
    }
    
    /**
     * This is a static factory method that return an instance of a local CRFHost.
     *
     * @return an instance of the CRFHosts class describing a local host
     */
    protected static CRFHosts createLocalCRFHosts()
    {
        CRFHosts crfH = null;
        String localHost = null;
        // DEFAULT_PORT parses to 1099.
        int localPort = Integer.parseInt(DEFAULT_PORT);
        try {
            localHost = java.net.InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException uhe) {
            localHost = LOCALHOST;
        }
        crfH = new CRFHosts("LOCAL");
        // The entry has no tier and carries this machine's name, so addDirectory marks the result
        // as the public directory tier with this URL as its tier URL, as long as the local address
        // lookup succeeds.
        crfH.addDirectory(new CRFDirectoryURL(localHost, localPort, null));
        return crfH;
    }

    /**
     * This is a static factory method that builds a directory service list as
     * described in an XML file.
     *
     * @param crfHostFile the name of the XML file containing the directory
     *        service list
     * @return an instance of the CRFHosts class describing the content of the
     *         configuration file
     */
    public static CRFHosts parseCRFHosts(String crfHostFile,
        String headQuarters, Dispatcher dispatcher)
    throws InvalidXmlException, IOException, MalformedURLException
    {
        CRFHosts               crfHosts = null;
        Document               hostDoc  = null;

        // If headquarters is "LOCAL", the file is read directly by name.
        // Otherwise it is read from the headquarters host through a file URL.

        if ("LOCAL".equals(headQuarters))
        {
            hostDoc = XMLUtility.getDocument(crfHostFile);
        }
        else
        {
            URL url = new URL("file://" + headQuarters + "/" + crfHostFile);
            InputStream inputStream = url.openStream();
            try
            {
                hostDoc = XMLUtility.getDocument(inputStream);
            }
            finally
            {
                inputStream.close();
            }
        }
        // Now parse the content the same way.
        Element crfHostsElement = hostDoc.getDocumentElement();
        // DOM returns "" for a missing attribute; both null and empty fall back to "RMI".
        String transportType = crfHostsElement.getAttribute("transport");
        if (transportType == null || "".equals(transportType) == true)
        {
            transportType = "RMI";
        }
        crfHosts = new  CRFHosts(transportType);

        // Only child elements named URL are used; all others are skipped.
        Element[] elements = XMLUtility.getChildElements(crfHostsElement);

        String tagName = null;
        String machineName = null;
        String strPort = null;
        String tiername = null;
        int port = Integer.valueOf(DEFAULT_PORT);

        for (int i=0; i<elements.length; i++)
        {
            tagName = elements[i].getTagName();

            if ("URL".equals(tagName))
            {
                // A missing name attribute yields an empty host name.
                machineName = elements[i].getAttribute("name");
                strPort = elements[i].getAttribute("port");
                // A missing port means 1099; a non-numeric port throws NumberFormatException out
                // of this method.
                if (strPort == null || "".equals(strPort))
                {
                    strPort = DEFAULT_PORT;
                }
                port = Integer.valueOf(strPort);
                // A missing tier yields "", which addDirectory treats the same as no tier.
                tiername = elements[i].getAttribute("tier");

                // Entries are added in document order, which decides which local untiered entry
                // ends up as the tier URL.
                crfHosts.addDirectory(new CRFDirectoryURL(machineName, port, tiername));
            }
        } //  close for int i

        return crfHosts;
    }

    /**
     * Returns a string representation of the class.
     *
     * @return a string representation of the class
     */
    public String toString()
    {
        String strResult = new String("Class:  CRFHosts (Revision "
                                      + getRevisionNumber() + ")" + hashCode());
        return(strResult);
    }

    /**
     * Returns the revision number of the class.
     *
     * @return the revision number of the class
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }
}
