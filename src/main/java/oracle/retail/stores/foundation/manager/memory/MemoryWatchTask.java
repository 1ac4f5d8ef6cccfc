package oracle.retail.stores.foundation.manager.memory;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * MemoryWatchTask is the thread that checks the memory utilization at the configured interval.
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
 * sleeptime = configures how long the MemoryWatchDogTask will delay between memory
 * checks, and after running the gc method.
 *
 * @see java.lang.Runtime
 */
class MemoryWatchTask implements Runnable
{
	/**
	 * Logs under the technician's class, so the log configuration for MemoryWatchDogTechnician
	 * governs this thread.
	 */
	static Logger logger = Logger.getLogger(MemoryWatchDogTechnician.class);

	/**
	 * Warning threshold compared to the memory utilization which is computed as the ratio
	 * of totalMemory / maxMemory.  When this threshold is exceeded, a warning will be logged to
	 * log4j.  The default is .9;
	 */
    float fWarningThreshold = .9f;

    /**
     * This flag is used to shut this task down by breaking out of the run loop.
     */
    boolean bDie = false;

    /**
	 * Configurable thread sleep time in miliseconds.
     */
    long sleeptime = 5000L;

    /**
	 * Configurable garbage collection, off by default.
     */
    boolean bRunGC = false;

    /**
     * A status or warning message may be displayed if this flag is set to true, otherwise it
     * is not displayed. Default is false.
     */
    boolean bShowMessage = false;


    public void run()
    {
		Runtime rt = Runtime.getRuntime();
    	while(bDie != true)
    	{
			try
			{
				// With bRunGC on, each pass sleeps twice, so the default 5000 ms gives about 10
				// seconds between checks.
				if(bRunGC == true)
				{
					rt.gc();
					try
					{
						// wait for things to settle
						Thread.sleep(sleeptime);
					}
					catch(InterruptedException e) {logger.debug(e);}
				}
				// totalMemory is the heap the JVM has reserved, not the part in use, so the ratio
				// follows heap growth toward maxMemory. For example, 460 MB reserved of a 512 MB
				// maximum gives about 0.898, just under the default .9.
				float current = rt.totalMemory();
				float max = rt.maxMemory();
				float ratio = current/max;
				if(ratio > fWarningThreshold)
				{
					String msg =  "Almost out of memory: " + makeMessage(current, max);
					logger.warn(msg);
					if (bShowMessage)
					{
						showMessage(msg);
					}
				}
				else
				{
					// The status message and its dialog appear only when debug logging is enabled.
					if(logger.isDebugEnabled())
					{
						String msg = "Memory status: " + makeMessage(current, max);
						String msg2 = "Memory warning threshold:" + fWarningThreshold;
						logger.debug(msg);
						logger.debug(msg2);
						if (bShowMessage)
						{
							showMessage(msg + ".  " + msg2);
						}
					}
				}
				try
				{
					// An interrupt only cuts a sleep short; the loop ends only through bDie.
					Thread.sleep(sleeptime);
				}
			catch(InterruptedException e) {logger.debug(e);}
			}
			catch(Exception ex)
			{
				// Only Exception is caught here, so the loop survives it. An Error such as
				// OutOfMemoryError ends the thread.
				logger.error(ex);
			}
    	}
		if(logger.isDebugEnabled()) {logger.debug("Dying");}
    }

    /**
     * Computes and produces a message using the current and maximum memory passed in
     * @param current
     * @param max
     * @return Message consisting of memory utilization and availability
     */
    private String makeMessage(float current, float max)
    {
		// Byte counts this large are printed by float formatting in E notation.
		float ratio = current / max;
		StringBuffer buff = new StringBuffer();
		buff.append(current);
		buff.append(" / ");
		buff.append(max);
		buff.append(" = ");
		buff.append(ratio);
		return buff.toString();
    }

    /**
     * Briefly shows the message in a dialog.
     * @param msg the message to show
     */
        private void showMessage(String msg)
    {
    	JDialog dlg = new JDialog((Frame) null, "Low memory");
    	dlg.getContentPane().add(new JTextField(msg));
    	dlg.setSize(300, 300);
    	dlg.pack();
    	dlg.setVisible(true);

    	try
    	{
    		// Blocks the watch thread for the 250 ms the dialog is visible.
    		Thread.sleep(250);
    	}
    	catch(Exception ex)
    	{

    	}
    	dlg.setVisible(false);
    	dlg.dispose();
    }

}
