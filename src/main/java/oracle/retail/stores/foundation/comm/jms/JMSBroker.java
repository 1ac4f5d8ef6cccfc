package oracle.retail.stores.foundation.comm.jms;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.ConfigurationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.Reference;

import oracle.retail.stores.common.utility.StringEncryptionUtility;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.comm.CommPropertiesParser;
import oracle.retail.stores.foundation.utility.ResourceLoader;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * All access to JMS goes through the JMSBroker object. The idea is to have a service provider independent interface to
 * Java Messaging Services.
 */
public class JMSBroker implements ExceptionListener, JMSConstantsIfc
{
    /**
     * Log4j Logger for JMSBroker
     */
    private static final Logger logger = Logger.getLogger(JMSBroker.class);

    /**
     * Revision number supplied by source-code control system
     */
    public static final String revisionNumber = "$Revision: /main/27 $";

    /**
     * No name constant
     */
    public static final String NO_NAME = "";

    /**
     * Property file jndi properties
     */
    public static final String JDNI_PROPERTIES_FILE = "jndi.properties";

    /**
     * Constants for temporary Topic and Queues
     */
    public final static String TEMPORARY = "TEMPORARY";

    /**
     * Number of milliseconds in a second.
     */
    public static final long SECOND = 1000L;

    /**
     * Number of milliseconds in a minute.
     */
    public static final long MINUTE = 60000L;

    /**
     * Number of milliseconds in an hour.
     */
    public static final long HOUR = 3600000L;

    /**
     * Number of milliseconds in a day.
     */
    public static final long DAY = 86400000L;

    /**
     * Number of milliseconds in a week.
     */
    public static final long WEEK = 604800000L;

    /**
     * true if the SSL ciphersuite is appropriately set
     */
    Boolean securitySSLUpdated = null;

    /**
     * The SSL cipher suite level.
     */
    String sslLevel; // = NOSSL

    /**
     * The SSL US cipher suite
     */
    String sslCipherSuiteUS; // = SSL_RSA_WITH_3DES_EDE_CBC_SHA

    /**
     * The SSL Export cipher suite
     */
    String sslCipherSuiteExport; // = SSL_RSA_EXPORT_WITH_RC4_40_MD5

    /**
     * null indicates no SSL otherwise the ciphersuite will be provided.
     */
    String MySSLLevel = null;

    /**
     * Map of JMSBrokers keyed by broker name.
     */
    private static Map<String,JMSBroker> instances = new HashMap<String,JMSBroker>(0);

    /**
     * Encrypted properties used for context
     */
    private Properties encryptedProperties = null;

    /**
     * JMS objects
     */

    private TopicConnectionFactory topicConnectionFactory;

    private Object topicConnectionFactoryMonitor;

    private QueueConnectionFactory queueConnectionFactory;

    private Object queueConnectionFactoryMonitor;

    private TopicConnection topicConnection;

    /**
     * Guards creation and closing of topicConnection. close() takes it after topicPublishers and
     * topicSubscribers.
     */
    private Object topicConnectionMonitor;

    private String topicConnectionUserName = null;
    private String topicConnectionPassword = null;
    private String topicConnectionClientID = null;

    private QueueConnection queueConnection;

    private Object queueConnectionMonitor;

    private String queueConnectionUserName = null;
    private String queueConnectionPassword = null;

    /**
     * Keyed by topic name for durable subscriptions and by NO_NAME for the session shared by the
     * others.
     */
    private Map<String,TopicSession> topicSubscriberSessions;
    private TopicSession topicPublisherSession; // one for all publishers

    private QueueSession queueReceiverSession;
    private QueueSession queueSenderSession; // one for all senders

    /**
     * end of line separator
     */
    public static final String EOL = System.getProperty("line.separator");

    /**
     * Map of Topic Subscribers
     */
    private Map<Subscriber,JMSTopicSubscriber> topicSubscribers;

    /**
     * Map of Topic Publishers
     */
    private Map<Topic,JMSTopicPublisher> topicPublishers;

    /**
     * Map of Queue Receivers
     */
    private Map<Queue,JMSQueueReceiver> queueReceivers;

    /**
     * Map of Queue Senders
     */
    private Map<Queue,JMSQueueSender> queueSenders;

    /**
     * Cache of jndi topics we've looked up.
     */
    private Map<String,Topic> jndiTopicMap;

    /**
     * Cache of jndi queues we've looked up.
     */
    private Map<String,Queue> jndiQueueMap;

    /**
     * JNDI context used to look up topics and queues
     */
    private Context jndiContext;

    /** Boolean to force generic connection or user provided login connection */
    private boolean genericConnection = true;

    /** Time interval to wait before retrying session recreation */
    private long retryInterval;

    /**
     * Minimum retry interval (milliseconds)
     */
    final protected static int RETRY_INTERVAL_MIN = 2000;

    /**
     * Maximum retry interval (milliseconds)
     */
    final protected static int RETRY_INTERVAL_MAX = 300000;

    /** Thread used to recreate sessions. */
    private SessionRecreator sessionRecreator = null;

    /** Name of this Broker */
    private String brokerName = NO_NAME;

    /**
     * This private constructor instantiates a JMSBroker for the given name.
     * 
     * @param brokerName name of the broker, used to select its JNDI properties
     */
    private JMSBroker(String brokerName)
    {
        this.brokerName = brokerName;
        topicSubscribers = new HashMap<Subscriber,JMSTopicSubscriber>(0);
        topicPublishers = new HashMap<Topic,JMSTopicPublisher>(0);
        queueReceivers = new HashMap<Queue,JMSQueueReceiver>(0);
        queueSenders = new HashMap<Queue,JMSQueueSender>(0);
        topicSubscriberSessions = new HashMap<String,TopicSession>(0);
        jndiTopicMap = new HashMap<String,Topic>(0);
        jndiQueueMap = new HashMap<String,Queue>(0);

        // we will always lock on these monitors
        topicConnectionMonitor = new Object();
        queueConnectionMonitor = new Object();
        topicConnectionFactoryMonitor = new Object();
        queueConnectionFactoryMonitor = new Object();

        // Parsed below with Long.parseLong. A non-numeric value throws NumberFormatException,
        // which is not caught, so getInstance fails and stores no broker.
        String retryIntervalString = CommPropertiesParser.getProperty(
                "comm.jms.reconnectRetryInterval", "20000");
        sslLevel = CommPropertiesParser.getProperty("comm.jms.ssl.ciphersuite.level", "NOSSL");

        sslCipherSuiteUS = CommPropertiesParser.getProperty(
                "comm.jms.ssl.ciphersuite.us", "SSL_RSA_WITH_3DES_EDE_CBC_SHA");

        sslCipherSuiteExport = CommPropertiesParser.getProperty(
                "comm.jms.ssl.ciphersuite.export", "SSL_RSA_EXPORT_WITH_RC4_40_MD5");

        // Check for user configurable retry interval
        retryInterval = Long.parseLong(retryIntervalString);

        // Clamped to the range 2000 to 300000 ms. For example, "500" becomes 2000, "600000"
        // becomes 300000, and the default "20000" stays.
        if (retryInterval < RETRY_INTERVAL_MIN)
        {
            retryInterval = RETRY_INTERVAL_MIN;
            if (logger.isDebugEnabled())
            {
                logger.debug("retryInterval out of range, setting to " + RETRY_INTERVAL_MIN);
            }
        }
        else if (retryInterval > RETRY_INTERVAL_MAX)
        {
            retryInterval = RETRY_INTERVAL_MAX;
            if (logger.isDebugEnabled())
            {
                logger.debug("retryInterval out of range, setting to "  + RETRY_INTERVAL_MAX);
            }
        }
        try
        {
            // get the encrypted properties
            encryptedProperties = getContextProperties(brokerName);

            // The alias read from the file stays in encryptedProperties, and only this copy holds
            // the decrypted password, so jndiLookup can repeat the step.
            Properties decryptedProps = getDecryptedCredentialProperties(encryptedProperties);

            // initialize JNDI context
            jndiContext = new InitialContext(decryptedProps);
        }
        catch (NamingException e)
        {
            // A naming failure leaves jndiContext null without failing construction. jndiLookup
            // builds its own context on every call, so later lookups try again.
            logger.error("Error creating initial context.");
            logger.error(e);
        }
    } // end JMSBroker constructor

    /**
     * Singleton access. One instance per node.
     * 
     * @return JMSBroker instance of the broker.
     */
    public synchronized static JMSBroker getInstance()
    {
        return getInstance(NO_NAME);
    }

