package oracle.retail.stores.foundation.manager.device;

import java.util.Vector;

import jpos.BaseControl;
import jpos.CashDrawer;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;
import jpos.services.EventCallbacks;

import oracle.retail.stores.foundation.manager.thread.ThreadManager;

import org.apache.log4j.Logger;

/**
 * This is a simulated cash drawer class. It is useful during 
 * development when access to a physical or logical cash drawer is 
 * not possible.
 */
public class SimulatedCashDrawer extends CashDrawer
{
    /**
     * Apache logger.
     */
	public static final Logger logger = Logger.getLogger(SimulatedCashDrawer.class);

	/**
	 * These fields back the JavaPOS property getters below and are returned as stored.
	 */
	protected int capPowerReporting = JposConst.JPOS_PR_NONE;
	protected int dataCount = 0;
	/**
	 * JavaPOS encodes a version as major*1000000 + minor*1000 + build, so 1004000 is 1.4.0.
	 */
	protected int deviceServiceVersion = 1004000;
	/**
	 * Starts closed; getState returns this field.
	 */
	protected int state = JposConst.JPOS_S_CLOSED;
	protected int powerNotify = JposConst.JPOS_PN_DISABLED;
	protected int powerState = 0;
	
	/**
	 * This variable controls the amount of time the simulated
	 * cash drawer will pause before closing. The intent is to
	 * test this model and the dependent classes.
	 */
	private long simulatedOpenPause = SIMULATED_OPEN_PAUSE_DEFAULT;

	protected boolean autoDisable = false;
	protected boolean dataEventEnabled = false;
	protected boolean claimed = false;
	protected boolean deviceEnabled = false;
	/**
	 * Defaults to false, so the drawer starts closed and the first open fires an event.
	 */
	protected volatile boolean drawerOpened;
	protected boolean freezeEvents = false;

	protected String checkHealthText = "";
	protected String deviceServiceDescription = "";
	protected String physicalDeviceDescription = "";
	protected String physicalDeviceName = "";

    /**
     * All status update events are dispatched through this instance.
     */
    protected CashDrawerCallbacks eventCallbacks = new CashDrawerCallbacks();
	/**
	 * Every read and write of these lists locks the list, so firing events and adding or removing
	 * listeners never interleave.
	 */
	protected Vector<DirectIOListener> directIOListeners = new Vector<DirectIOListener>(1);
	protected Vector<StatusUpdateListener> statusUpdateListeners = new Vector<StatusUpdateListener>(1);

	/**
	 * Pause bounds in milliseconds: 0 to 10 seconds, with a 3-second default.
	 */
	protected static final long SIMULATED_OPEN_PAUSE_MIN    = 0;
	protected static final long SIMULATED_OPEN_PAUSE_MAX    = 10000;
	protected static final long SIMULATED_OPEN_PAUSE_DEFAULT = 3000;
	
	/**
	 * Adds the specified listener as a DirectIO Listener
	 * @param l  the DirectIOListener to add to this objects listener list
	 */
	public void addDirectIOListener(DirectIOListener l)
	{
		synchronized(directIOListeners)
		{
			directIOListeners.addElement(l);
		}
	}
	
	/**
	 * Adds the specified listener to listener list as a Status Update Listener.
	 * @param l  the StatusUpdateListener to add to this objects listener list
	 */
	public void addStatusUpdateListener(StatusUpdateListener l)
	{
		synchronized(statusUpdateListeners)
		{
			statusUpdateListeners.addElement(l);
		}
	}
	
    /**
     * Simulates check health. Does nothing.
     */
    public void checkHealth(int level)
        throws JposException
    {
    }
    
    /**
     * Claims the simulated device
     * @param timeout ignored by the simulated device.
     */
    @Override
    public void claim(int timeout)
        throws JposException
    {
        // Always succeeds; the timeout is not used.
        claimed = true;
    }
    
    /**
     * Closes the simulated device.
     */
    @Override
    public void close()
        throws JposException
    {
        state = JposConst.JPOS_S_CLOSED;
    }
    
