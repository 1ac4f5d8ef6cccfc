package oracle.retail.stores.foundation.manager.journal;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.ifc.journal.JMSJournalHandlerIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * Extends QueuedJournalTechnician to add methods that support writing to a JMS Queue.
 * <P>
 */
public class JMSJournalTechnician extends QueuedJournalTechnician {
    public static final String revisionNumber = "$Revision: /main/12 $";
    
    // Standard logger 
    protected static final Logger logger = 
        Logger.getLogger(JMSJournalTechnician.class);

    /** 
       Number of hours a message (journal data) stays in the queue before
       being designated as expired and thrown away.
     **/
    protected int hoursToPersist = 168;

    /**
       String containing name of queue where messages are sent. 
     **/
    protected String queueName = "EJournal";

    /**
       Constructor
     **/
    public JMSJournalTechnician() {
    }

    //----------------------------------------------------------------------
    /**
       Passes the hours to persist and the queue name to a JMS handler,
       then starts the technician.
       @exception ConfigurationException upon setup error
     **/
    //----------------------------------------------------------------------
    public void startUp() throws ConfigurationException {
        if (handler instanceof JMSJournalHandlerIfc) 
        {
            ((JMSJournalHandlerIfc)handler).setHoursToPersist(hoursToPersist);
            ((JMSJournalHandlerIfc)handler).setQueueName(queueName);
        }
        super.startUp();
    }

    //----------------------------------------------------------------------
    /**
       Set the number of hours to persist the message.
       @param sHoursToPersist the number of hours the message may persist
     **/
    //----------------------------------------------------------------------
    public void setHoursToPersist(String sHoursToPersist) {
        try {
            hoursToPersist = Integer.parseInt(sHoursToPersist);
        }
        catch (NumberFormatException e) {
            hoursToPersist = 168;
        }        
    }

    //----------------------------------------------------------------------
    /**
       Set the queue name.
       @param queueName the queue name where the message is sent
     **/
    //----------------------------------------------------------------------
    public void setQueueName(String queueName) {
        this.queueName = queueName;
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
        builder.append("queueName", queueName);
        builder.append("hoursToPersist", hoursToPersist);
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
