package oracle.retail.stores.foundation.tour.engine;

/**
 * {@link RuntimeException} thrown when a {@link Lane} is not accessible by a
 * letter.
 */
public class LaneAccessException extends RuntimeException {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 5494172984386755823L;
    /**
     * The type of failure that occurred trying to access a {@link Lane}.
     */
    private Lane.LaneAccess laneAcess;

    /**
     * Constructor
     * @param laneAcess The type of failure for accessing the lane.
     */
    public LaneAccessException(Lane.LaneAccess laneAcess)
    {
        // Uses a default message. Callers act on the access code, not the message:
        // AbstractSite.driveSite swallows LightIsBlocking and reports the other codes.
        this("Lane unaccessible.", laneAcess);
    }

    /**
     * Constructor
     * @param message The error message for the exception.
     * @param laneAcess The type of failure for accessing the lane.
     */
    public LaneAccessException(String message, Lane.LaneAccess laneAcess) {
        super(message);
        // The code is stored as given and returned unchanged by getLaneAcess.
        this.laneAcess = laneAcess;

    }

    /**
     * Method to retrieve the type of failure that occurred trying to access a
     * {@link Lane}.
     * @return The type of failure that occurred trying to access a
     * {@link Lane}.
     */
    public Lane.LaneAccess getLaneAcess() {
        return laneAcess;
    }

}
