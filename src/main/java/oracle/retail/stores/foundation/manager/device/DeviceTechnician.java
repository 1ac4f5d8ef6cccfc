package oracle.retail.stores.foundation.manager.device;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.retail.stores.foundation.jmx.FoundationNotificationIfc;
import oracle.retail.stores.foundation.manager.ifc.DeviceTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.XMLManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceActionGroupIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceSessionIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 	Default DeviceTechnician implementation.
 *
 */
public class DeviceTechnician extends Technician implements DeviceTechnicianIfc, FoundationNotificationIfc
{
  /** revision number */
  public static String revisionNumber = "$Revision: /main/12 $";

  /**
   *  Configuration file for this device.
   */
  protected String deviceScript = null;

  /**
  * Device Operations keyed by operationNames, one per device operation
  */
  protected Hashtable<String, DeviceActionGroupIfc> deviceActionGroups = null;

  /**
  * DeviceSession keyed by deviceSessionName, one per device session
  */
  protected Hashtable<String, DeviceSessionIfc> deviceSessions = null;

  /**
   * This is taken from the root element's package attribute and is "" when that attribute is
   * absent.
   */
  protected String defaultPackage = null;

  protected static final String DEVICEMODECLASS = "oracle.retail.stores.foundation.manager.device.DeviceMode";


	/**
	 *  Default constructor.
	 */
  public DeviceTechnician() {
      super();
		setExport(true);
	}

	/**
	 *  Sets the configuration file name.
	 *  
   *  @param fileName the file name.
	 */
  public void setDeviceScript(String fileName) {
      deviceScript= fileName;
  }

  /**
  Configures the action groups and sessions from the device script
  and starts up each device session.

  @exception ConfigurationException
  */
    @Override
    public void startUp() throws ConfigurationException
    {
        raiseNotification("startup.begin", "DeviceTechnician " + name + " startUp begin");
        super.startUp();

	  	Element[] xmlProperties = null;


        String script = getDeviceScript();

        if (script == null) {
            // deviceSessions stays null here. shutdown tolerates that, but the session lookups
            // below do not check for it.
            logger.error("DeviceTechnician config deviceScript not set.");
            return;
        }

        // Get the XMLManager.
        XMLManagerIfc xmlMgr = (XMLManagerIfc)Gateway.getDispatcher().getManager("XMLManager");

	  	Document xmlDocument = null;
        if (logger.isInfoEnabled()) logger.info("Getting XML file " + script + "");
        xmlDocument = xmlMgr.getXMLTree(script);

        // See if the document factory returned a parsed Document
        if (xmlDocument == null) {
            throw new IllegalStateException("Could not retrieve DeviceTechnician config deviceScript: " + script);
        }

        try {
            Element deviceTechnicianElement = xmlDocument.getDocumentElement();

            // Get the default package name.
            setDefaultPackage(deviceTechnicianElement.getAttribute("package"));


            // Set manager/tour properties
            xmlProperties = XMLUtility.getChildElements(deviceTechnicianElement, "PROPERTY");
            // Technician-level PROPERTY elements are applied before any action group or session is
            // built.
            setProperties(this, xmlProperties);

            if (logger.isInfoEnabled()) logger.info("Configuring DeviceActionGroups");
            // Action groups are built before sessions, and no session is started until every
            // session has been configured.
            deviceActionGroups = configureDeviceActionGroups(deviceTechnicianElement);

            if (logger.isInfoEnabled()) logger.info("Configuring DeviceSessions");
            deviceSessions = configureDeviceSessions(deviceTechnicianElement);            

            Iterator<DeviceSessionIfc> iterator = deviceSessions.values().iterator();
            // A DeviceSession.startUp catches its own DeviceException. Any other failure stops the
            // remaining sessions from starting and is rethrown as IllegalStateException.
            while (iterator.hasNext()) 
            {
                DeviceSessionIfc d = (DeviceSessionIfc) iterator.next();
                d.startUp();
            }

        } catch (Exception e) {
            raiseNotification("startup.error", "DeviceTechnician " + name + " startUp() exception: " + e.toString());
            logger.error("Unable to configure DeviceTechnician:\n " + Util.throwableToString(e) + "");
            throw new IllegalStateException("Unable to configure DeviceTechnician using " + script + "\n\tException is: " + Util.throwableToString(e));
        } finally {
            // This runs after startup.error too. The early return for a missing script and the
            // throw for a missing document skip it, because both happen outside the try.
            raiseNotification("startup.completed", "DeviceTechnician " + name + " startUp() completed");
        }
    }


