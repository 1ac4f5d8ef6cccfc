package oracle.retail.stores.foundation.tour.engine;

import java.util.HashMap;
import java.util.Iterator;

import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.service.ServiceIfc;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

///////////////////////////////////////////////////////////////////////////////
//
/**
    A Region defines a related collection of Sites.
**/
///////////////////////////////////////////////////////////////////////////////
public class Region extends AbstractSite
{

    static final long serialVersionUID = 9207331595849982478L;
    /**
        Identifies the top most region.
    **/
    public static final String TOP_REGION = "TOP";

    /**
        Utility structure holding contents of this region
    **/
    private java.util.Map<String, SiteVertex> contents;

    private Element[] commonRoads = new Element[0];
    private Element[] commonAisles = new Element[0];
    /**
        Class constructor.
        <P>
        @param regionName The name of the region.
        @param map The parent map for this region.
    **/
    Region(String regionName, Map map)
    {
        super(regionName, map);
        // The initial capacity of 1 only sizes the first allocation; the map grows as sites are
        // added.
        contents = new HashMap<String, SiteVertex>(1);
    }


    /**
        Class constructor.
        <P>
        @param xmlRegion The XML element describing this region.
        @param clsParent The parent region.
        @param strServiceName The name of the service.
        @param packageTable The package table for this service.  This table
        contains "nickname=fully qualified class name" mappings for resolving
        class names used in the service description.
    **/
    Region(Element xmlRegion, Region clsParent, String strServiceName, HashMap<String, String> packageTable)
    {
        // The region takes its name from the "region" attribute and shares its parent's Map.
        super (
            xmlRegion.getAttribute("region"),
            clsParent.getMap());
        Map map = getMap();
        Site tmpSite;
        TransferStation tmpTransferStation;
        PseudoSite tmpPseudoSite;

        contents = new HashMap<String, SiteVertex>(1);

        // Remember my parent region
        setParent(clsParent);

        // Create the sites in this region
        NodeList xmlSites = xmlRegion.getElementsByTagName("SITE");
        Element xmlSite;
        if(xmlSites != null)
        {
            for (int x = 0; x < xmlSites.getLength(); x++)
            {
                xmlSite = (Element)xmlSites.item(x);
                tmpSite = new Site(xmlSite, packageTable, map);

                // Remember our parent region
                tmpSite.setParent(this);
                // Sites, stations and system sites share one name space. A later entry with the
                // same name replaces the earlier one.
                contents.put(tmpSite.getName(), tmpSite);
            }
        }

        // Create the stations in this region.
        NodeList xmlStations = xmlRegion.getElementsByTagName("STATION");
        Element xmlStation;
        if(xmlStations != null)
        {
            for (int x = 0; x < xmlStations.getLength(); x++)
            {
                xmlStation = (Element)xmlStations.item(x);
                tmpTransferStation = new TransferStation(xmlStation, strServiceName, packageTable, map);

                // Remember our parent region
                tmpTransferStation.setParent(this);
                contents.put(tmpTransferStation.getName(), tmpTransferStation);
            }
        }
        // Create the rest areas in this region.
        NodeList xmlRestAreas = xmlRegion.getElementsByTagName("RESTAREA");
        Element xmlRestArea;
        if(xmlRestAreas != null)
        {
            for (int x = 0; x < xmlRestAreas.getLength(); x++)
            {
                xmlRestArea = (Element)xmlRestAreas.item(x);
                // Rest areas are bound only in the directory and never added to contents, so roads
                // cannot target them by name. A binding failure is printed, and building the
                // region continues.
                RestArea ra = new RestArea(xmlRestArea, strServiceName, packageTable, map);
                CRFDirectoryIfc directory = Gateway.getDirectory();

                try
                {
                    directory.bindRestArea(ra.getName(), ra.getInfo());
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        // Create the system sites in this region.
        NodeList xmlSystemSites = xmlRegion.getElementsByTagName("SYSTEMSITE");
        Element xmlSystemSite;
        if(xmlSystemSites != null)
        {
            for (int x = 0; x < xmlSystemSites.getLength(); x++)
            {
                xmlSystemSite = (Element)xmlSystemSites.item(x);
                tmpPseudoSite = new PseudoSite(xmlSystemSite, strServiceName, packageTable);
                // Remember our parent region
                tmpPseudoSite.setParent(this);
                contents.put(tmpPseudoSite.getName(), tmpPseudoSite);

                // This rule pairs with the defaults below: SERVICE gets GARAGE but never RESUME,
                // and EXCEPTION gets RESUME but never GARAGE.
                if (name.equals("SERVICE"))
                {
                    if (tmpPseudoSite.getAction().equals(PseudoSite.RESUME))
                    {
                        throw new IllegalStateException(
                            "Service region may not have a SYSTEMSITE where action is "+ PseudoSite.RESUME);
                    }
                }
                else if (name.equals("EXCEPTION"))
                {
                    if (tmpPseudoSite.getAction().equals(PseudoSite.GARAGE))
                    {
                        throw new IllegalStateException(
                            "Exception region may not have a SYSTEMSITE where action is "+ PseudoSite.GARAGE);
                    }
                }
            }
        }

        // Create the Initial system site for this region.
        if (contents.get(PseudoSite.INITIAL) == null)
        {
            tmpPseudoSite = new PseudoSite(PseudoSite.INITIAL, PseudoSite.INITIAL);
            // Remember our parent region
            tmpPseudoSite.setParent(this);
            contents.put(tmpPseudoSite.getName(), tmpPseudoSite);
        }
        // Create the Return system site for this region.
        if (contents.get(PseudoSite.RETURN) == null)
        {
            tmpPseudoSite = new PseudoSite(PseudoSite.RETURN, PseudoSite.RETURN);
            // Remember our parent region
            tmpPseudoSite.setParent(this);
            contents.put(tmpPseudoSite.getName(), tmpPseudoSite);
        }
        // Create the Backup system site for this region.
        if (contents.get(PseudoSite.BACKUP) == null)
        {
            tmpPseudoSite = new PseudoSite(PseudoSite.BACKUP, PseudoSite.BACKUP);
            // Remember our parent region
            tmpPseudoSite.setParent(this);
            contents.put(tmpPseudoSite.getName(), tmpPseudoSite);
        }
        // Create the LastIndexed system site for this region.
        if (contents.get(PseudoSite.LAST_INDEXED) == null)
        {
            // BACKUP is used as the action because setAction accepts no LastIndexed action.
            tmpPseudoSite = new PseudoSite(PseudoSite.LAST_INDEXED, PseudoSite.BACKUP);
            // Remember our parent region
            tmpPseudoSite.setParent(this);
            contents.put(tmpPseudoSite.getName(), tmpPseudoSite);
        }

        // Create the NamedIndex system site for this region.
        if (contents.get(PseudoSite.NAMED_INDEX) == null)
        {
            tmpPseudoSite = new PseudoSite(PseudoSite.NAMED_INDEX, PseudoSite.BACKUP);
            // Remember our parent region
            tmpPseudoSite.setParent(this);
            contents.put(tmpPseudoSite.getName(), tmpPseudoSite);
        }


        // Map.getGarage relies on every SERVICE region holding a GARAGE site.
        if (name.equals("SERVICE"))
        {
            // Create the Garage system site for this region.
            if (contents.get(PseudoSite.GARAGE) == null)
            {
                tmpPseudoSite = new PseudoSite(PseudoSite.GARAGE, PseudoSite.GARAGE);
                // Remember our parent region
                tmpPseudoSite.setParent(this);
                contents.put(tmpPseudoSite.getName(), tmpPseudoSite);
            }
        }
        else if (name.equals("EXCEPTION"))
        {
            // Create the Resume system site for this region.
            if (contents.get(PseudoSite.RESUME) == null)
            {
                tmpPseudoSite = new PseudoSite(PseudoSite.RESUME, PseudoSite.RESUME);
                // Remember our parent region
                tmpPseudoSite.setParent(this);
                contents.put(tmpPseudoSite.getName(), tmpPseudoSite);
            }
        }
    }

    /**
        Creates the top level region for the given map element.
        <P>
        @param strServiceName The name of the service.
        @param xmlMap The XML element describing this map.
        @param packageTable The package table for this service.  This table
        contains "nickname=fully qualified class name" mappings for resolving
        class names used in the service description.
    **/
    public void createTopRegion(String strServiceName, Element xmlMap, HashMap<String, String> packageTable)
    {
        Element xmlRegion;
        Region tmpRegion;

        // Create the regions within this map now
        NodeList xmlRegions = xmlMap.getElementsByTagName("REGION");
        if(xmlRegions != null)
        {
            for (int x = 0; x < xmlRegions.getLength(); x++)
            {
                xmlRegion = (Element)xmlRegions.item(x);
                // The region's sites must exist before roads are attached, because road
                // destinations are looked up in contents. This means a road can only reach a site
                // in its own region.
                tmpRegion = new Region(xmlRegion, this, strServiceName, packageTable);
                contents.put(tmpRegion.getName(), tmpRegion);

                // Attach the roads to the SiteVertex's
                tmpRegion.attachRoadsToSites(xmlRegion);
            }
        }
    }

    /**
        Gets the contents of this region.
        <P>
        @return Map The contents of this region.
    **/
    public java.util.Map<String, SiteVertex> getContents()
    {
        return contents;
    }

    /**
        A region vertex is essentially a series of connected sites with transferral
        destinations to another Region. This method does nothing.
    **/
    public void arrive(BusIfc b)
    {}

    /**
        A region vertex is essentially a series of connected sites with transferral
        destinations to another Region. This method does nothing.
    **/
    public void depart(BusIfc b)
    {}

    /**
        A region vertex is essentially a series of connected sites with transferral
        destinations to another Region. This method does nothing.
    **/
    public void reset(BusIfc b)
    {}

    /**
        A region vertex is essentially a series of connected sites with transferral
        destinations to another Region. This method does nothing.
    **/
    public void undo(BusIfc b)
    {}

    /**
        Gets the site in the region with the specified name.
        <P>
        @param name The name of the desired site in this region.
        @return SiteVertex The site.
    **/
    public SiteVertex getSite(String name)
    {
        // This returns null for an unknown name.
        return (SiteVertex)contents.get(name);
    }

    /**
        Gets a String representation of this region.
        <P>
        @return String The String representation.
    **/
    public String toString()
    {
        StringBuilder strResult = new StringBuilder("Class:  Region (Revision ");
        strResult.append(")").append(hashCode());
        return strResult.toString();
    }
    /**
        Returns an array of common road elements.

        @return             An array of XML elements.
    **/
    public Element[] getCommonRoadElements()
    {
        return (commonRoads);
     }
    /**
        Returns an array of common aisle elements.

        @return             An array of XML elements.
    **/
    public Element[] getCommonAisleElements()
    {
        return (commonAisles);
     }
    /**
        Attaches an array of Aisles to each site and transfer station.

        @param commonAisles An array of XML elements.
    **/
    public void attachCommonAisles(Element[] commonAisles)
    {
        // A null or empty array leaves every site unchanged.
        if(commonAisles != null && commonAisles.length > 0)
        {
            for (SiteVertex site : contents.values())
            {
                if(site instanceof Site || site instanceof TransferStation)
                {
                    ((AbstractSite)site).addCommonAisles(commonAisles);
                }
            }
        }
    }
    /**
        Attaches an array of Roads to each site and transfer station that
        does not already have an outgoing road of the same name.

        @param commonRoads An array of XML elements.
    **/
    public void attachCommonRoads(Element[] commonRoads)
    {
        // This runs after each site's own roads are attached, so a site's own road with the same
        // name takes precedence over the common one.
        for (SiteVertex site : contents.values())
        {
            if(site instanceof Site || site instanceof TransferStation)
            {
                for(int i = 0; i < commonRoads.length; ++i)
                {
                    String commonRoadName = commonRoads[i].getAttribute("name");
                    Iterator roadIterator = site.getOutgoingRoads().iterator();
                    boolean commonRoadFound = false;
                    while(roadIterator.hasNext())
                    {
                        Lane road = (Lane)roadIterator.next();
                        if (road.getName().equals(commonRoadName))
                        {
                            commonRoadFound = true;
                            break;
                        }
                    }
                    if (!commonRoadFound)
                    {
                        createAndAttachRoad(commonRoads[i], site);
                    }
                }
            }
        }
    }
    //----------------------------------------------------------------------
    /**
        attachRoadsToSites creates a road for each transition
        of the given region and places a transferral destination value
        on that road. <br><p>
        @param xmlRegion The XML element describing this region.
        @see     oracle.retail.stores.foundation.tour.engine.Road
    **/
    //----------------------------------------------------------------------
    private void attachRoadsToSites(Element xmlRegion)
    {
        SiteVertex tmpSite;
        Road tmpRoad;

        // Conect the initial PseudoSite to the given startup site.
        // Create an incoming road for the startup site
        tmpSite = (SiteVertex)contents.get(PseudoSite.INITIAL);

        // Create a Road
        tmpRoad = new Road(PseudoSite.INITIAL, getMap());
        // The startup road advances the tape, is not recorded, and is indexed.
        tmpRoad.setTapeAction("ADVANCE");
        tmpRoad.setRecord(false);
        tmpRoad.setIndex(true);

        // Attach the Road
        tmpSite.attachOutgoingRoad(tmpRoad);

        // Attach the settings to the SITE
        String startsite = xmlRegion.getAttribute("startsite");
        ServiceIfc svc = getMap().getService();

        // Check to see if we have an overlay; it moves the start of the SERVICE region only
        Tourmap tourmap = Tourmap.getInstance();
        ServiceOverlay overlay = tourmap.getServiceOverlay(svc.getOriginalFile());

        if (overlay != null && name.equals("SERVICE"))
        {
            // Apply the overlay
            String overlayStartsite = overlay.getOverlay("startsite", "startsite");
            // A non-null overlay start site replaces the XML attribute.
            if (overlayStartsite != null) startsite = overlayStartsite;
        }

        // Attach the roads to the SITEs
        tmpSite = (SiteVertex)contents.get(startsite);

        // Only connect the start site when it exists
        if(tmpSite != null)
        {
            tmpSite.attachIncomingRoad(tmpRoad);
        }
        SiteVertex sourceSite = null;
        //-----------------------------------------------------------------
        // Attach the transition roads to the SITES
        //-----------------------------------------------------------------
        Element[] children = XMLUtility.getChildElements(xmlRegion);
        // Only direct children are read, in document order. If there are several COMMON elements,
        // the last one wins.
        for(int i = 0; i < children.length; ++i)
        {
            String tagName = children[i].getTagName();
            if("COMMON".equals(tagName))
            {
                commonAisles = XMLUtility.getChildElements(children[i], "AISLE");
                commonRoads = XMLUtility.getChildElements(children[i], "ROAD");
            }
            else if("SITE".equals(tagName) || "STATION".equals(tagName))
            {
                Element parent = children[i];

                // Get all roads of each SITE
                Element[] roadElements = XMLUtility.getChildElements(parent, "ROAD");
                String sourceSiteName = parent.getAttribute("name");
                // A SITE or STATION replaced by a later entry of the same name in the constructor
                // resolves to that later entry here.
                sourceSite = (SiteVertex)contents.get(sourceSiteName);
                sourceSite.ensureOutgoingCapacity(roadElements.length+1);
                // For each road
                for (int j = 0; j < roadElements.length; j++)
                {
                    createAndAttachRoad(roadElements[j], sourceSite);
                }
            }
        }
        attachCommonAisles(commonAisles);
        attachCommonRoads(commonRoads);

    }

    private void createAndAttachRoad(Element roadElement, SiteVertex sourceSite)
    {
        Map map = getMap();

        // Create a Road
        Road road = new Road(
            map.getService().getServiceName(), roadElement, map.getService().getPackageTable(), map);

        // Get the destination SITE for that Road
        String destinationSiteName = roadElement.getAttribute("destination");
        // When TourCam is off, REWIND roads are sent to the site "Final" instead of their XML
        // destination. The region must then contain a site named Final, or the check below throws.
        if(!map.getService().isTourCamOn() && "REWIND".equals(road.getTapeAction()))
        {
            destinationSiteName = "Final";
        }
        // Attach the Road to the SITE
        SiteVertex destSite = (SiteVertex)contents.get(destinationSiteName);
        if (destSite == null)
        {
            StringBuilder message = new StringBuilder("Destination site [");
            message.append(destinationSiteName).append("] for road [").append(road.getName()).append("] not found. ");
            message.append(" This may be a tour script usage error.  ");
            message.append("Confirm that the destination tag [").append(destinationSiteName).append("] is a site name tag, not a ");
            message.append("siteaction tag.");
            throw new IllegalStateException(message.toString());
        }
        // The road is attached only after its destination is validated, so a failed lookup leaves
        // no half-attached road.
        sourceSite.attachOutgoingRoad(road);
        destSite.attachIncomingRoad(road);
    }
}
