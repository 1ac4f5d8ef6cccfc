package oracle.retail.stores.foundation.manager.ifc.device;

import oracle.retail.stores.foundation.manager.device.DeviceException;

/**
 *  The interface for an open cash drawer device.
 *
 */
public interface OpenCashDrawerIfc
{
    /**
     * Set the length in milliseconds of time to time out
     * waiting for a cash drawer to close
     * @param   beepTimeout Length of time in milliseconds
     *          for which the system will wait for a cash drawer
     *          to close after a open command is issued.
     */
    public void setBeepTimeout(int beepTimeout);

    /**
     * Return the length in milliseconds of time to time out
     * waiting for a cash drawer to close.
     * @return int Length of time in milliseconds for which
     * the system will wait for a cash drawer to close after
     * a open command is issued.
     */
    public int getBeepTimeout();

    /**
     * Set the frequency in Hertz of the beep when the drawer is left open too long.
     * @param   beepFrequency Frequency in Hz for the beep.
     */
    public void setBeepFrequency(int beepFrequency);

    /**
     * Get the frequency in Hertz of the beep when the drawer is left open too long.
     * @return int Frequency of the beep in Hz.
     */
    public int getBeepFrequency();

    /**
     * Set the time in milliseconds to sound a beep when the drawer is left open too long.
     * @param   beepDuration Length of a single tone beep in milliseconds.
     */
    public void setBeepDuration(int beepDuration);

    /**
     * Get the time in milliseconds to sound a beep when the drawer is left open too long.
     * @return int Duration of a single tone beep in milliseconds.
     */
    public int getBeepDuration();

    /**
     * Set the delay in milliseconds between beeps when the drawer is left open too long.
     * @param   beepDelay Delay between beeps in milliseconds.
     */
    public void setBeepDelay(int beepDelay);

    /**
     * Get the delay in milliseconds between beeps for an open drawer.
     * @return int Delay between beeps in milliseconds
     */
    public int getBeepDelay();

    /** This method adds a CashDrawerClosedListener to this open cash drawer.
     * @param   listener    DrawerClosedListenerIfc
     */
    public void addDrawerClosedListener(DrawerClosedListenerIfc listener);

    /**
     * Remove a CashDrawerClosedListener to this open cash drawer.
     * @param   listener    DrawerClosedListenerIfc
     */
    public void removeDrawerClosedListener(DrawerClosedListenerIfc listener);


    /**
     * Sets if a secondary cash drawer is present. A delay will be used based on this setting.
     * @param   cashDrawerExists   boolean Signals if a secondary cash drawer present be attached
     */
    public void setCashDrawerExists(boolean cashDrawerExists);

    /**
     * Returns the cash drawer delay.
     * @return long the cash drawer delay.
     */
    public long getCashDrawerDelay();

    /**
     * Opens the cash drawer.
     */
    public void openCashDrawer()
        throws DeviceException;

    /**
     * Returns the Runnable that is used for waiting for a drawer to be opened
     * and looping till the drawer is closed
     * @return The Runnable that is used for waiting for a drawer to be opened
     * and looping till the drawer is closed
     */
    public Runnable getWaitForDrawerClosedRunnable();

}
