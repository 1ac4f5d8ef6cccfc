package oracle.retail.stores.iddi.lock;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/** 
 * This class is for locking and releasing the lock on resource
 */

public class IDDIMutex

{
    /**
     * Hashtable for resource and resource lock status
     */
    public static  Hashtable<String, Boolean> resource = new Hashtable<String, Boolean>(1);

    
    /**
     * Logger object
     */
    protected static final Logger logger = Logger.getLogger(IDDIMutex.class);


    /**
     * Get lock on resource
     * @param resourceName name of the resource to lock
     * @throws ResourceLockException if the resource is already locked
     */
     public static synchronized void tryAcquireLock(String resourceName) throws ResourceLockException

     {
        // A name never seen counts as free. The check and the put run under the class lock, so two
        // callers cannot both find the resource free and both take it.
        if (resource.get(resourceName) == null) {   
          resource.put(resourceName, new Boolean(true)); 
          
        } else if (!resource.get(resourceName).booleanValue()) {
            resource.put(resourceName, new Boolean(true));
            
        } else {
            // No owner is recorded, so a second call for a held resource fails even from the
            // thread that already holds it.
            throw new ResourceLockException(resourceName, "Unable to acquire lock");
        }
        
        if (logger.isDebugEnabled()) logger.debug("IDDIMutex.tryAcquireLock() - Acquired lock on resource " + resourceName);
    }

     /**
      * Release lock on resource
      * @param resourceName name of the resource to release
      */
     public static void releaseLock(String resourceName)

     {
        // Both branches store false. Release never checks who holds the lock, and it also records
        // names that were never locked.
        if (resource.get(resourceName) == null) {
                resource.put(resourceName, new Boolean(false));     
        } else {
            resource.put(resourceName, new Boolean(false));
        }
        
        if (logger.isDebugEnabled()) logger.debug("IDDIMutex.releaseLock() - Released lock on resource " + resourceName);
    }
     
     /**
      * Return the status of the lock on resource
      * @param resourceName name of the resource
      * @return true if the resource is locked
      */
     public static boolean isLocked(String resourceName)
     {
         // A name that was never locked or released reads as unlocked.
         if (resource.get(resourceName) == null) {   
            return false;
         }
         
         return resource.get(resourceName).booleanValue();
     }

}