    /**
     * Does nothing.
     */
    public void deleteInstance()
        throws JposException
    {
    }
    
    /**
     * Performs a DirectIO.
     */
    public void directIO(int command, int[] data, Object object)
        throws JposException
    {
        // this method doesn't do anything this is a simulated device.
        System.out.println("DeviceService: directIO");
    }
    
    /**
     * Returns whether or not the auto disable feature of JavaPOS is being
     * used. If the data listener detects an event, the device is disabled
     * and events are halted until the device is re-enabled.
     */
    public boolean getAutoDisable()
        throws JposException
    {
        return autoDisable;
    }
    
    /**
     * Returns JPOS_PR constant indicating the power reporting capability
     */
    public int getCapPowerReporting()
        throws JposException
    {
        return capPowerReporting;
    }
    
    /**
     * Returns the result of the last checkHealth method.
     */
    public String getCheckHealthText()
        throws JposException
    {
        return checkHealthText;
    }
    
    /**
     * Returns true if this application has claimed the simulated device.
     */
    @Override
    public boolean getClaimed()
        throws JposException
    {
        return claimed;
    }
    
    /**
     * Returns the data count.
     */
    public int getDataCount()
        throws JposException
    {
        return dataCount;
    }
    
    /**
     * Returns whether or not data events are enabled.
     */
    public boolean getDataEventEnabled()
        throws JposException
    {
        return dataEventEnabled;
    }
    
    /**
     * Returns the state of the simulated device being enabled.
     */
    @Override
    public boolean getDeviceEnabled()
        throws JposException
    {
        return deviceEnabled;
    }
    
    /**
     * Returns the device service description.
     */
    public String getDeviceServiceDescription()
        throws JposException
    {
        return deviceServiceDescription;
    }
    
    /**
     * JavaPOS Configuration Version
     */
    public int getDeviceServiceVersion()
        throws JposException
    {
        return deviceServiceVersion;
    }

    /**
     * Returns true if the cash drawer is the open state.
     */
    @Override
    public boolean getDrawerOpened()
        throws JposException
    {
        return drawerOpened;
    }

    /**
     * Returns true if event firing has been frozen for this simulated session.
     */
    public boolean getFreezeEvents()
        throws JposException
    {
        return freezeEvents;
    }

    /**
     * Returns the time (in milliseconds) that the simulated
     * cash drawer should remain open.
     */
    public long getSimulatedOpenPause()
    {
        // make sure it's in range
        if(simulatedOpenPause < SIMULATED_OPEN_PAUSE_MIN)
        {
            // Clamps to the nearest bound, so -5 becomes 0 and 15000 becomes 10000. The setter
            // instead replaces out-of-range values with the default.
            simulatedOpenPause = SIMULATED_OPEN_PAUSE_MIN;
            if(logger.isDebugEnabled()) 
            {
                logger.debug("simulatedOpenPause out of range, " +
                        "setting to " + SIMULATED_OPEN_PAUSE_MIN );
            }
        }
        else if(simulatedOpenPause > SIMULATED_OPEN_PAUSE_MAX){
            simulatedOpenPause = SIMULATED_OPEN_PAUSE_MAX;
            if(logger.isDebugEnabled()) 
            {
                logger.debug("simulatedOpenPause out of range, " +
                        "setting to " + SIMULATED_OPEN_PAUSE_MAX);
            }
        }
        return simulatedOpenPause;
    }
    
    /**
     * Returns the description of the physical device.
     */
    public String getPhysicalDeviceDescription()
        throws JposException
    {
        return physicalDeviceDescription;
    }
    
    /**
     * Returns the descriptive name of the hardware component.
     */
    public String getPhysicalDeviceName()
        throws JposException
    {
        return physicalDeviceName;
    }
    
    /**
     * Returns the power notification setting.
     */
    public int getPowerNotify()
        throws JposException
    {
        return powerNotify;
    }
    
    /**
     * Returns the power status of the device.
     */
    public int getPowerState()
        throws JposException
    {
        return powerState;
    }
    
