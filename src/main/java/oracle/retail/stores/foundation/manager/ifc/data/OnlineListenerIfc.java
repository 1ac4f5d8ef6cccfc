package oracle.retail.stores.foundation.manager.ifc.data;

/**
 * The implementer of this interface will be notified when the internal boolean
 * state of online or offline changes. This can be used to monitor the state of
 * the application.
 * 
 * 
 */
public interface OnlineListenerIfc
{
    /**
     * Revision number
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * This method is called when the online status is changed.
     * 
     * @param online true when the data manager is in an online state, otherwise
     *            false.
     */
    public void onlineStateChange(boolean online);
}
