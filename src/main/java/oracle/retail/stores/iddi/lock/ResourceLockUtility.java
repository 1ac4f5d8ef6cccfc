package oracle.retail.stores.iddi.lock;

import oracle.retail.stores.foundation.manager.iddi.DataSetException;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;

/**
 *
 * <P> Handles locking and unlocking of IDDIMutex resources. Can be tuned through the RESOURCE_LOCK_TIMEOUT domain property
 *
 */
public class ResourceLockUtility {

    /** Resource lock timeout. */
    public static long RESOURCE_LOCK_TIMEOUT;

    /** Logger object */
    protected final static Logger logger = Logger.getLogger(ResourceLockUtility.class);
    
    // Initialization block
    static {
        // Read once when the class loads. A missing property uses the default "60000", and a value
        // that does not parse falls back to 60000 ms.
        try {
            String lock_timeout = Gateway.getProperty("domain", "RESOURCE_LOCK_TIMEOUT", "60000");
            RESOURCE_LOCK_TIMEOUT = Long.parseLong(lock_timeout);
            
        } catch (Exception e) {
            RESOURCE_LOCK_TIMEOUT = 60000;
            logger.error( "Failed to retrieve or convert to string the 'RESOURCE_LOCK_TIMEOUT'.",
                            e);
        }

    }
    
    // Public methods

    /**
     * Get lock on resource using the IDDIMutex instance
     *
     * @param resource The resource requiring the lock
     * @throws DataSetException if the wait times out or is interrupted
     * @return true once the lock has been acquired
     */
    public boolean getResourceLock(String resource) throws DataSetException
    {
        long startLockTime = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        boolean locked = false;

        // The lock is tried before the time check, so a free resource is taken at once. Otherwise
        // it polls every 200 ms. With the default 60000 ms that is about 300 tries before giving
        // up.
        while(!(locked = aquireLock(resource)) && (currentTime - startLockTime <= RESOURCE_LOCK_TIMEOUT) )
        {
            //sleep
            try
            {
                Thread.sleep(200);
            }
            catch(Exception e)
            {
                if(logger.isDebugEnabled())logger.debug("ResourceLockUtility.getResourceLock()- Error in thread sleep "+e.getMessage());
                // An interrupt during the sleep ends the wait with DataSetException, and no lock
                // is taken.
                throw new DataSetException(e.getMessage());
            }
            
            currentTime = System.currentTimeMillis();
            Thread.yield();
        }

        // Elapsed time past the timeout without the lock is reported as a failure, not returned as false.
        if(!locked && currentTime - startLockTime > RESOURCE_LOCK_TIMEOUT)
        {
            if(logger.isDebugEnabled()) logger.debug( "ResourceLockUtility.getResourceLock()- Timeout error occurred trying to lock resource: " +
                        resource);
            throw new DataSetException("Lock wait Timeout");
        }
        
        return true;
    }
    
    
    /**
     * Try to acquire IDDIMutex lock.
     *
     * @return status true is lock has been acquired, false if resource locked.
     */
    private boolean aquireLock(String resource)
    {
        // A ResourceLockException only means the resource is held. It becomes false so the caller
        // keeps polling.
        boolean status = true;
        try
        {
            IDDIMutex.tryAcquireLock(resource);
        }
        catch(ResourceLockException ex) 
        {
            status = false;
            if(logger.isDebugEnabled()) logger.debug( "ResourceLockUtility.aquireLock()- Unable to acquire lock on resource: " +
                        resource);
        }
        return status;
    }

    /**
     * Release IDDIMutex lock. 
     *
     */
    public void releaseLock(String resource)
    {
        IDDIMutex.releaseLock(resource);
    }

}
