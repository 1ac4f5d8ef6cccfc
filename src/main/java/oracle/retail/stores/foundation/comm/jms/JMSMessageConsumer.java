package oracle.retail.stores.foundation.comm.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;

/**
 * This is the parent class for the JMSQueueReceiver class and the
 * JMSTopicSubscriber class. This class contains methods that are common to
 * both of the child classes.<p>
 * <p>
 * This is a helper class for the broker's
 * {@link JMSQueueReceiver queue receiver} and
 * {@link JMSTopicSubscriber topic subscriber} objects. The purpose of this
 * class is to have a convenient way to access {@link MessageConsumer consumer}
 * objects for both Java messaging service queues (point-to-point) and topics
 * (publish/subscribe). This makes it possible for a common interface to be used
 * instead of needing to create, manage, and access queue-specific and
 * topic-specific receivers that will have many methods in common. This enables
 * you to write your code to interface with less specific objects - subscribers.
 * The receivers and subscribers are not created through a public constructor;
 * the broker creates them.<p>
 * <p>
 * The classes that extend this class are:
 * <p>
 * 1. {@link JMSQueueReceiver JMSQueueReceiver} - queue<br>
 * 2. {@link JMSTopicSubscriber JMSTopicSubscriber} - topic<br>
 * <p>
 * <b>Please Note:</b>
 * Before using a consumer, be sure the connection is started by using a
 * connection's {@link javax.jms.Connection#start() Connection.start()} method.
 * @see oracle.retail.stores.foundation.comm.jms.JMSBroker JMSBroker Implementation
 * */


//=========================================================================
public class JMSMessageConsumer
//=========================================================================
{

    protected volatile Session session;

    /**
     * volatile Object for saving a single Consumer.
     * <p>
     * */
    private volatile MessageConsumer consumer;
    /**
    * Object for saving the Listener until after the consumer is set
    */
    private MessageListener listener = null;
    /**
     * The name of the Broker that created this connection.
     * If specified, it is used to reset the connection if the
     * session is not available.
     * <p>
     **/
    protected String brokerName = "";



    /**
     * constructor method.
     * This constructor takes no parameters.
     * <p>
     * */
    JMSMessageConsumer()
    //---------------------------------------------------------------------
    {
    }


    /**
    * constructor method.
    * This constructor takes one parameters.
    * <p>
    * @param brokerName name of the Broker that originated this connection
    * */
    JMSMessageConsumer(String brokerName)
    //---------------------------------------------------------------------
    {
        this.brokerName=brokerName;
    }


    /**
     * By calling this method you can register an MessageListener with a
     * consumer.
     * This method sets the consumer's MessageListener.<p>
     * <p>
     * Setting the message listener may not occur while
     * the consumer is in the process of receiving a
     * message. For that reason, prior to setting the listener to null the
     * connection must be stopped through {@link javax.jms.Connection#stop() Connection.stop()}
     *
     * @param messageListener listener that is interested in receiving messages
     * @throws javax.jms.JMSException
     * */
    public void setMessageListener(MessageListener messageListener)
    //---------------------------------------------------------------------
    throws JMSException
    {
        listener = messageListener;
        try
        {
        consumer.setMessageListener(messageListener);
        }
        catch(JMSException ex){
            reset();
            consumer.setMessageListener(messageListener);
        }
    }


   /**
    * This method receives the next Message
    * produced for this message consumer.<p>
    * <p>
    * This call blocks until a message arrives or this
    * message consumer is closed.<p>
    * <p>
    * @return the next message produced for this consumer
    * @throws javax.jms.JMSException
    */
   public Message receive()
   //---------------------------------------------------------------------
   throws JMSException
   {
       Message toReturn = null;
       try
       {
           toReturn = consumer.receive();
       }
       catch(JMSException ex){
           reset();
           toReturn = consumer.receive();
       }
       return toReturn;
   }


   /**
    * When this method is invoked, the {@link #receive() receive()} method
    * that was invoked without argument, is passed a timeout value.
    * This method receives the next message that arrives within the specified
    * timeout interval.<p>
    * <p>
    * This call blocks until a message arrives, the timeout expires, or this
    * message consumer is closed.<p>
    * <p>
    * @param time the length of the timeout (value of 0 is wait indefinitely).<p>
    * <p>
    * If you want the {@link #receive(long) receive(long)} request
    * to terminate when it reaches its time limit, it must be initialized with
    * a non-zero value.<p>
    * <p>
    * @return the next message produced for this consumer
    * @throws javax.jms.JMSException
    */
   public Message receive(long time)
   //---------------------------------------------------------------------
   throws JMSException
   {
       Message toReturn = null;
       try
       {
           toReturn  = consumer.receive(time);
       }
       catch(JMSException ex){
           reset();
           toReturn  = consumer.receive(time);
       }

       return toReturn;
   }


    /**
     * Receives the next message if one is immediately available.
     * <p>
     * @return the next message the consumer is producing, or null if none
     * is immediately available
     * @throws javax.jms.JMSException
     */
   public Message receiveNoWait()
   //---------------------------------------------------------------------
   throws JMSException
   {
       Message toReturn = null;
       try
       {
           toReturn = consumer.receiveNoWait();
       }
       catch(JMSException ex){
           reset();
           toReturn = consumer.receiveNoWait();
       }
       return toReturn;
   }


   /**
    * This method closes the message consumer so that it is not
    * used again. For example, perhaps you receive different kinds of
    * messages and are no longer interested in the messages you sectioned out.
    * In this case close the listener and re-instantiate it when needed.
    * This is shown in the following
    * sample code:<p>
    * e.g.<br><small><code>
    * &nbsp; MessageConsumer mcon; <br>
    * &nbsp; MyListener mlis = new MyListener();<br>
    * &nbsp; mcon.setMessageListener(mlis);<br>
    * &nbsp; .<br>
    * &nbsp; .<br>
    * &nbsp; .<br>
    * &nbsp; mcon.close();<br></code></small>
    * **/
   public void close()
   //---------------------------------------------------------------------
   throws JMSException
   {
       consumer.close();

   }



   /**
    * This method sets the consumer and registers any saved listener with it.
    * @param mc The MessageConsumer
    * @throws javax.jms.JMSException
    * */
   protected void setConsumer(MessageConsumer mc)
   //---------------------------------------------------------------------
   throws JMSException
   {
       consumer = mc;
       if(listener !=null)
           mc.setMessageListener(listener);
   }

   /**
    * This method sets a sessions for a consumer.
    * @param session Session
    * */
   protected void setSession(Session session)
   //---------------------------------------------------------------------
   {
       this.session = session;
   }

   /**
    * This method gets object's session.
    * @return Session
    * */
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
