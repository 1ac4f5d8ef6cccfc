package oracle.retail.stores.foundation.tour.ifc;

/**
 * Extends the CargoIfc by adding standard getter and setter methods for a cargo
 * payload.
 *
 */
public interface RestAreaCargoIfc extends CargoIfc
{

    /**
     * Set the cargo payload.
     *
     * @param payload the cargo payload to be carried.
     */
    public void setPayload(Object payload);

    /**
     * Returns an object that represents the cargo payload.
     *
     * @return the object that represents the cargo payload.
     */
    public Object getPayload();
}
