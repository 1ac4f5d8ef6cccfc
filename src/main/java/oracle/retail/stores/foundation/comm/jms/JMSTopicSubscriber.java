package oracle.retail.stores.foundation.comm.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Topic;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import oracle.retail.stores.foundation.config.TierLoader;

/**
 * The JMSTopicSubscriber takes JMSbroker methods that are unique to the
 * topic-based message model (publish/subscribe) and places them in an object
 * that can be used to centralize the administration and use of these methods.
 * <p>
 * This class does not extend
 * {@link javax.jms.TopicSubscriber javax.jms.TopicSubscriber} anymore, <br>
 * it relies on methods from the parent class
 * {@link oracle.retail.stores.foundation.comm.jms.JMSMessageConsumer JMSMessageConsumer}.
 * <p>
 * <b>Please Note:</b><br>
 * Before using a consumer, be sure the connection is started by using a
 * connection's
 * {@link javax.jms.Connection#start() connection.start()}
 * method.
 *
 * @see javax.jms.TopicSession
 * @see javax.jms.TopicSubscriber
 * @see javax.jms.TopicConnection
 * @see javax.jms.Topic
 * @see oracle.retail.stores.foundation.comm.jms.JMSMessageConsumer
 * @see oracle.retail.stores.foundation.comm.jms.JMSBroker
 * @see oracle.retail.stores.foundation.comm.jms.JMSTopicSubscriberOptions
 */
