package oracle.retail.stores.foundation.tour.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.retail.stores.common.utility.StringUtils;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.XMLManagerIfc;
import oracle.retail.stores.foundation.manager.tier.StartServiceLetter;
import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.tour.engine.Map;
import oracle.retail.stores.foundation.tour.engine.ServiceOverlay;
import oracle.retail.stores.foundation.tour.engine.SiteVertex;
import oracle.retail.stores.foundation.tour.engine.Tourmap;
import oracle.retail.stores.foundation.tour.engine.UnfoundCargo;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.ifc.CargoIfc;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
Encapsulates a tour map.
*/
// ---------------------------------------------------------------------
/**
 * Encapsulates a tour map. This class builds the map of the service and
 * provides a way to get information about the components of the service.
 * <P>
 */
// ---------------------------------------------------------------------
public class Service implements Serializable, ServiceIfc
{
    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------
    /**
       serial version UID
    **/
    static final long serialVersionUID = -3589875474869750817L;

    /** file extension for recording serialized service objects */
    public static String SERVICE_FILE_EXTENSION = ".ser";

    /** logger */
    private static final Logger logger = Logger.getLogger(Service.class);

    // ----------------------------------------------------------------------
    // Members
    // ----------------------------------------------------------------------

    /** Map of class names to package names */
    private HashMap<String, String> packageTable;

    /** list of class names that could not be found. */
    private HashMap<String, Boolean> unfoundClasses;

    /**
       the map of the service
    */
    private Map map;

    /**
       service name, from the "name" attribute of the service element.
    */
    private String serviceName;

    /**
       service's package name, from the "package" attribute of the service element.
    */
    private String servicePackageName;

    /**
       The XML element for the <CARGO> tag within the service
    */
    private Element cargoXML;

    /**
       The service's XML representation
    */
    private transient Element xmlService;

    /** manager handling XML files */
    private transient XMLManagerIfc xmlm = null;

    /**
       flag indicating Tour Cam is On/Off.
    */
    private boolean tourCam = false;

    /**
       names of any packages containing settings resources files
    */
    private List<String> settingsPackages;

    /** the original file used to generate this service map */
    private String originalFile;

    /**
        constant for name for service not created via an XML file.
    **/
    public static final String NO_XML_FILE = "NO_XML_FILE";

    /**
       constructs the Service. Put initialization that is not XML
       related here.
    */
    public Service()
    {
        // initialize the map.
        packageTable    = new HashMap<String, String>(1);
        // Used as a set: every value stored is Boolean.TRUE, and only key presence is tested.
        unfoundClasses  = new HashMap<String, Boolean>(1);
        settingsPackages = new ArrayList<String>();

        // Stays NO_XML_FILE until configureService(String) has parsed a file successfully.
        originalFile = NO_XML_FILE; // replaced when configured from an XML file

        // Construction fails fast, so no Service exists without a dispatcher and an XML manager.
        DispatcherIfc dispatcher = null;
        dispatcher = Gateway.getDispatcher();
        if (dispatcher == null)
        {
            throw new NullPointerException("Dispatcher reference is null.");
        }

        // xmlm is transient, and deserialization does not run this constructor. A Service obtained
        // from readObject therefore has no XML manager for configureService(String).
        xmlm = (XMLManagerIfc)(dispatcher.getManager("XMLManager"));
        if (xmlm == null)
        {
            throw new NullPointerException("XMLManager reference is null.");
        }
    }

