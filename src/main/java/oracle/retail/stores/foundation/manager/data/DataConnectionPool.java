package oracle.retail.stores.foundation.manager.data;

import java.lang.reflect.Field;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionStateListenerIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionPoolIfc;

import org.apache.log4j.Logger;

//--------------------------------------------------------------------------
/**
    This class describes the behavior of
    connections to the data manager. Each DataConnectionPoolIfc physically
    connects to 1 or more data storage resources. One DataConnectionPool
    instance is associated with a DataManager verified category. In the
    DataManager, there may be multiple verified categories, each with a
    DataConnectionPool for easier control. Thus, different accounts for various
    databases can be maintained through separate DataConnectionPools.
    <P>    
    A DataConnectionPool can maintain multiple physical connections to one
    or more data storage devices. The behavior of these
    connections is to be handled by the DataConnectionPool implementation.

    <P> 
    @see    oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionPoolIfc
*/
//--------------------------------------------------------------------------
public class DataConnectionPool implements SystemDataConnectionPoolIfc,
                                            DataConnectionStateListenerIfc
{
    /**
     * The Logger for this class.
     */
    private static final Logger logger =
        Logger.getLogger(DataConnectionPool.class);

    /**
        Revision number.
    **/
    public static final String revisionNumber =
        "$Revision: /main/19 $";

    /**
        Constant used to indicate that requests to the DataConnectionPool
        should not time out. Instead, the requesting thread should wait
        indefinitely for a connection to be available.
    **/
    public static final int NO_TIMEOUT = -1;

    /**
     * The default wait for a free connection is 1 second.
     */
    protected static final int DEFAULT_TIMEOUT   = 1;

    protected int numConnections = 0; // The number of connections in the pool

    /**
     * Stays null until updatePoolStatus runs with an initialized connection array.
     */
    protected DataConnectionPoolStatus poolStatus = null;
    
    /**
        This amount of time the requesting thread will wait for a connection
        to become available (in seconds).
    **/    
    protected int connectionRequestTimeout  = DEFAULT_TIMEOUT;

    /**
    Monitor used to signal waiting threads when a connection becomes available.
    */
    protected final Object poolKeeper = new Object();

    /**
    * The name of the connection pool.
    */      
    protected String name;  

    /**
     * Connections allocated for the pool.
     */
    protected SystemDataConnectionIfc[] dataConnections;

    /**
     * Unclaimed connections queue.
     */
    protected Queue<SystemDataConnectionIfc> unclaimedCons = new ConcurrentLinkedQueue<SystemDataConnectionIfc>();
    
    /**
        Sets the number of connections in the pool. Values below 1 result
        in an empty pool.
    **/
    public void setNumConnections(int n)
    {
        // A negative count is stored as 0. An empty pool never has a connection to hand out, so
        // every request waits for the timeout and then fails.
        numConnections = n>0? n : 0;
    }

    /**
     * Sets the name of the connection pool.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.data.DataConnectionPoolIfc#getName()
     */
    @Override
    public String getName()
    {
        return this.name;
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionPoolIfc#initializeDataConnection()
     */
    @Override
    public void initializeDataConnection() throws DataException
    {
        // The no-argument variant always throws. The pool needs a template connection to copy.
        throw new DataException(
            "Method is not implemented, provide a CONNECTION within the POOL.");
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionPoolIfc#initializeDataConnection(oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionIfc)
     */
    @Override
    public synchronized void initializeDataConnection(SystemDataConnectionIfc sdc)
        throws DataException
    {
        if(logger.isInfoEnabled()) logger.info("Pool initialization: " + getName());    

        // The array is replaced on each call and sized from numConnections at that moment.
        // Changing the count later does not resize it.
        dataConnections = new SystemDataConnectionIfc[numConnections];

        for(int i = 0; i < numConnections; i++)
        {
            try
            {
                // Create a writable copy of the connection
                // Allocate and open new connection.
                logger.debug("Allocating new DataConnection");
                // Each slot gets its own copy of the template. The template itself is never opened
                // here.
                SystemDataConnectionIfc newDataConnection =
                    sdc.createInitialCopy();
                // Register state change listener
                newDataConnection.registerStateListener(this);
                // The copy is stored before it is opened, so a copy that fails to open still holds
                // its slot. updatePoolStatus may reopen it later if it reports closed.
                dataConnections[i] = newDataConnection;
                newDataConnection.open();

                  //If it is not Claimed then add to unclaimedCons pool.
                  if(newDataConnection.isUnclaimed())
                  {
                    //Add this connection to unclaimedCons pool.
                    unclaimedCons.add(newDataConnection);
                  }
                
            }
            catch (Exception e)
            {
                // A failing connection is logged and skipped, so the pool starts with fewer usable
                // connections instead of failing as a whole.
                logger.error("Pool connection initialization failed.", e);
            }
        }
        if (logger.isInfoEnabled()) logger.info("Pool initialization complete for: " + getName());
        
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionPoolIfc#closeDataConnection()
     */
    @Override
    public synchronized void closeDataConnection()
    {
        // Reset the unclaimed queue and close all connections
        unclaimedCons = null;
        // Connections queued before the close are dropped and will not be handed out again.
        unclaimedCons =  new ConcurrentLinkedQueue<SystemDataConnectionIfc>();
        // Requires initializeDataConnection to have run, since dataConnections is used without a
        // null check. Each close failure is logged and the loop moves on.
        for (int i = 0; i < dataConnections.length; i++)
        {
            try
            {
                dataConnections[i].close();
            }
            catch (Exception e)
            {
                // Exceptions caused by this method should not bother the
                // receiver. Log a message, then move onto the next connection.
                logger.error("Error closing connection.", e);
            }
        }
    }

    //---------------------------------------------------------------------------
    /**
        This method gets an open DataConnectionIfc for the requesting
        DataCommandIfc to utilize while accessing a data storage device. All
        data pool implementations need to include an unclaimed connection in the
        DataConnectionPool. Depending on the intended sharability of these
        connections, this implementation may
        require a 1<->1 relationship with DataCommandIfc instances and
        DataConnectionIfc instances.

    **/
    @Override
    public synchronized DataConnectionIfc getDataConnection()
                throws DataException
    {
        DataConnectionIfc availableConnection = getPoolConnection();
        if(availableConnection != null)
        {
            return availableConnection;
        }

        logger.debug("No open connections were found. Synchronizing on poolKeeper.");
        // This thread still holds the pool monitor while it waits on poolKeeper, so other callers
        // of this method block on the pool. releaseDataConnection and stateChanged do not lock the
        // pool, so their notify can still reach this thread.
        synchronized(poolKeeper)
        {
            if(logger.isDebugEnabled()) logger.debug("Obtained poolKeeper monitor. Checking connection pool in "+ connectionRequestTimeout +"s.");
            availableConnection = getPoolConnection();
            if(availableConnection != null)
            {
                return availableConnection;
            }
            try
            {
                // NO_TIMEOUT (-1) waits until notified. Otherwise the timeout is in seconds: 1
                // becomes 1000 ms. A timeout of 0 also waits indefinitely, because Object.wait(0)
                // means no limit. A timeout over 2147483 seconds overflows the int millisecond
                // value into a negative number. wait then throws IllegalArgumentException, which
                // is reported as code 20.
                if (connectionRequestTimeout == NO_TIMEOUT)
                {
                    poolKeeper.wait();
                }
                else
                {
                    // Sleep for some x amount of time in ms.
                    poolKeeper.wait(connectionRequestTimeout * 1000);
                }
            }
            catch(InterruptedException eint)
            {
                // An interrupt is treated like a wake-up and falls through to the second check.
                // The thread's interrupt status is restored.
                Thread.currentThread().interrupt();
                logger.debug("This thread was notified while waiting.");
            }
            catch (Exception eoth)
            {
                throw new DataException(DataException.DATABASE_CONNECTION_ERROR,
                    "An unexpected exception occurred waiting for connection pool.", eoth);
            }
        }
        //  At this time either the method has timed-out or the waiting thread
        //  has been notify()-ed.

        logger.debug("Second chance - checking pool for available connection.");

        // There is only one retry. If another thread took the freed connection, or the wait timed
        // out, the request fails with code 20.
        availableConnection = getPoolConnection();
        if(availableConnection == null)
        {
            logger.debug("FAILED TO OBTAIN DATA CONNECTION AFTER TWO TRIES.");
            throw new DataException(DataException.DATABASE_CONNECTION_ERROR,
                "DataConnectionPool has timed out with no available connections.");
        }
        return availableConnection;
    }



    /**
     * Takes the next verified unclaimed connection from the queue and claims
     * it; connections in error or failing verification are closed.
     */
    protected DataConnectionIfc getPoolConnection()
        throws DataException
    {
      SystemDataConnectionIfc currentDataConnection = null;  
      while(true)
      {
        // poll removes the entry. A skipped connection is not put back here; it re-enters the
        // queue only through stateChanged.
        currentDataConnection = (SystemDataConnectionIfc)unclaimedCons.poll();
        if(currentDataConnection == null)
        {
          break;
        }
        // A queued connection may no longer be unclaimed. Error connections are closed; any other
        // non-unclaimed entry is just dropped. The same connection queued twice is handed out
        // once, because its later entry fails this check once the first has been claimed.
        if(!currentDataConnection.isUnclaimed())
        {
          if(currentDataConnection.isError())
          {
            try
            {
              currentDataConnection.close();
            }
            catch(DataException edata)
            {
              //No Avoidable action needs to take place.
            }
          }
          else
          {
            if(!currentDataConnection.isClosed())
            {
            }
          }
          continue;
        }

        // A connection that fails verification is closed and the next queued one is tried.
        if(!currentDataConnection.verifyConnection())
        {
          currentDataConnection.close();
          continue;
        }
        break;
      }
      if(currentDataConnection == null)
      {
        return currentDataConnection;
      }
      else
      {
        // The connection is marked claimed before it is returned, so a stale duplicate queue entry
        // for it is discarded later.
        currentDataConnection.setClaimed(true);
      }
      return currentDataConnection;
      }

    //---------------------------------------------------------------------------
    /**
        This method, in conjunction with getDataConnection, provides the means
        of requesting a connection from a pool in which to access a data
        storage device. Once this connection is no longer being used, it should
        be returned to the pool.
    **/
    //---------------------------------------------------------------------------
    @Override
    public void releaseDataConnection(DataConnectionIfc dc)
                    throws DataException
    {
      if(logger.isDebugEnabled())
      {
        logger.debug("**************************************************");
        logger.debug("ReleaseDataConnection - Start");
        logger.debug("Open: " + dc.isOpen() + ", Claimed: " + dc.isClaimed() +
          ", Pending: " + dc.isPending() + ", Error: " +dc.isError());
        logger.debug("??????????????????????????????????????????????????");
      }
      // dc must be a SystemDataConnectionIfc, or a ClassCastException escapes the DataException
      // handling below.
      SystemDataConnectionIfc sysDC = (SystemDataConnectionIfc)dc;
       //return dc to the pool.
       try
       {
         // A connection in error is closed instead of being marked unclaimed.
         if(sysDC.isError())
         {
           sysDC.close();
         }
         else
         {
           // This method does not touch the unclaimed queue. Connections enter it only through
           // stateChanged.
           sysDC.setClaimed(false);
         }
      }
      catch(DataException edta)
      {
        // Release failures are only logged at debug level, so callers do not see a DataException
        // from this method.
        logger.debug("Exception releasing connection", edta);
      }
    }
//---------------------------------------------------------------------------
    /**
       Returns the revision number for the class.
       @return String representation of object's revision number
    **/
    //---------------------------------------------------------------------------
    public static String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * No range check is made. -1 and 0 both mean waiting until notified, and other negative values
     * make the wait fail.
     */
    public void setConnectionRequestTimeout(int timeout)
    {
        connectionRequestTimeout = timeout;
    }

    public int getConnectionRequestTimeout()
    {
        return connectionRequestTimeout;
    }

    //---------------------------------------------------------------------------
    /**
       Standard string representation of an object.
       @return String representation of this object
    **/
    //---------------------------------------------------------------------------
    @Override
    public String toString()
    {

        // int buffer length
        String strResult = "Class:  " + getClass().getName() +
                                 "(Revision " +
                                 getRevisionNumber() +
                                 ")" +
                                 "@" + hashCode();

        // add all fields
        Class theClass = getClass();
        Field[] fields = null;
        Class   fieldType = null;
        String  fieldName = "";
        Object  fieldValue = null;

        // Walks up the superclass chain so inherited fields are listed too. Fields that reflection
        // refuses to read show as "*no access*".
        while (theClass!= null)
        {
            fields = theClass.getDeclaredFields();
            for(int i = 0; i < fields.length; i++)
            {
                fieldType = fields[i].getType();
                fieldName = fields[i].getName();
                try {
                    fieldValue = fields[i].get(this);
                } catch (IllegalAccessException ex) {
                    fieldValue = "*no access*";
                }

                // Only simple types print their value. Other fields print their type name and hash
                // code, so nested objects such as the connection array are not expanded.
                if (oracle.retail.stores.common.utility.Util.isSimpleClass(fieldType))
                {
                    strResult += "\n\t" + fieldName + ":\t" + fieldValue;
                }
                else if (fieldValue == null)
                {
                    strResult += "\n\t" + fieldName + ":\t(null)";
                }
                else // it's not a simple class: show type name with hashcode
                {
                    strResult += "\n\t" + fieldName + ":\t" + fieldType.getName() + "@" + fieldValue.hashCode();
                }
            } // end for()
            theClass = theClass.getSuperclass();
        } // end while()

        return(strResult);
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionPoolIfc#getPoolStatus()
     */
    @Override
    public DataConnectionPoolStatus getPoolStatus()
    {
        return poolStatus;
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionPoolIfc#updatePoolStatus()
     */
    @Override
    public void updatePoolStatus()
    {
        int closed = 0;
        int unclaimed = 0;
        int claimed = 0;
        int pending = 0;
        int error = 0;

        if(logger.isDebugEnabled()) logger.debug("Pool \"" + getName()+ "\" status:");

        // Before initialization the array is null. Then no status is built, and the previous
        // poolStatus, possibly null, is kept.
        if (dataConnections != null)
        {
          if(logger.isDebugEnabled()) logger.debug("dataConnections array length is " + dataConnections.length);

          for (int i = 0; i < dataConnections.length; i++)
          {
            if(logger.isDebugEnabled()) logger.debug("dataConnections[" + i + "]="+dataConnections[i]);

            // An empty slot, such as one whose copy failed to be created, is counted as closed.
            if (dataConnections[i] == null)
            {
                closed++;
            }
            else if (dataConnections[i].isClosed())
            {
                // Try to reopen the connection
                try
                {
                    // Querying status reopens closed connections as a side effect. Each successful
                    // reopen counts as unclaimed and wakes one waiting thread.
                    dataConnections[i].open();
                    // Successfully opened, increment unclaimed count
                    unclaimed++;

                    // Let waiting threads know there is something available
                    synchronized(poolKeeper)
                    {
                            poolKeeper.notify();
                    }
                }
                catch (Exception e)
                {
                    // Failed to reopen, so this connection is closed and not being used
                    closed++;
                }
            }
            else if (dataConnections[i].isClaimed())
            {
                // Claimed is checked before pending and error, so a connection that is claimed and
                // in error counts as claimed here, while getConnectionState in DataCommand reports
                // it as ERROR.
                claimed++;
            }
            else if (dataConnections[i].isPending())
            {
                pending++;
            }
            else if (dataConnections[i].isError())
            {
                error++;
            }
            else if (dataConnections[i].isOpen())
            {
                // The connection is open and not claimed, pending, or error, so it
                // is considered unclaimed
                unclaimed++;
            }
          } // end for(int i = 0...
          // A connection that matches none of the states is counted nowhere, so the counts can sum
          // to less than the array length.
          poolStatus = new DataConnectionPoolStatus(name, dataConnections.length, closed, unclaimed, claimed, pending, error);
        }
        else
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("dataConnections array is null.");
            }
        }
    }

    /**
     * Retrieves the data connection of the current thread.
     *
     * @return a <code>JdbcDataConnection</code> object.
     */
    JdbcDataConnection getCurrentJdbcConnection()
    {
        Thread currentThread = Thread.currentThread();
        // Requires an initialized pool. The scan runs from the last slot down and returns the
        // first JdbcDataConnection whose recorded thread is the caller's, or null if none matches.
        final int size = dataConnections.length;
        for (int i=size-1; i >= 0; i--)
        {
            if (dataConnections[i] instanceof JdbcDataConnection)
            {
                JdbcDataConnection dataConnection = (JdbcDataConnection)dataConnections[i];
                if (currentThread.equals(dataConnection.currentThread))
                {
                    return dataConnection;
                }
            }
        }
        return null;
    }



    @Override
    public void stateChanged(SystemDataConnectionIfc con,
                             int newState)
    {
        // state 1: the connection became unclaimed
        if(newState == 1)
        {
          // State 1 puts the connection on the unclaimed queue and wakes one waiting thread. A
          // connection can be queued more than once, and getPoolConnection discards the extra
          // entries.
          unclaimedCons.add(con);
        // Let the poolKeeper know that a connection has been returned:
          synchronized(poolKeeper)
          {
            poolKeeper.notify();
          }
        }
    }
}
