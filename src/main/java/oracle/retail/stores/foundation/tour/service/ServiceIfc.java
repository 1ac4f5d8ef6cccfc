package oracle.retail.stores.foundation.tour.service;

import java.util.HashMap;

import oracle.retail.stores.foundation.manager.tier.StartServiceLetter;
import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.tour.engine.Map;

import org.w3c.dom.Element;

// --------------------------------------------------------------------------
/**
   The interface every service must follow.
   <P>
**/
// --------------------------------------------------------------------------
public interface ServiceIfc
{
    // --------------------------------------------------------------------
    /**
       Configures this service, per the given XML file.
       @param xmlFileName the file name containing the service
       @exception InvalidXmlException Thrown if there's an error occurred while parsing XML file.
       @exception UnfoundClassesException Thrown if some classes could not be found.
    */
    // --------------------------------------------------------------------
    public void configureService(String xmlFileName)
        throws InvalidXmlException, UnfoundClassesException;

    // --------------------------------------------------------------------
    /**
       Configure this Service similarly to a given other Service.
       @param s the ServiceIfc from which to extract configuration data
    **/
    // --------------------------------------------------------------------
    public void configureService(ServiceIfc s);

    // --------------------------------------------------------------------
    /**
       creates a bus from the top region.
       @param ssl tells the bus driver where to start
       @return the generated bus
       @throws UnfoundClassesException Thrown when classes cannot be found
       @see oracle.retail.stores.foundation.tour.engine.UnfoundCargo#UnfoundCargo
    */
    // --------------------------------------------------------------------
    public Bus createBus(StartServiceLetter ssl)
    throws UnfoundClassesException;

    // --------------------------------------------------------------------
    /**
       gets the map associated with this service
       @return a {@link oracle.retail.stores.foundation.tour.engine.Map Map}
    */
    // --------------------------------------------------------------------
    public Map getMap();

    // --------------------------------------------------------------------
    /**
       gets the package name registered for a class name.
       @param className the class name
       @return the package name for the class
    */
    // --------------------------------------------------------------------
    public String getPackageName(String className);

    // --------------------------------------------------------------------
    /**
       Gets the package table that may be used to find out what classes
       and packages are referenced in this service.
       @return the table mapping class names to package names
    */
    // --------------------------------------------------------------------
    public HashMap<String, String> getPackageTable();

    // --------------------------------------------------------------------
    /**
       Gets the name of the service.
       @return the service name
    */
    // --------------------------------------------------------------------
    public String getServiceName();

    // --------------------------------------------------------------------
    /**
       gets the XML element that defines this service.
       Should only be used to check to see if it is null for the purpose
       of determining if the service has been configured yet or not.
       @return the XML element that defines this service
    */
    // --------------------------------------------------------------------
    public Element getXMLService();

    // --------------------------------------------------------------------
    /**
       Adds the class to the unfound class list.
       @param key - the fully quantified classname of a cargo.
    */
    // --------------------------------------------------------------------
    public void addUnfoundClass(String key);

    // --------------------------------------------------------------------
    /**
       Checks the unfound class list for the key.
       @param key - the fully quantified classname of a cargo.
       @returns true or false.
    */
    // --------------------------------------------------------------------
    public boolean isUnfound(String key);

    // --------------------------------------------------------------------
    /**
       Gets if the TourCam is On or Off.
       @return true if TourCam is On
    */
    // --------------------------------------------------------------------
    public boolean isTourCamOn();

    // --------------------------------------------------------------------
    /**
       Returns a list of resources package names specified in the service XML
       file.
    **/
    // --------------------------------------------------------------------
    public String[] getSettingsPackages();

    /**
     * Accessor to retrieve the file used to generate this service map.
     * @return the name of the file used to generate this service map.
     */
    public String getOriginalFile();

}
// end ServiceIfc
