package oracle.retail.stores.foundation.manager.thread;

import java.lang.reflect.Field;
import java.util.Properties;

import oracle.retail.stores.foundation.utility.Util;

/**
 * This class is a simple Thread Pool Strategy. One unique thread is
 * assigned to each PoolableIfc object added to the pool.
 *
 */
public class SimpleStrategy implements ThreadPoolStrategyIfc 
{
    /**
     * The revision number supplied by the SCM System.
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    
    /**
     * This ThreadGroup will hold the Threads assigned to the
     * PoolableIfc objects.
     */
    public static final ThreadGroup threadGroup = new ThreadGroup("SimpleStrategy");

    /**
     * Sets the properties that can be used to define the behavior of the
     * ThreadPool Strategy.This Strategy has no properties.
     *
     * @param props Properties object that may be used to define the behavior of the
     *      ThreadPool Strategy.
     */
    public void setProperties(Properties props)
    {
    }

    /**
     * Prepares the strategy for first use. This Strategy object needs no initialization.
     */
    public void init()
    {
    }

   /**
     * Allows the ThreadPool Strategy to begin processing the specified PoolableIfc
     * object. This Strategy assigns one new thread per each PoolableIfc object given
     * a call to this method.
     *
     * @param p A PoolableIfc object wishing to be assigned a thread.
     */
    public void start(PoolableIfc p)
    {
        // Locking p makes the isRunning() check and setRunning(true) atomic against other start
        // calls. Starting a poolable that is already running does nothing, so it gets at most one
        // thread.
        synchronized (p)
        {
            if(!p.isRunning())
            {
                // The constructor registers the thread's listener on p before the thread starts.
                SimpleThread thr = new SimpleThread(p);
                // Must precede thr.start(). The thread's loop runs only while p is running, so
                // starting first could let it exit at once.
                p.setRunning(true);
                thr.start();
            }
        }
    }

    /**
     * Stops all threaded tasks.
     */
    public synchronized void stop()
    {
    }

    /**
     * Prints parameters pertinent to this class.
     *
     * @return a string containing state information
     */
    public String toString()
    {
        // With bVerbose false the result is only the class, the revision and the hashCode, e.g.
        // "Class:  SimpleStrategy (Revision r)" followed directly by the hash.
        boolean bVerbose = false;
        String strResult = new String("Class:  SimpleStrategy (Revision " +
                                      getRevisionNumber() + ")" + hashCode());

        if(bVerbose)
        {
            // add toString and other class descriptive info
            Class theClass = getClass();
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;

            // Walks every declared field up the superclass chain. Fields the reflection check
            // refuses show as "*no access*".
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
                    // Simple types print their value. Others print as type name "@" hash, or
                    // "(null)".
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