    // ----------------------------------------------------------------------
    /**
       Creates a bus assigned to this service from the top region.
       @param ssl tells the bus driver where to start
       @return the generated bus
       @throws UnfoundClassesException Thrown when classes cannot be found
    */
    // ----------------------------------------------------------------------
    public Bus createBus(StartServiceLetter ssl)
        throws UnfoundClassesException
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("Service " + getName() + " is creating bus.");
        }

        // Unfound classes are checked after the bus is built, so any class recorded as unfound up
        // to and including its construction fails this call.
        Bus bus = new Bus(this, getMap().getTopRegion(),ssl);

        if (unfoundClasses.size() != 0)
        {
            String msg = "Service " + serviceName + ": Some classes could not be found";
            // The exception gets a copy of the set, so later additions to unfoundClasses do not
            // change what it reports.
            HashMap<String,Boolean> list = (HashMap<String,Boolean>)unfoundClasses.clone();
            throw new UnfoundClassesException(msg, list);
        }

        return bus;
    }

    // ----------------------------------------------------------------------
    /**
       sets up the service from an XML file
       @param xmlFileName the XML file containing the service definition
       @exception InvalidXmlException Thrown if there's an error occurred while parsing XML file.
       @exception UnfoundClassesException Thrown if some classes could not be found.
    */
    // ----------------------------------------------------------------------
    public void configureService(String xmlFileName)
        throws InvalidXmlException,UnfoundClassesException
    {
        // A null tree from the XML manager is reported as InvalidXmlException.
        Document xmlTree = xmlm.getXMLTree(xmlFileName);

        if(xmlTree == null)
        {
            throw new InvalidXmlException("Error occurred parsing XML file: " + xmlFileName);
        }

        // Set before configuring, because getCargoClassName looks up the service overlay by this
        // file name during configuration.
        originalFile = xmlFileName;

        configureService(xmlTree);
    }

    // --------------------------------------------------------------------
    /**
       sets up the service from an XML document.
       @param xmlTree the XML Document Tree containing the service definition
       @exception InvalidXmlException Thrown if there's an error occurred while parsing XML file.
       @exception UnfoundClassesException Thrown if some classes could not be found.
    */
    // --------------------------------------------------------------------
    protected void configureService(Document xmlTree)
        throws InvalidXmlException, UnfoundClassesException
    {
        // Configuration is one-shot: once map exists, a second call is rejected.
        if (null != getMap())
        {
            throw new IllegalStateException("Service already configured.");
        }

        // The order matters. setXMLService supplies xmlService and the service package that
        // fillPackageTable uses. Every package entry, including the cargo's, must be present
        // before getCargoClassName resolves the cargo name and before the Map is built.
        setXMLService(xmlTree);

        getSiteActions();

        getLaneActions();

        configureSettingsPackages();

        getCargos();

        // Also caches the first CARGO element in cargoXML, so cargo creation still works after
        // xmlService is dropped below.
        getCargoClassName();

        getSignals();

        getShuttles();

        // construct the map of regions and sites
        map = new Map(this);

        // After this, getCargoClassName relies only on the cached cargoXML.
        xmlService = null;

        // Classes found missing while the Map was built fail configuration here. The map is
        // already assigned, so a later configureService(Document) call is still rejected.
        if (unfoundClasses.size() != 0)
        {
            String msg = "Service " + serviceName + ": Some classes could not be found while loading service.";
            HashMap<String,Boolean> list = (HashMap<String,Boolean>)unfoundClasses.clone();
            throw new UnfoundClassesException(msg, list);
        }
    }
    /* end configureService(Document xmlTree) */

    // --------------------------------------------------------------------
    /**
       sets up the service from a commonly defined service - most likely
       another service definition that is parent to this one.
       This method should be called AFTER configureService(xmlTree) is called first.
       @param commonService the service with components needing to be loaded into this service
    */
    // --------------------------------------------------------------------
    public void configureService(ServiceIfc commonService)
    {
        // Requires a configured map, since the common parts are attached to this service's
        // regions.
        if (null == getMap())
        {
            throw new IllegalStateException("Service.configureService(String xml) must be called first.");
        }

        HashMap<String, String> commonPackages = commonService.getPackageTable();
        Iterator iter = commonPackages.keySet().iterator();
        String className = null;
        while (iter.hasNext())
        {
            className = (String)iter.next();
            // Entries already in this service's table win; only class names it lacks are copied
            // from the common service.
            if (!getPackageTable().containsKey(className))
            {
                // add missing class names and associated package names
                setPackageName(className, (String)commonPackages.get(className));
            }
        }

        java.util.Map<String, SiteVertex> commonMap = commonService.getMap().getTopRegion().getContents();
        java.util.Map<String, SiteVertex> thisMap = getMap().getTopRegion().getContents();
        // make the service inherit an exception region if needed.
        if (thisMap.get("EXCEPTION") == null)
        {
            // inherit exception map from commonService
            thisMap.put("EXCEPTION", commonMap.get("EXCEPTION"));
        }

        Element [] commonAisles = commonService.getMap().getServiceRegion().getCommonAisleElements();
        // Common aisles and roads are attached only when the common service defines them.
        if (commonAisles != null)
        {
            getMap().getServiceRegion().attachCommonAisles(commonAisles);
        }

        Element [] commonRoads = commonService.getMap().getServiceRegion().getCommonRoadElements();
        if (commonRoads != null)
        {
            getMap().getServiceRegion().attachCommonRoads(commonRoads);
        }
    }
    /* end configureService(ServiceIfc commonService) */

    // ----------------------------------------------------------------------
    /**
       creates a new instance of a {@link oracle.retail.stores.foundation.tour.ifc.CargoIfc} based
       on the service definition. If the cargo could not be instantiated, a
       {@link oracle.retail.stores.foundation.tour.engine.UnfoundCargo UnfoundCargo}
       will be returned instead.
       @return a new instance of a cargo
    */
    // ----------------------------------------------------------------------
    protected CargoIfc getCargoInstance()
    {
        String strCargoClassName = getCargoClassName();

        try
        {
            // Any exception, whether from creating the class or from applying the CARGO element's
            // attributes as properties, is logged and yields an UnfoundCargo instead of
            // propagating.
            CargoIfc cargo = (CargoIfc)ReflectionUtility.createClass(strCargoClassName);

            XMLUtility.setObjectProperties(cargo, cargoXML);

            return(cargo);
        }
        catch(Exception e)
        {
            logger.error("Error creating \"" + strCargoClassName + "\".", e);
            return (new UnfoundCargo(this, strCargoClassName));
        }
    }

    // ----------------------------------------------------------------------
    /**
       gets the fully quantified class name of the cargo element.
       @return the fully quantified class name of the cargo element.
    */
    // ----------------------------------------------------------------------
    protected String getCargoClassName()
    {
        // Null is returned when there is neither a cached cargoXML nor an xmlService to read one
        // from.
        String fullyQualifiedName = null;

        if (cargoXML != null || xmlService != null)
        {
            // While configuring, only the first CARGO element is used, and it is cached in
            // cargoXML. With no CARGO element, item(0) gives null and the error below is logged.
            if (xmlService != null)
            {
                NodeList xmlCargos =
                    xmlService.getElementsByTagName("CARGO");
                cargoXML = (Element)xmlCargos.item(0);
            }

            if(cargoXML != null)
            {
                String cargoClass =
                    cargoXML.getAttribute("class");
                String cargoPackage = getPackageName(cargoClass);
                // A registered package gives "package.Class", for example package "p.q" and class
                // "C" give "p.q.C". An empty or missing package leaves the bare class attribute
                // and logs an error.
                if( !Util.isEmpty(cargoPackage) )
                {
                    fullyQualifiedName = cargoPackage + "." + cargoClass;
                }
                else
                {
                    fullyQualifiedName = cargoClass;
                    logger.error("Could not determine package for <CARGO> element in tour script for "
                                               + serviceName);
                }

                // see if a service overlay redirects the cargo class
                String file = getOriginalFile();
                // Overlays are found by the original file name. A non-empty overlay class replaces
                // the computed name entirely and is used as given.
                ServiceOverlay overlay = Tourmap.getInstance().getServiceOverlay(file);
                if (overlay != null)
                {
                    final String type = "CARGO";
                    String overlayClass = overlay.getOverlay(type, cargoClass);
                    if( !Util.isEmpty(overlayClass) )
                    {
                        fullyQualifiedName = overlayClass;
                    }
                }
            }
            else
            {
                logger.error("Could not find <CARGO> element in tour script for "
                                           + serviceName);
            }
        }
        return fullyQualifiedName;
    }

    // --------------------------------------------------------------------
    /**
       Gets the package name registered for a class name.
       @param className the class name
       @return the package name for the class, or null if none is registered
    */
    // --------------------------------------------------------------------
    public String getPackageName(String className)
    {
        return( packageTable.get(className));
    }
    /* end getPackageName(String className) */

    // --------------------------------------------------------------------
    /**
       Gets the package table that may be used to find out what classes
       and packages are referenced in this service.
       @return the table mapping class names to package names
    */
    // --------------------------------------------------------------------
    public HashMap<String, String> getPackageTable()
    {
        // Returns the live table itself, so changes made by a caller affect this service.
        return packageTable;
    }

    // --------------------------------------------------------------------
    /**
       gets the package name of the service.
       @return the service package name
    */
    // --------------------------------------------------------------------
    public String getServiceName()
    {
        // Returns the "package" attribute, not the "name" attribute; getName returns the name.
        // fillPackageTable uses this value as the default package.
        return servicePackageName;
    }

    // --------------------------------------------------------------------
    /**
       gets the XML element that defines this service.
       Should only be used to check to see if it is null for the purpose
       of determining if the service has been configured yet or not.
       @return the XML element that defines this service
    */
    // --------------------------------------------------------------------
    public Element getXMLService()
    {
        return xmlService;
    }

    // --------------------------------------------------------------------
    /**
       adds a class and package name to the hash table
       @param className the class name
       @param packageName the package name
    */
    // --------------------------------------------------------------------
    private void setPackageName(String className, String packageName)
    {
        packageTable.put(className, packageName);
    }
    // end setPackageName(String className, String packageName)

    // --------------------------------------------------------------------
    /**
       Gets the service name.
    */
    // --------------------------------------------------------------------
    public String getName()
    {
        return serviceName;
    }
    // end getName()

    // --------------------------------------------------------------------
    /**
       sets the service name
       @param s the service name
    */
    // --------------------------------------------------------------------
    private void setServiceName(String s)
    {
        serviceName = s;
    }
    // end setServiceName(String s)

    // --------------------------------------------------------------------
    /**
       sets the service package name
       @param s the service package name
    */
    // --------------------------------------------------------------------
    private void setServicePackage(String s)
    {
        servicePackageName = s;
    }
    // end setServicePackage(String s)

    // --------------------------------------------------------------------
    /**
       Sets the XML for the service.
       @param xmlTree the XML to set
    **/
    // --------------------------------------------------------------------
    private void setXMLService(Document xmlTree)
    {
        Element s = xmlTree.getDocumentElement();
        if (s == null)
        {
            throw new NullPointerException("Element null while setting XMLService");
        }
        // get the service name and package
        setServiceName(s.getAttribute("name"));
        setServicePackage(s.getAttribute("package"));
        // figure out whether TourCam is on or not.
        String strTourCam = s.getAttribute("tourcam");
        // Only the exact, case-sensitive value "ON" turns TourCam on; any other value or an absent
        // attribute turns it off.
        if(strTourCam != null && strTourCam.equals("ON"))
        {
            tourCam = true;
        }
        else
        {
            tourCam = false;
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("TourCam on: " + tourCam);
        }

        xmlService = s;
    }
    // end setXMLService(xmlTree)

    // --------------------------------------------------------------------
    /**
       fills the package table with class names of elements with the given
       element name.  Assumes the elements in the XML Service are unique and
       may be looked up by their class attribute value.
       @param elementName the element/tag name, like CARGO
    */
    // --------------------------------------------------------------------
    private void fillPackageTable(String elementName)
    {
        // An absent "package" attribute on the service element gives "", which disables the
        // fallback to the service package below.
        boolean hasServiceName = (getServiceName().compareTo("") == 0 ? false : true);
        NodeList list = xmlService.getElementsByTagName(elementName);

        int size = list.getLength();
        for(int x = 0; x < size; x++)
        {
            Element elm = (Element)list.item(x);
            String className = elm.getAttribute("class");
            String packageName = elm.getAttribute("package");

            // make sure there is at least a mapping for the className for now.
            setPackageName(className, "");

            // set up the actual work
            if (!StringUtils.isEmpty(packageName))
            {
                setPackageName(className, packageName);
            }
            else if (hasServiceName)
            {
                setPackageName(className, getServiceName());
            }
        }
        // end for x...
    }
    // end fillPackageTable(String elementName)

    // --------------------------------------------------------------------
    /**
       Fills in the package table with all the site actions.
    */
    // --------------------------------------------------------------------
    private void getSiteActions()
    {
        fillPackageTable("SITEACTION");
    }
    // end getSiteActions()

    // --------------------------------------------------------------------
    /**
       Fills in the package table with all the lane actions.
    */
    // --------------------------------------------------------------------
    private void getLaneActions()
    {
        fillPackageTable("LANEACTION");
    }
    // end getLaneActions()

    // --------------------------------------------------------------------
    /**
       Fills in the package table with all the cargos.
    */
    // --------------------------------------------------------------------
    private void getCargos()
    {
        fillPackageTable("CARGO");
    }
    // end getCargos()

    // --------------------------------------------------------------------
    /**
       Fills in the package table with all the signals.
    */
    // --------------------------------------------------------------------
    private void getSignals()
    {
        fillPackageTable("SIGNAL");
    }
    // end getSignals()

    // --------------------------------------------------------------------
    /**
       Fills in the package table with all the shuttles.
    */
    // --------------------------------------------------------------------
    private void getShuttles()
    {
        fillPackageTable("SHUTTLE");
    }
    // end getShuttles()

    // ---------------------------------------------------------------------
    /**
       Adds any settings packages listed in the service XML to this Service's
       internal list.
    **/
    // ---------------------------------------------------------------------
    private void configureSettingsPackages()
    {
        // Collects the settingspackage attribute of every SETTINGSPACKAGE under every SETTINGS
        // element, in document order. Duplicates are kept, and a missing attribute adds "".
        NodeList xmlSettings = xmlService.getElementsByTagName("SETTINGS");
        if (xmlSettings != null)
        {
            int settingsSize = xmlSettings.getLength();
            for(int x = 0; x < settingsSize; x++)
            {
                // need to loop through each of the SettingsPackage elements
                Element xmlSetting = (Element)xmlSettings.item(x);
                NodeList xmlSettingsPackages = xmlSetting.getElementsByTagName("SETTINGSPACKAGE");
                if (xmlSettingsPackages != null)
                {
                    int pkgSize = xmlSettingsPackages.getLength();
                    for (int y = 0; y < pkgSize; y++)
                    {
                        // get the package name associated with SettingsPackage element
                        Element settingsPackage = (Element)xmlSettingsPackages.item(y);
                        String pkgName = settingsPackage.getAttribute("settingspackage");
                        settingsPackages.add(pkgName);
                    }
                }
            }
        }
    }
    // ---------------------------------------------------------------------
    /**
       Returns a list of resources package names specified in the service XML
       file.
    **/
    // ---------------------------------------------------------------------
    public String[] getSettingsPackages()
    {
        // Returns a new array on every call, so callers cannot alter the stored list through it.
        return (String[])settingsPackages.toArray(new String[settingsPackages.size()]);
    }

    /**
     * Given a tour script file, determine the name of the serialized service file.
     * Note that no testing is made of whether the file actually exists.
     * @param xmlFileName name of file containing XML data, whatever that may be.
     * @return File object for file expected to contain the serialized object.
     */
    public static File locateSerializedService(String xmlFileName)
    {
        File file = null;

        String serializedFileName = xmlFileName;

        // discard any leading "classpath://" decorations
        int classpathLength = ("classpath://").length();
        int xmlLength = (".xml").length();
        int serializedLength = serializedFileName.length();

        if (serializedLength > classpathLength)
        {
            String firstPart = serializedFileName.substring(0, classpathLength);
            if ("classpath://".equalsIgnoreCase(firstPart))
            {
                serializedFileName = serializedFileName.substring(classpathLength);
            }
        }

        // discard any trailing file type
        serializedLength = serializedFileName.length();
        if (serializedLength > xmlLength)
        {
            String lastPart = serializedFileName.substring(serializedLength - xmlLength, serializedLength);
            if (".xml".equalsIgnoreCase(lastPart))
            {
                serializedFileName = serializedFileName.substring(0, serializedLength - xmlLength);
            }
        }

        // append the expected type
        file = new File(serializedFileName + SERVICE_FILE_EXTENSION);

        return file;
    }

    /**
     * Serialize this Service object to a file name somehow related to the file containing its definition
     * @param xmlFileName file name to be used as a base name for the serialized object
     * @exception IOException revealing reason file could not be written
     */
    public void saveObject(String xmlFileName) throws IOException
    {
        File file = locateSerializedService(xmlFileName);
        if (file == null)
        {
            throw new IOException("Service unable to write " + file);
        }

        // Both streams are closed on every path. Transient fields, xmlService and xmlm, are not
        // written.
        try (FileOutputStream fos = new FileOutputStream(file);
             ObjectOutputStream ooStream = new ObjectOutputStream(fos))
        {
            ooStream.writeObject(this);

            if (logger.isInfoEnabled())
            {
                logger.info("Service.saveObject, successfully wrote " + file + "");
            }
        }
        catch (IOException e)
        {
            // Any write failure is logged, then rethrown as a new IOException naming the file.
            logger.warn("Service.saveObject, unable to write file " + file + ", exception = " + e + "");
            throw new IOException("Service unable to write this " + file);
        }
    }

    /**
     * Read this Service object from a file name somehow related to the file containing its definition
     * @param name of file containing the serialized representation of the desired object
     * @exception IOException revealing reason file could not be read
     */
    public static Service readObject(String name) throws IOException
    {
        Service service = null;

        File file = new File(name);

        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream inStream = new ObjectInputStream(fis))
        {
            // Any failure, including an unknown class or a stored object that is not a Service, is
            // reported as IOException.
            service = (Service) inStream.readObject();
        }
        catch (Exception e)
        {
            logger.warn("Service.readObject, unable to read file " + name + ", exception = " + e + "");
            throw new IOException("Service unable to read service from " + file);
        }
        return service;
    }

    /**
     * Save the given Service object to a file—if possible.
     * @param service the object to be saved; may or may not be this object
     * @param xmlFileName the file name, usually a tour script, used to generate that Service object
     */
    static public void saveService(ServiceIfc service, String xmlFileName)
    {
        // Only Service instances can be saved. Failures are logged and never thrown to the caller.
        if (service instanceof Service)
        {
            try
            {
                ((Service) service).saveObject(xmlFileName);
            }
            catch (IOException e)
            {
                logger.warn("TierTechnician.getService, unable to save service object " +
                            ((Service)service).getName() + "");
            }
        }

        else
        {
            logger.warn("TierTechnician.getService, don't know how to save service object " +
                        service.getServiceName() + "");
        }
    }

    // --------------------------------------------------------------------
    /**
       Adds the class to the unfound class list.
       @param className - the fully quantified class name of the cargo.
    */
    // --------------------------------------------------------------------
    public void addUnfoundClass(String className)
    {
        // Adding the same class again changes nothing; only key presence matters.
        unfoundClasses.put(className, Boolean.TRUE);
    }
    // end addUnfoundClass(String className)

    // --------------------------------------------------------------------
    /**
       Checks the unfound class list for the key.
       @param key - the fully quantified classname of a cargo.
       @returns true or false.
    */
    // --------------------------------------------------------------------
    public boolean isUnfound(String key)
    {
        return(unfoundClasses.containsKey(key));
    }
    // end isUnfound(String key)

    // --------------------------------------------------------------------
    /**
       Gets if the TourCam is On or Off.
       @return true if TourCam is On
    */
    // --------------------------------------------------------------------
    public boolean isTourCamOn()
    {
        return tourCam;
    }
    // end isTourCamOn()

    // --------------------------------------------------------------------
    /**
       gets the map associated with this service
       @return a {@link oracle.retail.stores.foundation.tour.engine.Map Map}
    */
    // --------------------------------------------------------------------
    public Map getMap()
    {
        return map;
    }
    // end getMap()

    // --------------------------------------------------------------------
    /**
       Returns the string representation of this service.
       @return string representation of this service
    */
    // --------------------------------------------------------------------
    public String toString()
    {
        StringBuilder strResult = new StringBuilder("Service[serviceName=");
        strResult.append(getName());
        strResult.append("]");

        return strResult.toString();
    }
    // end toString()

    /**
     * Accessor to retrieve the file used to generate this service map.
     * @return the name of the file used to generate this service map.
     */
    public String getOriginalFile()
    {
        return originalFile;
    }

    /**
     * Test driver for Service objects.
     * <p>
     * If the first parameter equals "-readObject", then the second parameter is assumed to
     * specify a file from which to read a serialized Service object.
     * </p> <p>
     * Otherwise the first parameter is assumed to refer to an XML file.
     * This file will be used to generate a Service object.
     * </p>
     * @param args array of parameters
     */
    public static void main(String[] args)
    {
        // "-readObject" needs a second argument naming the file. Every other call treats args[0]
        // as the XML file, and with no arguments at all, args[0] throws
        // ArrayIndexOutOfBoundsException.
        if ((args.length > 1 ) &&
            ("-readObject".equals(args[0])))
        {
            Service service = null;
            try
            {
                service = Service.readObject(args[1]);
            }
            catch (IOException io)
            {
                System.out.println("Exception reading object " + io);
            }
            System.out.println("Read object " + service);
        }
        else
        {

            System.out.println("Service.main() ");
            List<Bus> activeBuses = new ArrayList<Bus>();

            ServiceIfc s = new Service();
            String xmlFileName = args[0];

            try
            {
                // Configuration errors are only printed; creating the bus is still attempted
                // afterwards.
                s.configureService(xmlFileName);
            }
            catch (Exception excp)
            {
                System.out.println(excp.getMessage());
            }

            String serviceTier = "Service.main()";
            StartServiceLetter ssl = new StartServiceLetter();
            ssl.setServiceName(xmlFileName);
            ssl.setTargetTier(serviceTier);
            Bus b = null;
            try
            {
                b = s.createBus(ssl);
                activeBuses.add(b);
            }
            catch(Exception excp)
            {
                System.out.println(excp.getMessage());
            }

            System.out.println("Service.main(): Press Ctrl-C to exit");
        }
    }
    // end main(String args[])

}
// end class Service