    /**
     * Singleton access. One instance per node.
     * 
     * @param brokerName broker name
     * @return JMSBroker instance of the broker.
     */
    public static synchronized JMSBroker getInstance(String brokerName)
    {
        // Both getInstance methods lock the class, so the lazy map and the rule of one broker per
        // name hold across threads.
        if (instances == null)
        {
            instances = new HashMap<String,JMSBroker>(0);
        }
        JMSBroker broker = instances.get(brokerName);
        // lazy instantiation
        if (broker == null)
        {
            broker = new JMSBroker(brokerName);
            instances.put(brokerName, broker);
        }
        return broker;
    }

    /**
     * Basic rendering of a JMS header for printing.
     *
     * @param msg
     * @return String representation
     */
    public static String headerToString(javax.jms.Message msg)
    {
        StringBuilder buf = new StringBuilder(100);
        try
        {
            buf.append("  getJMSCorrelationID =\t");
            buf.append(msg.getJMSCorrelationID()).append(EOL);
            buf.append("  getJMSDeliveryMode =\t");
            buf.append(msg.getJMSDeliveryMode()).append(EOL);
            buf.append("  getJMSDestination =\t");
            buf.append(msg.getJMSDestination()).append(EOL);
            long exp = msg.getJMSExpiration();
            buf.append("  getJMSExpiration =\t");
            // An expiration of 0 means the message never expires, so it is printed as Never rather
            // than as the epoch date.
            buf.append(exp == 0 ? "Never" : new Date(exp).toString()).append(EOL);
            buf.append("  getJMSMessageID =\t");
            buf.append(msg.getJMSMessageID()).append(EOL);
            buf.append("  getJMSPriority =\t");
            buf.append(msg.getJMSPriority()).append(EOL);
            buf.append("  getJMSRedelivered =\t");
            buf.append(msg.getJMSRedelivered()).append(EOL);
            buf.append("  getJMSReplyTo =\t");
            buf.append(msg.getJMSReplyTo()).append(EOL);
            buf.append("  getJMSTimestamp =\t");
            buf.append(new java.util.Date(msg.getJMSTimestamp())).append(EOL);
            buf.append("  getJMSType =\t");
            buf.append(msg.getJMSType()).append(EOL);
            buf.append(getHeaderProperties(msg)).append(EOL);
        }
        catch (javax.jms.JMSException e)
        {
            // On a failure part way, the text built so far is kept and the exception is appended.
            buf.append("\tEXCEPTION:\t").append(e);
        }
        return buf.toString();
    }

    /**
     * Generate a string representation of the JMS header properties.
     *
     * @param msg
     * @return the string
     */
    public static String getHeaderProperties(javax.jms.Message msg)
    {
        StringBuilder buf = new StringBuilder(100);
        try
        {
            Enumeration enumer = msg.getPropertyNames();
            String key = null, value = null;
            buf.append("    Header properties:").append(EOL);
            while (enumer.hasMoreElements())
            {
                key = (String)enumer.nextElement();
                // JMS converts boolean and numeric properties to strings in getStringProperty, so
                // every property can be printed this way.
                value = msg.getStringProperty(key);
                buf.append("\t").append(key).append(" =\t");
                buf.append(value).append(EOL);
            }
        }
        catch (javax.jms.JMSException e)
        {
            buf.append("\tEXCEPTION:\t").append(e);
        }
        return buf.toString();
    }

    /**
     * Once topic connection factory is established, create a topic connection with the given connection properties.
     * 
     * @param userName
     * @param password
     */
    public void setTopicLogin(String userName, String password)
    {
        topicConnectionUserName = userName;
        topicConnectionPassword = password;
    }

    /**
     * Once topic connection factory is established, create a topic connection with the given optional client ID.
     * 
     * @param clientID
     */
    public void setTopicConnectionClientID(String clientID)
    {
        topicConnectionClientID = clientID;
    }

    /**
     * Once queue connection factory is established, create a queue connection with the given connection properties.
     * 
     * @param userName
     * @param password
     */
    public void setQueueLogin(String userName, String password)
    {
        queueConnectionUserName = userName;
        queueConnectionPassword = password;

    }

    /**
     * Returns the JMSTopicPublisher for the given Topic.
     * 
     * @param topicName the logical name of the Topic to publish to. If this parameter is null, a JMSException is
     *            thrown. If this parameter is equal to TEMPORARY, a TemporaryTopic will be created.
     * @return JMSTopicPublisher object
     */
    public JMSTopicPublisher getTopicPublisher(String topicName) throws JMSException
    {
        if (topicName == null)
        {
            throw new JMSException("Topic is null");
        }

        javax.jms.Topic topic = null;
        if (topicName.equals(TEMPORARY))
        {
            // Each TEMPORARY request creates a new temporary topic, so each call yields a separate
            // publisher. The topic is not put in jndiTopicMap, so only the Topic overload of
            // removeTopicPublisher can remove it.
            topic = (Topic)getTopicPublisherSession().createTemporaryTopic(); // create temp topic
        }
        else
        {
            topic = (Topic)lookupTopic(topicName); // do a topic lookup
        }
        return getTopicPublisher(topic);
    }

    /**
     * Returns the JMSTopicPublisher for the given Topic.
     * 
     * @param topic the Topic to publish to. If this parameter is null, a JMSException is thrown.
     * @return JMSTopicPublisher object
     */
    public JMSTopicPublisher getTopicPublisher(Topic topic) throws JMSException
    {
        if (topic == null)
        {
            throw new JMSException("Topic is null");
        }

        // ensure the TopicSession has been created (but not the Topic Publisher)
        getTopicPublisherSession();

        // The session is ensured first so the new publisher below is built on it. There is one
        // publisher per Topic, matched by Topic equality.
        JMSTopicPublisher publisher = topicPublishers.get(topic);

        if (publisher == null)
        { // then this is the first time we are publishing to that topic
            // create a TopicPublisher (that bundles a Session and a Topic together)
            publisher = new JMSTopicPublisher(getTopicPublisherSession(), topic, brokerName);
            // add the mapping table
            topicPublishers.put(topic, publisher);

            if (logger.isDebugEnabled())
            {
                logger.debug("Created topic publisher for topic = " + topic);
            }
        }
        return publisher;
    }

    /**
     * Removes a JMSTopicPublisher for a given topic, closing the publisher if it exists.
     * 
     * @param topicName The topic for which you want to remove the publisher
     */
    public void removeTopicPublisher(String topicName) throws JMSException
    {
        // Only names already resolved through lookupTopic are found. A name never looked up is
        // silently ignored.
        Topic topic = jndiTopicMap.get(topicName);
        if (topic != null)
        {
            removeTopicPublisher(topic);
        }
    }

    /**
     * Removes a JMSTopicPublisher for a given topic, closing the publisher if it exists.
     * 
     * @param topic The topic for which you want to remove the publisher
     */
    public void removeTopicPublisher(Topic topic) throws JMSException
    {
        JMSTopicPublisher topicPublisher = topicPublishers.get(topic);
        if (topicPublisher != null)
        {
            topicPublisher.close();
            topicPublishers.remove(topic);
        }
    }

    /**
     * Return a JMSTopicSubscriber with the given id and options for the given Topic name.
     * 
     * @param topicName String indicating the name of the Topic
     * @param id String id used to identify this subscriber
     * @param options the subscriber options, including whether the subscription is durable
     * @return JMSTopicSubscriber object
     */
    public JMSTopicSubscriber getTopicSubscriber(String topicName, String id, JMSTopicSubscriberOptions options)
            throws JMSException
    {
        if ((topicName == null) || (id == null))
        {
            throw new JMSException("When subscribing to topic, topicName or id cannot be null.");
        }

        javax.jms.Topic topic = null;
        if (topicName.equals(TEMPORARY))
        {
            topic = (Topic)getTopicSubscriberSession().createTemporaryTopic(); // create temp topic
        }
        else
        {
            topic = (Topic)lookupTopic(topicName); // do a topic lookup
        }
        return getTopicSubscriber(topic, id, options);
    }

