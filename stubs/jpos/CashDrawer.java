/*
 * Stands in for the JavaPOS CashDrawer device control (jpos.CashDrawer): no
 * registry serves it and there is no device here. The stand-in acts as the
 * device: open(String) succeeds, and fails with JPOS_E_NOSERVICE only after
 * StandInControl.setServiceAvailable(false).
 */
package jpos;

/**
 * CashDrawer is a stand-in for the JavaPOS cash drawer control. It keeps the
 * DrawerOpened state: openDrawer opens the drawer, and since no one is there
 * to push it shut, a test closes it with {@link #setDrawerOpened(boolean)},
 * which also wakes waitForDrawerClose.
 */
public class CashDrawer extends StandInControl
{
    /**
     * The DrawerOpened property.
     */
    private boolean drawerOpened = false;

    /**
     * Constructs a closed control.
     */
    public CashDrawer()
    {
        super("CashDrawer");
    }

    /**
     * @return true while the drawer is open
     */
    public synchronized boolean getDrawerOpened() throws JposException
    {
        return drawerOpened;
    }

    /**
     * Opens the drawer.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void openDrawer() throws JposException
    {
        checkEnabled();
        setDrawerOpened(true);
    }

    /**
     * Sets whether the drawer is open, as a person opening or shutting it
     * would; shutting it wakes the callers of waitForDrawerClose.
     * @param opened true if the drawer is open
     */
    public synchronized void setDrawerOpened(boolean opened)
    {
        drawerOpened = opened;
        notifyAll();
    }

    /**
     * Waits until the drawer is closed. The stand-in has no beeper, so the
     * beep arguments are ignored.
     * @param beepTimeout ignored
     * @param beepFrequency ignored
     * @param beepDuration ignored
     * @param beepDelay ignored
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is
     *             not enabled, JPOS_E_FAILURE if the wait is interrupted
     */
    public synchronized void waitForDrawerClose(int beepTimeout, int beepFrequency, int beepDuration, int beepDelay)
        throws JposException
    {
        checkEnabled();
        while (drawerOpened)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                throw new JposException(JposConst.JPOS_E_FAILURE, "Interrupted while waiting for the drawer to close", e);
            }
        }
    }
}
