package oracle.retail.stores.foundation.tour.ifc;

import java.util.HashMap;

/**
 * Interface implemented by cargo that carries arguments to a downstream
 * service.
 *
 */
public interface LaunchableIfc
{
    /**
     * Set the launch parameters.
     *
     * @param ht HashMap containing launch parameters.
     * @see HashMap
     */
    void setOptions(HashMap<String,Object> ht);

    /**
     * Return launch parameters.
     *
     * @return launch parameters.
     * @see HashMap
     */
    HashMap<String,Object> getOptions();
}
