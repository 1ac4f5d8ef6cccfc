/*
 * Opens a JavaPOS cash drawer through a CashDrawerSession, then waits on a background thread for
 * it to close before telling a single registered listener. Callers must set the session once and
 * add a DrawerClosedListenerIfc before calling openCashDrawer. That method puts the session in
 * MODE_READY_TO_OPEN, takes the device, records whether a drawer exists, opens it and starts a
 * thread running the shared waiting runnable. The runnable either blocks in waitForDrawerClose
 * with the beep settings or sleeps for cashDrawerDelay when no drawer was found, then calls the
 * listener and releases the device. testCashDrawer and main drive the same path and block on this
 * object's monitor until the test listener reports the close.
 */
package oracle.retail.stores.foundation.manager.device;

import jpos.CashDrawer;
import jpos.JposException;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DrawerClosedListenerIfc;
import oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc;
import oracle.retail.stores.foundation.manager.thread.ThreadManager;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * Class to open a cash drawer.
 *
 */

public class OpenCashDrawer implements OpenCashDrawerIfc 
{
	private static Logger logger = Logger.getLogger(OpenCashDrawer.class);


	/**
     * The beep timeout passed to waitForDrawerClose.
     */
    protected int beepTimeout = 1000;
    /**
     * These three values follow beepTimeout, in this order, as the arguments the waiting runnable
     * passes to waitForDrawerClose.
     */
    protected int beepFrequency = 10000;
    protected int beepDuration = 250;
    protected int beepDelay = 250;
    /**
     * Milliseconds the waiting runnable sleeps in place of a real wait when no drawer was found;
     * it must not be negative, because Thread.sleep rejects negative values.
     */
    protected long cashDrawerDelay = 2000;
    /**
     * Holds one listener only; the worker thread calls it without a null check, which is why
     * openCashDrawer refuses to start without it.
     */
    protected DrawerClosedListenerIfc drawerClosedListener;
    protected CashDrawer cashDrawer;
    /**
     * Rewritten on every openCashDrawer call and read later by the worker thread to choose between
     * waiting on the device and sleeping.
     */
    protected boolean cashDrawerExists;
    protected StatusUpdateListener cashDrawerOpenListener = null;
    /**
     * Built once and reused, so every thread started by openCashDrawer runs the same object and
     * reads the fields as they are when it runs.
     */
    protected Runnable waitForDrawerClosedRunnable;
    /**
     * Set at most once through setCashDrawerSession; getCashDrawerSession throws while it is still
     * null.
     */
    protected CashDrawerSession cashDrawerSession;

    /**
     * Default constructor
     */
    public OpenCashDrawer()
    {
    }

    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public void setBeepTimeout(int timeout)
    {
        beepTimeout = timeout;
    }
    
    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public int getBeepTimeout()
    {
        return beepTimeout;
    }

    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public void setBeepFrequency(int frequency)
    {
        beepFrequency = frequency;
    }
    
    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public int getBeepFrequency()
    {
        return beepFrequency;
    }

    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public void setBeepDuration(int duration)
    {
        beepDuration = duration;
    }
    
    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public int getBeepDuration()
    {
        return beepDuration;
    }

    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public void setBeepDelay(int delay)
    {
        beepDelay = delay;
    }
    
    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public int getBeepDelay()
    {
        return beepDelay;
    }

    /**
     * The amount of time to wait instead of waiting for the drawer to close when no drawer is present.
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public long getCashDrawerDelay()
    {
        return cashDrawerDelay;
    }

    public void setCashDrawerDelay(long delay)
    {
        cashDrawerDelay = delay;
    }
    
    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public void addDrawerClosedListener(DrawerClosedListenerIfc listener)
    {
        // Replaces any earlier listener rather than adding another, so only the most recent one is
        // told of a close.
        drawerClosedListener = listener;
    }

    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public void removeDrawerClosedListener(DrawerClosedListenerIfc listener)
    {
        // Compares references, so passing a different listener, even an equal one, leaves the
        // current listener in place.
        if (drawerClosedListener == listener)
        {
	        drawerClosedListener = null;
        }
    }

    /**
     * Sets the cash drawer device.
     * @param drawer a CashDrawer object.
     */
    protected void setCashDrawer(CashDrawer drawer)
    {
        cashDrawer = drawer;
    }

    /**
     * Gets the status update listener for the cash drawer.
     * @return a StatusUpdateListener object.
     */
    protected StatusUpdateListener getCashDrawerOpenListener()
    {
        if (cashDrawerOpenListener == null)
        {
            // Created on first use and then returned unchanged, so the same instance can later be
            // matched by identity.
            cashDrawerOpenListener = new StatusUpdateListener()
            {
                /**
                 * Notifies open cash drawer thread when drawer is opened.
                 */
                public void statusUpdateOccurred(StatusUpdateEvent evt)
                {
                    // status 1 reports the drawer as opened
                    if (evt.getStatus() == 1)
                    {
                        // Locks the outer object so that notifyAll wakes threads waiting on that
                        // same monitor, such as the loop in testCashDrawer.
                        synchronized(OpenCashDrawer.this)
                        {
                            if (logger.isInfoEnabled()) logger.info("OpenCashDrawer: CashDrawer is open.");
                            OpenCashDrawer.this.notifyAll();
                        }
                    }
                }
            };
        }

        return cashDrawerOpenListener;
    }

    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public void setCashDrawerExists(boolean exists)
    {
        cashDrawerExists = exists;
    }

    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.OpenCashDrawerIfc
     */
    public boolean getCashDrawerExists()
    {
        return cashDrawerExists;
    }
    