    /**
     * Builds the deviceActionGroups table using the supplied Element
     * @param root The Element
     * @return hashtable of device Operations
     * @exception Exception
     */
    protected Hashtable<String, DeviceActionGroupIfc> configureDeviceActionGroups(Element root)  throws Exception
    {
       if (logger.isInfoEnabled()) logger.info("configureDeviceActionGroups");
        Element[] xmlDeviceActionGroups = XMLUtility.getChildElements(root,"ACTIONGROUP");
        Hashtable<String, DeviceActionGroupIfc> tmpHashtable = new Hashtable<String, DeviceActionGroupIfc>(xmlDeviceActionGroups.length);
        DeviceActionGroupIfc tmpDeviceActionGroup = null;

        for (int x = 0; x < xmlDeviceActionGroups.length; x++)
        {
            // Get the class name.
            String className = getClassName(xmlDeviceActionGroups[x]);

            // Creates an instance of the DeviceActionGroup class using introspection.
            tmpDeviceActionGroup = (DeviceActionGroupIfc)Class.forName(className).newInstance();

            // set the DeviceActionGroup name
            String tmpName = xmlDeviceActionGroups[x].getAttribute("name");
            setElementName(tmpDeviceActionGroup, tmpName);

            // Set the DeviceActionGroup properties
            Element[] xmlProperties = XMLUtility.getChildElements(xmlDeviceActionGroups[x], "PROPERTY");
            setProperties(tmpDeviceActionGroup, xmlProperties);

            tmpDeviceActionGroup.setDeviceTechnician(this);
            // Put it into the table.
            if (logger.isInfoEnabled()) logger.info("Putting into operation table: " + tmpDeviceActionGroup.getName());
            // Duplicate action group names also overwrite, so the last one wins.
            tmpHashtable.put(tmpDeviceActionGroup.getName(), tmpDeviceActionGroup);
        }

        if (logger.isInfoEnabled()) logger.info("configureDeviceActionGroups");
        return tmpHashtable;
    }

    /**
     * Builds the deviceSessions table using the supplied Element
     * @param root The Element
     * @return hashtable of DeviceSession objects keyed by session name
     * @exception Exception
     */
    protected Hashtable<String, DeviceSessionIfc> configureDeviceSessions(Element root) throws Exception
    {
        if (logger.isInfoEnabled()) logger.info("configureDeviceSessions");
       
        Hashtable<String, DeviceSessionIfc> tmpHashtable = null;
        Element[] xmlDeviceSessions = XMLUtility.getChildElements(root,"SESSION");

        tmpHashtable = new Hashtable<String, DeviceSessionIfc>(xmlDeviceSessions.length);

        for (int x = 0; x < xmlDeviceSessions.length; x++)
        {
            DeviceSessionIfc tmpDeviceSession = null;

            // Get the class name.
            String className = getClassName(xmlDeviceSessions[x]);

            // Creates an instance of the DeviceSession class using introspection.
            tmpDeviceSession = (DeviceSessionIfc)Class.forName(className).newInstance();

            // set the DeviceSession name
            String tmpName = xmlDeviceSessions[x].getAttribute("name");
            setElementName(tmpDeviceSession, tmpName);

            // Set the DeviceSession properties
            Element[] xmlDeviceSessionProperties = XMLUtility.getChildElements(xmlDeviceSessions[x], "PROPERTY");
            setProperties(tmpDeviceSession, xmlDeviceSessionProperties);

            // A missing attribute reads as "", so the default mode is set only when the attribute
            // has text. When it is set, it replaces any value set by a PROPERTY.
            String tmpDefaultModeName = xmlDeviceSessions[x].getAttribute("defaultmode");
            if (!StringUtils.isEmpty(tmpDefaultModeName))
			{
                tmpDeviceSession.setDefaultModeName(tmpDefaultModeName);
			}

            // This runs even when the attribute is absent, passing "". For a DeviceSession the
            // device name is write-once, so a devicename PROPERTY set above makes this call throw.
            String tmpDeviceName = xmlDeviceSessions[x].getAttribute("devicename");
            tmpDeviceSession.setDeviceName(tmpDeviceName);


            // Put it into the table.
            if (logger.isInfoEnabled()) logger.info("Putting into deviceSession table: " + tmpDeviceSession.getName() + "");
            // The key is the name read back after setElementName. A later session with the same
            // name replaces the earlier one.
            tmpHashtable.put(tmpDeviceSession.getName(), tmpDeviceSession);
        }

        if (logger.isInfoEnabled()) logger.info("configureDeviceSessions");
        return tmpHashtable;
    }

    /**
     * Builds the fully qualified class name from the element's package
     * and class attributes.
     */
    protected String getClassName(Element node) {
       // Get the packageName, if it isn't present use the default package name
       String packageName = node.getAttribute("package");
       // A missing package attribute reads as "". For example, with a default package of a.b and
       // class="C", the result is a.b.C.
       if("".equals(packageName))
          packageName = getDefaultPackage();
       String className = packageName + "." + node.getAttribute("class");
       return className;
    }

    /**
     * setElementName uses reflection to invoke the setName method on any
     * configured object.
     *
     * @param element the object
     * @param elementName the name
     * @throws Exception
     */
    protected void setElementName(Object element, String elementName) throws Exception {
        ReflectionUtility.setProperty(element, "name", "STRING", elementName);
     }

