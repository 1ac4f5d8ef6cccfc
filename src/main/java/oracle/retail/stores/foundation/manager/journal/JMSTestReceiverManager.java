package oracle.retail.stores.foundation.manager.journal;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import oracle.retail.stores.foundation.comm.jms.JMSBroker;
import oracle.retail.stores.foundation.comm.jms.JMSQueueReceiver;
import oracle.retail.stores.foundation.tour.manager.Manager;

/**
   This implements a JMS queue receiver. 
   It launches upon manager startup.
  <P>
**/
public class JMSTestReceiverManager extends Manager implements MessageListener {

    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    public String queueName = "queue/EJournal";

    //----------------------------------------------------------------------
    /** 
        Registers this manager as listener on the queue.
    **/
    //----------------------------------------------------------------------
    public void startUp() {

        try {
            // NOTE: no receive method is started; receiving happens in onMessage methods
            // Subscribe to the queue.
            String fullName = queueName;

            JMSQueueReceiver receiver = JMSBroker.getInstance().getQueueReceiver(fullName);
            receiver.setMessageListener(this);
        }
        catch (JMSException ex) {
            logger.error("POSJMSJournalHandler.initialize() exception: "
                         + ex.toString() + ".");
            logger.error(ex);
        }

    }
    //----------------------------------------------------------------------
    /**
       Obtain the message and print it to the console.
       This method will be called by the JMS broker, probably in its
       own thread or a broker-managed thread pool.
       @param msg the received message.
    **/
    //----------------------------------------------------------------------
    public synchronized void onMessage(Message msg)  {
        if (logger.isInfoEnabled())
            logger.info("JMSTestManager.onMessage msg");

        
        try {
            if (msg instanceof ObjectMessage) {
                Object obj = ((ObjectMessage)msg).getObject();
                if (obj instanceof String)
                {
                    String s = (String)obj;
                    System.out.println(s);
                }
                else
                {
                    System.out.println("Object received on JMS Queue "+queueName);
                    System.out.println(obj.toString());
                }
            }
            else {
                logger.error("JMSTestManager.onMessage, expected ObjectMessage, but got "+msg+"");
            }
        }
        catch (JMSException ex) {
            logger.error("JMSTestManager.onMessage: Caught exception: "
                         + ex.toString());
            logger.error(ex);
        }
    }

    //----------------------------------------------------------------------
    /**
     *  Gets the queue name.
     *  @return the queue name.
     */
    //----------------------------------------------------------------------
    public String getQueueName()
    {
        return queueName;
    }

    //----------------------------------------------------------------------
    /**
     *  Sets the queue name.
       @param name the queue name to use.
     */
    //----------------------------------------------------------------------
    public void setQueueName(String name)
    {
        queueName = name;
    }
}