    public void openCashDrawer()
    throws DeviceException
    {
        if (logger.isInfoEnabled()) logger.info("OpenCashDrawer start");

        // Checked before any device work so that nothing is opened when there is no one to tell
        // about the close.
        if (drawerClosedListener == null)
        {
            throw new DeviceException("DrawerClosedListenerIfc must be set prior to opening drawer.");
        }

        /*
         * Check for cash drawer device.
         */
        try
        {
            // A DeviceException from a missing session, the mode change or the device lookup is
            // not passed on; it is caught below and treated as no drawer being present.
            DeviceModeIfc dm = new DeviceMode();
            dm.setDeviceSessionName("CashDrawerSession");
            dm.setDeviceModeName("MODE_READY_TO_OPEN");
            getCashDrawerSession().setDeviceMode(dm);

            CashDrawer tmpCashDrawer = (CashDrawer)getCashDrawerSession().getDeviceInMode(dm);
            setCashDrawer(tmpCashDrawer);
            setCashDrawerExists(true);
        }
        catch (DeviceException e)
        {
            logger.warn("CashDrawer does not exist\n" + Util.throwableToString(e) + "");
            if (e.getOrigException() != null)
            {
                logger.warn("Nested exception is:\n" + Util.throwableToString(e.getOrigException()) + "");
            }
            // With no drawer, the worker thread still runs: it sleeps for cashDrawerDelay and then
            // reports a close, so callers are handled the same way either way.
            setCashDrawerExists(false);
        }
 
        /*
         * If cash drawer device is present then open it.
         */
        if (getCashDrawerExists())
        {
            try
            {
                // getDrawerOpened can also throw JposException, and it takes the same
                // release-and-rethrow path as a failed openDrawer.
                if (logger.isInfoEnabled()) logger.info("Try to open cash drawer. drawerOpened=" + new Boolean(cashDrawer.getDrawerOpened()) + "");     
                cashDrawer.openDrawer();
            }
            catch (JposException e)
            {
                // Releases the device before rethrowing, and no waiting thread is started, so in
                // this case the listener is never called.
                try
                {
                    getCashDrawerSession().releaseDevice();
                }
                catch (DeviceException de)
                {
                    logger.warn("Unable to release cash drawer.");
                }
                // The JposException is kept as the cause of the DeviceException.
                throw new DeviceException(1,
                                          "Unable to open cash drawer.",
                                          e);
            }
        }
        
        // openCashDrawer returns as soon as this thread starts; the close is reported later and
        // only through the listener. The number from ThreadManager keeps the thread names apart.
        Thread waitForDrawerClosedThread =
            new Thread(getWaitForDrawerClosedRunnable(),
                       "OpenCashDrawerWaitForDrawerClosed-" + ThreadManager.getNextThreadNumber());
        waitForDrawerClosedThread.start();

        if (logger.isInfoEnabled()) logger.info("OpenCashDrawer end");
    }
    
    /**
     * Get runnable to wait for the cash drawer to close.
     * @return a Runnable object.
     */
    public Runnable getWaitForDrawerClosedRunnable()
    {
        if (waitForDrawerClosedRunnable == null)
        {
            waitForDrawerClosedRunnable
                    = new Runnable()
                    {
                        public void run()
                        {
                            /*
                             * If cash drawer exists then wait for it to be closed.
                             * If not, then wait for a delay.
                             */
                            if (getCashDrawerExists())
                            {
                                try
                                {
                                    if (logger.isInfoEnabled()) logger.info("OpenCashDrawer runnable is waiting for drawer to close.");

                                    // Blocks this worker thread, not the caller, until the device
                                    // reports the drawer closed, using the four beep settings.
                                    cashDrawer.waitForDrawerClose(getBeepTimeout(),
                                                  getBeepFrequency(),
                                                  getBeepDuration(),
                                                  getBeepDelay());
                                }
                                catch (JposException e)
                                {
                                    // A failed wait is only logged, and control falls through, so
                                    // the listener is still told the drawer closed.
                                    logger.warn("CashDrawer failed to close:\n" + Util.throwableToString(e) + "");
                                }
                            }
                            else
                            {
                                try
                                {
                                    // An interrupt ends the sleep early, and the close is reported
                                    // right away.
                                    Thread.sleep(getCashDrawerDelay());
                                }
                                catch (InterruptedException e)
                                {
                                    // just continue...
                                }
                            }
                        
                            /*
                             * Notify active listener that drawer is closed.
                             */
                            drawerClosedListener.drawerClosed();
                        
                            // The release comes after the notification, so the listener runs while
                            // the session still holds the device.
                            try
                            {
                                getCashDrawerSession().releaseDevice();
                            }
                            catch (DeviceException de)
                            {
                                logger.warn("Unable to release cash drawer.");
                            }
                        }
                    };
        }
        
        return waitForDrawerClosedRunnable;
    }

