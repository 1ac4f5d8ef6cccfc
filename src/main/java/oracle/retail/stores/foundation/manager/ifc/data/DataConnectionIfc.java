package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * Base interface for implementing a data connection object. This interface
 * defines the application's access to a data layer. Implementers should keep in
 * mind that until the close method is called this connection is associated with
 * a particular application thread. The connection will be used again the next
 * time the thread makes data layer requests. A connection is reserved for a
 * particular transaction if that transaction has executed an operation on that
 * connection. This connection will be the only connection used to execute all
 * subsequent operations in the same transaction, including the nested
 * transaction operations.
 */
public interface DataConnectionIfc
{
    /**
     * revision number
     */
    String revisionNumber = "$Revision: /main/12 $";

    /**
     * Gets the unique name of the data connection.
     * 
     * @return the unique name of the data connection.
     */
    String getName();

    /**
     * Executes a command object with the specified arguments.
     * 
     * @param command a command to execute
     * @throws DataException if the command failed to execute
     */
    void execute(Object command) throws DataException;

    /**
     * Executes a command object with an additional boolean option.
     * 
     * @param command a command to execute
     * @param flag the additional option
     * @throws DataException if the command failed to execute
     */
    void execute(Object command, boolean flag) throws DataException;

    /**
     * Starts a new transaction on this connection.
     * 
     * @throws DataException if the transaction could not be started
     */
    void startTransaction() throws DataException;

    /**
     * Checks if the connection is in "claimed" state.
     * 
     * @return <b>true</b> if the connection is in "claimed" state, otherwise
     *         returns <b>false</b>.
     */
    boolean isClaimed();

    /**
     * Checks if the connection is in "unclaimed" state.
     * 
     * @return <b>true</b> if the connection is in "unclaimed" state, otherwise
     *         returns <b>false</b>.
     */
    boolean isUnclaimed();

    /**
     * Checks if the connection is in "pending" state.
     * 
     * @return <b>true</b> if the connection is in "pending" state, otherwise
     *         returns <b>false</b>.
     */
    boolean isPending();

    /**
     * Checks if the connection is in "open" state.
     * 
     * @return <b>true</b> if the connection is in "open" state, otherwise
     *         returns <b>false</b>.
     */
    boolean isOpen();

    /**
     * Checks if the connection is in "error" state.
     * 
     * @return <b>true</b> if the connection is in "error" state, otherwise
     *         returns <b>false</b>.
     */
    boolean isError();

    /**
     * Checks if the connection is in "closed" state.
     * 
     * @return <b>true</b> if the connection is in "closed" state, otherwise
     *         returns <b>false</b>.
     */
    boolean isClosed();

    /**
     * Commit the transaction established by execution of the current command(s)
     * against this data connection and perform any necessary post-processing.
     * 
     * @throws DataException if the transaction cannot be committed successfully
     *             by the data source.
     */
    void commit() throws DataException;

    /**
     * Rolls back the transaction established by execution of the current
     * command(s) against this data connection.
     * 
     * @throws DataException if the transaction cannot be rolled back
     *             successfully by the data source.
     */
    void rollback() throws DataException;

    /**
     * Returns the result of the data layer's execution of the last command.
     * 
     * @return the result of the data layer's execution of the last command.
     * @throws DataException if the result is not available from the last
     *             command executed.
     */
    Object getResult() throws DataException;

    /**
     * Sets the timeout value used when opening a connection to the data source.
     * 
     * @param iTimeout the desired timeout in milliseconds
     */
    void setConnectionTimeout(int iTimeout);

    /**
     * Retrieves the timeout value used when opening a connection to the data
     * source. A 0 implies that the timeout is a system default.
     * 
     * @return the connection timeout value in milliseconds
     */
    int getConnectionTimeout();
}