    /**
     * Return a JMSTopicSubscriber with the given id and options for the given Topic.
     * 
     * @param topic the Topic to subscribe to
     * @param id String id used to identify this subscriber
     * @param options the subscriber options, including whether the subscription is durable
     * @return JMSTopicSubscriber object
     */
    public JMSTopicSubscriber getTopicSubscriber(Topic topic, String id, JMSTopicSubscriberOptions options)
            throws JMSException
    {
        if ((topic == null) || (id == null))
        {
            throw new JMSException("When subscribing to topic, topicName or id cannot be null.");
        }
        // Durable subscriptions each get their own session, keyed by topic name; all others share
        // one session. This lookup runs before the map check below, so it can create a session
        // even when an existing subscriber is returned.
        TopicSession topicSession = (options.getDurable() ? getTopicSubscriberSession(topic.getTopicName())
                : getTopicSubscriberSession());

        // create the Subscriber object used for mapping and searching
        Subscriber subscriber = new Subscriber(topic, id);

        // check for the JMSTopicSubscriber
        JMSTopicSubscriber topicSubscriber = topicSubscribers.get(subscriber);

        // if the JMSTopicSubscriber does not exist
        if (topicSubscriber == null)
        {
            // create a new one
            topicSubscriber = new JMSTopicSubscriber(topicSession, // Use the appropriate TopicSession
                    topic, id, options, brokerName);

            // add to the mapping table
            topicSubscribers.put(subscriber, topicSubscriber);

            if (logger.isDebugEnabled())
            {
                logger.debug("Created topic subscriber for topic = " + topic);
            }
        }

        // An existing subscriber for the same topic and id is returned as it is. Options passed on
        // later calls, including durability, are not applied to it.
        return topicSubscriber;

    }

    /**
     * Removes a JMSTopicSubscriber for the given topic name, closing the JMSTopicSubscriber if it exists.
     * 
     * @param topicName The TopicName for which you want to remove the subscriber
     */
    public void removeTopicSubscriber(String topicName, String id) throws JMSException
    {
        Topic topic = jndiTopicMap.get(topicName);
        if (topic != null)
        {
            removeTopicSubscriber(topic, id);
        }
    }

    /**
     * Removes a JMSTopicSubscriber for the given topic, closing the JMSTopicSubscriber if it exists.
     * 
     * @param topic The Topic for which you want to remove the subscriber
     */
    public void removeTopicSubscriber(Topic topic, String id) throws JMSException
    {
        // create the Subscriber object used for mapping
        Subscriber subscriber = new Subscriber(topic, id);

        // check for the JMSTopicSubscriber
        JMSTopicSubscriber topicSubscriber = topicSubscribers.get(subscriber);

        if (topicSubscriber != null)
        {
            topicSubscriber.close();
            topicSubscribers.remove(subscriber);
        }
    }

    /**
     * Returns a JMSQueueReceiver for the given queue name. The queue will be looked up in the JNDI (Naming Service) for the value mapped
     * to the key name.
     * 
     * @param queueName The logical name of the queue from which you want to receive a message. If this parameter is null, a JMSException
     *            is thrown. If this parameter is equal to TEMPORARY a TemporaryQueue will be created.
     * @return JMSQueueReceiver object
     */
    public JMSQueueReceiver getQueueReceiver(String queueName) throws JMSException
    {
        return getQueueReceiverBySession(queueName, false);
    }

    /**
     * Returns a JMSQueueReceiver for the given queue name. The queue will be looked up in the JNDI (Naming Service) for the value mapped
     * to the key name.
     * 
     * @param queueName The logical name of the queue from which you want to receive a message. If this parameter is null, a JMSException
     *            is thrown. If this parameter is equal to TEMPORARY a TemporaryQueue will be created.
     * @param transactedSession whether the receiver session should be transacted if it has not been created yet.
     * @return JMSQueueReceiver object
     */
    public JMSQueueReceiver getQueueReceiverBySession(String queueName, boolean transactedSession) throws JMSException
    {
        if (queueName == null)
        {
            throw new JMSException("Queue parameter cannot be null");
        }

        javax.jms.Queue queue = null;
        if (queueName.equals(TEMPORARY))
        {
            // Each TEMPORARY request creates a new temporary queue on the receiver session, so
            // each call yields a separate receiver entry.
            queue = (Queue)getQueueReceiverSessionRequested(transactedSession).createTemporaryQueue(); // create temp queue from the
                                                                                                       // Receiver session
        }
        else
        {
            queue = (Queue)lookupQueue(queueName); // lookup the queue
        }

        return getQueueReceiverBySession(queue, transactedSession);
    }

    /**
     * Returns a JMSQueueReceiver for the given queue.
     * 
     * @param queue The queue from which you want to receive a message. If this parameter is null, a JMSException is thrown.
     * @return JMSQueueReceiver object
     */
    public JMSQueueReceiver getQueueReceiver(Queue queue) throws JMSException
    {
        return getQueueReceiverBySession(queue, false);
    }

    /**
     * Returns a JMSQueueReceiver for the given queue.
     * 
     * @param queue The queue from which you want to receive a message. If this parameter is null, a JMSException is thrown.
     * @param transactedSession whether the receiver session should be transacted if it has not been created yet.
     * @return JMSQueueReceiver object
     */
    public JMSQueueReceiver getQueueReceiverBySession(Queue queue, boolean transactedSession) throws JMSException
    {
        // verify parameters
        if (queue == null)
        {
            throw new JMSException("Queue parameter cannot be null.");
        }

        // create the Queue Receiver session with the requester, if not created previously
        getQueueReceiverSessionRequested(transactedSession);

        JMSQueueReceiver queueReceiver = queueReceivers.get(queue);

        if (queueReceiver == null)
        { // this is the first time we have received messages from that queue

            // creating new queue receivers with the Receiver session
            queueReceiver = new JMSQueueReceiver(getQueueReceiverSessionRequested(transactedSession), queue, null,
                    brokerName);

            // add the queue receiver to the map
            queueReceivers.put(queue, queueReceiver);
            if (logger.isDebugEnabled())
            {
                logger.debug("Created queue receiver for queue = " + queue);
            }
        }
        return queueReceiver;
    }

    /**
     * Returns a JMSQueueReceiver for the given queue name. The queue will be looked up in the JNDI (Naming Service) for the value mapped to
     * the key name.
     * 
     * @param queueName The logical name of the queue from which you want to receive a message. If this parameter is null, a JMSException
     *            is thrown. If this parameter is equal to TEMPORARY a TemporaryQueue will be created.
     * @param selector The message selector indicating properties of messages that you want to be received.
     * @return JMSQueueReceiver object
     */
    public JMSQueueReceiver getQueueReceiver(String queueName, String selector) throws JMSException
    {
        // verify parameters
        if (queueName == null)
        {
            throw new JMSException("Queue parameter cannot be null");
        }

        javax.jms.Queue queue = null;

        if (queueName.equals(TEMPORARY))
        {
            queue = (Queue)getQueueReceiverSession().createTemporaryQueue(); // create temp queue from the Receiver session
        }
        else
        {
            queue = (Queue)lookupQueue(queueName); // lookup the queue
        }

        // if there is a message selector
        if (selector != null && selector.length() != 0)
        {
            // ensure there is a QueueReceiverSession
            getQueueReceiverSession();

            JMSQueueReceiver queueReceiver = queueReceivers.get(queue);

            // first time we have called this method on this queue
            if (queueReceiver == null)
            {
                // create our JMSQueueReceiver around the new QueueReceiver
                queueReceiver = new JMSQueueReceiver(getQueueReceiverSession(), queue, selector, brokerName);

                queueReceivers.put(queue, queueReceiver);
                if (logger.isDebugEnabled())
                {
                    logger.debug("Created queue receiver for queue " + queue + " and message selector = " + selector);
                }
            }

            // An existing receiver for this queue is returned whatever selector it was made with.
            // The selector applies only when the receiver is first created, and it shares the one
            // receiver map with receivers made without a selector. An empty selector is treated
            // like none.
            return queueReceiver;
        }

        // else no message selector
        return getQueueReceiver(queue);
    }

    /**
     * Removes a JMSQueueReceiver for the given queue name, closing the JMSQueueReceiver if it exists.
     * 
     * @param queueName The QueueName for which you want to remove the consumer
     */
    public void removeQueueReceiver(String queueName) throws JMSException
    {
        Queue queue = jndiQueueMap.get(queueName);

        if (queue != null)
        {
            removeQueueReceiver(queue);
        }
    }

    /**
     * Removes a JMSQueueReceiver for the given queue, closing the JMSQueueReceiver if it exists.
     * 
     * @param queue The Queue for which you want to remove the consumer
     */
    public void removeQueueReceiver(Queue queue) throws JMSException
    {
        JMSQueueReceiver queueReceiver = queueReceivers.get(queue);

        if (queueReceiver != null)
        {
            queueReceiver.close();
            queueReceivers.remove(queue);
        }
    }

