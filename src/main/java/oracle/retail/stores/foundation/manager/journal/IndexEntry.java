package oracle.retail.stores.foundation.manager.journal;

import java.io.Serializable;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.journal.IndexableIfc;

/**
 * Basic implementation of the IndexableIfc interface.
 */
public class IndexEntry implements IndexableIfc, Serializable
{
    // ----------------------------------------------------------------------
    /**
       serial-version-uid
     **/
    //----------------------------------------------------------------------
    static final long serialVersionUID = 3599737515878192213L;

    // ----------------------------------------------------------------------
    /**
       revision number
     **/
    //----------------------------------------------------------------------
    public static final String revisionNumber = "$Revision: /main/12 $";

    /**
        The transaction ID.
     **/
    protected String transaction = null;

    /**
        The journal entry key.
     **/
    protected String key = null;

    /**
       Default constructor.
     **/
    public IndexEntry()
    {
    }

    //----------------------------------------------------------------------
    /**
       Constructor.
       @param transaction the transaction ID
       @param key the entry key
     **/
    //----------------------------------------------------------------------
    public IndexEntry(String transaction, String key)
    {
        setTransaction(transaction);
        setKey(key);
    }

    //----------------------------------------------------------------------
    /**
       Retrieves the transaction ID.
       @return the String representation of the transaction ID
     **/
    //----------------------------------------------------------------------
    public String getTransaction()
    {
        return transaction;
    }

    //----------------------------------------------------------------------
    /**
       Retrieves entry key.
       @return the String representation of the entry key
     **/
    //----------------------------------------------------------------------
    public String getKey()
    {
        return key;
    }

    //----------------------------------------------------------------------
    /**
       Sets the transaction ID.
       @param transaction the String representation of the transaction ID
     **/
    //----------------------------------------------------------------------
    public void setTransaction(String transaction)
    {
        this.transaction = transaction;
    }

    //----------------------------------------------------------------------
    /**
       Sets the entry key.
       @param key the String representation of the entry key
     **/
    //----------------------------------------------------------------------
    public void setKey(String key)
    {
        this.key = key;
    }

    //----------------------------------------------------------------------
    /**
       Returns String representation of this object.
       @return String representation of this object
     **/
    //----------------------------------------------------------------------
    public String toString()
    {
        return(JournalFormat.getInstance().format(this));
    }

    //----------------------------------------------------------------------
    /**
       Retrieves the source-code revision number.
       @return String representation of revision number
     **/
    //----------------------------------------------------------------------
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }

    //----------------------------------------------------------------------
    /**
       main
       @param args
     **/
    //----------------------------------------------------------------------
    public static void main(String[] args)
    {
        // instantiate class
        IndexEntry clsIndexEntry = new IndexEntry();
        System.out.println(clsIndexEntry.toString());
    }
}
