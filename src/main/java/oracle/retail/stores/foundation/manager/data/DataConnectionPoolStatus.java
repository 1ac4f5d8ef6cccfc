package oracle.retail.stores.foundation.manager.data;

import java.io.Serializable;

//--------------------------------------------------------------------------
/**
    This class is used to pass the information about a specific
    connection pool between different subsystems.

    <P>
    @see     oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionPoolIfc
**/
//--------------------------------------------------------------------------
public class DataConnectionPoolStatus implements Serializable
{
    /**
     * serialVersionUID
     */
	static final long serialVersionUID = 8627512899246363883L;
	
    /**
     * Revision number of the class.
     */
    protected String revisionNumber = "";

    /**
     * The counts are a snapshot taken when the pool status was last updated. This class has no
     * setters, so they do not follow later pool changes.
     */
    protected int connections = 0;
    protected int closed = 0;
    protected int unclaimed = 0;
    protected int claimed = 0;
    protected int pending = 0;
    protected int error = 0;
    protected String name = null;

    //----------------------------------------------------------------------
    /**
        Constructs a DataConnectionPoolStatus object.
        @param    name
        @param    connections
        @param    closed
        @param    unclaimed
        @param    claimed
        @param    pending
        @param    error
    **/
    //----------------------------------------------------------------------
    public DataConnectionPoolStatus(String name, int connections, int closed, int unclaimed, int claimed, int pending, int error)
    {
        // No check is made that the state counts add up to connections. The pool's own update can
        // produce a smaller sum.
        this.name = name;
        this.connections = connections;
        this.closed = closed;
        this.unclaimed = unclaimed;
        this.claimed = claimed;
        this.pending = pending;
        this.error = error;
    }

    //----------------------------------------------------------------------
    /**
        Returns the name of the connection pool.
        @return   Name of the connection pool
    **/
    //----------------------------------------------------------------------
    public String getName()
    {
        return name;
    }

    //----------------------------------------------------------------------
    /**
        Returns the number of connections in the pool
        @return   Number of connections in the pool
    **/
    //----------------------------------------------------------------------
    public int getConnections()
    {
        return connections;
    }

    //----------------------------------------------------------------------
    /**
        Returns the number of closed connections in the pool
        @return   Number of closed connection in the pool
    **/
    //----------------------------------------------------------------------
    public int getClosed()
    {
        return closed;
    }

    //----------------------------------------------------------------------
    /**
        Returns the number of unclaimed connections in the pool
        @return   Number of unclaimed connection in the pool
    **/
    //----------------------------------------------------------------------
    public int getUnclaimed()
    {
        return unclaimed;
    }

    //----------------------------------------------------------------------
    /**
        Returns the number of claimed connections in the pool
        @return   Number of claimed connections in the pool
    **/
    //----------------------------------------------------------------------
    public int getClaimed()
    {
        return claimed;
    }

    //----------------------------------------------------------------------
    /**
        Returns the number of connections in the pool waiting for data
        @return   Number of waiting connections in the pool
    **/
    //----------------------------------------------------------------------
    public int getPending()
    {
        return pending;
    }

    //----------------------------------------------------------------------
    /**
        Returns the number of connections in the pool in the Error State
        @return   Number of connections in the pool in the Error State
    **/
    //----------------------------------------------------------------------
    public int getError()
    {
        return error;
    }
    /**
     * Returns the number of connections not ready to do work
     * @return Number of closed and error connections
     */
    public int getOffline()
    {
        // Pending and claimed connections are working, not offline. For example, closed 2 and
        // error 1 give 3 offline.
        return closed + error;
    }
    
    //---------------------------------------------------------------------------
    /**
        Standard string representation of an object. Used for debugging purposes.
        @return String representation of object
    **/
    //---------------------------------------------------------------------------
    @Override
    public String toString()
    {

        String strResult = new String("Class: DataTechnician" +
                                 " (Revision " +
                                 getRevisionNumber() +
                                 ")" +
                                 " @" + hashCode());
        // One line per value: the pool name, the total, then the five state counts.
        strResult = strResult + "\nname: " + name;
        strResult = strResult + "\nconnections: " + connections;
        strResult = strResult + "\nclosed: " + closed;
        strResult = strResult + "\nunclaimed: " + unclaimed;
        strResult = strResult + "\nclaimed: " + claimed;
        strResult = strResult + "\npending: " + pending;
        strResult = strResult + "\nerror: " + error;

        return(strResult);
    }

    //---------------------------------------------------------------------------
    /**
        Returns the revision number of the class.
        @return String representation of revision number
    **/
    //---------------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // return string
        return(revisionNumber);
    }
}
