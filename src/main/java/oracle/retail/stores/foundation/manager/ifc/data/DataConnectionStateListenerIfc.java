package oracle.retail.stores.foundation.manager.ifc.data;

/**
 * This listener will be called when the system data connection state changes.
 * 
 */
public interface DataConnectionStateListenerIfc
{
    /**
     * Handles data connection state changes
     * 
     * @param conn the data connection object that changed
     * @param state the new state of the data connection
     */
    public void stateChanged(SystemDataConnectionIfc conn, int state);
}
