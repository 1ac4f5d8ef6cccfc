/*
 * Extends the journal handler with JMS settings (queue name, sender queue prefix, hours to
 * persist) and an addEntry that can fail with JMSException, beside the inherited handle.
 */
package oracle.retail.stores.foundation.manager.ifc.journal;

import java.io.Serializable;

import javax.jms.JMSException;

public interface JMSJournalHandlerIfc extends JournalHandlerIfc
{

    public static final String JOURNAL_QUEUE = "EJournal";
    public static final String QUEUE = "queue/";
    public static final int DEFAULT_HOURS_TO_PERSIST = 168; // 168 hours = 7
                                                            // days;

    public void addEntry(Serializable journal) throws JMSException;

    public void setJmsSenderQueuePrefix(String jmsSenderQueuePrefix);

    public void setHoursToPersist(int hoursToPersist);
    
    public void setQueueName(String queueName);
}
