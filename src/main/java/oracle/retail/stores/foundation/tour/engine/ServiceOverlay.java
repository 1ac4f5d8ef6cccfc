package oracle.retail.stores.foundation.tour.engine;

import java.util.HashMap;

/**
 * This class provides a simple interface for storing service overlays
 * for a single service.
 */
public class ServiceOverlay 
{
    protected HashMap<ServiceKey,String> overlays = new HashMap<ServiceKey,String>(1);
    
    /**
     * Add a new overlay.
     * 
     * @param type the kind of element being overlaid
     * @param id the identifier of the overlaid element
     * @param fullyQualifiedClassName the class to use instead
     */
    public void addOverlay(String type, String id, String fullyQualifiedClassName )
    {
        ServiceKey key = new ServiceKey(type, id);
        // A second overlay with the same type and id replaces the first.
        overlays.put(key, fullyQualifiedClassName);
    }

    /**
     * Get the overlay, or null if one is not found.
     * 
     * @param type the kind of element being overlaid
     * @param id the identifier of the overlaid element
     * @return the overlay class name, or null
     */
    public String getOverlay(String type, String id)
    {
        ServiceKey key = new ServiceKey(type, id);
        return(overlays.get(key));
    }

    /**
     * Keys are equal when both type and id match. hashCode hashes the "type:id" text, which is
     * equal for equal keys, so a new key built in getOverlay finds the entry stored by addOverlay.
     */
    protected class ServiceKey
    {
        protected String type;
        protected String id;
        
        public ServiceKey(String type, String id)
        {
            this.type = type;
            this.id = id;
        }

        @Override
        public boolean equals(Object o)
        {
            boolean ok = false;
            if (o instanceof ServiceKey)
            {
                ServiceKey key = (ServiceKey) o;
                ok = key.id.equals(this.id) && key.type.equals(this.type);
            }
            return(ok);
        }

        @Override
        public String toString()
        {
            return(type + ":" + id);
        }

        @Override
        public int hashCode()
        {
            return(toString().hashCode());
        }
        
    }
    
}
