package oracle.retail.stores.foundation.comm.jms;

import java.io.Serializable;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * A JMSMessageProducer is used to send messages to a Destination.
 *
 *
 * @see oracle.retail.stores.foundation.comm.jms.JMSQueueSender
 * @see oracle.retail.stores.foundation.comm.jms.JMSTopicPublisher
 * @see oracle.retail.stores.foundation.comm.jms.JMSBroker
 */
//---------------------------------------------------------------------
//=========================================================================
class JMSMessageProducer
//=========================================================================
//---------------------------------------------------------------------
{

    protected volatile Session session;
    /** The message producer */
    private volatile MessageProducer producer;
    /** The producer time to live */
    private long timeToLive = 0;
    /** The producer delivery mode */
    private int deliveryMode = DeliveryMode.PERSISTENT;
    /** Broker name - used to reset connection on JMSException */
    protected String brokerName = "";

    /**
     * This method supplies a message object that has no body.
     * Message objects are sent from producers to consumers.
     * <P>
     * Message objects are used with destinations to provide messages.
     * An example use is the Topic destination type which enables JMS
     * messaging service publish/subscribe capability.
     * <P>
     * A Message object consists of header fields and a message body. This is
     * the prominent part of a message because it contains the application
     * data of interest to the producer and the consumer. It is the
     * content that is produced and consumed.
     * <P>
     * NOTE: There is another method in the class that takes a
     * Destination object as an argument.
     *
     * @return the generated message
     * @see #createMessage(Destination)
     * @exception JMSException if the JMSMessaging server was unable to create the message.
     */
    public Message createMessage() throws JMSException
    //---------------------------------------------------------------------
    {
        return createMessage(null);
    }

    /**
     * This method supplies a message object that has no body.
     * Message objects are sent from producers to consumers.
     * <P>
     * Message objects are used with destinations to provide messages.
     * An example use is the Topic destination type which enables JMS
     * messaging service publish/subscribe capability.
     * <P>
     * A Message object consists of header fields and a message body. This is
     * the prominent part of a message because it contains the application
     * data of interest to the producer and the consumer. It is the
     * content that is produced and consumed.
     * <P>
     * NOTE: There is another method in the class that takes no
     * Destination object as an argument.
     *
     * @param replyToDest the destination to reply to.
     * @return the generated message
     * @see #createMessage()
     * @exception JMSException if the JMSMessaging server was unable to create the message.
     */
    public Message createMessage(Destination replyToDest) throws JMSException
    //---------------------------------------------------------------------
    {
        Message msg = null;

        try
        {
            msg = session.createMessage();
        }
        catch(javax.jms.IllegalStateException ex)
        {
            // Catch Session.Closed exception, reset the connection
            // and try again.
            reset();
            msg = session.createMessage();
        }

        if(replyToDest!=null)
            msg.setJMSReplyTo(replyToDest);

        return msg;
    }

    /**
     * This method supplies a message object that contains a body.
     * <P>
     * It holds a java serializable object and is used for sending a very
     * different kind of message than a text message.
     * <P>
     * The receiver of the message is tasked with extracting the object.
     * <P>
     *
     * @param obj the message object
     * @return the generated message
     * @exception JMSException if the JMSMessaging server was unable to create the message.
     */
    public ObjectMessage createObjectMessage(Serializable obj) throws JMSException
    //---------------------------------------------------------------------
    {
        return createObjectMessage(obj, null);
    }

    /**
     * This method supplies a message object that contains a body.
     * <P>
     * It holds a java serializable object and is used for sending a very
     * different kind of message than a text message.
     * <P>
     * The receiver of the message is tasked with extracting the object.
     * <P>
     * The destination the reply will go to can
     * be specified by the <I>replyToDest</I> parameter.
     *
     * @param obj the message object
     * @param replyToDest the destination to reply to.
     * @return the generated message
     * @exception JMSException if the JMSMessaging server was unable to create the message.
     */
    public ObjectMessage createObjectMessage(Serializable obj, Destination replyToDest) throws JMSException
    //---------------------------------------------------------------------
    {
        ObjectMessage msg = null;

        try
        {
            msg = session.createObjectMessage(obj);
        }
        catch(javax.jms.IllegalStateException ex)
        {
            // Catch Session.Closed exception, reset the connection
            // and try again.
            reset();
            msg = session.createObjectMessage(obj);
        }

        if(replyToDest!=null)
            msg.setJMSReplyTo(replyToDest);

        return msg;
    }

    /**
     * This method supplies a message that contains a string of message data.
     *
     * @param txt the message object that is initialized with this string
     * @return the generated message
     * @exception JMSException if the JMSMessaging server was unable to create the message.
     */
    public TextMessage createTextMessage(String txt) throws JMSException
    //---------------------------------------------------------------------
    {
        return createTextMessage(txt, null);
    }


    /**
     * This method supplies a message that contains a string of message data.
     *
     * @param txt the message object that is initialized with this string
     * @param replyToDest the destination to reply to.
     * @return the generated  message
     * @exception JMSException if the JMSMessaging server was unable to create the message.
     */
    public TextMessage createTextMessage(String txt, Destination replyToDest) throws JMSException
    //---------------------------------------------------------------------
    {
        TextMessage msg = null;

        try{
            msg = session.createTextMessage();
            msg.setText(txt);
        }
        catch(javax.jms.IllegalStateException ex)
        {
            // Catch Session.Closed exception, reset the connection
            // and try again.
            reset();
            msg = session.createTextMessage();
            msg.setText(txt);
        }

        if(replyToDest!=null)
            msg.setJMSReplyTo(replyToDest);

        return msg;
    }


    /**
     * Sets the delivery mode for this producer. If no delivery mode is
     * specified, a default delivery mode of <code>PERSISTENT</code>
     * is used.
     * <P>
     * The JMS API defines two values for the delivery mode field:
     * <UL>
     *  <LI> <code>NON_PERSISTENT</code> - A non-persistent message will be discarded
     *       if a JMSMessaging Provider fails and the message is lost.
     *
     *  <LI> <code>PERSISTENT</code> - Instructs the JMSMessaging Provider to ensure
     *       that the message is not lost in transit in case of a provider failure.
     *       A delivery mode of <code>PERSISTENT</code>
     *       will cause some additional overhead because the message must be logged to
     *       stable storage when it is sent.
     * </UL>
     * <P>
     * This setting only affects messages sent after the change has taken effect.
     *
     * @param deliveryMode the message persistence mode.
     * @exception JMSException if the JMSMessaging server was unable to set the delivery mode
     * @see #getDeliveryMode()
     */
    public void setDeliveryMode(int deliveryMode) throws JMSException
    //---------------------------------------------------------------------
    {
        this.deliveryMode = deliveryMode;
        producer.setDeliveryMode(deliveryMode);
    }


    /**
     * Gets the delivery mode for this producer.
     *
     * @return the delivery mode with which messages are sent by this producer.
     * @exception JMSException if the JMSMessaging server was unable to get delivery mode
     * @see #setDeliveryMode(int)
     */
    public int getDeliveryMode() throws JMSException
    //---------------------------------------------------------------------
    {
        return deliveryMode;
    }


    /**
     * Sets the message producer's default Time To Live value.
     * <P>
     * All messages sent by this producer get this time to live.
     * <P>
     * The time to live is in milliseconds and is added to the value for the header
     * field named <code>JMSExpiration</code>. This value should be set to 0 if no
     * expiration is desired.
     * <P>
     * Setting the time to live takes effect from the next message sent, it does
     * not affect a message sent previously.
     *
     * @param newTimeToLive the message time to live in milliseconds.
     * @exception JMSException if the JMSMessaging server was unable to set time to live
     * @see #getTimeToLive()
     */
    public void setTimeToLive(long newTimeToLive) throws JMSException
    //---------------------------------------------------------------------
    {
        timeToLive = newTimeToLive;
        producer.setTimeToLive(timeToLive);
    }

    /**
     * Gets the message producer's default Time To Live setting.
     *
     * @return the time to live setting in milliseconds.
     * @exception JMSException if the JMSMessaging server was unable to get time to live
     * @see #setTimeToLive(long)
     */
    public long getTimeToLive() throws JMSException
    //---------------------------------------------------------------------
    {
        return timeToLive;
    }


    /**
     * Closes the producer.
     *
     * @exception JMSException if the JMSMessaging server was unable to close the producer
     */
    public void close() throws JMSException
    //---------------------------------------------------------------------
    {
        producer.close();
    }


     /**
     * This method sets the MessageProducer for the
     * JMSMessageProducer and applies the delivery mode and time to live.
     *
     * @param producer the MessageProducer.
     * @exception JMSException if the JMSMessaging server was unable to configure the producer
     */
    protected void setProducer(MessageProducer producer) throws JMSException
    //---------------------------------------------------------------------
    {
        this.producer = producer;
        producer.setDeliveryMode(deliveryMode);
        producer.setTimeToLive(timeToLive);
    }

      /**
     * This method sets the Session for the
     * JMSMessageProducer.
     *
     * @param session the Session.
     */
    protected void setSession(Session session)
    //---------------------------------------------------------------------
    {
        this.session = session;
    }
    /**
     * This method returns the Session for the
     * JMSMessageProducer.
     *
     * @return Session
    */
    protected Session getSession()
    //---------------------------------------------------------------------
    {
        return session;
    }


    /**
     * Resets the connection
     * @throws javax.jms.JMSException
     * */
    protected void reset() throws JMSException
    //---------------------------------------------------------------------
    {
        if(brokerName!=null && brokerName.length()>1)
		    JMSBroker.getInstance(brokerName).reset();
        else
	   	    JMSBroker.getInstance().reset();
    }
}
