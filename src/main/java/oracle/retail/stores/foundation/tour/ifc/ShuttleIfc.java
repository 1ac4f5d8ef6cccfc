package oracle.retail.stores.foundation.tour.ifc;

/**
 * ShuttleIfc is an interface for objects used in the ShuttleAction.
 * These objects (shuttles) are used to specify what actually happens
 * to the service belonging to a particular configuration (or intangible).
 * It is necessary to implement ShuttleIfc to develop services.
 *
 */

public interface ShuttleIfc extends java.io.Serializable {

    /**
     * If the shuttle remained static, we wouldn't ever be able to reuse a
     * service.  Load provides a hook for the service shuttle java code
     * to retreive infomation from the bus.
     *
     * @param bus
     */
    public void load(BusIfc bus);

    /**
     * Unload allows services to send modified information back to their
     * parents.  In general, it will be difficult to ensure that each service
     * unloads valid or consistent information.  However, it is up to the developer
     * to ensure that the unloading of data is done in an acceptable fashion.
     *
     * @param bus
     */
    public void unload(BusIfc bus);

}
