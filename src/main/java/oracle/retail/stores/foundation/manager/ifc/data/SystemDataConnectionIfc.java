package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * System Data Connection interface.
 */
public interface SystemDataConnectionIfc extends DataConnectionIfc
{
    /**
     * revision number
     */
    String revisionNumber = "$Revision: /main/12 $";

    // Connection state constants
    static final int CONNECTION_STATE_ERROR = -1;

    /**
     * Closed is 0, so an int state field that was never assigned reads as closed. Error sits below
     * it at -1.
     */
    static final int CONNECTION_STATE_CLOSED = 0;

    static final int CONNECTION_STATE_UNCLAIMED = 1;

    static final int CONNECTION_STATE_CLAIMED = 2;

    /**
     * Pending has the highest value. No constant here matches the open state that isOpen reports.
     */
    static final int CONNECTION_STATE_PENDING = 3;

    /**
     * Sets the claimed state for a system data connection.
     * @param claimed <b>true</b> if the connection is claimed, otherwise
     * <b>false</b>.
     * @throws DataException
     */
    void setClaimed(boolean claimed) throws DataException;

    /**
     * Opens a system data connection.
     * @throws DataException
     */
    void open() throws DataException;

    /**
     * Closes a system data connection.
     * @throws DataException
     */
    void close() throws DataException;

    /**
     * Creates a new instance of the SystemDataConnection to be used in a
     * cloning process for creating the SystemDataConnectionPool. All
     * initialization is to be done. This should NOT cause the database
     * connection itself to be opened.
     * @return an instance of the SystemDataConnection with no connection to the
     * database but properly initialized.
     */
    SystemDataConnectionIfc createInitialCopy();

    /**
     * Verifies the connection to the data source.
     * @return <b>true</b> if the connection is valid, otherwise <b>false</b>.
     */
    boolean verifyConnection();

    /**
     * Registers a data connection state listener with a system data connection.
     * @param listener a data connection state listener.
     */
    void registerStateListener(DataConnectionStateListenerIfc listener);
}