//=========================================================================
public class JMSTopicSubscriber extends JMSMessageConsumer
//=========================================================================
{
    /**
     * The TopicSubscriber
     */
    private TopicSubscriber subscriber    = null;
    /**
     * The Topic
     */
    private Topic       topic         = null;
    /**
     * The String ID
     */
    private String      subscriberID  = null;
    /**
     * The JMSTopicSubscriberOptions options
     */
    private JMSTopicSubscriberOptions subscriberOptions = null;
    /**
     * The JMSTopicSubscriber selection
     */
    private String      selector      = null;
    /**
     * The JMSTopicSubscriber boolean flag to track state of closed
     */
    private boolean     closed        = false;


    /**
     * Constructs an object of JMSTopicSubscriber.
     *
     * @param topicSession  JMSTopicSubscriber's TopicSession object
     * @param topic Topic that the subscriber will be listening to the messages
     * for.
     * @param id String identifier for the message, which is a part of the message selector.
     * @param options the JMSTopicSubscriber options
     * @exception JMSException if the JMS provider was unable to create the subscriber
     */
    JMSTopicSubscriber(TopicSession topicSession, Topic topic, String id,
                        JMSTopicSubscriberOptions options)
                        throws JMSException
    //---------------------------------------------------------------------
    {
        this(topicSession, topic, id, options, null);
    }


    /**
     * Constructs an object of JMSTopicSubscriber.
     *
     * @param topicSession  JMSTopicSubscriber's TopicSession object
     * @param topic Topic that the subscriber will be listening to the messages
     *             for.
     * @param id    String identifier for the message.
     * @param options the JMSTopicSubscriber options
     * @param brokerName The name of the broker which created this connection
     * @exception JMSException if the JMS provider was unable to create the subscriber
     */
    JMSTopicSubscriber(TopicSession topicSession,   Topic topic, String id,
                        JMSTopicSubscriberOptions options, String brokerName)
                        throws JMSException
    //---------------------------------------------------------------------
    {
        this.topic = topic;
        this.brokerName = brokerName;

         // Create standard options if none were passed in.
        if (options == null)
        {
            options = new JMSTopicSubscriberOptions();
        }
        subscriberOptions = options;
        subscriberID = id;
        // Setup message selection.
        StringBuilder   buf   = new StringBuilder(100);
        if(id != null)
        {
            buf.append("((")
               .append(JMSTopicPublisher.DEST_ID_PROPERTY)
               .append(" = '").append(id)
               .append("') OR (")
               .append(JMSTopicPublisher.DEST_ID_PROPERTY)
               .append(" IS NULL))");
        }
        selector     = options.getMessageSelector();
        if(selector != null)
        {
            if(buf.length() > 0)
            {
                buf.append(" AND ");
            }
            buf.append("(").append(selector).append(")");
        }

        selector = buf.toString();

        setSession(topicSession);
    }


    /**
     * This method internally sets a TopicSession for a
     * JMSTopicSubscriber.
     * @param session TopicSession
     * @exception JMSException if the JMS provider was unable to create the subscriber
     */
    void setSession(TopicSession session)
                      throws JMSException
    //---------------------------------------------------------------------
    {
    	super.setSession(session);
        // Create the subscriber.
        if (subscriberOptions.getDurable())
        {
            subscriber = session.createDurableSubscriber(topic,
                                                         subscriberID,
                                                         selector,
                                                         subscriberOptions.getNoLocal());
        }
        else
        {
            subscriber = session.createSubscriber(topic,
                                                  selector,
                                                  subscriberOptions.getNoLocal());
        }
        setConsumer(subscriber);
    }


    /**
     * This method gets the Topic object associated with the topic
     * subscriber
     *
     * @return the Topic object
     */
    public Topic getTopic() throws JMSException
    //---------------------------------------------------------------------
    {
        return  topic;
    }


    /**
     * This method closes the message consumer so that it can no longer
     * be used. A durable subscription is also unsubscribed.
     * @throws javax.jms.JMSException
     */
    @Override
    public void close()
    //-----------------------------------------------------------------------
        throws JMSException
    {
        if (closed == false)
        {
            super.close();
            closed = true;

            if(subscriberOptions.getDurable())
            {
                ((TopicSession) getSession()).unsubscribe(subscriberID);
            }
        }
    }


    /**
     * Creates a durable topic subscriber and waits for messages, printing
     * the object of every ObjectMessage received until "exit" arrives.
     *
     * @param args command line argument. The first argument can be used to
     * specify the topic. If this is not included a default is used.
     * @see oracle.retail.stores.foundation.comm.jms.JMSTopicSubscriber
     * @throws java.lang.Exception - Exception
     */
    public static void main(java.lang.String[] args)throws Exception
    //---------------------------------------------------------------------
    {
        String                  topicName = "topic/testTopic";
        JMSTopicSubscriber      subscriber;
        Message                 msg    = null;
        Object                  obj    = null;
        boolean done = false;
        String selector = null;
        String id = "1";

        if(args.length > 0)
            topicName = args[0];

        TierLoader.loadTierProperties();

        try
        {
            // Set User name and password
            JMSBroker.getInstance().setTopicLogin("sampleuser", "PASSWORD_PLACEHOLDER");

            // Set client ID
            JMSBroker.getInstance().setTopicConnectionClientID("sampleclient");

            JMSTopicSubscriberOptions options = new JMSTopicSubscriberOptions(true, selector, false);

            subscriber = JMSBroker.getInstance().getTopicSubscriber(topicName, id, options);

            while(!done) // Quit if subscriber receives a "exit" string message
            {
                System.out.println("Wating for message...");

                try
                {
                    msg = subscriber.receive();
                }
                catch(JMSException ex)
                {
                    msg = null;
                    Thread.sleep(5000);
                }

                if(msg instanceof ObjectMessage) // If the message is the right type,
                {                  // then do something with it
                   obj = ((ObjectMessage)msg).getObject();
                   System.out.println("Message received with object = " + obj);
                   if(obj.equals("exit"))
                    {
                        done = true;
                    }
                }
            }

            // after we are done we close the topic & connection
            System.out.println("Removing topic subscriber...");
            JMSBroker.getInstance().removeTopicSubscriber(topicName, id);
            System.out.println("Done.");
            System.out.println("Closing connections and flushing cache...");
            JMSBroker.getInstance().close();
            System.out.println("Done.");
        }
        catch (JMSException ex)
        {
            System.out.println("Caught exception: " + ex);
            ex.printStackTrace();
        }

        System.exit(0);
    }


}
