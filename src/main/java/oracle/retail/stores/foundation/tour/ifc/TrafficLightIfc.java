package oracle.retail.stores.foundation.tour.ifc;

/**
 * TrafficLight provides a standard interface for
 * user-defined TrafficLights used in test cases.
 * It is necessary to implement TrafficLightIfc
 * to define testable lanes.
 *
 */

public interface TrafficLightIfc extends java.io.Serializable
{

    /**
     * RoadClear is implemented to determine if a bus should take an IntersectionVertex.
     *
     * @param bus
     * @return true if bus should take this intersection, otherwise return false.
     */
    public boolean roadClear (BusIfc bus);

}
