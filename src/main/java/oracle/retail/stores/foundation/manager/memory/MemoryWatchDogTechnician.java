package oracle.retail.stores.foundation.manager.memory;

import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.foundation.tour.manager.TechnicianIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * MemoryWatchDogTask checks the memory utilization at the configured interval.
 * When the warning threshold is reached, it logs an alert message to log4j.
 * If garbage collection is configured, it runs garbage collection and pauses
 * for a configurable time immediately before checking memory utilization.
 * <br>
 * Configuration parameters:
 * bRunGC - When true, the gc() method of java.lang.Runtime will be executed, followed
 * by a pause for sleeptime, prior to checking memory. Default is false.
 *<br>
 * fWarningThreshold = Warning threshold compared to the memory utilization which is
 * computed as the ratio of totalMemory / maxMemory.	When this threshold is
 * exceeded, a warning will be logged to log4j.  Default is .9.
 *<br>
 * sleeptime = configures how long the MemoryWatchDogTask will delay execution for,
 * the default is 5000 miliseconds(5 seconds)
 *
 *
 * @see java.lang.Runtime
 */
public class MemoryWatchDogTechnician extends Technician implements TechnicianIfc
{
	private MemoryWatchTask task = new MemoryWatchTask();
	/**
	 * The thread is created once with the instance. Thread.start throws
	 * IllegalThreadStateException on a second call, so startUp can succeed only once per
	 * technician.
	 */
	private Thread thread = new Thread(task);


    /**
     * Sets bDie to true and calls Technician.shutdown.
     * @see oracle.retail.stores.foundation.manager.ifc.StatusIfc#shutdown()
     */
    public void shutdown()
    {
    	super.shutdown();
    	// The thread is not interrupted. It stops only when its current sleep ends and it rechecks
    	// bDie, up to sleeptime later, or twice that with garbage collection on.
    	task.bDie = true;
    }

    /**
     * After calling Technician.startUp, the thread name gets set to MemoryWatchDogTask and the
     * thread is started.
     * @see oracle.retail.stores.foundation.tour.manager.Technician#startUp()
     */
    public void startUp() throws ConfigurationException
    {
    	// If the superclass start-up throws, the thread is never started.
    	super.startUp();
    	thread.setName("MemoryWatchDogTask");
    	thread.start();
    }

	/**
	 * @param b The bRunGC to set.  true to have the MemoryWatchTask run garbage
	 * collection at the configured interval
	 */
	public void setGarbageCollection(boolean b)
	{
		// The setters write straight into the task, and a running thread picks up the new value on
		// its next pass.
		task.bRunGC = b;
	}

	/**
	 * @return Returns the bRunGC.  If true, MemoryWatchTask will run garbage
	 * collection at the configured interval.
	 */
	public boolean isGarbageCollection()
	{
		return task.bRunGC;
	}

	/**
	 * @param miliseconds The sleeptime to set.  The number of miliseconds to delay
	 * MemoryWatchTask when it runs garbage collection and checks memory.
	 */
	public void setSleepTime(long miliseconds)
	{
		task.sleeptime = miliseconds;
	}

	/**
	 * @return Returns the sleeptime.  The number of miliseconds to delay
	 * MemoryWatchTask when it runs garbage collection and checks memory.
	 */
	public long getSleepTime()
	{
		return task.sleeptime;
	}

	/**
	 * @param f The warningthreshold to set.  If memory utilization exceeds this threshold
	 * a warning is logged to log4j;
	 */
	public void setWarningThreshold(float f)
	{
		task.fWarningThreshold = f;
	}

	/**
	 * @return Returns the warningThreshold.  If memory utilization exceeds this threshold
	 * a warning is logged to log4j;
	 */
	public float getWarningThreshold()
	{
		return task.fWarningThreshold;
	}

	/**
	 * If true, MemoryWatchDogTask shows a status or low memory message in a JDialog. The default
	 * is false.
	 * @param b The bShowMessage to set.
	 */
	public void setShowMessage(boolean b)
	{
		task.bShowMessage = b;
	}

	/**
	 *
	 * @return Returns the bShowMessage.  If true, MemoryWatchDogTask shows a status or low memory
	 * message in a JDialog.  The default is false.
	 */
	public boolean isShowMessage()
	{
		return task.bShowMessage;
	}
}