    /**
     * setProperties uses reflection to invoke setters on any object.
     *
     * @param tmpObject the object
     * @param xmlProperties Element[]
     * @throws Exception
     */
    protected void setProperties(Object tmpObject, Element[] xmlProperties) throws Exception {

      // Process the properties.
      String propname;
      String propvalue;
      String proptype;

      // Now set all of the properties.
      for(int x = 0; x < xmlProperties.length; x++)
      {
          // Each PROPERTY element needs propname, propvalue and proptype. A missing attribute is
          // passed as "".
          propname = xmlProperties[x].getAttribute("propname");
          propvalue = xmlProperties[x].getAttribute("propvalue");
          proptype = xmlProperties[x].getAttribute("proptype");

          ReflectionUtility.setProperty(tmpObject, propname, proptype, propvalue);
      }
   }

    /**
     * retrieves the current configuration of all devices
     * @return array of DeviceModeIfc, each representing a device
     * @throws  DeviceException if there was a problem
     */
    @Override
    public DeviceModeIfc[] getDeviceModes() 
         throws DeviceException 
    {
        ArrayList<DeviceModeIfc> dmv = new ArrayList<DeviceModeIfc>(); 

        // The order follows the Hashtable, not the script. One session without a mode makes the
        // whole call throw.
        Iterator<DeviceSessionIfc> iterator = deviceSessions.values().iterator();
        while (iterator.hasNext()) 
        {
            DeviceSessionIfc ds = iterator.next();
            dmv.add(ds.getDeviceMode());
        }
        return dmv.toArray(new DeviceModeIfc[dmv.size()]);
    }

    /**
     * Sets the configuration using DeviceModeIfc objects
     * @param d array of DeviceModeIfc
     * @throws DeviceException if there was a problem
     */
    @Override
    public void setDeviceModes(DeviceModeIfc[] d) throws DeviceException
    {
        // Modes are applied in array order. If a later mode fails, the earlier sessions keep their
        // new modes.
        for (int i = 0; i < d.length; i++) 
        {
            String sessionName = d[i].getDeviceSessionName();
            DeviceSessionIfc ds = getDeviceSession(sessionName);
            ds.setDeviceMode(d[i]);
        }
    }

    /**
     * Get a device session by name.
     * @param sessionName
     * @return DeviceSessionIfc
     * @throws DeviceException if the session name is not configured
     */
    @Override
    public DeviceSessionIfc getDeviceSession(String sessionName)
        throws DeviceException {
        DeviceSessionIfc tmpSession = deviceSessions.get(sessionName);
        if(tmpSession == null)
            throw new DeviceException("DeviceSession not configured: " + sessionName + "\nAvailable deviceSessions: " + deviceSessions.toString());
        return tmpSession;
    }
	


    @Override
    public DeviceActionGroupIfc getDeviceActionGroup(String operationName)
        throws DeviceException {
        DeviceActionGroupIfc tmpDeviceActionGroup = deviceActionGroups.get(operationName);
        if(tmpDeviceActionGroup == null)
            throw new DeviceException("DeviceActionGroup not configured: " + operationName + "\nAvailable deviceActionGroups: " + deviceActionGroups.toString());
        return tmpDeviceActionGroup;
    }

    protected String getDefaultPackage() {
        return defaultPackage;
    }

    protected void setDefaultPackage(String s) {
        defaultPackage = s;
    }

	public String getDeviceScript() {
		return deviceScript;
	}

    /**
     * Shuts down the <code>DeviceTechnician</code> object.
     */
    @Override
    public void shutdown()
    {
        raiseNotification("shutdown.begin", "DeviceTechnician " + name + " shutdown() begin");
        try {
            super.shutdown();

            if(deviceSessions != null) {
                Iterator<DeviceSessionIfc> iterator = deviceSessions.values().iterator();
                while (iterator.hasNext()) {
                    DeviceSessionIfc ds = iterator.next();
                    // Each session is closed on its own, so one failure is logged and the rest
                    // still shut down.
                    try {
                        ds.shutDown();
                    } catch(Throwable de) {
                        logger.error("Unable to close device session: " + ds.toString() + "\n" + Util.throwableToString(de) + "");
                        raiseNotification("shutdown.error", "DeviceTechnician " + name + " shutdown() exception: " + de.toString());
                    }
                }
            }
            else
                logger.warn("There are no device sessions to shutdown.");
            super.shutdown();

        } catch (Throwable th) {
            // Any other failure is logged and reported. The finally notification is still raised.
            logger.error("Unable to shutdown DeviceTechnician:\n" + Util.throwableToString(th) + "");
            raiseNotification("shutdown.error", "DeviceTechnician " + name + " shutdown() exception: " + th.toString());
            return;
        } finally {
            raiseNotification("shutdown.completed", "DeviceTechnician " + name + " shutdown() completed");
        }
    }

	/**
	 *  Returns the revision number of this class.
	 */
  public String getRevisionNumber() {
    return(Util.parseRevisionNumber(revisionNumber));
  }

  /**
  * Returns data in String form.
     * @return java.lang.String information about this class 
    */
  @Override
  public String toString()
  {
    // build result string
    String strResult = new String(
       "Class: DeviceTechnician (Revision " +
       getRevisionNumber() +
       ") @" +
       hashCode());
     return strResult;

  }

}
