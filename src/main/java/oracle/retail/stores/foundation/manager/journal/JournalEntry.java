package oracle.retail.stores.foundation.manager.journal;

import java.util.Date;

import oracle.retail.stores.common.utility._360Date;
import oracle.retail.stores.foundation.manager.ifc.journal.JournalableIfc;

//------------------------------------------------------------------------------
/**
    Transient class for journal data.  A central journal object is a
    seamless pipeline that provides a homogenous interface for the
    Foundation Journal Manager.  Storage format, location, and
    access mechanism are abstracted in the storage layer and not revealed
    to the calling client.
    <P>
    @see JournalableIfc
    @see JournalStorageIfc
**/
//------------------------------------------------------------------------------
public class JournalEntry implements JournalableIfc
{
    /** 
        serial version UID
    **/ 
    static final long serialVersionUID = -7673337336206179050L;
    /**
        Text body of the entry.
    **/
    protected String text = null;

    /** 
        start time of transaction
        used to get processing time
    **/ 
    protected _360Date timestamp;

    /** 
        end time of transaction
        used to get processing time
    **/ 
    protected _360Date endTimestamp;

    /**
        Name of the transaction performed.
    **/
    protected String transaction = null;

    /**
        Name of the user who logged the entry.
    **/
    protected String user = null;

    /**
        Index used by journal file to match with index file keys
    **/
    protected int index = 0;

    /**
        Index used by journalManager to group journal entries
    **/
    protected int vector = 0;

    /**
        Entry type used by index to label entries.
    **/
    protected int entryType = 4;
    
    /** 
        business date transaction took place.
     **/ 
    protected _360Date businessDate;

    /**
        store number where the transaction took place.
     **/ 
    protected String storeNumber = null;
    
    /**
        workstation id where the transaction took place.
    **/ 
    protected String workstationID = null;

    /**
        sales associate id logged on during the transaction.
     **/ 
    protected String salesAssociateID = null;
    
    /**
        end time of transaction
        as long value
        used to calc processing time
     **/ 
    protected long     endTime = 0;

    //--------------------------------------------------------------------------
    /**
        Constructor.
    **/
    //--------------------------------------------------------------------------
    public JournalEntry()
    {
    }

    //--------------------------------------------------------------------------
    /**
        Constructor.
        @param user user name associated with entry
        @param transaction name of transaction associated with entry
        @param text text body of the entry
    **/
    //--------------------------------------------------------------------------
    public JournalEntry(String user, String transaction, String text)
    {

        // Timestamps and business date are left unset here. Each is created lazily by its getter
        // on first access.
        setUser(user);
        setTransaction(transaction);
        setText(text);

    }

    //----------------------------------------------------------------------
    /**
        Constructor
        <P>
        @param vector seq number in journalManager
        @param index seq number in disk
    **/
    //----------------------------------------------------------------------
    public JournalEntry(int vector, int index)
    {
        // Both values are stored as given with no range check. Without this constructor both
        // default to 0.
        setVector(vector);
        setIndex(index);
    }

    //--------------------------------------------------------------------------
    /**
        Returns the journal text.
        <P>
        @return journal text
    **/
    //--------------------------------------------------------------------------
    @Override
    public String getText()
    {
        // May return null if no text was set. JournalDisk.store cannot write a null text.
        return(text);
    }

    //--------------------------------------------------------------------------
    /**
        Returns timestamp of journal entry in milliseconds.
        <p>
        @return timestamp of journal entry
    **/
    //--------------------------------------------------------------------------
    @Override
    public long getTimeStamp()
    {
        // Goes through getTimestamp, so reading the milliseconds of an unset entry creates a
        // default timestamp. That timestamp is kept, and later calls return the same value.
        return getTimestamp().dateValue().getTime();
    }

    //--------------------------------------------------------------------------
    /**
        Returns timestamp of journal entry in 360Date format.  Created on
        first access if not set.
        <p>
        @return timestamp of journal entry

    **/
    //--------------------------------------------------------------------------
    @Override
    public _360Date getTimestamp()
    {
        // The first read fixes a default value. Only a later setTimestamp replaces it.
        if(timestamp == null)
        {
            timestamp = new _360Date();
        }
        return timestamp;
    }

    //--------------------------------------------------------------------------
    /**
        Returns name of transaction associated with journal entry.
        <p>
        @return transaction name associated with journal entry
    **/
    //--------------------------------------------------------------------------
    @Override
    public String getTransaction()
    {
        return(transaction);
    }

    //--------------------------------------------------------------------------
    /**
        Returns name of user associated with journal entry.
        <p>
        @return user name associated with journal entry

    **/
    //--------------------------------------------------------------------------
    public String getUser()
    {
        return(user);
    }

