package oracle.retail.stores.foundation.manager.thread;

import java.lang.reflect.Field;

import oracle.retail.stores.foundation.utility.Util;

/**
 *  The ThreadPool class is a wrapper for all ThreadPoolStrategies. When
 *  an attempt is made to start a PoolableIfc, the request is delegated to the
 *  ThreadPoolStrategy.
 */
public class ThreadPool
{
    /**
     *  Revision number supplied by Team Development.
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     *  Holds the strategy that dictates how threads are created/managed.
     */
    protected ThreadPoolStrategyIfc strategy;

    /**
     *  Constructs a new ThreadPool with a ThreadPoolStrategy that was
     *  already initialized.
     *  @param strategy the already initialized strategy to create threads
     */
    public ThreadPool(ThreadPoolStrategyIfc strategy)
    {
        // Rejecting null here means init() and start() can call the strategy without their own
        // null checks.
        if (strategy == null)
        {
            throw new NullPointerException("strategy is null");
        }
        // The strategy is set once here and never reassigned in this class.
        this.strategy = strategy;
    }

    /**
     *  Initialize the ThreadPool by initializing its
     *  ThreadPoolStrategyIfc.
     */
    public void init()
    {
        // The strategy must be initialized before start() is called. This is the same call the
        // strategy interface defines.
        strategy.init();
    }

    /**
     *  Start a poolable within a thread. The ThreadPool will simply
     *  delegate to the correct strategy for handling.
     *  @param poolable the poolable object to handle
     */
    public void start(PoolableIfc poolable)
    {
        // The pool adds no logic of its own, so how the poolable is threaded is up to the
        // strategy.
        strategy.start(poolable);
    }

    /**
     *  Gets the injected ThreadPoolStrategy
     *  @return a ThreadPoolStrategyIfc
     */
    public ThreadPoolStrategyIfc getStrategy()
    {
        return strategy;
    }

    /**
     *  Returns a string representation of this object.
     *  @return String representation of object
     */
    public String toString()
    {
        // bVerbose is always false, so only the header line is returned. It looks like "Class:
        // ThreadPool (Revision r)123", with no space before the hash code.
        boolean bVerbose = false;
        String strResult = new String("Class:  ThreadPool (Revision " +
            getRevisionNumber() +
            ")" + hashCode());

        // if verbose flag
        if (bVerbose)
        {
            // add all the fields
            Class theClass = this.getClass();
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;
            // The loop walks up to Object, whose superclass is null, so fields inherited from
            // every superclass are listed.
            while (theClass != null)
            {
                Field[] fields = theClass.getDeclaredFields();
                for (int i=0; i<fields.length;i++) 
                {
                    fieldType = fields[i].getType();
                    fieldName = fields[i].getName();
                    try
                    {
                        fieldValue = fields[i].get((Object )this);
                    }
                    catch (IllegalAccessException ex)
                    {
                        // A field that cannot be read is shown as a marker instead of aborting the
                        // whole string.
                        fieldValue = "*no access*";
                    }
                    if (Util.isSimpleClass(fieldType))
                    {
                        strResult += "\n\t" + fieldName + ":\t" + fieldValue;
                    }
                    else // object
                    {
                        if (fieldValue == null)
                        {
                            strResult += "\n\t" + fieldName + ":\t" + "(null)";
                        }
                        else
                        {
                            // Non-simple fields print as type@hash instead of their own
                            // toString(), so nested objects are not expanded or recursed into.
                            strResult += "\n\t" + fieldName + ":\t" +
                                fieldType.getName() + "@" + fieldValue.hashCode();
                        }
                    }
                }

                // move up the chain
                theClass = theClass.getSuperclass();
            }
        }
        return(strResult);
    }

    /**
     *  Gets the revision number of this class.
     *  @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }
}
