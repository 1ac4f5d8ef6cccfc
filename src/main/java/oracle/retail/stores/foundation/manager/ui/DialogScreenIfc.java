package oracle.retail.stores.foundation.manager.ui;

/**
 * Implemented by all dialog screens
 *
 */
public interface DialogScreenIfc
{
    /**
     * Constants for message dialogs
     */
    public static final int MESSAGE_DIALOG      = 0;

    /**
     * Constants for input dialogs
     */
    public static final int INPUT_DIALOG        = 1;

    /**
     * Constants for confirmation dialog
     */
    public static final int CONFIRMATION_DIALOG = 2;

    /**
     * Returns the type of this dialog.
     */
    public int getDialogType();
}
