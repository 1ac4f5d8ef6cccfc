package oracle.retail.stores.foundation.manager.thread;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.retail.stores.foundation.manager.ifc.ThreadManagerIfc;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.utility.Util;

/**
 * Manages a pool of tourists waiting for their turn to run.
 * <p>
 * What "run" means depends on what kind of tourist a poolable
 * is.  Typically it means do some work.
 * The Thread Manager is only concerned with how to get these threads
 * to work.
 * <p>Various strategies for running these threads can be
 * implemented.</p>
 *
 * @see PoolableIfc
 * @see AbstractPoolable
 * @see SimpleStrategy
 * @see StaticCacheStrategy
 */
public class ThreadManager extends Manager implements ThreadManagerIfc
{
    /**
     * Revision number supplied by version control
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * The package that all ThreadPool Strategies should belong to.
     */
    public static final String PKG_NAME = "oracle.retail.stores.foundation.manager.thread";

    /**
     * Thread Pool to be used by this Manager.
     */
    protected ThreadPool pool;

    /**
     * Thread Pool Strategy to be used by the ThreadPool.
     */
    protected ThreadPoolStrategyIfc strategy;

    /**
     * Properties used by the Strategy to define pool behavior.
     */
    protected Properties props;

    /**
     * Number used to keep threads from having exactly the same name.
     * This enable us to take a thread dump and tie it to a specific
     * thread more readily.
     */
    protected static int threadCounter = 0;

    /**
     * Creates an instance of the ThreadManager.  See the
     * Tour Manager documentation for a description on when
     * Managers start.  Defaults to not being
     * exported to a remote client.
     * <p>Note that subclasses of this object should not assume
     * that the default Strategy is the one desired. Even if there
     * is a call to replace it later on, that is not guaranteed so
     * that other methods and classes can plan their respective
     * actions.
     * <p>Another way to put it is this: If a Subclass really needs
     * a certain Strategy, then that subclass should explicitly
     * define that Strategy. Relying on the default Strategy of another
     * class is confusing and can lead to logistical problems later.
     */
    public ThreadManager()
    {
        // The default is SimpleStrategy. setThreadPool() may replace it, but only before startUp()
        // has any effect.
        strategy = new SimpleStrategy();
        pool = new ThreadPool(strategy);
    }

    /**
     * Gets the name as a String.
     * @return string for name
     */
    public String getName()
    {
        return ("ThreadManager");
    }

    /**
     * Boolean flag indicating whether to export this object
     * to a remote client.
     */
    public Boolean getExport()
    {
        return Boolean.FALSE;
    }

    /**
     * Indicates whether or not this object is exported to the remote server
     */
    public void setExport(String s) {}

    /**
     * Obtains the next thread number.
     *
     * @return a number to be used to created a thread.
     */
    static public synchronized int getNextThreadNumber()
    {
        // Shared by all strategies for thread names. Post-increment means the first call returns
        // 0, the next 1.
        return(threadCounter++);
    }

    /**
     * Sets the strategy for the receiving thread pool to use in handling
     * work requests.
     *
     * @param poolName the strategy to be used. This classname will have
     *      "Strategy" concatenated to determine a class name.
     * @exception ClassNotFoundException cannot find the specified strategy
     * @exception InstantiationException strategy not instantiated
     * @exception IllegalAccessException strategy not accessable
     */
    public void setThreadPool(String poolName)
        throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        if(poolName == null)
        {
            throw new NullPointerException("poolName is null.");
        }

