package oracle.retail.stores.foundation.manager.gui;

/**
 *  This model implements UI model specific functions.
 */
public abstract class UIModel implements UIModelIfc
{
    private static final long serialVersionUID = 4698135264840003881L;

    // The unlock container flag is used to block the keyboard and touch screen.
    // It is true by default.
    protected boolean unlockContainer = true;

    /**
     * Default Constructor
     */
    public UIModel()
    {
    }

    /**
     * Gets keyboard/touch screen blocking flag.
     *
     * @return flag indicating whether to unblock keyboard/touch screen
     */
    public boolean isUnlockContainer()
    {
        // True unless setUnlockContainer(false) was called. A true value means the keyboard and
        // touch screen are not to be blocked.
        return unlockContainer;
    }

    /**
     * Sets flag indicating whether to block keyboard/touch screen
     *
     * @param b flag to unblock keyboard/touch screen
     */
    public void setUnlockContainer(boolean b)
    {
        this.unlockContainer = b;
    }
}
