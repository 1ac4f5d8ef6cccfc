package oracle.retail.stores.foundation.comm.jms;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

import oracle.retail.stores.foundation.config.TierLoader;

/**
 * The JMSTopicPublisher takes RetailJMS methods that are unique to the
 * topic-based messaging model (publish/subscribe) and places them in an object
 * that can be used to centralize the administration and use of these methods.
 * <p>
 * This class does not extend
 * {@link javax.jms.TopicPublisher javax.jms.TopicPublisher}
 * anymore, it relies on methods from the parent class
 * {@link oracle.retail.stores.foundation.comm.jms.JMSMessageProducer JMSMessageProducer}.
 * The methods this class contains that pertain specifically to using topics are
 * {@link #getTopic() getTopic()},
 * {@link #publish(Message) publish(Message)}, and
 * {@link #publish(Message,String) publish(Message,String)} methods.
 * <p>
 * These methods are implemented by calling methods in the
 * {@link javax.jms.TopicPublisher javax.jms.TopicPublisher} interface using
 * the TopicPublisher object internal to this class.
 *
 * @see oracle.retail.stores.foundation.comm.jms.JMSMessageProducer
 */
public class JMSTopicPublisher extends JMSMessageProducer
{
    /**
     * Property used for filtering to the appropriate receiving application.
     */
    public static final String REPLYTO_ID_PROPERTY = "REPLYTO_ID";
    /**
     * Property used for filtering to the appropriate application.
     */
    public static final String DEST_ID_PROPERTY = "DEST_ID";

    /**
     * The TopicPublisher
     */
    private TopicPublisher publisher;
    /**
     * The Topic
     */
    private Topic       topic;

    /**
     * Constructs an object of JMSTopicPublisher.
     *
     * @param topicSession  JMSTopicPublisher's TopicSession object
     * @param topic topic that the publisher will be attached to.
     * @exception JMSException if the JMS provider was unable to create the publisher
     */
    JMSTopicPublisher(TopicSession topicSession, Topic topic) throws JMSException
    {
    	this(topicSession, topic, null);
    }


    /**
     * Constructs an object of JMSTopicPublisher.
     *
     * @param topicSession  JMSTopicPublisher's TopicSession object
     * @param topic Topic that the publisher will be attached to.
     * @param brokerName Name of the Broker that created this session
     * @exception JMSException if the JMS provider was unable to create the publisher
     */
    JMSTopicPublisher(TopicSession topicSession, Topic topic, String brokerName)
                 throws JMSException
    {
        this.topic = topic;
        this.brokerName = brokerName;
        setSession(topicSession);
    }


    /**
     * This method internally sets the TopicSession for the
     * JMSTopicPublisher.
     *
     * @param topicSession the TopicSession.
     * @exception JMSException if the JMSMessaging server was unable to create the publisher
     */
    void setSession(TopicSession topicSession)
                    throws JMSException
    //---------------------------------------------------------------------
    {
    	super.setSession(topicSession);
        publisher = topicSession.createPublisher(topic);
        setProducer(publisher);
    }


    /**
     * Publishes the message to the topic, first setting the
     * <code>DEST_ID</code> property when a destination id is given.
     *
     * @param msg the Message to publish.
     * @param destId the <code>DEST_ID</code> that determines the correct target
     *            consumer.
     * @exception JMSException if the JMS provider was unable to publish the message.
     */
    public void publish(Message msg, String destId)
            throws JMSException
    //---------------------------------------------------------------------
    {
        // if the message is null, there is nothing to do
        if(msg == null)
        {
            return;
        }

        if(destId != null)
        {
            msg.setStringProperty(DEST_ID_PROPERTY, destId);
        }

        publish(msg);
    }


