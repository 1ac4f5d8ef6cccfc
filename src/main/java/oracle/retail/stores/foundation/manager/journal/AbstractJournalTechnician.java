package oracle.retail.stores.foundation.manager.journal;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.journal.IndexableIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.JournalableIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.SearchableIfc;
import oracle.retail.stores.foundation.tour.manager.Technician;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * This class is the superclass for the journal technicians.
 */
public abstract class AbstractJournalTechnician extends Technician
{
    //----------------------------------------------------------------------
    /**
      Revision number supplied by version control
     **/
    //----------------------------------------------------------------------
    public static final String revisionNumber = "$Revision: /main/1 $";
    
    /** 
     * Standard logger 
     **/
    protected static final Logger logger = 
        Logger.getLogger(AbstractJournalTechnician.class);

    /**
     * Flag indicating whether journal entries are printed to the console.
     */
    protected boolean consolePrintable = false;

    //----------------------------------------------------------------------
    /**
       Journals the entry.
       @param entry entry to journal
       @exception Exception to be notified if journal attempt failed.
     **/
    //----------------------------------------------------------------------
    public abstract void journal(JournalableIfc entry) throws Exception;

    //----------------------------------------------------------------------
    /**
       Index the entry.  Does nothing by default.
       @param entry to index.
     **/
    //----------------------------------------------------------------------
    public void indexEntry(IndexableIfc entry) {}

    //----------------------------------------------------------------------
    /**
       Retrieve the data.  Does nothing by default.
       @param entry to get
     **/
    //----------------------------------------------------------------------
    public void getJournalData(JournalableIfc entry) {}

    //----------------------------------------------------------------------
    /**
       Search the journal for the criteria.  Does nothing by default.
       @param search to to search for journal entries.
     **/
    //----------------------------------------------------------------------
    public void searchJournal(SearchableIfc search) {}
    
    //----------------------------------------------------------------------
    /**
       Returns true if the entry should be printed to the console.
       @return true if the entry should be printed to the console
     **/
    //----------------------------------------------------------------------
    public boolean isConsolePrintable() {
        return consolePrintable;
    }

    //----------------------------------------------------------------------
    /**
       Returns true if the entry is searchable by the register number.
       @return false by default.
     **/
    //----------------------------------------------------------------------
    public boolean isSearchableByRegisterNumber() {
        return false;
    }

    //----------------------------------------------------------------------
    /**
      Sets the consolePrintable flag.
      @param printable "Y" if the entry should be printed to the console
    **/
    //----------------------------------------------------------------------
    public void setConsolePrintable(String printable) {
        if (printable.equals("Y"))
            consolePrintable = true;
        else 
            consolePrintable = false;
    }

    //----------------------------------------------------------------------
    /**
       Gets string representation of this object.
       @return String representation of object
    **/
    //----------------------------------------------------------------------
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this);
        appendToString(builder);
        return builder.toString();
    }

    //----------------------------------------------------------------------
    /**
       Append contents of this class to the ToStringBuilder.  All subclasses
       should call super.appendToString(builder), then append their own 
       components to the builder.
       @param builder String builder object to which fields should be added.
     **/
    //----------------------------------------------------------------------
    protected void appendToString(ToStringBuilder builder) {
        builder.append("name", getName());
        builder.append("consolePrintable", isConsolePrintable());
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
}
