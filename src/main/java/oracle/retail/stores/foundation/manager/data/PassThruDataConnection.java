package oracle.retail.stores.foundation.manager.data;

import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionStateListenerIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionIfc;
import oracle.retail.stores.foundation.utility.Util;

/*===============================================
  CLASS: PassThruDataConnection
  ===============================================*/
/**
 *  This class supports an empty DataConnection implementation.
 *
 *
 */
public class PassThruDataConnection
implements DataConnectionIfc, SystemDataConnectionIfc
{
    /**
        revision number supplied by source-code-control system
    **/
    public static String revisionNumber = "$Revision: /main/12 $";

    /**
        name of this instance
    **/
    private String name = "";

    /**
        current connection state: 0 closed, 1 available, 2 claimed,
        3 transaction, -1 error
    **/
    private int connectionState = 0;

    /**
        PassThruDataConnection default constructor. <P>
    **/
    public PassThruDataConnection() { }

    /**
        PassThruDataConnection constructor with name
        parameter <P>

        @param name name for this connection
    **/
    private PassThruDataConnection(String name)
    {
        this.name = name;
    }

    /**
        Set name for this connection <P>
        @param name name for this connection
    **/
    public void setName(String name)
    {
        this.name = name;
    }

    /**
        Return name for this connection <P>
        @return name for this connection
    **/
    public String getName()
    {
        return (name);
    }

    /**
        Does nothing. <P>
    **/
    public void commit() { }

    /**
        Does nothing. <P>
        @param obj object to execute
    **/
    public void execute(Object obj) { }

    /**
        Does nothing. <P>
        @param obj object to execute
        @param logSqlStatement flag whether to log the SQL statement
    **/
    public void execute(Object obj, boolean logSqlStatement) {}

    /**
        Ignored; this connection has no timeout. <P>
        @param timeout connection timeout in seconds.
    **/
    public void setConnectionTimeout(int timeout)
    { }

    /**
        Retrieve the connection timeout for this connection. <P>
        @return always 0
    **/
    public int getConnectionTimeout()
    {
        return 0;
    }

    /**
        Sets the state to PLTransaction <P>
    **/
    public void startTransaction()
    {
        // Enters the transaction state (3) from any state, including closed.
        connectionState = 3;
    }
    /**
     Returns true if state is PLTransaction
    **/
    public boolean isPending()
    {
        return (connectionState == 3);
    }

    /**
     Returns true if state is !PLClosed
    **/
    public boolean isOpen()
    {
        // The error state (-1) also counts as open here, because only 0 means closed.
        return (connectionState != 0);
    }

    /**
     Returns true if state is PLClosed
    **/
    public boolean isClosed()
    {
        return (connectionState == 0);
    }

    /**
     Returns true if state is PLError
    **/
    public boolean isError()
    {
        // Nothing in this class assigns -1, so this stays false.
        return (connectionState == -1);
    }

    /**
     Returns true if state is PLClaimed
    **/
    public boolean isClaimed()
    {
        return (connectionState == 2);
    }

    /**
        Get the result of a previous operation <P>
        @return null
    **/
    public Object getResult()
    {
        return (null);
    }

    /**
        Does nothing. <P>
    **/
    public void rollback() { }

    /**
     Set flag controlling claimed state -

     false sets PLAvailable
     but only if current state is PLTransaction

     true sets PLClaimed
     but only if current state is PLAvailable
    **/
    public void setClaimed(boolean claimedFlag)
    {
        // Only two transitions apply: available to claimed, and transaction to available.
        // setClaimed(false) on a claimed connection (2) leaves it claimed. It returns to available
        // only through open(), or through startTransaction() followed by setClaimed(false).
        if (claimedFlag == true && connectionState == 1)
            connectionState = 2;
        else if (claimedFlag == false && connectionState == 3)
            connectionState = 1;
    }

    /**
     Open connection synchronously.
    **/
    public void open()
    {
        // Resets the state to available from any state, including claimed or transaction.
        connectionState = 1;
    }

    /**
     Returns this instance as the initial copy.
     <p>
     @return this DataConnection
    **/
    public SystemDataConnectionIfc createInitialCopy()
    {
        // No copy is made, so every caller shares this instance and its connection state.
        return this;
    }

    /**
     Close the connection
    **/
    public void close()
    {
        connectionState = 0;
    }

    /**
        Returns a string representation of this object. <P>
        @return String representation of this object
    **/
    public String toString()
    {
        // build result string
        String strResult = new String(
                "Class: " + getClass().getName() +
                "  (Revision " + getRevisionNumber() +
                ") @" + hashCode());

        // return result
        return (strResult);
    }

    /**
        Returns the revision number of this class.
        @return String representation of revision number
    **/
    public String getRevisionNumber()
    {
        // return string
        return (Util.parseRevisionNumber(revisionNumber));
    }


    /**
     * verifies whether a DataConnection is valid.
     *
     * @return   always true
     */
    public boolean verifyConnection()
    {
        // Reports the connection as valid even when it is closed.
        return true;
    }

    /**
     * Adds a listener for state changes to this connection.
     *
     * @param listener listener to be registered.
     */
    public void registerStateListener(DataConnectionStateListenerIfc listener)
    {
        // has no meaning here
    }

    /**
     Returns true if state is PLAvailable
     @return true if state is PLAvailable
    **/
    public boolean isUnclaimed()
    {
        return (connectionState == 1);
    }
}
