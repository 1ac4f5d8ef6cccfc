package oracle.retail.stores.foundation.manager.journal;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.data.DataAction;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.DataTransaction;
import oracle.retail.stores.foundation.manager.ifc.DataManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.EJournalKeyIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.JournalableIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.SearchableIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * Extends AbstractJournalTechnician to add methods that support writing to a database.
 * <P>
 * This technician writes journal entries to the database and supports
 * searching and retrieving them.
 */
public class DBJournalTechnician extends AbstractJournalTechnician
{
    public static final String revisionNumber = "$Revision: /main/14 $";
    
    // Standard logger 
    protected static final Logger logger = 
        Logger.getLogger(DBJournalTechnician.class);

    /**
       Keys of the journal entries found by the last search
     **/
    protected EJournalKeyIfc[] ejKeys = new EJournalKeyIfc[0];
    
    
    //----------------------------------------------------------------------
    /**
       Journals the entry in the database.
       @param entry entry to add to the journal
       @exception Exception to be notified if journal attempt failed.
       @see oracle.retail.stores.foundation.manager.journal.AbstractJournalTechnician#journal(JournalableIfc)
     **/
    //----------------------------------------------------------------------
    public void journal(JournalableIfc entry) throws Exception
    {
        logger.debug("DBJournalTechnician.journal(JournalableIfc) begins");
        if (isConsolePrintable())
        {
            System.out.println(JournalFormat.getInstance().format(entry));
        }
        
        DataActionIfc[] dataActions = new DataActionIfc[1];
                      
        DataAction da = new DataAction();
        da.setDataOperationName(JournalConstantsIfc.DATA_OPERATION_NAME);
        da.setDataObject(entry);
        dataActions[0] = da;

        DataTransaction dataTransaction = new DataTransaction(JournalConstantsIfc.TRANSACTION_NAME);
        dataTransaction.setDataActions(dataActions);
            
        DataManagerIfc dm = 
            (DataManagerIfc) Gateway.getDispatcher().getManager("DataManager");
    
        try
        {
            dm.execute(dataTransaction);
        }
        catch (DataException e)
        {
            // error codes 10 and 1 are logged and treated as success
            if (e.getErrorCode() == DataException.KEY_VIOLATION || e.getErrorCode() == DataException.SQL_ERROR)
            {
                logger.warn("Considering transaction successful in spite of an " +
                    "exception.  SQL exceptions do not just go away.  Trying" +
                    " again (and again, forever) is pointless.  A record of " +
                    "this transaction was logged in the Store Server's QueueException directory." +
                    e.toString());
            }
            else
            {
                throw e;
            }
        }
        catch (Exception e)
        {
            throw new DataException(DataException.UNKNOWN, "Error attempting to insert journal entry into database.", e);
        }

        logger.debug("DBJournalTechnician.journal(JournalableIfc) ends");
    }

    /**
       Retrieves the data.
       @param entry to get
     **/
    public void getJournalData(JournalableIfc entry) 
    {
        DataActionIfc[] dataActions = new DataActionIfc[1];
                      
        DataAction da = new DataAction();
        da.setDataOperationName("ReadJournalEntry");
        da.setDataObject(ejKeys[entry.getIndex()]);
        dataActions[0] = da;

        DataTransaction dataTransaction = new DataTransaction("JournalReadTransaction");
        dataTransaction.setDataActions(dataActions);
            
        DataManagerIfc dm = 
            (DataManagerIfc) Gateway.getDispatcher().getManager("DataManager");
    
        try
        {
            entry.setText((String)dm.execute(dataTransaction));
        }
        catch (Exception e)
        {
            entry.setText("ERROR:  Failed to retrieve requested journal entry from database");
            logger.error("DBJournalTechnician:  Failed to retrieve requested journal entry from database");
        }
    }

    /**
       Searches the journal in the database and records the number of
       entries found in the search.
       @param search to to search for journal entries.
     **/
    public void searchJournal(SearchableIfc search) 
    {
        if (ejKeys != null && ejKeys.length > 0)
        {
            ejKeys = new EJournalKeyIfc[0];
        }
            
        DataActionIfc[] dataActions = new DataActionIfc[1];

        DataAction da = new DataAction();
        da.setDataOperationName("ReadJournalKeys");
        da.setDataObject(((JournalSearchData)search));
        dataActions[0] = da;

        DataTransaction dataTransaction = new DataTransaction("JournalReadTransaction");
        dataTransaction.setDataActions(dataActions);
            
        DataManagerIfc dm = 
            (DataManagerIfc) Gateway.getDispatcher().getManager("DataManager");
    
        try
        {
            ejKeys = (EJournalKeyIfc[]) dm.execute(dataTransaction);
            search.setNumberFound(ejKeys.length);
            search.setVector(1);
        }
        catch (Exception e)
        {
            if (e instanceof DataException &&
                ((DataException)e).getErrorCode() == DataException.CONNECTION_ERROR)
            {
                search.setNumberFound(-1);
                search.setExceptionCode(((DataException)e).getErrorCode());
            }
            else
            {
                search.setNumberFound(0);
            }
            logger.error("DBJournalTechnician:  Exception thrown attempting to retrieve data from database.");
        }
    }

    //----------------------------------------------------------------------
    /**
       Returns true if the entry is searchable by the register number.
       @return true because data search is allowed in the database-based system.
     **/
    //----------------------------------------------------------------------
    public boolean isSearchableByRegisterNumber() {
        return true;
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
        super.appendToString(builder);
        builder.append("ejKeys", ejKeys);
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