    /**
     * Returns a JMSQueueSender for the given queue name. The queue will be looked up in the JNDI (Naming Service) for the value
     * mapped to the key name.
     * 
     * @param queueName The logical name of the queue to which you want to SEND a message. If this parameter is null, a JMSException is
     *            thrown. If this parameter is equal to TEMPORARY a TemporaryQueue will be created.
     * @return JMSQueueSender object
     */
    public JMSQueueSender getQueueSender(String queueName) throws JMSException
    {
        // verify parameters
        if (queueName == null)
        {
            throw new JMSException("Queue parameter cannot be null");
        }

        javax.jms.Queue queue = null;

        if (queueName.equals(TEMPORARY))
        {
            queue = (Queue)getQueueSenderSession().createTemporaryQueue(); // create temp queue from the Sender session
        }
        else
        {
            queue = lookupQueue(queueName); // do a queue lookup
        }

        return getQueueSender(queue);
    }

    /**
     * Returns a JMSQueueSender for the given queue.
     * 
     * @param queue The queue to which you want to SEND a message. If this parameter is null, a JMSException is thrown.
     * @return JMSQueueSender object
     */
    public JMSQueueSender getQueueSender(javax.jms.Queue queue) throws JMSException
    {
        if (queue == null)
        {
            throw new JMSException("Queue parameter cannot be null.");
        }

        // create the Queue Sender session, if needed
        getQueueSenderSession();

        JMSQueueSender queueSender = queueSenders.get(queue);

        if (queueSender == null)
        { // this is the first time we have sent messages to that queue
            // create a new JMSQueueSender to go with the new sender
            queueSender = new JMSQueueSender(getQueueSenderSession(), queue, brokerName);

            // add to the queue sender map for future requests
            queueSenders.put(queue, queueSender);
            if (logger.isDebugEnabled())
            {
                logger.debug("Created queue sender for queue = " + queue);
            }
        }
        return queueSender;

    }

    /**
     * Removes a JMSQueueSender for the given queue name, closing the JMSQueueSender if it exists.
     * 
     * @param queueName The QueueName for which you want to remove the producer
     */
    public void removeQueueSender(String queueName) throws JMSException
    {
        Queue queue = jndiQueueMap.get(queueName);

        if (queue != null)
        {
            removeQueueSender(queue);
        }
    }

    /**
     * Removes a JMSQueueSender for the given queue, closing the JMSQueueSender if it exists.
     * 
     * @param queue The Queue for which you want to remove the producer
     */
    public void removeQueueSender(Queue queue) throws JMSException
    {
        JMSQueueSender queueSender = queueSenders.get(queue);

        if (queueSender != null)
        {
            queueSender.close();
            queueSenders.remove(queue);
        }
    }

    /**
     * Sends an acknowledge of the original message through the JMS sub-system.
     * 
     * @param originalMsg The message that is being acknowledged.
     */
    public void acknowledge(Message originalMsg) throws JMSException
    {
        // make sure we are setup to handle this request
        Destination dest = originalMsg.getJMSReplyTo();
        if (dest == null)
        {
            throw new JMSException("Can not acknowledge original message with null JMSReplyTo field.");
        }

        // The type of the reply destination picks the path. A Topic goes through the shared
        // publisher session, and anything else is cast to Queue in replyToQueue.
        if (dest instanceof Topic)
        {
            javax.jms.Message msg = getTopicPublisherSession().createMessage();
            replyToTopic(msg, originalMsg);
        }
        else
        {
            javax.jms.Message msg = getQueueSenderSession().createMessage();
            replyToQueue(msg, originalMsg);
        }
    }

    /**
     * Sends a response message through the JMS sub-system.
     * 
     * @param originalMsg The message you are responding to.
     * @param responseObject The response object to be sent
     */
    public void respond(Message originalMsg, Serializable responseObject) throws JMSException
    {
        // make sure we are setup to handle this request
        Destination dest = originalMsg.getJMSReplyTo();
        if (dest == null)
        {
            throw new JMSException("Can not respond to original message with null JMSReplyTo field.");
        }

        if (dest instanceof Topic)
        {
            javax.jms.ObjectMessage objMsg = getTopicPublisherSession().createObjectMessage();
            objMsg.setObject(responseObject);
            replyToTopic(objMsg, originalMsg);
        }
        else
        {
            javax.jms.ObjectMessage objMsg = getQueueSenderSession().createObjectMessage();
            objMsg.setObject(responseObject);
            replyToQueue(objMsg, originalMsg);
        }
    }

    /**
     * Resets the JMSBroker. In order to be successful in doing the reset, the JMSBroker will close all open connections and recreate them.
     */
    public void reset() throws JMSException
    {
        // Recreation is tried on this thread first and handed to the background thread only if
        // that fails. Failures are logged, not thrown.
        logger.warn("Resetting JMS broker.");

        // attempt a "synchronous" recreation of the JMS Sessions
        recreateSessions(true);
    }

    /**
     * Called when an exception is detected.
     * 
     * @param jmsEx The exception that was detected.
     */
    public void onException(JMSException jmsEx)
    {
        // Both connections register this broker as their listener, so either one failing lands
        // here. The call returns without waiting for reconnection.
        logJMSException("An error occurred with the connection to the JMS service provider. Attempting to re-connect.",
                jmsEx, Level.WARN_INT);

        // attempt a "asynchronous" recreation of the JMS Sessions
        // note that retry attempts will be made in a loop, so this call
        // should return immediately
        recreateSessions(false);
    } // end onException( JMSException ex )

    /**
     * Logs the given message and JMSException at error level, followed by the linked exception if there is one.
     * 
     * @param message message to associate to the JMSException.
     * @param jmsEx JMSException to display information about.
     * 
     */
    public static void logJMSException(String message, JMSException jmsEx)
    {
        logJMSException(message, jmsEx, Level.ERROR_INT);
    }

    /**
     * Logs the given message and JMSException at the given level, followed by the linked exception if there is one.
     * 
     * @param message message to associate to the JMSException.
     * @param jmsEx JMSException to display information about.
     * @param logLevel log4j level as an integer
     * 
     */
    public static void logJMSException(String message, JMSException jmsEx, int logLevel)
    {

        // The linked exception is kept apart from the cause, so it gets its own log entry. An int
        // that log4j does not recognise falls back to DEBUG in Level.toLevel.
        logger.log(Level.toLevel(logLevel), message, jmsEx);

        Exception le = jmsEx.getLinkedException();
        if (le != null)
        {
            logger.log(Level.toLevel(logLevel), "Linked exception stack from above JMSException", le);
        }
    }

    /**
     * Performs a cleanup of JMSBroker resources. Should be called in an application's unload method if possible. Removes all open
     * subscribers, producers, and closes all sessions and connections. Clears all collections and maps.
     */
    public static void shutdown()
    {
        // Brokers stay registered after closing. A later getInstance returns the same broker,
        // which rebuilds sessions and connections on demand.
        for (JMSBroker broker : instances.values())
        {
            broker.close();

            if (logger.isDebugEnabled())
            {
                logger.debug("JMSBroker " + broker.brokerName + " shutdown.");
            }
        }
    }

    /**
     * Cleans up the resource references and closes JMS sessions and connections.
     */
    public void close()
    {
        /*
         * Synchronize in the following order to prevent deadlock with other methods. topicPublishers, topicSubscribers, topicConnectionMonitor,
         * queueSenders, queueReceivers, queueConnectionMonitor
         */
        synchronized (topicPublishers)
        {
            synchronized (topicSubscribers)
            {
                synchronized (topicConnectionMonitor)
                {
                    // Wrappers are closed before their sessions and the connection. Each failed
                    // close is logged and the rest still close.
                    closeTopicPublishersAndSubscribers();
                    closeTopicSessionsAndConnections();
                    // clear references to prevent ghost objects
                    topicSubscribers.clear();
                    // The maps are cleared only here. After close(), a later recreation finds
                    // nothing to restore, and everything is built again lazily on the next
                    // request.
                    topicPublishers.clear();
                }
            }
        }
        synchronized (queueSenders)
        {
            synchronized (queueReceivers)
            {
                synchronized (queueConnectionMonitor)
                {
                    closeQueueSendersAndReceivers();
                    closeQueueSessionsAndConnections();
                    // clear references to prevent ghost objects
                    queueReceivers.clear();
                    queueSenders.clear();
                }
            }
        }
    }

    /**
     * Closes the JMS sessions and connections.
     */
    private void closeSessionsAndConnections()
    {
        // This is used by recreation and closes sessions and connections only. The publisher,
        // subscriber, sender and receiver wrappers and their maps stay, so takeSessionSnapshot
        // still sees them and they can be handed new sessions.
        closeQueueSessionsAndConnections();
        closeTopicSessionsAndConnections();
    }

