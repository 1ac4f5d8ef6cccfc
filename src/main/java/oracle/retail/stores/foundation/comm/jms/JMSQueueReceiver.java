package oracle.retail.stores.foundation.comm.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;

import oracle.retail.stores.foundation.config.TierLoader;

/**
 * The JMSQueueReceiver takes RetailJMS methods that are unique to the
 * queue-based message model (point-to-point) and places them in an object
 * that can be used to centralize the administration and use of these methods.
 * <p>
 * This class does not extend
 * {@link javax.jms.QueueReceiver javax.jms.QueueReceiver}
 * anymore, it relies on methods from the parent class
 * {@link oracle.retail.stores.foundation.comm.jms.JMSMessageConsumer JMSMessageComsumer}.
 * The methods this class contains that pertain specifically to using queues are
 * the
 * {@link #getQueue() getQueue()} and
 * {@link #setSession(javax.jms.QueueSession, java.lang.String) setSession} methods.
 * <p>
 * These methods are implemented by calling methods in the
 * {@link javax.jms.QueueReceiver javax.jms.QueueReceiver} interface using the
 * QueueReceiver object internal to this class.
 *
 * @see javax.jms.Queue
 * @see javax.jms.QueueConnection
 * @see oracle.retail.stores.foundation.comm.jms.JMSMessageConsumer
 * @see oracle.retail.stores.foundation.comm.jms.JMSBroker
 *
 */
public class JMSQueueReceiver  extends JMSMessageConsumer
{

    /**
     * The QueueReceiver
     */
    private QueueReceiver receiver;
    /**
     * The Queue
     */
    private Queue          queue;


    /**
     * Constructs an object of JMSQueueReceiver
     * @param queueSession  The QueueSession object to create the receiver in.
     * @param queue the queue to use with this receiver.
     * @throws javax.jms.JMSException
     */
    JMSQueueReceiver(QueueSession queueSession, Queue queue) throws JMSException
    {
    	this(queueSession, queue, null, null);
    }

    /**
     * Constructs an object of JMSQueueReceiver
     * @param queueSession  The QueueSession object to create the receiver in.
     * @param queue the queue to use with this receiver.
     * @param selector A message selector expression to filter the messages
     * based off the value of the selection expression.
     * <p>
     * e.g.
     * format:  "property_name boolean_expression value",
     * example: "message_type = 46"
     * <p>
     * A null selector expression turns off the filter.
     * @param brokerName name of the Broker that is creating this object
     * @throws javax.jms.JMSException
     */
    JMSQueueReceiver(QueueSession queueSession, Queue queue, String selector, String brokerName)
            	 throws JMSException
    {
        this.queue     = queue;
        this.brokerName = brokerName;

        setSession(queueSession, selector);
    }

    /**
     * This method sets the a QueueReceiverObject for this class.
     *
     * @param queueSession the JMSQueueReceiver's session object to created the
     * receiver in.
     *
     * @param selector A message selector expression to filter the messages
     * based off the value of the selection expression.
     * <p>
     * e.g.
     * format:  "property_name boolean_expression value",
     * example: "message_type = 46"
     * <p>
     * A null selector expression turns off the filter.
     * @exception JMSException if the JMS provider was unable to create
     * the queue receiver.
     */
    void setSession(QueueSession queueSession, String selector)
             	          throws JMSException
    //---------------------------------------------------------------------
    {
    	super.setSession(queueSession);
        if(selector == null)
        {
            receiver    = queueSession.createReceiver(queue);
        }
        else
        {
            receiver    = queueSession.createReceiver(queue, selector);
        }

    	setConsumer(receiver);
    }


    /**
     * This method gets the Queue object for the JMSQueueReceiver.
     * <p>
     * @return Queue object
     */
    public Queue getQueue() throws JMSException
    //---------------------------------------------------------------------
    {
        return queue;
    }

    /**
     * Starts a receiver on the given queue and waits for messages, printing
     * the object of every ObjectMessage received.
     *
     * @param args the command-line arguments; the first one names the queue
     * @throws java.lang.Exception
     */
    //---------------------------------------------------------------------
    public static void main(java.lang.String[] args) throws Exception
    //---------------------------------------------------------------------
    {
        String queueName = "queue/testQueue"; // Default queue
        JMSQueueReceiver receiver = null;

        if(args.length > 0 && args[0] != null) // Use the queue name passed in,
        {                   // otherwise we are going to use the default
            queueName = args[0];
        }

        // Load the Tier properties
        TierLoader.loadTierProperties();

        try
        {
            receiver = JMSBroker.getInstance().getQueueReceiver(queueName);
            Message msg = null;
            Object obj = null;

            while(true)
            {
                System.out.println("Wating for message...");
                msg = receiver.receive();
                // If the message is the right type, then do something with it
                if(msg instanceof ObjectMessage == true)
                {
                    obj = ((ObjectMessage)msg).getObject();
                    System.out.println("Message received with object = " + obj);
                }
            }
       }
       catch (JMSException ex)
       {
           System.out.println("Caught exception: " + ex);
           ex.printStackTrace();
       }
    }
}