        // "Strategy" is appended in this package, e.g. "StaticCache" becomes
        // oracle.retail.stores.foundation.manager.thread.StaticCacheStrategy. The class needs a
        // public no-argument constructor for newInstance().
        String clsName = PKG_NAME + "." + poolName + "Strategy";
        // forName is static. The call resolves through ThreadManager's class loader.
        Class strategyClass = getClass().forName(clsName);
        // props is replaced here. setThreadPool() should therefore come before
        // setThreadPoolProperty(), and calling it again discards properties already set.
        props = new Properties();
        // Throws ClassCastException if the class is not a ThreadPoolStrategyIfc.
        strategy = (ThreadPoolStrategyIfc)strategyClass.newInstance();
        pool = new ThreadPool(strategy);
    }

    /**
     * Sets the desired properties to be used with the current threadpool
     * strategy.
     * @param ptyString the properties to be used. Should have the form "property=value"
     */
    public void setThreadPoolProperty(String ptyString)
    {
        if(pool == null)
        {
            throw new NullPointerException("ThreadPool not set");
        }
        // Splits on "=". "maxSize=10" gives maxSize and 10. "maxSize" alone gives an empty value.
        // "a==b" gives a and b, because empty tokens are skipped. "a=b=c" keeps only b.
        StringTokenizer tokens = new StringTokenizer(ptyString, "=");
        String pty = "";
        String val = "";
        if(tokens.hasMoreTokens())
        {
            pty = tokens.nextToken();
        }
        if(tokens.hasMoreTokens())
        {
            val = tokens.nextToken();
        }
        // Stored only; the properties take effect at startUp().
        if (props == null)
        {
            props = new Properties();
        }
        props.put(pty, val);
    }

    /**
     * Starts up the thread manager.  Calls the superclass hook and
     * then initiaizes the thread pool
     */
    public void startUp()
    {
        // The superclass hook runs first, before the pool check.
        super.startUp();
        if (pool == null)
        {
            throw new NullPointerException("ThreadPool not set");
        }
        // Properties are handed over before pool.init(). StaticCacheStrategy reads maxSize in
        // setProperties, and its init() uses that value for the thread count.
        strategy.setProperties(props);
        pool.init();
    }

    /**
     * Retrieves the Thread Pool.
     *
     * @return the Thread Pool to be used by this Manager
     */
    public ThreadPool getThreadPool()
    {
        if(pool == null)
        {
            throw new NullPointerException("ThreadPool not set");
        }
        return pool;
    }

    /**
     * Indicates whether or not this object is exported to the remote server
     */
    public void setExport(Boolean arg) {}

    /**
     * Can't set the name. Must be "ThreadManager"
     */
    public void setName(String name) {}

    /**
     * Shuts down the thread
     * pool.
     * Calls the superclasses hook finally.
     */
    public void shutdown()
    {
        // Stops the strategy's threads before the superclass shutdown hook runs.
        strategy.stop();
        super.shutdown();
    }

    /**
     * Retrieves a property string representing this thread manager and
     * its thread pool.
     *
     * @return string representing the object
     */
    public String toString()
    {
        // With bVerbose false only the class, revision and hashCode are returned.
        boolean bVerbose = false;
        String strResult = new String("Class:  ThreadManager (Revision " +
                                      getRevisionNumber() + ")" + hashCode());

        if (bVerbose)
        {
            // add toString and other class descriptive info
            Class theClass = getClass();
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;

            for (; theClass != null; theClass = theClass.getSuperclass())
            {
                Field[] fields = theClass.getDeclaredFields();

                for (int i = 0; i < fields.length; i++)
                {
                    fieldType = fields[i].getType();
                    fieldName = fields[i].getName();
                    try
                    {
                        fieldValue = fields[i].get(this);
                    }
                    catch (IllegalAccessException ex)
                    {
                        fieldValue = "*no access*";
                    }
                    if (Util.isSimpleClass(fieldType))
                    {
                        strResult = strResult + "\n\t" + fieldName + ":\t" +
                                    fieldValue;
                    }
                    else
                    {
                        if (fieldValue == null)
                        {
                            strResult = strResult + "\n\t" + fieldName + ":\t" +
                                                "(null)";
                        }
                        else
                        {
                            strResult = strResult + "\n\t" + fieldName + ":\t" +
                                        fieldType.getName() + "@" + fieldValue.hashCode();
                        }
                    }
                }
            }
        }
        return (strResult);
    }

    /**
     * Returns the revision number of the class.
     *
     * @return String representing the revision number of the class.
     */
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }
}
