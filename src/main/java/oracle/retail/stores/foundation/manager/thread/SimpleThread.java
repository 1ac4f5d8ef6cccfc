package oracle.retail.stores.foundation.manager.thread;

import java.lang.reflect.Field;

import oracle.retail.stores.foundation.utility.Util;

/**
 * This Thread subclass is able to associate itself with a PoolableIfc. The Thread
 * allows the PoolableIfc to do it's work. The thread will die after the PoolableIfc
 * object is no longer running.
 *
 * Note that the SimpleThread will continue to call the PoolableIfc object while it
 * is running, waiting whenever it does not have work available.
 *
 */
public class SimpleThread extends Thread
{
    /**
     * Revision number supplied by the SCM System.
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * PoolableIfc object associated with this thread to do work for.
     */
    protected PoolableIfc p;

    /**
     * Listener to block and wake the SimpleThread.
     */
    protected PoolableListenerIfc listener;

    /**
     * Creates a Thread that may be associated with, and assigned to,
     * a PoolableIfc object. The thread will die after the PoolableIfc
     * object is no longer running.
     *
     * @param p PoolableIfc that will be executed by this thread.
     */
    public SimpleThread(PoolableIfc p)
    {
        // Joins SimpleStrategy's group. The name is replaced at once with a numbered one, e.g.
        // "SimpleThread-7", so threads are distinguishable in a thread dump.
        super(SimpleStrategy.threadGroup, "SimpleThread");
        setName("SimpleThread-" + ThreadManager.getNextThreadNumber());
        // Checked after super(); a thread rejected here is never started.
        if(p == null)
        {
            throw new NullPointerException("PoolableIfc is null.");
        }
        this.p = p;
        // Wakes this thread when the poolable reports new work or a change to running.
        // notify() requires holding this monitor.
        listener = new PoolableListenerIfc()
        {
            public void workAvailableChanged()
            {
                synchronized(SimpleThread.this)
                {
                    SimpleThread.this.notify();
                }
            }
            public void runningChanged()
            {
                synchronized(SimpleThread.this)
                {
                    SimpleThread.this.notify();
                }
            }
        };
        // Registered for the life of the thread and removed when run() exits.
        p.addPoolableListenerIfc(listener);
    }

   /**
    * Calls the run() method of the PoolableIfc object associated with this thread.
    * The Thread exits when the PoolableIfc is no longer running.
    */
    public void run()
    {
        while(p.isRunning())
        {
            synchronized(this)
            {
                // Rechecked in a loop so spurious wakeups, interrupts and notifications that leave
                // no work all go back to waiting. The check and wait() hold the same monitor the
                // listener notifies on, so a notify cannot slip in between them.
                while(p.isRunning() && !p.isWorkAvailable())
                {
                    try
                    {
                        this.wait();
                    }
                    catch (InterruptedException exc)
                    {
                    }
                }
            }
            // Runs outside the monitor so the listener can notify while the poolable works.
            if(p.isRunning())
            {
                p.run();
            }
        }
        // Reached only once the poolable is no longer running.
        p.removePoolableListenerIfc(listener);
    }

    /**
     * Prints parameters pertinent to this class.
     *
     * @return a string containing state information
     */
    public String toString()
    {
        // With bVerbose false only the class, revision and hashCode are returned.
        boolean bVerbose = false;
        String strResult = new String("Class:  SimpleThread (Revision " +
                                      getRevisionNumber() + ")" + hashCode());
        
        if(bVerbose)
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
