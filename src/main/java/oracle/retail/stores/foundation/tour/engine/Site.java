package oracle.retail.stores.foundation.tour.engine;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.SiteActionIfc;
import oracle.retail.stores.foundation.tour.service.ServiceIfc;
import oracle.retail.stores.foundation.tour.test.PathNode;
import oracle.retail.stores.foundation.tour.test.TestableBusIfc;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * A Site is a SiteVertex which can specify the actions that it performs
 * through a SiteAction instance.
 */
public class Site extends AbstractSite
{
    /**
     * Class serial version UID.
     */
    private static final long serialVersionUID = -8057805557971377456L;

    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(Site.class);

    /**
     * Name of a do-nothing SiteAction
     */
    private static final String SITEACTIONADAPTER = SiteActionAdapter.class.getName();

    /**
     * SiteAction specified for this Site.
     */
    SiteActionIfc siteAction = null;

    /**
     * Construct a Site from XML element.
     * <PRE>
     * <SITE name="enterCreditDebit" siteaction="EnterCreditDebitSite">
     * </PRE>
     * @param xmlSite
     *            DOM Element specifying the site node from the map.
     * @param packageTable
     *            Map of siteactions to packages to determine the class name.
     * @param map
     *            the Map containing this Site
     */
    Site(Element xmlSite, HashMap<String,String> packageTable, Map map)
    {
        super(xmlSite.getAttribute("name"), map);

        String strActionClassName = null;
        String strActionPackageName = null;
        SiteActionIfc tmpSiteAction = null;

        // get the siteaction name and build the fully-qualified siteaction
        // class name, but if it is not specified then use an instance of
        // SiteActionAdapter
        String strActionName = xmlSite.getAttribute("siteaction");

        // With no siteaction attribute, the do-nothing adapter is used and no package lookup is
        // done.
        if(StringUtils.isEmpty(strActionName))
        {
            strActionClassName = SITEACTIONADAPTER;
        }
        else
        {
            strActionClassName = strActionName;
            strActionPackageName = packageTable.get(strActionName);

            // A named siteaction must be listed in packageTable. An unlisted name stops the map
            // from loading instead of falling back to the adapter.
            if(strActionPackageName == null)
            {
                logger.fatal("Unable to construct new Site (" + this.getName()
                        + ") because it defines a siteaction ("
                        + strActionName + ") that does not correspond to a defined siteaction.");
                throw new IllegalStateException("Site (" + this.getName() + ") specifies the siteaction ("
                        + strActionName + ") which does not correspond to a defined siteaction.");
            }

            // An empty package entry means the bare siteaction name is used as the class name.
            if(!"".equals(strActionPackageName))
            {
                strActionClassName = strActionPackageName + "." + strActionClassName;
            }
        }

        // apply a service overlay, if there is one for this site
        ServiceIfc svc = map.getService();
        String file = svc.getOriginalFile();
        ServiceOverlay overlay = Tourmap.getInstance().getServiceOverlay(file);
        // Overlays are looked up by the service's original file. An overlay for this site's name
        // wins over one for its siteaction name, and its value replaces the built class name
        // completely.
        if (overlay != null)
        {
            String overlayClass = overlay.getOverlay("SITE", this.getName());
            if (overlayClass == null)
            {
                // try to get a SITEACTION overlay
                overlayClass = overlay.getOverlay("SITEACTION", strActionName);
            }
            if (overlayClass != null)
            {
                strActionClassName = overlayClass;
            }
        }

        // try to instantiate the siteaction class
        try
        {
            // Any failure, whether the class is missing, cannot be instantiated, or is not a
            // SiteActionIfc, becomes an UnfoundSiteAction. The Site is still built.
            tmpSiteAction = (SiteActionIfc)Class.forName(strActionClassName).newInstance();
        }
        catch(Exception e)
        {
            tmpSiteAction = new UnfoundSiteAction(getMap().getService(), strActionClassName);
        }

        siteAction = tmpSiteAction;

        // Build the list of aisles
        Element[] xmlAisles = XMLUtility.getChildElements(xmlSite, "AISLE");
        aisles = new ArrayList<>(xmlAisles.length + 2);
        addAisles(xmlAisles);
    }

    /**
     * Give the SiteAction an opportunity to initialize the service.
     * @param b
     *            bus whose service is arriving at a Site
     */
    @Override
    public void arrive(BusIfc b)
    {
        if(logger.isInfoEnabled()) logger.info("Site " + this.name + " arrives within service " + b.getServiceName());
        // Every lifecycle method here fires the bus event before running the site action.
        b.fireArrived(this.siteAction);
        this.siteAction.arrive(b);
    }


    /**
     * Give the SiteAction an opportunity to act when the service departs.
     * @param b
     *            bus whose service is departing the Site
     */
    @Override
    public void depart(BusIfc b)
    {
        if(logger.isInfoEnabled()) logger.info("Site " + this.name + " departs");
        b.fireDeparted(this.siteAction);
        this.siteAction.depart(b);
    }


    /**
     * Give the SiteAction a second chance to initialize.
     * @param b
     *            bus whose service is resetting
     */
    @Override
    public void reset(BusIfc b)
    {
        if(logger.isInfoEnabled()) logger.info("Site " + this.name + " resets");
        b.fireReset(this.siteAction);
        this.siteAction.reset(b);
    }


    /**
     * Let the site action undo whatever it did on arrival.
     *
     * @param b
     *            bus whose service is undoing to site
     */
    @Override
    public void undo(BusIfc b)
    {
        if(logger.isInfoEnabled()) logger.info("Site " + this.name + " undoes");
        b.fireUndid(this.siteAction);
        this.siteAction.undo(b);
    }


    /**
     * Record the site action on the testable bus.
     * @param node path node being traversed
     * @param b bus to be updated
     */
    @Override
    public void arrive(PathNode node, TestableBusIfc b)
    {
        // The testable path records only the action's class name; the site action itself is never
        // run.
        b.addActionPerformed(this.siteAction.getClass().getName(), 0);
    }

    /**
     * Record the site action on the testable bus.
     * @param node path node being traversed
     * @param b bus to be updated
     */
    @Override
    public void depart(PathNode node, TestableBusIfc b)
    {
        b.addActionPerformed(this.siteAction.getClass().getName(), 0);
    }

    /**
     * Return useful debugging details
     *
     * @return   Debugging String representing this Site
     */
    @Override
    public String toString()
    {
        StringBuilder strResult = new StringBuilder("Site[name=");
        strResult.append(this.name);
        strResult.append(",siteAction=").append(this.siteAction);
        strResult.append("]");

        return(strResult.toString());
    }
}
