package oracle.retail.stores.foundation.tour.manager;

/**
 * Interface for Managers that load and unload sessions
 */
public interface SessionManagerIfc extends BusManagerIfc {
    void load(SessionLaunchDataIfc launchData);

    void unload(SessionLaunchDataIfc launchData);

    void load(SessionReturnDataIfc returnData);

    void unload(SessionReturnDataIfc returnData);
}
