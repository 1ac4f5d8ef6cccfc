package oracle.retail.stores.foundation.tour.ifc;

import java.util.HashMap;

/**
 * getter and setters for a result table.
 *
 */
public interface ReturnableIfc extends CargoIfc {

    /**
     * Set the hashtable which stores the service results.
     *
     * @param ht HashMap to set.
     * @see HashMap
     */
    public void setResults(HashMap<String, Object> ht);

    /**
     * Returns the hashtable which stores the service results.
     *
     * @return The hashtable of the result parameters.
     * @see HashMap
     */
    public HashMap<String, Object> getResults();
}
