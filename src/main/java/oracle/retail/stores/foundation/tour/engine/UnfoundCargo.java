package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.tour.ifc.CargoIfc;
import oracle.retail.stores.foundation.tour.service.ServiceIfc;

//--------------------------------------------------------------------------
/**
  A Cargo object that did not exist; serves as a place holder

**/
//--------------------------------------------------------------------------
public class UnfoundCargo extends AbstractUnfoundModule implements CargoIfc
{
    /**
       Revision number
    **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //---------------------------------------------------------------------
    /**

       public UnfoundCargo constructor.

       @param service service that contains this UnfoundCargo
       @param name class name of the UnfoundCargo
    **/
    //---------------------------------------------------------------------
    public UnfoundCargo(ServiceIfc service, String name)
    {
        // This placeholder keeps the owning service and the requested class name, so a missing
        // cargo can still be carried and reported.
        super(service, name);
    }

    //---------------------------------------------------------------------
    /**
       Returns a printable representation of this object.

       @return String representation of object
    **/
    //---------------------------------------------------------------------
    public String toString()
    {
        // Shows this placeholder's class, the class name that was requested, and the
        // revisionNumber constant on its own line.
        return ( getClass().getName() + ":" +
          getClassName() + "\n" +
          revisionNumber);
    }

}