    @Override
    public int getState()
    {
        return state;
    }
    
    /**
     * Opens the simulated device. The device is left unclaimed and disabled;
     * the claim method must also be called.
     * @param logicalName ignored by the simulated device.
     */
    @Override
    public void open(String logicalName)
        throws JposException
    {
        // Opening resets the claim and enable flags, so the caller must claim and enable again.
        claimed = false;
        deviceEnabled = false;
        state = JposConst.JPOS_S_IDLE;
        eventCallbacks = new CashDrawerCallbacks();
    }

    /**
     * Opens the drawer, signalling an open event, and starts a
     * thread which simulates the most basic behaviour of a cash
     * drawer: it waits, then closes the drawer.
     */
    @Override
    public void openDrawer()
        throws JposException
    {
        // The drawer is open when this returns, as with a real drawer; the close runs on its own
        // thread, so callers use waitForDrawerClose to wait for it.
        setDrawerOpened(true);
        DoOpenClose doOpenClose = new DoOpenClose();
        doOpenClose.start();
    }

    /**
     * Simulates Releasing control over the device.
     */
    @Override
    public void release()
        throws JposException
    {
        claimed = false;
    }
    
    /**
     * Removes the specified DirectIO Listener from the listener list
     * @param l  the DirectIOListener to be removed from the listener list
     */
    public void removeDirectIOListener(DirectIOListener l)
    {
    	synchronized(directIOListeners)
    	{
    		directIOListeners.removeElement(l);
    	}
    }
    
    /**
     * Removes the specified listener from the listener list
     * @param l  the StatusUpdateListener to be removed from the listener list
     */
    public void removeStatusUpdateListener(StatusUpdateListener l)
    {
    	synchronized(statusUpdateListeners)
    	{
    		statusUpdateListeners.removeElement(l);
    	}
    }
    
    /**
     * Sets the auto disable state.
     */
    public void setAutoDisable(boolean autoDisable)
        throws JposException
    {
        this.autoDisable = autoDisable;
    }
    
    public void setDataEventEnabled(boolean dataEventEnabled)
        throws JposException
    {
        this.dataEventEnabled = dataEventEnabled;
    }
    
    /**
     * Sets the device as enabled or disabled.
     * @param deviceEnabled if true, enables the device. if false, disabled the device.
     */
    @Override
    public void setDeviceEnabled(boolean deviceEnabled)
        throws JposException
    {
        this.deviceEnabled = deviceEnabled;
    }
    
    /**
     * Sets the simulated cashdrawer's drawer opened state. If the state changes
     * from opened to closed or vice versa, an event is fired to notify registered
     * listeners
     * @param b true for drawer opened, false for drawer closed.
     */
    public void setDrawerOpened(boolean b)
    {
    	boolean statusChange = false;
    	int status = 0;
    	// An event fires only on a real change; setting the same state twice fires nothing.
    	synchronized(this)
    	{
    		if (b != drawerOpened){
    			drawerOpened = b;
    			statusChange = true;
    		}
    	}
    	
    	
    	if(statusChange)
		{
			// 1 = drawer open, 0 = drawer closed
			if(b)
			{
				status = 1;
			}
			else 
			{
				status = 0;
			}
    	    StatusUpdateEvent statusUpdateEvent = new StatusUpdateEvent(this, status);
 			// Listeners run on the calling thread (openDrawer's caller for the open event, the
 			// DoOpenClose thread for the close event) while the listener list is locked.
 			eventCallbacks.fireStatusUpdateEvent(statusUpdateEvent);
		}
    	
    }

    /**
     * Does nothing.
     */
    public void setFreezeEvents(boolean freezeEvents)
        throws JposException
    {
    }