    /**
     * Sets the cash drawer session.
     * @param cds a CashDrawerSession.
     */
    public void setCashDrawerSession(CashDrawerSession cds)
    throws DeviceException
    {
        // A second call throws even if it passes the same session; a first call with null leaves
        // the field unset, so a later call can still succeed.
        if (cashDrawerSession != null)
        {
            throw new DeviceException("CashDrawerSession can only be set once.");
        }

        cashDrawerSession = cds;
    }

    /**
     * Gets the cash drawer session.
     * @return a CashDrawerSession object.
     */
    public CashDrawerSession getCashDrawerSession()
    throws DeviceException
    {
        if (logger.isInfoEnabled()) logger.info("OpenCashDrawer: getCashDrawerSession: start");

        // Every device step in openCashDrawer and in the runnable goes through this check, so a
        // session that was never set shows up as a DeviceException.
        if (cashDrawerSession == null)
        {
            throw new DeviceException("CashDrawerSession must be set prior to use.");
        }

        if (logger.isInfoEnabled()) logger.info("OpenCashDrawer: getCashDrawerSession: end");
        return cashDrawerSession;
    }

    /**
     * Used for initial testing only.
     */
    protected boolean cashDrawerOpened = false;

    /**
     * Test Cash Drawer Device.
     * @throws DeviceException
     */
    public void testCashDrawer()
    throws DeviceException
    {
        // Cleared first, then set to true just before openCashDrawer, so the wait loop below only
        // ends when the test listener clears it.
        cashDrawerOpened = false;

        /*
         * Make sure a cash drawer session is setup.
         */
        try
        {
            // Builds and starts a session for the device named defaultCashDrawer, with
            // MODE_RELEASED as its default mode, before handing it to setCashDrawerSession.
            CashDrawerSession cds = new CashDrawerSession();
            cds.setName("CashDrawerSession");
            cds.setDeviceName("defaultCashDrawer");
            cds.setDefaultModeName("MODE_RELEASED");
            cds.startUp();

            if (logger.isInfoEnabled()) logger.info("Adding asynchronous drawer closed listener.");

            setCashDrawerSession(cds);
            addDrawerClosedListener(getTestDrawerClosedListener());
        }
        catch (DeviceException e)
        {
            // Any setup failure ends the process, since the test cannot run without a session and
            // a listener.
            e.printStackTrace();
            System.exit(-1);
        }
        
        /*
         * Execute open cash drawer.
         */
        // Set before openCashDrawer starts the worker. The test listener clears it under this
        // object's monitor.
        cashDrawerOpened = true;
        // A DeviceException from opening the drawer is passed up to main, which exits.
        openCashDrawer();

        /*
         * Now wait for the drawer to close.
         */
        while (cashDrawerOpened)
        {
            // The flag is checked again while holding the lock, so a notify sent between the loop
            // test and entering this block is not missed; after an interrupt the loop simply waits
            // again.
            synchronized (this)
            {
                try
                {
                    if (logger.isInfoEnabled()) logger.info("Client is waiting for drawer to close.");

                    if (cashDrawerOpened)
                    {
                        wait();
                    }
                }
                catch (InterruptedException e)
                {
                    // just continue here.
                }
            }
        }
    }

    /**
     * Listener used solely for testing.
     */
    protected DrawerClosedListenerIfc dcl;

    /**
     * Built once and reused; it runs on the worker thread, after the wait for the close has ended.
     */
    protected DrawerClosedListenerIfc getTestDrawerClosedListener()
    {
        if (dcl == null)
        {
            dcl = new DrawerClosedListenerIfc()
            {
                public void drawerClosed()
                {
                    synchronized (OpenCashDrawer.this)
                    {
                        try
                        {
                            // Reads drawer state only when a drawer exists. Any JposException ends the
                            // process.
                            if (getCashDrawerExists() && logger.isInfoEnabled()) logger.info("Inform client that drawer is closed. drawerOpened=" + new Boolean(cashDrawer.getDrawerOpened()) + "");
                        }
                        catch (JposException e)
                        {
                            e.printStackTrace();
                            System.exit(-1); 
                        }
                        // The flag is cleared and notify is called while holding the same monitor
                        // the test loop waits on, so the one waiting client wakes, sees false and
                        // returns.
                        cashDrawerOpened = false;
                        OpenCashDrawer.this.notify();
                    }
                }
            };
        }

        return dcl;
    }

    public static void main(String args[])
    {
        // Running the class on its own drives testCashDrawer and exits with -1 on a
        // DeviceException.
        OpenCashDrawer openCashDrawer = new OpenCashDrawer();
        try
        {
            openCashDrawer.testCashDrawer();
        }
        catch (DeviceException e)
        {
            e.printStackTrace();
            System.exit(-1);
        }
    }
}
