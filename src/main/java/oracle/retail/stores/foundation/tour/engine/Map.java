package oracle.retail.stores.foundation.tour.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.retail.stores.foundation.tour.service.ServiceIfc;
import oracle.retail.stores.foundation.tour.test.SvcTopologyTestIfc;
import oracle.retail.stores.foundation.tour.test.TestableSiteVertexIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//------------------------------------------------------------------------------
/**
    A Map is a model structure.  It contains Region's which in turn contain
    SiteVertex objects.  The objects together with their interconnections make
    a directed graph which the Bus will traverse according to the instructions
    in the Service.

    <P>
    @version $Revision: /rgbustores_13.4x_generic_branch/2 $
**/
//------------------------------------------------------------------------------
public class Map implements Serializable, SvcTopologyTestIfc
{
    static final long serialVersionUID = 8127211017056687039L;

    /** The revision number. **/
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/2 $";

    //-------------------------------------------------------------------------
    /**
        The model the service topography from top to bottom.
    **/
    //-------------------------------------------------------------------------
    private Region topRegion;
    //-------------------------------------------------------------------------
    /**
        A reference to the Service.
    **/
    //-------------------------------------------------------------------------
    private ServiceIfc service;
    //-------------------------------------------------------------------------
    /**
        Constructor
        <P>
        @param  service     The Service to use for the map.
    **/
    //-------------------------------------------------------------------------
    public Map(ServiceIfc service)
    {
        // The service must be stored before createMap runs, because createMap reads its XML, name
        // and package table.
        this.service = service;
        createMap();
    }
    //-------------------------------------------------------------------------
    /**
        Returns the top region for this service.
        <P>
        @return The top region for this service.
    **/
    //-------------------------------------------------------------------------
    public Region getTopRegion()
    {
        return topRegion;
    }
    //-------------------------------------------------------------------------
    /**
        Gets the service region.
        <P>
        @return             The service region.
    **/
    //-------------------------------------------------------------------------
    public Region getServiceRegion()
    {
        // Since the top level region always contains a service region,
        // find and return it now

        java.util.Map<String, SiteVertex> topRegionContents = topRegion.getContents();
        // The key is the value of the region's "region" attribute. This returns null when no
        // region has that name, and throws ClassCastException if the entry is not a Region.
        Region serviceRegion = (Region)topRegionContents.get("SERVICE");
        return serviceRegion;
    }
    //-------------------------------------------------------------------------
    /**
        Gets the Garage site vertex.
        <P>
        @return             The garage site vertex in the service region.
    **/
    //-------------------------------------------------------------------------
    public PseudoSite getGarage()
    {
        PseudoSite garage = null;

        // A map with no SERVICE region makes getServiceRegion return null, and the next line then
        // throws NullPointerException.
        Region serviceRegion = (Region)getServiceRegion();
        SiteVertex garageSite = serviceRegion.getSite(PseudoSite.GARAGE);

        // A missing garage and a garage that is not a PseudoSite both land in the else branch.
        if (garageSite != null && garageSite instanceof PseudoSite)
        {
            garage = (PseudoSite)garageSite;
            // Region adds a GARAGE site to the SERVICE region only when none was declared. An XML
            // SYSTEMSITE named GARAGE could carry a different action, and this check rejects that
            // case.
            if (!garage.getAction().equals(PseudoSite.GARAGE))
            {
                throw new IllegalStateException("The garage in the service region does not specify the GARAGE action.");
            }
        }
        else
        {
            throw new IllegalStateException("The garage object is not a SYSTEMSITE object.");
        }

        return garage;
    }
    //-------------------------------------------------------------------------
    /**
        Gets the service.
        <P>
        @return             The service.
    **/
    //-------------------------------------------------------------------------
    public ServiceIfc getService()
    {
        return service;
    }
    //----------------------------------------------------------------------
    /**
        Finds all unreachable sites in the map.
        <P>
        @return             A list of unreachable sites.
        @see java.util.List
    **/
    //----------------------------------------------------------------------
    public List<TestableSiteVertexIfc> findUnreachableSites()
    {
        List<TestableSiteVertexIfc> unreachableSites = new ArrayList<TestableSiteVertexIfc>();

        // Every entry must implement TestableSiteVertexIfc, or the casts here and below throw
        // ClassCastException.
        TestableSiteVertexIfc startSite = (TestableSiteVertexIfc)getServiceRegion().getSite(PseudoSite.INITIAL);
        java.util.Map<String, SiteVertex> contents = getServiceRegion().getContents();
        // HashMap does not synchronize itself. Locking the map only guards against other code that
        // locks the same object.
        synchronized(contents)
        {
            // The sites, stations and system sites of the SERVICE region are checked; the top
            // region holds only regions, and has no initial site to start from.
            Iterator<SiteVertex> iterator = contents.values().iterator();
            while(iterator.hasNext())
            {
                TestableSiteVertexIfc site = iterator.next();
                // The start entry is tested against itself too. Whether it counts as reachable is
                // decided by isReachable.
                if (!startSite.isReachable(site))
                {
                    unreachableSites.add(site);
                }
            }
        }
        return unreachableSites;
    }
    //----------------------------------------------------------------------
    /**
        Finds all terminal loops in the map.
        <P>
        @return             A map of all sites with FSM terminal loops as
                            the keys and the unreachable sites as values.
        @see java.util.Map
        @see TestableSiteVertexIfc
    **/
    //----------------------------------------------------------------------
    public java.util.Map<TestableSiteVertexIfc, TestableSiteVertexIfc[]> findTerminalLoops()
    {
        java.util.Map<TestableSiteVertexIfc, TestableSiteVertexIfc[]> terminalLoops = new HashMap<TestableSiteVertexIfc, TestableSiteVertexIfc[]>();

        java.util.Map<String, SiteVertex> contents = getServiceRegion().getContents();
        synchronized(contents)
        {
            Iterator<SiteVertex> iterator = contents.values().iterator();
            while(iterator.hasNext())
            {
                // Every entry is tried as a start against every entry, so n entries cost n*n
                // isReachable calls. For example, 4 sites take 16 calls.
                TestableSiteVertexIfc startSite = iterator.next();
                List<TestableSiteVertexIfc> unreachableSites = new ArrayList<TestableSiteVertexIfc>();
                Iterator<SiteVertex> iterator2 = contents.values().iterator();
                while(iterator2.hasNext())
                {
                    TestableSiteVertexIfc site = iterator2.next();
                    if (!startSite.isReachable(site))
                    {
                        unreachableSites.add(site);
                    }
                }
                int u = unreachableSites.size();
                // A start entry is recorded only if it misses at least one entry, so the result is
                // empty when all entries reach each other.
                if (u != 0)
                {
                    TestableSiteVertexIfc[] usa = new TestableSiteVertexIfc[u];
                    for (int i = 0; i < u; ++i)
                    {
                        usa[i] = unreachableSites.get(i);
                    }
                    terminalLoops.put(startSite, usa);
                }
            }
        }
        return terminalLoops;
    }
    //----------------------------------------------------------------------
    /**
        Builds a String representation of this object.
        <P>
        @return   a representation of this class as a String
        @see      java.lang.String
    **/
    //----------------------------------------------------------------------
    public String toString()
    {
        // The hash code is appended in decimal, not hex as in Object.toString.
        String strResult = "Class:  " + getClass().getName() + "(Revision " + getRevisionNumber() + ")@" + hashCode();
        return(strResult);
    }
    //----------------------------------------------------------------------
    /**
        Gets the revision number.
        <P>
        @return        the revision number.
     **/
    //----------------------------------------------------------------------
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }
    //-------------------------------------------------------------------------
    /**
        Gets the exception region.
        <P>
        @return             The exception region.
    **/
    //-------------------------------------------------------------------------
    public Region getExceptionRegion()
    {
        // Since the top level region always contains a exception region,
        // find and return it now

        java.util.Map<String, SiteVertex> topRegionContents = topRegion.getContents();
        // This returns null when no region is named EXCEPTION.
        Region exceptionRegion = (Region)topRegionContents.get("EXCEPTION");
        return exceptionRegion;
    }
    //-------------------------------------------------------------------------
    /**
        Creates the map.
    **/
    //-------------------------------------------------------------------------
    private void createMap()
    {
        // Remember the service XML element
        Element xmlService = service.getXMLService();

        // Get the map for this tour.
        NodeList xmlMaps = xmlService.getElementsByTagName("MAP");
        // getElementsByTagName searches all descendants, and only the first MAP is used. If there
        // is no MAP, item(0) returns null, and that null is passed to createTopRegion.
        Element xmlMap = (Element)xmlMaps.item(0);

        // Create a top level region (container) for the map
        topRegion = new Region(Region.TOP_REGION, this);

        //Create the top region using the map element that was read.
        topRegion.createTopRegion(service.getServiceName(), xmlMap, service.getPackageTable());
    }
}
