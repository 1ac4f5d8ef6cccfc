package oracle.retail.stores.foundation.comm.proxy.jms_p2p;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.dgc.VMID;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;

import oracle.retail.stores.foundation.comm.CommConstantsIfc;
import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.comm.jms.JMSBroker;
import oracle.retail.stores.foundation.comm.jms.JMSQueueReceiver;
import oracle.retail.stores.foundation.comm.jms.JMSQueueSender;
import oracle.retail.stores.foundation.comm.proxy.CommProxyIfc;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

import org.apache.log4j.Logger;

public class JmsP2PCommProxy
implements CommProxyIfc, MessageListener,
           CommConstantsIfc, ValetReceiverIfc
{
    static final long serialVersionUID = 6361642769125372120L;

    // Communication config.
    private JmsCommConfig config = null;

    // Technician processing object in valet.
    private transient ValetReceiverIfc valetReceiver = null;

    // Sender queue.
    private Queue senderQueue = null;

    // Receiver queue.
    private Queue receiverQueue = null;

    // Identifier of last sent valet message.
    private transient String lastValetID = null;

    // Return value from last sent valet message.
    private transient Serializable returnValue = null;

    // Whether the return value for the last sent valet message has arrived.
    private transient boolean replyReceived = false;

    // Extra debug switch.
    private boolean DEBUG = false;

    // Valet id property.
    private static final String VALET_ID_PROPERTY = "ValetID";

    // log4j logger
    private static Logger logger = Logger.getLogger(JmsP2PCommProxy.class);

    //--------------------------------------------------------------------------
    /**
     *  Constructs a local proxy to which remote proxy will send return messages.
     *  @param cnf communication configuration data
     */
    public JmsP2PCommProxy(JmsCommConfig cnf)
    {
        this(cnf, null);
    }

    //--------------------------------------------------------------------------
    /**
     *  Constructs a remote proxy which will send valet messages to the
     *  specified queue.
     *  @param cnf communication configuration data
     *  @param send queue to send valet messages to
     */
    public JmsP2PCommProxy(JmsCommConfig cnf, Queue send)
    {
        // Save config.
        config = cnf;

        // Set sender queue.
        senderQueue = send;
    }

    //--------------------------------------------------------------------------
    /**
     *  Stores the valet receiver, if given, and connects.
     *  Required by CommProxyIfc.
     *  @param listener ValetReceiver processing ValetIfc
     */
    public void connect(Object listener) throws CommException
    {
        if (listener instanceof ValetReceiverIfc)
        {
            valetReceiver = (ValetReceiverIfc) listener;
        }

        connect();
    }

    //--------------------------------------------------------------------------
    /**
     *  Connects to remote proxy.
     *  Required by CommProxyIfc.
     */
    public void connect() throws CommException
    {
        // Create receiver queue to get return value and send proxy to sender.
        getReceiverQueue();
    }

    //--------------------------------------------------------------------------
    /**
     *  Receives valet over the network.
     */
    public Serializable transport(ValetIfc valet)
        throws RemoteException
    {
        Serializable obj = null;

        try
        {
            // Send valet.
            obj = receiveValet(valet);
        }
        catch (ValetException ex)
        {
            throw new RemoteException("Technician encountered and error receiving valet.", ex);
        }
        catch (CommException ex)
        {
            throw new RemoteException("Communication error transporting valet.", ex);
        }

        return obj;
    }

    //--------------------------------------------------------------------------
    /**
     *  Sends valet on queue.
     *  Required by ValetReceiverIfc.
     *  @param valet valet to send
     *  @exception ValetException thrown if an error occurred processing the valet
     *  @exception CommException thrown if there is a communication error
     */
    public Serializable receiveValet(ValetIfc valet)
        throws ValetException, CommException
    {
        if (DEBUG && logger.isDebugEnabled())
        {
            logger.debug("Entering receiveValet. valet = " + valet);
        }

        // Create a queue message.
        ObjectMessage message = null;

        try
        {
            // Get sender.
            JMSQueueSender sender =
                    JMSBroker.getInstance().getQueueSender(senderQueue);
            JMSBroker.getInstance().getQueueReceiver(getReceiverQueue());

            // Create message object.
            message = sender.createObjectMessage(valet, receiverQueue);
            lastValetID = new VMID().toString();
            message.setStringProperty(VALET_ID_PROPERTY, lastValetID);

            // Send message; wait for return value.
            if (DEBUG && logger.isDebugEnabled())
            {
                logger.debug("Sending valet message. message = " + message);
            }
            synchronized (this)
            {
                returnValue = null;
                replyReceived = false;
            }
            sender.send(message);

            // Wait for return value.
            if (DEBUG && logger.isDebugEnabled())
            {
                logger.debug("Waiting for return value. receiverQueue = " + receiverQueue);
            }
            synchronized (this)
            {
                long deadline = System.currentTimeMillis() + config.timeout;
                long remaining = config.timeout;
                try
                {
                    while (!replyReceived && (config.timeout == 0 || remaining > 0))
                    {
                        wait(config.timeout == 0 ? 0 : remaining);
                        remaining = deadline - System.currentTimeMillis();
                    }
                }
                catch (InterruptedException ex)
                {
                    Thread.currentThread().interrupt();
                    throw new CommException("Interrupted waiting for valet to be processed.", ex);
                }
            }

            if (!replyReceived)
            {
                throw new CommException("Timeout or connection closed waiting for valet to be processed.");
            }
        }
        catch (JMSException ex)
        {
            throw new CommException("Error sending valet message.", ex);
        }

        // If the result is a throwable, deal with it.
        if (returnValue instanceof Throwable)
        {
            if (returnValue instanceof ValetException)
            {
                throw (ValetException) returnValue;
            }
            else
            {
                throw new ValetException("Error occurred processing valet.", (Throwable) returnValue);
            }
        }

        return returnValue;
    }

    //--------------------------------------------------------------------------
    /**
     *  Closes the proxy.
     *  DOES NOTHING.
     *  Required by CommProxyIfc.
     */
    public void close() throws CommException
    {
    }

    //--------------------------------------------------------------------------
    /**
     *  Handles valet queue messages.
     *  Required by MessageListener.
     *  @param message arriving message
     */
    public void onMessage(Message message)
    {
        try
        {
            // cast to an ObjectMessage
            ObjectMessage objMessage = (ObjectMessage)message;

            // Get object in message.
            Serializable obj = objMessage.getObject();
            if (DEBUG && logger.isDebugEnabled())
            {
                logger.debug("Received object message. obj = " + obj);
            }

            String returnValetID = (String)message.getObjectProperty(VALET_ID_PROPERTY);

            if ((lastValetID != null) && (lastValetID.equals(returnValetID)))
            {
                if (DEBUG && logger.isDebugEnabled())
                {
                     logger.debug("Return value received from receiver queue: " + obj);
                }
                synchronized (this)
                {
                    returnValue = obj;
                    replyReceived = true;
                    notify();
                }
            }
            else if (obj instanceof ValetIfc)
            {
                // This is a valet message.
                processValetMessage(objMessage);
            }
            else if (obj instanceof Queue)
            {
                 if (DEBUG && logger.isDebugEnabled())
                 {
                     logger.debug("Received new sender queue. queue = " + obj);
                 }
                senderQueue = (Queue)obj;
            }
        }
        catch (Exception ex)
        {
            // Catch any exception and log it.
            String errMsg = "Exception occurred while processing message:" + ex;
            logger.error(errMsg);
            // just in case something bad has happened.
            logger.error(ex);
        }
    }


    //--------------------------------------------------------------------------
    /**
     *  Returns receiver queue.  Creates a new queue if necessary.
     *  @return receiver queue
     *  @exception CommException thrown if receiver queue cannot be created
     */
    Queue getReceiverQueue() throws CommException
    {
        if (receiverQueue == null)
        {
            JMSQueueReceiver receiver = null;

            try
            {
                if (DEBUG && logger.isDebugEnabled())
                {
                    logger.debug("Creating receiver queue.");
                }

                receiver =
                   JMSBroker.getInstance().getQueueReceiver("TEMPORARY");
                receiverQueue = receiver.getQueue();
                receiver.setMessageListener(this);
            }
            catch (JMSException ex)
            {
                throw new CommException("Cannot create temporary queue.", ex);
            }

            // notify target queue if there is one set
            if (senderQueue != null)
            {
                try
                {
                    if (DEBUG && logger.isDebugEnabled())
                    {
                        logger.debug("Sending receiver queue to remote proxy. queue = " + receiverQueue);
                    }
                    JMSQueueSender sender =
                       JMSBroker.getInstance().getQueueSender(senderQueue);
                    ObjectMessage msg = sender.createObjectMessage((Serializable) receiverQueue);
                    sender.send(msg);
                }
                catch (JMSException ex)
                {
                    throw new CommException("Error notifying remote proxy of receiver queue.", ex);
                }
            }
         }

         return receiverQueue;
    }

    //--------------------------------------------------------------------------
    /**
     *  Processes valet message.
     *  @param valetMessage valet message object
     */
    private void processValetMessage(ObjectMessage valetMessage)
        throws JMSException
    {
        ValetIfc valet = (ValetIfc) valetMessage.getObject();
        if (DEBUG && logger.isDebugEnabled())
        {
            logger.debug("Processing valet. valet = " + valet.getClass());
        }
        Serializable retval = null;

        // Receive valet using technician.
        try
        {
            if (valetReceiver != null)
            {
                retval = valetReceiver.receiveValet(valet);
            }
        }
        catch (Exception ex)
        {
            logger.error("Error occurred while technician was receiving valet.");
            logger.error(ex);
            retval = ex;
        }

        // Respond to valet sender on its own queue.
        JMSQueueSender sender = JMSBroker.getInstance().getQueueSender((Queue) valetMessage.getJMSReplyTo());
        ObjectMessage returnMessage = sender.createObjectMessage(retval);
        String valetID = valetMessage.getStringProperty(VALET_ID_PROPERTY);
        returnMessage.setStringProperty(VALET_ID_PROPERTY, valetID);
        returnMessage.setJMSCorrelationID(valetMessage.getJMSMessageID());
        if (DEBUG && logger.isDebugEnabled())
        {
            if (retval != null)
            {
                logger.debug("Sending return value to sender queue. class = " + retval.getClass() +
                    ", return value = " + retval + ", senderQueue = " + sender.getQueue());
            }
            else
            {
                logger.debug("Sending null return value to sender queue. senderQueue = " + sender.getQueue());
            }
        }
        sender.send(returnMessage);
    }
}