    //--------------------------------------------------------------------------
    /**
        Get identifier number for identifical group on multiple journal
        entries from same tour.

        <P>
        @return index value
    **/
    //--------------------------------------------------------------------------
    @Override
    public int getIndex()
    {
        return  index;
    }

    //--------------------------------------------------------------------------
    /**
        Get identifier number for identifical group on multiple journal
        entries from same tour.

        <P>
        @return vector value
    **/
    //--------------------------------------------------------------------------
    @Override
    public int getVector()
    {
        return  vector;
    }

    //--------------------------------------------------------------------------
    /**
        Sets the journal text body of entry.
        <p>
        @param text text body of entry
    **/
    //--------------------------------------------------------------------------
    @Override
    public void setText(String text)
    {
        this.text = text;
    }

    //--------------------------------------------------------------------------
    /**
        Sets timestamp of journal entry from a time in milliseconds.
        <p>
        @param timestamp of journal entry
    **/
    //--------------------------------------------------------------------------
    @Override
    public void setTimestamp(long timestamp)
    {
        // The long is read as milliseconds since the epoch, as java.util.Date does, and is wrapped
        // in a new _360Date. This replaces any timestamp created lazily before.
        _360Date value = new _360Date();
        value.initialize(new Date(timestamp));

        this.timestamp = value;
    }

    //--------------------------------------------------------------------------
    /**
        Sets timestamp of journal entry.
        <p>
        @param timestamp of journal entry
    **/
    //--------------------------------------------------------------------------
    @Override
    public void setTimestamp(_360Date timestamp)
    {
        // The reference is stored as given. Passing null makes the next getTimestamp create a new
        // default.
        this.timestamp = timestamp;
    }

    //--------------------------------------------------------------------------
    /**
        Sets name of transaction associated with journal entry.
        <p>
        @param transaction name of transaction associated with entry
    **/
    //--------------------------------------------------------------------------
    @Override
    public void setTransaction(String transaction)
    {
        this.transaction = transaction;
    }

    //--------------------------------------------------------------------------
    /**
        Sets name of the user associated with the entry.
        <p>
        @param user name of user associated with the entry
    **/
    //--------------------------------------------------------------------------
    @Override
    public void setUser(String user)
    {
        this.user = user;
    }

    //----------------------------------------------------------------------
    /**
        Set identifier number for identical group on multiple journal
        entries from same tour.

        <P>
        @param index value
    **/
    //----------------------------------------------------------------------
    public void setIndex(int index)
    {
        this.index = index;
    }

    //----------------------------------------------------------------------
    /**
        Set identifier number for identical group on multiple journal
        entries from same tour.

        <P>
        @param vector value
    **/
    //----------------------------------------------------------------------
    public void setVector(int vector)
    {
        this.vector = vector;
    }
    
    //----------------------------------------------------------------------
    /**
        Get Entry Type as int
    **/
    //----------------------------------------------------------------------
    @Override
    public int getEntryType()
    {
        // Is 4 unless setEntryType changes it. No range is enforced.
        return entryType;
    }

    //----------------------------------------------------------------------
    /**
        Set Entry Type as int
    **/
    //----------------------------------------------------------------------
    @Override
    public void setEntryType(int entryType)
    {
        // Any int is accepted.
        this.entryType = entryType;
    }


    //----------------------------------------------------------------------
    /**
        Get business day date attribute

        <P>
        @return long businessDayDate
    **/
    //----------------------------------------------------------------------
    @Override
    public long getBusinessDayDate()
    {
         // Goes through getBusinessDate, so an unset business date is created here and kept.
         return getBusinessDate().dateValue().getTime();
    }

    //----------------------------------------------------------------------
    /**
        Get businessDate attribute

        <P>
        @return date businessDate
    **/
    //----------------------------------------------------------------------
    @Override
    public _360Date getBusinessDate()
    {
        // The first read fixes a default business date unless one of the business date setters has
        // run before it.
        if (businessDate == null)
        {
            businessDate = new _360Date();
        }
        return businessDate;
    }

    //----------------------------------------------------------------------
    /**
    Get the the end Time attribute
    * @return long endTime
    */
    //----------------------------------------------------------------------
    public long getEndTime()
    {
        // Returns 0 until setEndTime is called. It does not read from endTimestamp.
        return endTime;
    }

    //--------------------------------------------------------------------------
    /**
        Retrieves the Store Number attribute.
        * @return String store number
    **/
    //--------------------------------------------------------------------------
    @Override
    public  String getStoreNumber()
    {
        return storeNumber;
    }

    //--------------------------------------------------------------------------
    /**
        Retrieves the Workstation ID attribute.
        * @return String workstationID
    **/
    //--------------------------------------------------------------------------
    @Override
    public String getWorkstationID()
    {
        return workstationID;
    }

