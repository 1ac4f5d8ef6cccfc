/*
 * Prepares the offline Derby database through a service bean, then sets up the pooled connections
 * and checks the pool status; if every connection reports offline, the database is removed and
 * initialization runs once more, with a flag stopping deeper recursion.
 */
package oracle.retail.stores.foundation.manager.data;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.foundation.iddi.OfflineDerbyHelper;
import oracle.retail.stores.foundation.iddi.ifc.OfflineDBHelperIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionIfc;

import org.apache.log4j.Logger;

/**
 * Connection pool for the offline Derby database.
 */
public class DerbyDataConnectionPool extends DataConnectionPool
{
    protected static final Logger logger = Logger.getLogger(DerbyDataConnectionPool.class);
    /**
     * True only during the single recursive retry, so a second all-offline result ends without
     * another removal.
     */
    private boolean retryingOfflineDataBase = false;
    public synchronized void initializeDataConnection(SystemDataConnectionIfc sdc) throws DataException
   {
        OfflineDBHelperIfc offlineDBHelper=null; 
        try
        {
            offlineDBHelper = (OfflineDerbyHelper) BeanLocator.getServiceBean("service_OfflineDBHelper");
            // A failure here is logged and rethrown as a DataException before any connection is
            // set up.
            offlineDBHelper.initializeOfflineDataBase();
        }
        catch (Exception e)
        {
            logger.error("Offline database could not be created.",e);
            throw new DataException(e.getLocalizedMessage());
        }
        
        super.initializeDataConnection(sdc);
        updatePoolStatus();
        
        // if every connection is offline, drop the offline database and retry once
        DataConnectionPoolStatus poolStatus = getPoolStatus();
        // Also true for a pool with zero connections, since both counts are then zero.
        if(poolStatus.getConnections() == poolStatus.getOffline() && !retryingOfflineDataBase)
        {
            offlineDBHelper.removeOfflineDataBase();
            retryingOfflineDataBase = true;
            try
            {
                initializeDataConnection(sdc);
            }
            finally
            {
                // Cleared even when the retry throws, so a later call can retry again.
                retryingOfflineDataBase = false;
            }
        }
        
    }

}