    /**
     * Closes every sender and receiver, logging each failure so one bad close does not stop the
     * rest. The maps are left for the caller.
     */
    private void closeQueueSendersAndReceivers()
    {
        // close queue producers
        for (JMSQueueSender sender : queueSenders.values())
        {
            try
            {
                sender.close();
            }
            catch (JMSException e)
            {
                logger.error("Unable to close JMSQueueSender " + sender, e);
            }
        }
        // close queue receivers
        for (JMSQueueReceiver receiver : queueReceivers.values())
        {
            try
            {
                receiver.close();
            }
            catch (JMSException e)
            {
                logger.error("Unable to close JMSQueueReceiver " + receiver, e);
            }
        }
    }

    /**
     * Same rule as for queues: each failure is logged and the loop goes on, and the maps are left
     * for the caller.
     */
    private void closeTopicPublishersAndSubscribers()
    {
        // close topic producers
        for (JMSTopicPublisher publisher : topicPublishers.values())
        {
            try
            {
                publisher.close();
            }
            catch (JMSException e)
            {
                logger.error("Unable to close JMSTopicPublisher " + publisher, e);
            }
        }
        // close topic subscribers
        for (JMSTopicSubscriber subscriber : topicSubscribers.values())
        {
            try
            {
                subscriber.close();
            }
            catch (JMSException e)
            {
                logger.error("Unable to close JMSTopicSubscriber " + subscriber, e);
            }
        }
    }

    private void closeTopicSessionsAndConnections()
    {
        // These are the same monitors in the same order as close(), which already holds them; the
        // locks are reentrant. The order must match close() when this runs from recreation.
        synchronized (topicPublishers)
        {
            synchronized (topicSubscribers)
            {
                synchronized (topicConnectionMonitor)
                {
                    if (topicPublisherSession != null)
                    {
                        try
                        {
                            topicPublisherSession.close();
                        }
                        catch (JMSException ex)
                        {
                            logJMSException("Error closing topicPublisherSession: " + topicPublisherSession, ex);
                        }
                        // Nulled so the next getTopicPublisherSession creates a session and hands
                        // it to every publisher.
                        topicPublisherSession = null;
                    }

                    if (topicSubscriberSessions != null)
                    {
                        for (TopicSession topicSubscriberSession : topicSubscriberSessions.values())
                        {
                            // close the subscriberSession
                            try
                            {
                                topicSubscriberSession.close();
                            }
                            catch (JMSException ex)
                            {
                                logJMSException("Error closing topicSubscriberSession: " + topicSubscriberSession, ex);
                            }
                        }
                        // Cleared so each key misses on the next lookup and gets a new session.
                        topicSubscriberSessions.clear();
                    }

                    if (topicConnection != null)
                    {
                        try
                        {
                            topicConnection.close();
                        }
                        catch (JMSException ex)
                        {
                            logJMSException("Error closing topicConnection: " + topicConnection, ex);
                        }
                        // Nulled so the next getTopicConnection builds a connection with the
                        // current login and client ID.
                        topicConnection = null;
                        topicConnectionFactory = null;
                    }
                }
            }
        }
    }

    private void closeQueueSessionsAndConnections()
    {
        synchronized (queueSenders)
        {
            synchronized (queueReceivers)
            {
                synchronized (queueConnectionMonitor)
                {
                    if (queueSenderSession != null)
                    {
                        try
                        {
                            queueSenderSession.close();
                        }
                        catch (JMSException ex)
                        {
                            logger.error("Caught exception while closing queue sender sessions.", ex);
                        }
                        queueSenderSession = null;
                    }

                    if (queueReceiverSession != null)
                    {
                        try
                        {
                            queueReceiverSession.close();
                        }
                        catch (JMSException ex)
                        {
                            logger.error("Caught exception while closing queue receiver sessions.", ex);
                        }
                        queueReceiverSession = null;
                    }

                    if (queueConnection != null)
                    {
                        try
                        {
                            queueConnection.close();
                        }
                        catch (JMSException ex)
                        {
                            logger.error("Caught exception while closing queue connections.", ex);
                        }
                        queueConnection = null;
                        // Dropping the factory forces a new JNDI lookup, with a newly decrypted
                        // credential, before the next queue connection.
                        queueConnectionFactory = null;
                    }
                }
            }
        }
    }

    /**
     * This is a built-in method for simple two-way request/response messaging.
     * 
     * @param newMessage The new message you want to send from a receiver to a sender.
     * @param originalMsg The unmodified/unprocessed original message.
     */
    private void replyToQueue(javax.jms.Message newMessage, javax.jms.Message originalMsg) throws JMSException
    {
        // copy important header fields
        newMessage.setJMSCorrelationID(originalMsg.getJMSMessageID());

        // get the reference to the producing JMSQueueSender from the
        // counterpart of the original message
        JMSQueueSender sender = getQueueSender((javax.jms.Queue)originalMsg.getJMSReplyTo());

        // send the message
        sender.send(newMessage);

    }

    /**
     * Built-in method for simple two-way request/response messaging over topics.
     * 
     * @param newMessage The new message you want to send from a receiver to a sender.
     * @param originalMsg The original message.
     */
    private void replyToTopic(Message newMessage, Message originalMsg) throws JMSException
    {
        // copy important header fields
        newMessage.setJMSCorrelationID(originalMsg.getJMSMessageID());
        // The reply's DEST_ID carries the original's REPLYTO_ID. Topic replies get this header,
        // while queue replies get only the correlation ID. A missing REPLYTO_ID gives a null
        // DEST_ID.
        newMessage.setStringProperty("DEST_ID", originalMsg.getStringProperty("REPLYTO_ID"));
        // get the reference to the producing JMSTopicPublisher from the
        // counterpart of the original message
        JMSTopicPublisher publisher = getTopicPublisher((javax.jms.Topic)originalMsg.getJMSReplyTo());

        // send the message
        publisher.publish(newMessage);

    }

    /**
     * Recreates the JMS sessions.
     * 
     * @param trySyncronized Attempts to recreate the sessions on this thread. Only use this on explicit requests from users. If this is
     *            called within the onException method, pass false, indicating an asynchronous attempt to recreate sessions.
     */
    private synchronized void recreateSessions(boolean trySyncronized)
    {
        // This method was synchronized to protect
        // against multiple callers.

        // by default don't start the thread
        boolean shouldStartThread = false;

        // Only a newly created SessionRecreator may be started, because a Thread can be started
        // once. A non-null one here has already been started by an earlier call. It is set back to
        // null only by checkSessions, once every session is back.
        if (sessionRecreator == null)
        {
            shouldStartThread = true;

            // recreate the thread object
            sessionRecreator = new SessionRecreator();
        }

        // attempt a synchronous recreation if requested
        try
        {
            // Only reset() asks for the synchronous attempt. onException passes false, so the
            // provider's callback thread never waits on reconnection. A successful pass has
            // already nulled sessionRecreator in checkSessions, so the unstarted thread object is
            // simply dropped.
            if (trySyncronized)
            {
                // return on success
                if (sessionRecreator.recreateSessions())
                {
                    // success, don't start the thread
                    shouldStartThread = false;
                }
            }
        }
        catch (JMSException e)
        {
            // On failure a new thread keeps retrying every retryInterval. If a thread was already
            // running, it carries on with the same flags this attempt just reset, because both use
            // the same SessionRecreator object.
            logJMSException("Could not recreate sessions synchronously.", e, Level.WARN_INT);
            // it failed, start the thread
        }

        // start it if it hasn't been started
        if (shouldStartThread)
            sessionRecreator.start();

    } // end recreateSessions()

    /**
     * Uses the Naming Service to lookup a queue with the given name.
     * 
     * @param queueName The name of the Queue to be gotten.
     * @return the Queue
     */
    private Queue lookupQueue(String queueName) throws JMSException
    {
        Queue queue = null;

        synchronized (jndiQueueMap)
        {
            queue = jndiQueueMap.get(queueName);
            if (queue == null)
            {
                try
                {
                    Object obj = jndiLookup(queueName);
                    if (!(obj instanceof Queue))
                    {
                        String classname = (obj != null) ? obj.getClass().toString() : "null";
                        StringBuilder errorMessage = new StringBuilder(
                                "Lookup did not return a javax.jms.Queue object. Instead got: ");
                        errorMessage.append(classname);
                        if (obj != null)
                        {
                            errorMessage.append("\n");
                            errorMessage.append(obj);
                        }
                        throw new JMSException(errorMessage.toString());
                    }
                    // Only a Queue reaches this cast, so only a Queue is cached.
                    queue = (Queue)obj;

                    jndiQueueMap.put(queueName, queue);
                }
                catch (NamingException ne)
                {
                    JMSException jmsException = new JMSException("Lookup failed for Queue " + queueName
                            + " because of " + ne);
                    jmsException.setLinkedException(ne);
                    throw jmsException;
                }
            }
        }
        return queue;
    }

