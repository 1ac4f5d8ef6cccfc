package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.SiteActionIfc;
import oracle.retail.stores.foundation.tour.service.ServiceIfc;

//--------------------------------------------------------------------------
/**
  A SiteActionIfc object that did not exist; serves as a place holder

**/
//--------------------------------------------------------------------------
public class UnfoundSiteAction extends AbstractUnfoundModule implements SiteActionIfc
{
    /**
       Identifier for streaming mechanism.
    **/
    static final long serialVersionUID = 9048837308598597788L;

    /**
     * This constant is appended on its own line by toString.
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //---------------------------------------------------------------------
    /**

       public UnfoundSiteAction constructor.

       @param service service that contains this UnfoundSiteAction
       @param name class name of the UnfoundSiteAction
    **/
    //---------------------------------------------------------------------
    public UnfoundSiteAction(ServiceIfc service, String name)
    {
        // This placeholder keeps the service and the requested class name. Its arrive, depart,
        // reset and undo are all empty, so a site with a missing action still takes part in the
        // tour without side effects.
        super(service,name);
    }

    //---------------------------------------------------------------------
    /**

       Null implementation of the arrive method.

       @param b bus

    **/
    //---------------------------------------------------------------------
    public void arrive(BusIfc b) {}

    //---------------------------------------------------------------------
    /**

       Null implementation of the depart method.

       @param b bus

    **/
    //---------------------------------------------------------------------
    public void depart(BusIfc b) {}

    //---------------------------------------------------------------------
    /**

       Null implementation of the reset method.

       @param b bus

    **/
    //---------------------------------------------------------------------
    public void reset(BusIfc b) {}

    //---------------------------------------------------------------------
    /**

       Null implementation of the undo method.

       @param b bus

    **/
    //---------------------------------------------------------------------
    public void undo(BusIfc b) {}

    //---------------------------------------------------------------------
    /**

       Returns a printable representation of this object.

       @return String representation of object

    **/
    //---------------------------------------------------------------------
    public String toString()
    {
        // Shows the placeholder class, the requested class name, and the revisionNumber constant
        // on its own line.
        return ( getClass().getName() + ":" +
          getClassName() + "\n" +
          revisionNumber);
    }
}