    //--------------------------------------------------------------------------
    /**
        Retrieves the Sales Associate ID attribute.
        * @return String salesAssociateID
    **/
    //--------------------------------------------------------------------------
    @Override
    public String getSalesAssociateID()
    {
        return salesAssociateID;
    }


    //----------------------------------------------------------------------
    /**
        Set business day date attribute

        <P>
        @param businessDayDate business day date in milliseconds
    **/
    //----------------------------------------------------------------------
    @Override
    public void setBusinessDayDate(long businessDayDate)
    {
          // Same conversion as setTimestamp(long): milliseconds since the epoch wrapped in a new
          // _360Date.
          _360Date value = new _360Date();
          value.initialize(new Date(businessDayDate));

          this.businessDate = value;
    }

     //----------------------------------------------------------------------
    /**
        Set businessDate attribute

        <P>
        @param businessDayDate business date
    **/
    //----------------------------------------------------------------------
    @Override
    public void setBusinessDayDate(_360Date businessDayDate)
    {
          // Has the same effect as setBusinessDate. Both overloads replace the stored reference.
          businessDate = businessDayDate;
    }

    //----------------------------------------------------------------------
    /**
        Set businessDate attribute

        <P>
        @param businessDate business date
    **/
    //----------------------------------------------------------------------
    @Override
    public void setBusinessDate(_360Date businessDate)
    {
          this.businessDate = businessDate;
    }

    //--------------------------------------------------------------------------
    /**
        Set the the end Time attribute
        <P>
        @param endTime end time as long value
    */
    //--------------------------------------------------------------------------
    public void setEndTime(long endTime)
    {
        // endTime is independent of endTimestamp. Setting one never updates the other.
        this.endTime=endTime;
    }

    //--------------------------------------------------------------------------
    /**
        Sets the store number attribute.
        @param storeNumber store number
    */
    //--------------------------------------------------------------------------
    public void setStoreNumber(String storeNumber)
    {
        this.storeNumber = storeNumber;
    }

    //--------------------------------------------------------------------------
    /**
        Sets the workstation ID attribute.
        @param workstationID workstation ID
    */
    //--------------------------------------------------------------------------
    public void setWorkstationID(String workstationID)
    {
        this.workstationID = workstationID;
    }

    //--------------------------------------------------------------------------
    /**
        Sets the Sales Associate ID attribute.
        @param salesAssociateID sales associate ID
    */
    //--------------------------------------------------------------------------
    public void setSalesAssociateID(String salesAssociateID)
    {
        this.salesAssociateID = salesAssociateID;
    }

    //--------------------------------------------------------------------------
    /**
        Returns end timestamp of journal entry in milliseconds.
        <p>
        @return end timestamp of journal entry
    **/
    //--------------------------------------------------------------------------
    @Override
    public long getEndTimeStamp()
    {
        // Like getTimeStamp, this creates and keeps a default end timestamp when none has been
        // set.
        return getEndTimestamp().dateValue().getTime();
    }

    //--------------------------------------------------------------------------
    /**
        Returns endTimestamp of journal entry in 360Date format.  Created on
        first access if not set.
        <p>
        @return end timestamp of journal entry

    **/
    //--------------------------------------------------------------------------
    @Override
    public _360Date getEndTimestamp()
    {
        // Created on first read and kept. setEndTimestamp replaces it.
        if(endTimestamp == null)
        {
            endTimestamp = new _360Date();
        }
        return endTimestamp;
    }

    //--------------------------------------------------------------------------
    /**
        Sets end timestamp of journal entry from a time in milliseconds.
        <p>
        @param endTimestamp end timestamp of journal entry
    **/
    //--------------------------------------------------------------------------
    @Override
    public void setEndTimestamp(long endTimestamp)
    {
        // Sets only endTimestamp. The separate endTime field is not changed.
        _360Date value = new _360Date();
        value.initialize(new Date(endTimestamp));

        this.endTimestamp = value;
    }

    //--------------------------------------------------------------------------
    /**
        Sets end timestamp of journal entry.
        <p>
        @param endTimestamp end timestamp of journal entry
    **/
    //--------------------------------------------------------------------------
    @Override
    public void setEndTimestamp(_360Date endTimestamp)
    {
        // The reference is stored as given. Null makes the next getter create a new default.
        this.endTimestamp = endTimestamp;
    }

    //--------------------------------------------------------------------------
    /**
        Return a String representation of the journal entry
        <p>
        @return String representation of object
    **/
    //--------------------------------------------------------------------------
    @Override
    public String toString()
    {
        // use formatter to produce string representation of journal
        return JournalFormat.getInstance().format(this);
    }
}
