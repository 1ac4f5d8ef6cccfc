package oracle.retail.stores.foundation.tour.engine;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.retail.stores.foundation.manager.ifc.TierManagerIfc;
import oracle.retail.stores.foundation.manager.tier.EndServiceLetter;
import oracle.retail.stores.foundation.manager.tier.StartServiceLetter;
import oracle.retail.stores.foundation.manager.tier.TierTechnician;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.application.FinalLetter;
import oracle.retail.stores.foundation.tour.application.ShuttleAdapter;
import oracle.retail.stores.foundation.tour.dtd.TourScriptIfc;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;
import oracle.retail.stores.foundation.tour.manager.ManagerData;
import oracle.retail.stores.foundation.tour.service.Bus;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//--------------------------------------------------------------------------
/**
   A station is a special SiteVertex which launches another service.
**/
//--------------------------------------------------------------------------
public class TransferStation extends AbstractSite implements TourScriptIfc
{
    /**
       Identifier for streaming mechanism.
    **/
    static final long serialVersionUID = 7299823801882049276L;

    /**
     * This is the shuttle class used whenever a station leaves a shuttle attribute empty.
     */
    protected final String SHUTTLEADAPTER = ShuttleAdapter.class.getName();

    /**
       Logger
    **/
    private static final Logger logger =
      Logger.getLogger(TransferStation.class);

    /**
       The class of the shuttle that will be loaded by this station as it
       arrives
    **/
    private Class<? extends ShuttleIfc> launchShuttleClass;

    /**
     * Once set, this placeholder is reused on every arrival and is not fired or loaded onto the
     * bus again.
     */
    private ShuttleIfc unfoundShuttle;

    /**
       Name of the shuttle to be loaded as the station arrives
    **/
    String launchShuttleName;

    /**
       Name of the return shuttle
    **/
    String returnShuttleName;

    /**
       Name of the backup shuttle
    **/
    String backupShuttleName;

    /**
       The tier of the service to be launched
    **/
    private String targetTier;

    /**
       The name of the service to be launched
    **/
    private String startServiceName;

    /**
       The letter to mail after the service has been started
    **/
    private String mailLetter;

    /**
       A HashMap of custom XML data to pass the child tiers
       via its ManagerIfc instances.
    **/
    protected java.util.Map<String,ManagerData> managerData = null;

    //----------------------------------------------------------------------
    /**
       Constructs a TransferStation and loads its attributes and aisles
       from an Element object.

       @param xmlStation Element containing Station data
       @param strServiceName the name of the service
       @param packageTable a map of class->package name
       @param map the map containing this station
    **/
    //----------------------------------------------------------------------
    TransferStation(Element xmlStation, String strServiceName,
            HashMap<String,String> packageTable, Map map)
    {
        // The overlay is looked up by the calling service's original file. It must be fetched
        // before the shuttle names below, which consult it. This call may also build the Tourmap
        // singleton.
        super(xmlStation.getAttribute( "name" ), map);

        // get any overrides for the current service
        String callingFile =  map.getService().getOriginalFile();
        ServiceOverlay overlay =
          Tourmap.getInstance().getServiceOverlay(callingFile);

        String startServiceNameStr = 
            xmlStation.getAttribute("servicename");
        // In strict mode an unmapped service name throws a RuntimeException out of this
        // constructor.
        startServiceName = 
            getServiceFile(startServiceNameStr);

        targetTier = 
            xmlStation.getAttribute("targettier");

        mailLetter = 
            xmlStation.getAttribute("mailletter");

        // A missing attribute reads as "", which getShuttleName turns into ShuttleAdapter.
        String strShuttleName =
            xmlStation.getAttribute("returnshuttle");
        returnShuttleName = getShuttleName(strShuttleName, packageTable, overlay);

        strShuttleName =
            xmlStation.getAttribute("launchshuttle");
        // The launch shuttle name must be resolved before preloadLaunchShuttleClass below, which
        // loads that name.
        launchShuttleName = getShuttleName(strShuttleName, packageTable, overlay);

        strShuttleName =
            xmlStation.getAttribute("backupshuttle");
        backupShuttleName = getShuttleName(strShuttleName, packageTable, overlay);

        // preinitialize the launch shuttle
        preloadLaunchShuttleClass();

        try
        {
            // setManagerData adds entries to this map, so it must exist before the element's
            // properties are applied to this station. A failure here is logged, and construction
            // goes on.
            managerData =new HashMap<String,ManagerData>(1);
            XMLUtility.setObjectProperties(this, xmlStation);
        }
        catch (Exception e)
        {
            logger.error("Unable to set properties onto Station " +
                getName(), e);
        }

        // extract out the Lanes
        NodeList xmlAisles = xmlStation.getElementsByTagName("AISLE");
        if (xmlAisles != null)
        {
            // Aisles are found at any depth below the station element, and they keep document
            // order.
            aisles = new ArrayList<Lane>(xmlAisles.getLength());

            for (int x = 0; x < xmlAisles.getLength(); x++)
            {
                Element xmlAisle = (Element)xmlAisles.item(x);

                Lane currentAisle = new Aisle(strServiceName, xmlAisle, packageTable, map);

                aisles.add(currentAisle);
            }
        }
    }