    /**
     * Sets the time (in milliseconds) that the simulated
     * drawer remains open.
     */
    public void setSimulatedOpenPause(long simulatedOpenPause)
    {

        // make sure it's in range
        if (simulatedOpenPause < SIMULATED_OPEN_PAUSE_MIN || simulatedOpenPause > SIMULATED_OPEN_PAUSE_MAX)
        {
            // Out-of-range values fall back to the default, not the nearest bound: both -1 and
            // 20000 become 3000.
            this.simulatedOpenPause = SIMULATED_OPEN_PAUSE_DEFAULT;
            if(logger.isDebugEnabled()) 
            {
                logger.debug("simulatedOpenPause out of range, " +
                        "setting to " + SIMULATED_OPEN_PAUSE_DEFAULT);
            }
        }
        else
        {
            this.simulatedOpenPause = simulatedOpenPause;
        }
    }
    
    public void setPowerNotify(int powerNotify)
        throws JposException
    {
        this.powerNotify = powerNotify;
    }
    
    /**
     * Waits for the simulated drawer to be in a closed state.
     * The beep parameters are ignored by this simulated device.
     * 
     * @param beepTimeout ignored
     * @param beepFrequency ignored
     * @param beepDuration ignored
     * @param beepDelay ignored
     */
    @Override
    public void waitForDrawerClose(int beepTimeout, int beepFrequency, int beepDuration, int beepDelay)
        throws JposException
    {
        try {
            // Polls every 100 ms with no timeout. On interrupt it returns even if the drawer is
            // still open.
            while (getDrawerOpened()) {
                Thread.sleep(100);
            }
        } catch (InterruptedException ie) {
            System.out.println("Interrupted exception."+ie);
        }
    }

    /**
    * Supports the Simulated Cash Drawer EventCallbacks. Only DirectIO and
    * status update events are passed on to the registered listeners.
    */
    protected class CashDrawerCallbacks implements EventCallbacks
    {        
    	public void fireDataEvent(DataEvent e)
    	{
    	    //nothing implemented
    	}
    	
    	public void fireDirectIOEvent(DirectIOEvent e)
    	{
			synchronized(directIOListeners)
			{
				// Listeners are called while the list lock is held; adding or removing a listener
				// from another thread waits until they finish.
				for(int x = 0; x < directIOListeners.size(); x++)
				{
					((DirectIOListener)directIOListeners.get(x)).directIOOccurred(e);
				}
			}
    	}
    	
    	public void fireErrorEvent(ErrorEvent e)
    	{
    	    //nothing implemented
    	}
    	
    	public void fireOutputCompleteEvent(OutputCompleteEvent e)
    	{
    	    //nothing implemented
    	}
    	
    	public void fireStatusUpdateEvent(StatusUpdateEvent e)
    	{
			synchronized(statusUpdateListeners)
			{
				for(int x = 0; x < statusUpdateListeners.size(); x++)
				{
					((StatusUpdateListener)statusUpdateListeners.get(x)).statusUpdateOccurred(e);
				}
			}
    	}
    	
    	public BaseControl getEventSource()
    	{
    	    // Events report the outer drawer as their source.
    	    return SimulatedCashDrawer.this;
    	}    	
    }
    
    /**
     * A thread class to perform the open/close operation
     * on a simulated cash drawer.
     */
    public class DoOpenClose extends Thread {

        @Override
        public void run() {
            // The thread number gives each open/close thread a distinct name.
            setName("SimulatedCashDrawer.DoOpenClose-" + ThreadManager.getNextThreadNumber());

            // openDrawer has fired the open event (status 1); the close event (status 0) fires
            // after the pause.
            try {
            	
                long interval = getSimulatedOpenPause();
                // getSimulatedOpenPause already clamps, so this check normally passes.
                if (interval >= SIMULATED_OPEN_PAUSE_MIN && interval <= SIMULATED_OPEN_PAUSE_MAX)
                {
                    Thread.sleep(interval);
                }
                else
                {
                    Thread.sleep(SIMULATED_OPEN_PAUSE_DEFAULT);                	
                }
            } catch (InterruptedException ie) {}

            // Runs even when the pause is interrupted, so the drawer always ends closed.
            setDrawerOpened(false);
        }
    }    
}
