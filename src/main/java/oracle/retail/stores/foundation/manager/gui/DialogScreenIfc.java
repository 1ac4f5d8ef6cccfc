/*
 * Declares how a dialog screen reports its type, one of the three integer codes below.
 */
package oracle.retail.stores.foundation.manager.gui;

public interface DialogScreenIfc
{

    public static final int MESSAGE_DIALOG = 0;
    public static final int INPUT_DIALOG = 1;
    public static final int CONFIRMATION_DIALOG  = 2;

    /**
     * returns the dialog type.
     *
     * @return int
     */
    public int getDialogType();

}