    /**
     * Publishes the message to the topic. Delivery options and time to live
     * values are specified by setDeliveryMode and setTimeToLive.
     *
     * @param msg the Message to publish.
     * @exception JMSException if the JMS provider was unable to publish the message.
     */
    public void publish(Message msg)
            throws JMSException
    //---------------------------------------------------------------------
    {
        // if the message is null, there is nothing to do
        if(msg == null)
        {
            return;
        }

        try
        {
            publisher.publish(msg);
        }
        catch(JMSException ex){
            reset();
            publisher.publish(msg);
        }
    }


    /**
     * This method returns a message object to use when sending a message that
     * expects a reply.  The replyToId is set onto the message.
     * <P>
     * NOTE: There is another method in the class that takes no
     * replyToId as an argument.
     *
     * @param replyToDest the destination to reply to.
     * @param replyToId the replyToId to place on the message
     * @return the generated  message
     * @exception JMSException if the JMSMessaging server was unable to create the message.
     * @see oracle.retail.stores.foundation.comm.jms.JMSMessageProducer#createMessage(Destination)
     */
    public Message createMessage(Destination replyToDest, String replyToId) throws JMSException
    //---------------------------------------------------------------------
    {
        Message msg = createMessage(replyToDest);
        setMessageProperties(msg, replyToId);
        return msg;
    }


    /**
     * This method supplies a message object whose body holds the given
     * serializable object.
     * <P>
     * The destination the reply will go to can
     * be specified by the <I>replyToDest</I> parameter.
     * <P>
     * An identifier for the reply can be specified and will be returned to
     * facilitate correlation with associated replies.
     *
     * @param obj the object to place into the message body
     * @param replyToDest the destination to reply to
     * @param replyToId the replyToId to place on the message
     * @return the generated message
     * @exception JMSException if the JMSMessaging server was unable to create the message.
     * @see oracle.retail.stores.foundation.comm.jms.JMSMessageProducer#createObjectMessage(Serializable, Destination)
     */
    public ObjectMessage createObjectMessage(Serializable obj, Destination replyToDest, String replyToId) throws JMSException
    //---------------------------------------------------------------------
    {
        ObjectMessage msg = createObjectMessage(obj, replyToDest);
        setMessageProperties(msg, replyToId);
        return msg;
    }


    /*
     * This method gets the Topic object associated with the topic
     * publisher
     *
     * @return the Topic object
     */
    public Topic getTopic() throws JMSException
    //---------------------------------------------------------------------
    {
        return  topic;
    }


    /**
     * Sets any properties on the message for reply handling.
     * @param msg the message to set replyToId onto
     * @param replyToId the replyToId to set onto the message
     */
    private void setMessageProperties(Message msg, String replyToId) throws JMSException
    //---------------------------------------------------------------------
    {
        if(replyToId != null)
        {
            msg.setStringProperty(REPLYTO_ID_PROPERTY, replyToId);
        }
    }


    /**
     * Creates a topic publisher and publishes each line read from standard
     * input as an ObjectMessage until "exit" is entered.
     *
     * @param args the command-line arguments; the first one names the topic
     * @throws java.lang.Exception
     */
    public static void main(String[] args) throws Exception
    //---------------------------------------------------------------------
    {
        String topicName = "topic/testTopic";
        String data;
        JMSTopicPublisher publisher;

        if(args.length > 0)
            topicName = args[0];

        // Load the Tier properties
        TierLoader.loadTierProperties();

        BufferedReader   reader = new BufferedReader(new InputStreamReader(System.in));

        // get the publisher
        publisher = JMSBroker.getInstance().getTopicPublisher(topicName);

        data = "";
        while(data != null && !data.equals("exit")) // exit command
        {
            System.out.print("Enter a message to send: ");

            // Blocking wait for user input
            data = reader.readLine();

            if(data != null)
            {
                ObjectMessage msg = publisher.createObjectMessage(data);
                System.out.println("Sending message with object = " + data);
                publisher.publish(msg);
            }
            else
            {
                System.out.println("Not sending message, input was null");
            }
        }

        // After we are done we close the topic & connection
        JMSBroker.getInstance().removeTopicPublisher(topicName);
        JMSBroker.getInstance().close();
    }
}
