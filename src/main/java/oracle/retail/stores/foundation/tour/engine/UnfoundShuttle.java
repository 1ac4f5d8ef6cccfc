package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;
import oracle.retail.stores.foundation.tour.service.ServiceIfc;

//--------------------------------------------------------------------------
/**
  A ShuttleIfc object that did not exist; serves as a place holder

**/
//--------------------------------------------------------------------------
public class UnfoundShuttle extends AbstractUnfoundModule implements ShuttleIfc
{
    /**
       Identifier for streaming mechanism.
    **/
    static final long serialVersionUID = -5209846378217635563L;

    /**
     * This constant is appended on its own line by toString.
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //---------------------------------------------------------------------
    /**

       public UnfoundShuttle constructor.

       @param service service that contains this UnfoundShuttle
       @param name class name of the UnfoundShuttle
    **/
    //---------------------------------------------------------------------
    public UnfoundShuttle(ServiceIfc service, String name)
    {
        // The placeholder carries nothing between the services: load and unload do nothing.
        super(service, name);
    }

    //---------------------------------------------------------------------
    /**

      Null implementation of the load method.

      @param bus bus
    **/
    //---------------------------------------------------------------------
    public void load(BusIfc bus) {}

    //---------------------------------------------------------------------
    /**

      Null implementation of the unload method.

      @param bus bus
    **/
    //---------------------------------------------------------------------
    public void unload(BusIfc bus) {}

    //---------------------------------------------------------------------
    /**

       Returns a printable representation of this object.

       @return String representation of object

    **/
    //---------------------------------------------------------------------
    public String toString()
    {
        // Shows the placeholder class, the requested class name, and the revisionNumber constant.
        return ( getClass().getName() + ":" +
          getClassName() + "\n" +
          revisionNumber);
    }
}
