package oracle.retail.stores.foundation.comm.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.QueueSession;

import org.apache.log4j.Logger;

/**
 * <P>The JMSQueueSender takes RetailJMS methods that are unique to the
 * queue-based message model (point-to-point) and places them in an object
 * that can be used to centralize the administration and use of these methods.
 * <p>
 * This class does not extend
 * {@link javax.jms.QueueSender javax.jms.QueueSender}
 * anymore, it relies on methods from the parent class
 * {@link oracle.retail.stores.foundation.comm.jms.JMSMessageProducer}.<br>
 * The methods this class contains that pertain specifically to using queues are
 * {@link #getQueue() getQueue()} and
 * {@link #send(Message) send(Message)}.
 * <p>
 * These methods are implemented by calling methods in the
 * {@link javax.jms.QueueSender javax.jms.QueueSender} interface using the
 * QueueSender object internal to this class.
 *
 * @see javax.jms.Queue
 * @see javax.jms.QueueSender
 * @see javax.jms.QueueConnection
 * @see oracle.retail.stores.foundation.comm.jms.JMSMessageProducer
 */
public class JMSQueueSender extends JMSMessageProducer
{

    private static final Logger  logger =
        Logger.getLogger( JMSQueueSender.class );


    /**
     * The name of the jndi.properties file, reported when a message is sent.
     */
    private String jndiPropertiesFileName = null;
    /**
     * The QueueSender
     */
    private QueueSender sender;
    /**
     * The Queue
     */
    private Queue       queue;


    /**
     * Constructs an object of JMSQueueSender.
     *
     * @param queueSession  JMSQueueSender's QueueSession object
     * @param queue Queue that the sender will be attached to.
     * @exception JMSException if the JMS provider was unable to create the sender
     */
    JMSQueueSender(QueueSession queueSession, Queue queue)
                  throws JMSException
    {
    	this(queueSession, queue, null);
    }


    /**
     * Constructs an object of JMSQueueSender.
     *
     * @param queueSession  JMSQueueSender's QueueSession object
     * @param queue Queue that the sender will be attached to.
     * @param brokerName name of the Broker that created this session
     * @exception JMSException if the JMS provider was unable to create the sender
     * @see oracle.retail.stores.foundation.comm.jms.JMSBroker
     */
    JMSQueueSender(QueueSession queueSession, Queue queue, String brokerName)
                  throws JMSException
    {
        this.queue = queue;
        this.brokerName = brokerName;
        setSession(queueSession);
    }


    /**
     * This method internally sets the QueueSession for the
     * JMSQueueSender.
     *
     * @param queueSession the QueueSession.
     * @exception JMSException if the JMSMessaging server was unable to create the sender
     */
    void setSession(QueueSession queueSession) throws JMSException
    //---------------------------------------------------------------------
    {
    	super.setSession(queueSession);
        sender = queueSession.createSender(queue);
        setProducer(sender);

    }


    /**
     * Sends a message to the queue. A failure is logged and rethrown.
     *
     * @param msg the Message to send.
     * @exception JMSException if the JMS provider was unable to send the message
     */
    public void send(Message msg)
    //---------------------------------------------------------------------
    throws JMSException
    {
        try
        {
            sender.send(msg);
            logger.info("Message sent using: " + getJndiPropertiesFileName() );
        }
        catch(JMSException ex)
        {
            JMSBroker.logJMSException("JMSQueueSender unable to send message.", ex, 30000);
            throw ex;
        }
    }


    /**
     * Get the <code>jndi.properties</code> file name to be used
     * in sending the message.
     *
     * @return String with the file name of the <code>jndi.properties</code>
     *          file.
     */
    private String getJndiPropertiesFileName() {

        if (jndiPropertiesFileName == null) {

            jndiPropertiesFileName = (brokerName == null) ? "" : brokerName;
            if (!"".equals(jndiPropertiesFileName)) {
                jndiPropertiesFileName += ".";
            }

            jndiPropertiesFileName += JMSConstantsIfc.JDNI_PROPERTIES_FILE;

        }

        return jndiPropertiesFileName;
    }

    /**
     * This method gets the Queue object for the JMSQueueSender.
     * <p>
     * @return the Queue object
     */
    public Queue getQueue() throws JMSException
    //---------------------------------------------------------------------
    {
        return  queue;
    }


}