    //---------------------------------------------------------------------
    /**
       Drive the current site and move the bus.

       @param   b  current bus.
       @return  the lane that was traversed, or null
    **/
    //---------------------------------------------------------------------
    @Override
    public Lane driveSite(BusIfc b)
    {
        // An EndServiceLetter returns the data of the finished child
        // service before the site is driven as usual

        LetterIfc currentLetter = b.getCurrentLetter();
        // The finished child's manager data is unloaded, then the parent-service event fires, then
        // the return shuttle is unloaded. All of this happens before the normal lane choice, so
        // the lanes see the returned data. The bus must be a Bus for the cast.
        if (currentLetter instanceof EndServiceLetter)
        {
            // pass the data to the manager
            ((Bus)b).unloadManagerReturnData((EndServiceLetter)currentLetter);

            // if there's a listener for this event, fire it.
            b.fireParentService();

            // handle the return shuttle
            ShuttleIfc shuttle =
              ((EndServiceLetter)currentLetter).getShuttle();
            if (shuttle != null)
            {
                // if there's a listener for this event, fire it.
                b.fireShuttleUnloaded(shuttle);

                // unload the shuttle
                shuttle.unload(b);
            }
        }

        return super.driveSite(b);
    }

    //---------------------------------------------------------------------
    /**
       Arrive event; loads the launch shuttle and starts the child service.
    **/
    //---------------------------------------------------------------------
    public void arrive(BusIfc b)
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Station " + name + " arrives");
        }

        // load launchShuttle as requested 
        ShuttleIfc launchShuttle = null;

        // After a failed load, the cached placeholder is used as is. It is not fired or loaded
        // again.
        if (unfoundShuttle != null)
        {
            launchShuttle = unfoundShuttle;
        }
        else
        {
            // The finally block runs on both paths. The new shuttle, or the placeholder made in
            // the catch, is announced and loaded onto the bus.
            try
            {
                // A fresh shuttle instance is created on every arrival.
                launchShuttle = launchShuttleClass.newInstance();
            }
            catch (Exception e)
            {
                logger.error("Unable to properly create launch shuttle.",e);
                // The placeholder is cached, so later arrivals skip the failing instantiation.
                launchShuttle = 
                    unfoundShuttle = 
                        new UnfoundShuttle(getMap().getService(), launchShuttleName);
            }
            finally
            {
                // if there's a listener for this event, fire the event.
                b.fireShuttleLoaded(launchShuttle);

                // load the shuttle into the payload of the bus
                launchShuttle.load(b);
            }
        }

        Bus bus = (Bus) b;

        // Build the letter that starts the child service
        StartServiceLetter ssl = new StartServiceLetter();
        
        // ssl needs service name
        ssl.setServiceName(startServiceName);

        // ssl needs targetTier
        ssl.setTargetTier(targetTier);

        // need to add the shuttle for return
        ssl.setShuttle(launchShuttle);
        ssl.setReturnShuttleName(returnShuttleName);
        ssl.setBackupShuttleName(backupShuttleName);

        // need to set the manager data for use by the startService 
        // Note: take data from the current bus
        HashMap<String, ManagerData> data = new HashMap<String, ManagerData>(5);
        // Order matters: the bus's manager data goes in first, and the station's own entries then
        // replace any with the same key. Example: bus {A, B} plus station {B} gives A from the bus
        // and B from the station.
        data.putAll(bus.getManagerData());

        // If necessary the current Manager data can be replaced with the 
        // Manager Data which has been set on this TransferStation
        data.putAll(managerData);
        ssl.setManagerData(data);
        
        // Need to pass the manager data to the manager object
        bus.loadManagerLaunchData(ssl);
        
        // Need to determine if the parent service's tape is empty
        // Note: take data from the current bus
        boolean tapeIsEmpty = bus.getDriverSeat().getTape().isEmpty();
        ssl.setParentsTapeIsEmpty(tapeIsEmpty);

        // Get the Mailbox address of the parent bus
        MailboxAddress tmpAddress = null;
        // The child's parent address is this bus's current address.
        tmpAddress = bus.getAddress(BusIfc.CURRENT);
        ssl.setAddress(BusIfc.PARENT, tmpAddress);
 
        // Get the Mailbox address of the Application service
        tmpAddress = bus.getAddress(BusIfc.APPLICATION);
        ssl.setAddress(BusIfc.APPLICATION, tmpAddress);
        
        // Get the current Mailbox address
        if (this.targetTier.equals("CURRENTTIER"))
        {
            // The child inherits this bus's current address only when the target tier is exactly
            // "CURRENTTIER". The comparison is case-sensitive, and an empty attribute never
            // matches.
            tmpAddress = bus.getAddress(BusIfc.CURRENT);
            ssl.setAddress(BusIfc.CURRENT, tmpAddress);
        }

        // Send the data to the Dispatcher.
        MailboxAddress childAddress = null;
        // With no dispatcher, no child is started and no child address is set, but the mail letter
        // below is still sent.
        DispatcherIfc d = Gateway.getDispatcher();
        if (d != null)
        {
            TierManagerIfc tm =
              (TierManagerIfc)d.getManager("TIERMANAGER");

            // if there's a listener for this event, fire it.
            b.fireChildService(startServiceName, targetTier);

            // the TierManager.startService() method may return null.
            childAddress = tm.startService(ssl);
        }
        
        // A null address from startService leaves any earlier CHILD address on the bus unchanged.
        if (childAddress != null)
        {
            // Setup the child address in the bus
            bus.setAddress(BusIfc.CHILD, childAddress);
        }
        
        // if there's a mail letter specified, try to mail it.
        if (!Util.isEmpty(mailLetter))
        {
            // The letter is mailed after the attempt to start the child service.
            bus.mail(mailLetter);
        }
    }

    //---------------------------------------------------------------------
    /**
       Depart event for this station.
    **/
    //---------------------------------------------------------------------
    @Override
    public void depart(BusIfc b)
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Station " + name + " departs");
        }
        
        // We should be processing an EndServiceLetter
        LetterIfc currentLetter = b.getCurrentLetter();

        // An unexpected letter type is only logged. Departure is never blocked.
        if (!(currentLetter instanceof EndServiceLetter) 
                && !(currentLetter instanceof FinalLetter))
        {
            StringBuilder msg =
              new StringBuilder("TransferStation.depart(): ");
            msg.append(
                "Departure is not initiated by an EndServiceLetter or FinalLetter.")
               .append(" Actual letter type is: ").append(currentLetter);
            logger.info(msg.toString());
        }
    }

    //---------------------------------------------------------------------
    /**
       Reset event for this craft.
    **/
    //---------------------------------------------------------------------
    @Override
    public void reset(BusIfc b)
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Station " + name + " resets");
        }
        // A reset repeats the full arrival: another shuttle is loaded and another child service is
        // started.
        arrive(b);
    }

    //---------------------------------------------------------------------
    /**
       Undo event for this craft.
    **/
    //---------------------------------------------------------------------
    @Override
    public void undo(BusIfc b)
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Station " + name + " undoes");
        }
        // Undo does the same as depart, which only logs.
        depart(b);
    }

    //---------------------------------------------------------------------
    /**
       Retrieve the service name that this Transfer Station will launch.
       @return the service name (fully qualified filename)
    **/
    //---------------------------------------------------------------------
    public String getStartServiceName()
    {
        return startServiceName;
    }

    //---------------------------------------------------------------------
    /**
       produce a string for this station
       @return string representation
    **/
    //---------------------------------------------------------------------
    public String toString()
    {
        StringBuilder strResult = new StringBuilder("TransferStation[");

        strResult.append(hashCode());
        strResult.append(",startServiceName=").append(startServiceName);
        strResult.append(",targetTier=").append(targetTier);
        strResult.append(",launchShuttleName=").append(launchShuttleName);
        strResult.append(",mailLetter=").append(mailLetter);
        strResult.append("]");

        return strResult.toString();
    }
    
    /**
       Retrieves the source-code control system revision number.

       @return revision number
    **/
    public String getRevisionNumber()
    {
        return "";
    }

    //---------------------------------------------------------------------
    /**
       Call back for individual data.
    **/
    //---------------------------------------------------------------------
    public void setManagerData(String data)
    {
        // Entries added here replace same-key bus data when arrive builds the start letter.
        TierTechnician.addManagerData(managerData,data);
    }

    /**
       Retrieves a shuttle name
       <p>
       @param name shuttle name
       @param packageTable table of packages
       @param overlay service overlay class
       @return String
    **/
    private String getShuttleName(String name, HashMap<String,String> packageTable,
            ServiceOverlay overlay)
    {
        // Resolution order: an empty name gives ShuttleAdapter, then the tour's SHUTTLE overlay
        // value is used as is, then the package table prefix, then the bare name. Example:
        // "FooShuttle" with package "com.x" gives "com.x.FooShuttle".
        String shuttleName = null;
        
        // add package name to class name if one is available
        if ( name.equals( "" ) )
        {
            shuttleName = SHUTTLEADAPTER;
        }
        else
        {
            String tmpShuttle = null;
            if (overlay != null)
            {
                tmpShuttle = overlay.getOverlay("SHUTTLE", name);
            }
            if (tmpShuttle != null)
            {
                shuttleName = tmpShuttle;
            }
            else
            {
                String strShuttlePackage = packageTable.get(name);
                shuttleName = name;
                if ( (strShuttlePackage != null) &&
                     (!strShuttlePackage.equals("")) )
                {
                    shuttleName = strShuttlePackage + "." + name;
                }
            }
        }

        return shuttleName;
    }

    /**
       Loads the launch shuttle class, falling back to an UnfoundShuttle
    **/
    private void preloadLaunchShuttleClass()
    {
        try
        {
            // The test instance is discarded. Any failure here, in loading or in creating it,
            // switches to the placeholder, so launchShuttleClass is never null after construction.
            launchShuttleClass = (Class<? extends ShuttleIfc>)Class.forName(launchShuttleName);

            // create an instance to verify the class can be instantiated
            launchShuttleClass.newInstance();
        }
        catch (Exception ex)
        {
            unfoundShuttle = 
                new UnfoundShuttle(getMap().getService(), launchShuttleName);
            launchShuttleClass = 
                (Class<? extends ShuttleIfc>)unfoundShuttle.getClass();
        }
    }

    /**
        Defer the responsibility to Tourmap
        
        @param serviceName the name of the service
        @return the service name after passing it thru the Tourmap
     */
    private String getServiceFile(String serviceName)
    {
        // In strict mode an unmapped name throws a RuntimeException.
        return Tourmap.getInstance().getServiceFile(serviceName);
    }

}