    /**
     * Uses the Naming Service to lookup a topic with the given name.
     * 
     * @param topicName The name of the Topic to be gotten.
     * @return the Topic
     */
    private Topic lookupTopic(String topicName) throws JMSException
    {
        Topic topic = null;

        // Lookup and insert happen under the map's lock, so concurrent callers for the same name
        // make one JNDI call and share its result.
        synchronized (jndiTopicMap)
        {
            topic = jndiTopicMap.get(topicName);
            if (topic == null)
            {
                try
                {
                    // There is no type check here. A non-Topic result makes this cast throw
                    // ClassCastException. A null result is stored but misses on the next get, so
                    // that name is looked up again.
                    topic = (Topic)jndiLookup(topicName);
                }
                catch (NamingException ne)
                {
                    JMSException jmsException = new JMSException("Lookup failed for Topic " + topicName + " because of "
                            + ne);
                    jmsException.setLinkedException(ne);
                    throw jmsException;
                }

                jndiTopicMap.put(topicName, topic);
            }
        }
        return topic;
    }

    /**
     * Returns the TopicConnection, creating it if necessary.
     */
    private TopicConnection getTopicConnection() throws JMSException
    {
        synchronized (topicConnectionMonitor)
        {
            // The connection is built once and reused. If it was built without a login and both
            // credentials have since been set through setTopicLogin, the flag is cleared before
            // reset() so later calls do not reset again. The reset closes the connection, so the
            // nested call through the session getters takes the creation branch with the login.
            if (topicConnection == null)
            {
                // The anonymous overload is used only when both values are null. If just one of
                // them was set, the login overload is called with the other one as null.
                if (topicConnectionUserName == null && topicConnectionPassword == null)
                {
                    // create default connection
                    topicConnection = getTopicConnectionFactory().createTopicConnection();
                    // This records that the connection was made without a login, which is the only
                    // case the upgrade branch below acts on.
                    genericConnection = true;
                }
                else
                {
                    // create connection with login
                    topicConnection = getTopicConnectionFactory().createTopicConnection(topicConnectionUserName,
                            topicConnectionPassword);
                    genericConnection = false;
                }

                // set Client ID - the client ID, will be set on this connection instance, if the client ID instance variable is not null.
                if (topicConnectionClientID != null)
                {
                    // JMS requires the client ID to be set right after the connection is created
                    // and before any other use of it. It must therefore stay ahead of
                    // setExceptionListener and start(). Registering this broker as listener is
                    // what routes connection failures to onException.
                    topicConnection.setClientID(topicConnectionClientID);
                }

                // capture connection exceptions
                topicConnection.setExceptionListener(this);
                // start message delivery on this connection, nothing happens until receive or listen is called.
                topicConnection.start();
                logger.debug("Created topic connection.");
            }
            // was generic connection created, and we have the user/pass now.
            else if (genericConnection && topicConnectionUserName != null && topicConnectionPassword != null)
            {
                // login info received
                genericConnection = false;
                // reset session with new connection
                reset();
                return getTopicConnection();
            }
        }
        // Every request for the topic connection also makes sure the queue connection exists and
        // is started. A failure to reach the queue connection factory therefore surfaces here as a
        // JMSException, even though the topic connection above has already been created and kept.
        getQueueConnection();
        return topicConnection;
    }

    /**
     * Returns the QueueConnection, creating it if necessary.
     */
    private QueueConnection getQueueConnection() throws JMSException
    {
        synchronized (queueConnectionMonitor)
        {
            if (queueConnection == null)
            {
                // Unlike the topic side, there is no client ID and no later switch to a login.
                // Credentials set after the connection exists take effect only once it is closed
                // and rebuilt.
                if (queueConnectionUserName == null && queueConnectionPassword == null)
                {
                    // create default connection
                    queueConnection = getQueueConnectionFactory().createQueueConnection();
                }
                else
                {
                    // create connection with login
                    queueConnection = getQueueConnectionFactory().createQueueConnection(queueConnectionUserName,
                            queueConnectionPassword);
                }

                // capture connection exceptions
                queueConnection.setExceptionListener(this);
                // start message delivery on this connection, nothing happens until receive or listen is called.
                queueConnection.start();
                logger.debug("Created queue connection.");
            }
        }
        return queueConnection;
    }

    /**
     * Returns the TopicSession, creating it if necessary.
     */
    private TopicSession getTopicSubscriberSession() throws JMSException
    {
        return getTopicSubscriberSession(NO_NAME);
    }

    /**
     * Returns the TopicSession, creating it if necessary.
     */
    private TopicSession getTopicSubscriberSession(String topicName) throws JMSException
    {
        TopicSession topicSubscriberSession = null;

        synchronized (topicSubscribers)
        {
            // Checking and creating under the topicSubscribers lock means one session per key,
            // even with concurrent callers.
            topicSubscriberSession = topicSubscriberSessions.get(topicName);

            if (topicSubscriberSession == null)
            {
                topicSubscriberSession = getTopicConnection().createTopicSession(false, // non-transacted
                        TopicSession.AUTO_ACKNOWLEDGE);

                topicSubscriberSessions.put(topicName, topicSubscriberSession);

                logger.debug("Created topic subscriber session.");

                // give the new session to existing subscribers of this topic
                for (JMSTopicSubscriber subscriber : topicSubscribers.values())
                {
                    // A new session is handed only to existing subscribers whose topic name equals
                    // the key.
                    if (topicName.equals(subscriber.getTopic().getTopicName()))
                        subscriber.setSession(topicSubscriberSession);
                }
            }
        }

        return topicSubscriberSession;
    }

    /**
     * Returns the TopicSession, creating it if necessary.
     */
    private TopicSession getTopicPublisherSession() throws JMSException
    {
        synchronized (topicPublishers)
        {
            if (topicPublisherSession == null)
            {
                topicPublisherSession = getTopicConnection().createTopicSession(false, // non-transacted
                        TopicSession.AUTO_ACKNOWLEDGE);
                logger.debug("Created topic publisher session.");
                // notify all existing publishers of their new session
                for (JMSTopicPublisher publisher : topicPublishers.values())
                {
                    // Existing publishers keep working across a reconnect only because they are
                    // handed the new session here.
                    publisher.setSession(topicPublisherSession);
                }
            }
        }
        return topicPublisherSession;
    }

    /**
     * Returns the QueueSession, creating it if necessary.
     */
    private QueueSession getQueueReceiverSession() throws JMSException
    {
        return getQueueReceiverSessionRequested(false);
    }

    /**
     * Returns the QueueSession, requesting it with the transacted type desired.
     */
    public QueueSession getQueueReceiverSessionRequested(boolean transactedSession) throws JMSException
    {
        synchronized (queueReceivers)
        {
            if (queueReceiverSession == null)
            {
                // The transacted flag matters only for the call that creates the session. Later
                // callers get that same shared session whatever they ask for.
                queueReceiverSession = getQueueConnection().createQueueSession(transactedSession,
                        QueueSession.AUTO_ACKNOWLEDGE);
                logger.debug("Created queue receiver session.");
                // notify all existing queue receivers of their new
                // session
                for (JMSQueueReceiver receiver : queueReceivers.values())
                {
                    receiver.setSession(queueReceiverSession);
                }
            }// end create queue receiver session
        }
        return queueReceiverSession;
    }

    /**
     * Returns the QueueSession, creating it if necessary.
     */
    private QueueSession getQueueSenderSession() throws JMSException
    {
        synchronized (queueSenders)
        {
            if (queueSenderSession == null)
            {
                queueSenderSession = getQueueConnection().createQueueSession(false, // non-transacted
                        QueueSession.AUTO_ACKNOWLEDGE);
                logger.debug("Created queue sender session.");

                // notify all existing queue senders of their new
                // session
                for (JMSQueueSender sender : queueSenders.values())
                {
                    sender.setSession(queueSenderSession);
                }
            }
        }
        return queueSenderSession;
    }

