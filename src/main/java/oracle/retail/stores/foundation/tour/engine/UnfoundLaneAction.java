package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.tour.application.tourcam.SnapshotIfc;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.LaneActionIfc;
import oracle.retail.stores.foundation.tour.service.ServiceIfc;

//--------------------------------------------------------------------------
/**
  A LaneActionIfc object that did not exist; serves as a place holder

**/
//--------------------------------------------------------------------------
public class UnfoundLaneAction extends AbstractUnfoundModule implements LaneActionIfc
{
    /**
       Identifier for streaming mechanism.
    **/
    static final long serialVersionUID = 2395720704463021155L;

    /**
     * This constant is appended on its own line by toString.
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //---------------------------------------------------------------------
    /**

       public UnfoundLaneAction constructor.

       @param service service that contains this UnfoundLaneAction
       @param name class name of the UnfoundLaneAction
    **/
    //---------------------------------------------------------------------
    public UnfoundLaneAction(ServiceIfc service, String name)
    {
        // This placeholder keeps the service and the requested class name. Its traverse and backup
        // do nothing, so a lane with a missing action still moves the bus without side effects.
        super(service,name);
    }

    //---------------------------------------------------------------------
    /**

      Null implementation of the traverse method.

      @param b bus
    **/
    //---------------------------------------------------------------------
    public void traverse(BusIfc b) {}

    //---------------------------------------------------------------------
    /**

       Null implementation of the backup method.

       @param b bus
       @param t snapshot
    **/
    //---------------------------------------------------------------------
    public void backup(BusIfc b, SnapshotIfc t) {}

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
