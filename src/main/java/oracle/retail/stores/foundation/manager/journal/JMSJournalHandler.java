package oracle.retail.stores.foundation.manager.journal;

import java.io.Serializable;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;

import oracle.retail.stores.foundation.comm.jms.JMSBroker;
import oracle.retail.stores.foundation.comm.jms.JMSQueueSender;
import oracle.retail.stores.foundation.manager.ifc.journal.JMSJournalHandlerIfc;

import org.apache.log4j.Logger;

/**
 * Journal handler that sends each formatted journal as an ObjectMessage to a JMS queue, by
 * default queue/EJournal. The JMSJournalTechnician names this class in its journalHandlerClass
 * property and hands it the queue name and the hours a message persists.
 */
public class JMSJournalHandler implements JMSJournalHandlerIfc
{
    /** Logger */
    protected static final Logger logger = Logger.getLogger(JMSJournalHandler.class);

    /** Milliseconds in an hour */
    protected static final long HOUR = 3600000L;

    /** JNDI prefix put before the queue name */
    protected String jmsSenderQueuePrefix = QUEUE;

    /** Queue name, after the prefix */
    protected String queueName = JOURNAL_QUEUE;

    /** Hours a journal message stays in the queue before it expires */
    protected int hoursToPersist = DEFAULT_HOURS_TO_PERSIST;

    /**
     * Nothing to prepare: the sender is obtained from the JMSBroker on each send, so a broker
     * that is down at start up does not stop the technician.
     */
    public void initialize()
    {
    }

    /**
     * Sends the formatted journal to the queue.
     * @param journal the formatted journal
     * @throws Exception if the message cannot be sent
     */
    public void handle(Serializable journal) throws Exception
    {
        addEntry(journal);
    }

    /**
     * Sends the journal as a persistent ObjectMessage that expires after hoursToPersist hours.
     * @param journal the formatted journal
     * @throws JMSException if the message cannot be sent
     */
    public void addEntry(Serializable journal) throws JMSException
    {
        JMSQueueSender sender = JMSBroker.getInstance().getQueueSender(jmsSenderQueuePrefix + queueName);
        sender.setDeliveryMode(DeliveryMode.PERSISTENT);
        sender.setTimeToLive(hoursToPersist * HOUR);
        sender.send(sender.createObjectMessage(journal));
        if (logger.isDebugEnabled())
        {
            logger.debug("Journal sent to " + jmsSenderQueuePrefix + queueName);
        }
    }

    /**
     * @param jmsSenderQueuePrefix the JNDI prefix of the queue name
     */
    public void setJmsSenderQueuePrefix(String jmsSenderQueuePrefix)
    {
        this.jmsSenderQueuePrefix = jmsSenderQueuePrefix;
    }

    /**
     * @param hoursToPersist hours a message stays in the queue
     */
    public void setHoursToPersist(int hoursToPersist)
    {
        this.hoursToPersist = hoursToPersist;
    }

    /**
     * @param queueName the queue name, after the prefix
     */
    public void setQueueName(String queueName)
    {
        this.queueName = queueName;
    }
}