    /**
     * Returns the TopicConnectionFactory, creating it if necessary.
     */
    private TopicConnectionFactory getTopicConnectionFactory() throws JMSException
    {
        synchronized (topicConnectionFactoryMonitor)
        {
            if (topicConnectionFactory == null)
            {
                ConnectionFactory connectionFactory = getConnectionFactory("comm.jms.topicConnectionFactory.name",
                        "ConnectionFactory");
                topicConnectionFactory = (TopicConnectionFactory)connectionFactory;
            }
        }
        return topicConnectionFactory;
    }

    /**
     * Returns the QueueConnectionFactory, creating it if necessary.
     */
    private QueueConnectionFactory getQueueConnectionFactory() throws JMSException
    {
        synchronized (queueConnectionFactoryMonitor)
        {
            if (queueConnectionFactory == null)
            {
                ConnectionFactory connectionFactory = getConnectionFactory("comm.jms.queueConnectionFactory.name",
                        "ConnectionFactory");
                queueConnectionFactory = (QueueConnectionFactory)connectionFactory;
            }
        }
        return queueConnectionFactory;
    }

    /**
     * Gets a connection factory by the jndi node name provided.
     * @param factoryNameProperty property name for jndi node.
     * @param factoryNameDefault defaulting jndi node name.
     * @return the connection factory found in the naming service
     * @throws JMSException
     */
    public ConnectionFactory getConnectionFactory(String factoryNameProperty, String factoryNameDefault) throws JMSException
    {
        // The choice is made once per broker, on the first factory lookup. "EXPORT" picks the
        // export suite and "US" the US suite. Any other level, including the default NOSSL, leaves
        // MySSLLevel null, so setCipherSuite changes nothing.
        if (securitySSLUpdated == null)
        {
            securitySSLUpdated = Boolean.TRUE;

            if (sslLevel.equals("EXPORT"))
            {
                MySSLLevel = sslCipherSuiteExport;
            }
            else if (sslLevel.equals("US"))
            {
                MySSLLevel = sslCipherSuiteUS;
            }
        }

        // Broker names longer than one character are appended to the property key. For example,
        // broker "store" reads comm.jms.topicConnectionFactory.name.store and falls back to
        // "ConnectionFactory". Names of length 0 or 1 use the bare key.
        String retrievedValue = factoryNameProperty;
        // find the node name from the properties.

        if (brokerName != null && brokerName.length() > 1)
        {
            retrievedValue = retrievedValue + "." + brokerName;
        }
        String factoryName = CommPropertiesParser.getProperty(retrievedValue, factoryNameDefault);

        if (logger.isInfoEnabled())
        {
            logger.info("Attempting to lookup connection factory '" + factoryName + "'.");
        }
        ConnectionFactory connectionFactory = null;
        try
        {

            Object obj = jndiLookup(factoryName);
            if (logger.isInfoEnabled())
            {
                logger.info("Found Connection Factory " + obj);
            }
            if (!(obj instanceof ConnectionFactory))
            {
                String classname = (obj != null) ? obj.getClass().toString() : "null";
                StringBuilder errorMessage = new StringBuilder(
                        "Lookup did not return a javax.jms.ConnectionFactory object. Instead got: ");
                errorMessage.append(classname);
                if (obj != null)
                {
                    errorMessage.append("\n");
                    errorMessage.append(obj);
                }
                throw new JMSException(errorMessage.toString());
            }
            // Only a ConnectionFactory reaches this cast.
            connectionFactory = (ConnectionFactory)obj;

            // The suite is applied before the factory is returned and cached, so every connection
            // it creates uses the chosen setting.
            setCipherSuite(connectionFactory, factoryName);
        }
        catch (NamingException ne)
        {
            JMSException jmsException = new JMSException("Failed to find the connection factory named \""
                    + factoryName + "\" in the naming service.", factoryName);
            jmsException.setLinkedException(ne);
            throw jmsException;
        }
        return connectionFactory;
    }

    /**
     * Adjust the connection factory with the supplied CipherSuite.
     * 
     * @param connectionFactory
     * @param factoryName the node name of the connection factory
     * @throws JMSException
     */
    public void setCipherSuite(ConnectionFactory connectionFactory, String factoryName) throws JMSException
    {
        if (MySSLLevel != null)
        {
            // check to ensure that it is websphere
            String type = connectionFactory.getClass().getName();
            // Only factories whose class name starts with this prefix get the suite; others are
            // used unchanged even with SSL configured. Reflection keeps this class free of any
            // compile-time dependency on that provider.
            if (type.startsWith("com.ibm.mq.jms.MQ"))
            {

                // ssl then set it up

                Method method;
                try
                {
                    method = connectionFactory.getClass().getMethod("setSSLCipherSuite",
                            new Class[] { String.class }); // pass one parameter, the
                                                           // string
                    method.invoke(connectionFactory, new Object[] { MySSLLevel });
                }
                catch (Exception e)
                {
                    // Any reflective failure, including a missing method, becomes a JMSException
                    // with the cause linked. The factory lookup then fails instead of going on
                    // without the suite.
                    JMSException jmsException = new JMSException("set ciphersuite for connection factory " + factoryName
                            + " because of " + e);
                    jmsException.setLinkedException(e);
                    throw jmsException;
                }
            }
        }
    }

    /**
     * Uses the Naming Service to lookup the selected Object.
     * 
     * @param name The name of the object.
     * @return Object The found object.
     */
    private Object jndiLookup(String name) throws NamingException
    {

        Object obj = null;
        Context context = null;

        try
        {
            // A fresh InitialContext is built for every lookup from the stored properties,
            // decrypting the credential each time, and is closed once the lookup is done. A
            // failure here is logged and rethrown.
            context = new InitialContext(getDecryptedCredentialProperties(encryptedProperties));
        }
        catch (NamingException ne)
        {
            // InitialContext(Properties props) throws NamingException
            // if a naming exception is encountered
            logger.error("Could not create JNDI context.", ne);
            // allow NamingException to propagate to client
            throw ne;
        }

        try
        {
            // perform the name lookup
            obj = context.lookup(name);

            if (logger.isInfoEnabled())
            {
                logger.info("Retrieved object: " + obj);
            }

            // A Reference means the entry was not turned into the real object. It is still
            // returned, so the callers' casts fail on it.
            if (obj instanceof Reference)
            {
                Reference ref = (Reference)obj;
                logger.error("Received javax.naming.Reference object. Classpath may be missing entries. " + "Object's factory: " + ref.getFactoryClassName());
            }

        }
        catch (ConfigurationException ce)
        {
            // ConfigurationException extends NamingException, so it has to be caught first. It is
            // logged at error level and rethrown.
            logger.error("A ConfigurationException occurred when looking up \"" + name + "\"", ce);
            throw ce;
        }
        catch (NamingException ne)
        {
            logger.warn("A NamingException occurred when looking up \"" + name + "\"", ne);
            // let client decide to either retry or rollback.
            throw ne;
        }
        finally
        {
            try
            {
                context.close();
            }
            catch (NamingException ne)
            {
                logger.warn("Could not close JNDI context.", ne);
            }
        }

        return obj;
    }

    /**
     * Copies the given properties and, for supported context factories, replaces the credential alias with the decrypted password.
     * 
     * @param properties
     * @return properties
     * @throws NamingException
     */
    private Properties getDecryptedCredentialProperties(Properties properties) throws NamingException
    {

        // Copied entry by entry so that the stored properties keep the alias and only the copy
        // gets the password. keySet holds only entries set directly, not defaults of the source,
        // and each key is cast to String.
        Properties props = new Properties();
        Set<?> keys = properties.keySet();
        Iterator<?> iterator = keys.iterator();
        String key;
        while (iterator.hasNext())
        {
            key = (String)iterator.next();
            props.put(key, properties.get(key));
        }
        // The credentials value is treated as an alias only for the two context factory classes
        // tested below. For any other factory it is passed through unchanged.
        String passwordAlias = props.getProperty("java.naming.security.credentials");
        String contextFactory = props.getProperty("java.naming.factory.initial");

        if (contextFactory != null
                && (contextFactory.equals("weblogic.jndi.WLInitialContextFactory") || contextFactory
                        .equals("com.evermind.server.rmi.RMIInitialContextFactory")) && passwordAlias != null)
        {
            StringEncryptionUtility stringEncryptionUtility = new StringEncryptionUtility();
            try
            {
                char[] password = stringEncryptionUtility.getCSFPassword(passwordAlias);
                props.setProperty("java.naming.security.credentials", new String(password));
                // The char array is cleared once it has been copied into the String. The password
                // still lives in the returned properties.
                Util.flushCharArray(password);
            }
            catch (RuntimeException ex)
            {
                logger.error(ex);
                // Converted so that callers, which handle only NamingException, see the failure.
                // In the constructor this leaves jndiContext unset.
                throw new NamingException(ex.getMessage());
            }
        }
        return props;
    }

