package oracle.retail.stores.foundation.tour.manager;

import java.io.Serializable;

/**
 * SessionReturnData Interface
 */
public interface SessionReturnDataIfc extends SessionDataIfc
{
   /**
    * Sets a property.
    * @param key the property name.
    * @param value the value to set object to
    */
    void  setProperty(String key, Serializable value);

    /**
     * Returns a Property.
     * @param key the property name.
     * @return the object previously set.
     */
    Serializable getProperty(String key);

        
}