    /**
     * Loads the JNDI properties file for the given context name, or the default jndi.properties when no name is given.
     * 
     * @param contextName
     * @return list of properties
     */
    private Properties getContextProperties(String contextName)
    {
        ResourceLoader resourceLoader = new ResourceLoader();
        // A null or blank name reads jndi.properties; otherwise the name becomes a prefix. For
        // example, broker "store" reads store.jndi.properties.
        String contextFile = (contextName == null || contextName.trim().length() == 0) ? JDNI_PROPERTIES_FILE
                : new StringBuilder().append(contextName).append(".").append(JDNI_PROPERTIES_FILE).toString();
        return resourceLoader.getProperties(contextFile);
    }

    /**
     * Key for the topic subscriber map, identifying a subscriber by topic and subscriber id.
     */
    private class Subscriber implements Serializable
    {

        static final long serialVersionUID = -2164954146488621713L;

        Topic aTopic = null;
        String subscriberID = null;

        public Subscriber(Topic topic, String id)
        {
            aTopic = topic;
            subscriberID = id;
        }

        /**
         * Subscribers are equal if they have the same topic and subscriber id.
         */
        public boolean equals(Object o)
        {
            Subscriber subscriber;

            // if the object is null
            if (o == null)
            {
                return false;
            }

            // try to cast the object
            try
            {
                subscriber = (Subscriber)o;
            }
            // can't cast
            catch (ClassCastException e)
            {
                return false;
            }

            // if the topic and subscriber id are equal
            if (aTopic.equals(subscriber.aTopic) && subscriberID.equals(subscriber.subscriberID))
            {
                // then they are equal
                return true;
            }
            else
            {
                // else if they are not equal
                return false;
            }
        }

        /**
         * Consistent with equals so that Subscribers can be used as map keys.
         */
        public int hashCode()
        {
            // The hash is 31 * topicHash + idHash, matching equals on both fields, with a null
            // field counting as 0.
            int result = (aTopic == null) ? 0 : aTopic.hashCode();
            return 31 * result + ((subscriberID == null) ? 0 : subscriberID.hashCode());
        }
    }

    /**
     * This private class recreates all sessions on recreating topics and queue connections, etc.
     */
    private class SessionRecreator extends Thread
    {
        /**
         * Each flag marks a kind of session still to be rebuilt. takeSessionSnapshot sets them,
         * and checkSessions clears each one as its step succeeds.
         */
        private boolean recreateTopicPublisherSession;
        private boolean recreateTopicSubscriberSession;
        private boolean recreateQueueSenderSession;
        private boolean recreateQueueReceiverSession;

        public SessionRecreator()
        {
            super("SessionRecreator-" + brokerName);
        }

        /**
         * Recreates all JMS sessions, retrying until every needed session has been recreated. Runs when the thread is started by
         * recreateSessions(boolean).
         */
        public void run()
        {
            logger.info("Attempting to recreate JMS sessions.");

            try
            {
                // The first pass closes everything and takes the snapshot. Later passes only call
                // checkSessions, so steps that already succeeded are not repeated and nothing is
                // closed again.
                recreateSessions();
            }
            catch (JMSException e)
            {
                // log warning, but don't throw an exception
                logger.warn("SessionRecreator.run() Error recreating sessions.", e);
            }

            // continue until all session flags come back false (indicating all
            // sessions are recreated successfully)
            while (recreateTopicPublisherSession || recreateTopicSubscriberSession || recreateQueueSenderSession
                    || recreateQueueReceiverSession)
            {
                try
                {
                    // attempt to see if the sessions need to be recreated
                    checkSessions();
                }
                catch (JMSException e)
                {
                    // log warning, but don't throw an exception
                    logger.warn("SessionRecreator.run() Error checking sessions.", e);
                }

                try
                {
                    long sleepTime = retryInterval;
                    // retryInterval is only assigned in the constructor, which clamps it, so this
                    // branch is not reached. An out-of-range value would sleep the minimum rather
                    // than the nearest bound.
                    if (retryInterval < RETRY_INTERVAL_MIN || retryInterval > RETRY_INTERVAL_MAX)
                    {
                        sleepTime = RETRY_INTERVAL_MIN;
                    } // end if

                    // Interrupts are ignored. The loop ends only when all four flags are false, so
                    // the thread keeps retrying for as long as the broker cannot reconnect.
                    Thread.sleep(sleepTime);
                }
                catch (InterruptedException ex)
                {
                    // ignore attempts to be interrupted
                } // end try-catch
            } // end while some sessions are marked to be recreated

            logger.info("JMS Sessions successfully recreated.");
        }

        /**
         * @return true if the sessions were successfully created, false if not.
         */
        public boolean recreateSessions() throws JMSException
        {
            // close all sessions and connections
            closeSessionsAndConnections();

            // take a snapshot of the current state of sessions
            takeSessionSnapshot();

            // attempt an immediate recreation of the sessions.
            return checkSessions();
        }

        /**
         * This method sets the recreate session flags from the current state of the broker.
         */
        private synchronized void takeSessionSnapshot()
        {
            // take a snapshot of what sessions need to be recreated
            recreateTopicPublisherSession = !topicPublishers.isEmpty();
            // A kind of session is rebuilt only if some wrapper uses it. With all maps empty,
            // checkSessions succeeds at once, and sessions are created lazily on the next request.
            recreateTopicSubscriberSession = !topicSubscribers.isEmpty();
            recreateQueueSenderSession = !queueSenders.isEmpty();
            recreateQueueReceiverSession = !queueReceivers.isEmpty();
        }

        /*
         * Used by SessionRecreator.run() to recreate all needed sessions.
         */
        private synchronized boolean checkSessions() throws JMSException
        {
            // if the topic publisher session needs to be recreated
            if (recreateTopicPublisherSession)
            {
                // Steps run in this order: topic publisher, topic subscribers, queue sender, queue
                // receiver. An exception skips the later steps for this pass, and flags cleared
                // earlier stay cleared.
                logger.debug("Attempting to recreate topic publisher session.");

                // reset topic publisher session object
                // so that it will be recreated
                topicPublisherSession = null;

                // automatically createPublisher session and send all publishers
                // the new session object
                getTopicPublisherSession();

                // record success state
                recreateTopicPublisherSession = false;
            }

            // if the topic subscriber sessions need to be recreated
            if (recreateTopicSubscriberSession)
            {
                // for each subscribed topic
                for (Subscriber subscriber : topicSubscribers.keySet())
                {

                    // The close emptied topicSubscriberSessions, so each topic name misses and
                    // gets a new session on the rebuilt connection. That session is then handed to
                    // the subscribers of that topic.
                    String topicName = subscriber.aTopic.getTopicName();

                    logger.debug("Attempting to recreate topic subscriber session for " + topicName);

                    // lookup or create a new session
                    getTopicSubscriberSession(topicName);
                }
                // record success state
                recreateTopicSubscriberSession = false;
            }
            // if the queue sender session needs to be recreated
            if (recreateQueueSenderSession)
            {
                // Nulling the field makes getQueueSenderSession create a session and push it to
                // every existing sender.
                logger.debug("Attempting to recreate queue sender session.");

                // reset queue sender session object
                // so that it will be recreated
                queueSenderSession = null;

                // lookup a new queue sender session and send it to all senders
                getQueueSenderSession();

                // record success state
                recreateQueueSenderSession = false;
            }

            // if the queue receiver session needs to be recreated
            if (recreateQueueReceiverSession)
            {
                // The receiver session is rebuilt non-transacted through getQueueReceiverSession,
                // whatever was requested when it was first made.
                logger.debug("Attempting to recreate queue receiver session.");

                // reset queue receiver session object
                // so that it will be recreated
                queueReceiverSession = null;

                // lookup a new queue receiver session and send it to all receivers
                getQueueReceiverSession();

                // record success state
                recreateQueueReceiverSession = false;
            }

            // determine if sessions can stop being recreated
            boolean recreatingSessions = recreateTopicPublisherSession || recreateTopicSubscriberSession
                    || recreateQueueSenderSession || recreateQueueReceiverSession;

            // if all flags are false
            if (!recreatingSessions)
            {
                // the thread can end
                sessionRecreator = null;
            }

            // if all sessions have successfully been recreated
            return !recreatingSessions;
        }
    }

}
