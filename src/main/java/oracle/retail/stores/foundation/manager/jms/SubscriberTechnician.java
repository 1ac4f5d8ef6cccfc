package oracle.retail.stores.foundation.manager.jms;

import javax.jms.JMSException;
import javax.jms.MessageListener;

import oracle.retail.stores.common.jms.JMSMessageConstants;
import oracle.retail.stores.foundation.comm.jms.JMSBroker;
import oracle.retail.stores.foundation.comm.jms.JMSTopicSubscriber;
import oracle.retail.stores.foundation.comm.jms.JMSTopicSubscriberOptions;
import oracle.retail.stores.foundation.config.TierLoader;
import oracle.retail.stores.foundation.manager.ifc.jms.SubscriberTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ConfigurableTechnician;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

/**
 * Technician for JMS messaging.  This technician is responsible for 
 * starting a thread to subscribe to a JMS topic if listenForUpdates is 
 * enabled. 
 * <P>
 */
public abstract class SubscriberTechnician extends ConfigurableTechnician implements 
    SubscriberTechnicianIfc, JMSMessageConstants {

    protected static final String EOL = System.getProperty("line.separator");
    protected static final int DEFAULT_INTERVAL = 20;

    /** 
        If true, set the durable subscriber flag in the JMSTopicSubscriberOptions
        object.
    **/
    public String durableSubscriber = "Y";

    /** 
        Boolean property to enable this technician to subscribe to a JMS topic.
    **/
    protected String listenForUpdates = "Y"; 

    /** 
        Name of the Topic.  This technician can subscribe to only one topic.
    **/
    protected String topicName;

    /** 
        Client ID for JMS.
    **/
    protected String clientID = null;
   
    /** 
        Id used to log into the JMS broker.
    **/
    protected String jmsID = null;

    /** 
        Password used to log into the JMS broker.
    **/
    protected String jmsPassword = null;

    /** 
        Notify object used to wait between subscription attempts
    **/
    protected Object notify = new Object();
    
    /** 
        Name of this broker.
    **/
    protected String brokerName;
    
    //----------------------------------------------------------------------
    /**
      Initializes the subscriber technician and starts a thread to 
      subscribe to a JMS topic.
      <P>
      @exception ConfigurationException thrown if error encountered in configuration.
    **/
    //----------------------------------------------------------------------
    public void startUp() throws ConfigurationException {
        super.startUp();
        if (isListenForUpdates()) { 
            new SubscribeToTopicThread(this).start();
        }
    }

    /**
     * Returns the message selector string.  A message selector allows
     * a client to specify in the messaging server that they only want to be 
     * notified of certain messages on this topic subscription.  By default 
     * the message selector is set to null, which means all messages on the 
     * channel will be forwarded. 
     * May be overwritten in subclasses.
     * @return null
     */
    public String getMessageSelector() {
        return null;
    }
    
    /**
     * Returns the ClientID that this JMS subscriber is to use.
     * @return the clientID being used.
     */
    public String getClientID() {
        return clientID;
    }

    /**
     * Returns the ID used to log into the JMS Broker
     * @return the JMS id
     */
    public String getJmsID() {
        return jmsID;
    }

    /**
     * Sets the ClientID that this JMS subscriber is to use.
     * @param clientID the clientID to set.
     */
    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    //----------------------------------------------------------------------
    /**
       Returns true if this technician is supposed to listen
       for updates to the JMS topic.
       @return listenForUpdates
    **/
    //----------------------------------------------------------------------
    public boolean isListenForUpdates() {
        return XMLUtility.getBooleanFromYesNo(listenForUpdates);
    }
    
    //----------------------------------------------------------------------
    /**
      Sets the flag indicating it the main POS application should 
      start a subscriber topic and listen for messages.
      @param flag True if this application should read update messages. 
                  False otherwise.
    **/
    //----------------------------------------------------------------------
    public void setListenForUpdates(String flag) {
        listenForUpdates = flag;
    }

    //----------------------------------------------------------------------
    /** 
        Gets the flag indicating whether this is intended to be a durable subscriber.
        @return the durable subscriber flag.
     **/
    //----------------------------------------------------------------------
    public boolean isDurableSubscriber() {
        return XMLUtility.getBooleanFromYesNo(durableSubscriber);
    }

    //----------------------------------------------------------------------
    /** 
        Sets the flag indicating whether this is intended to be a durable subscriber.
        @param flag the durable subscriber flag.
     **/
    //----------------------------------------------------------------------
    public void setDurableSubscriber(String flag) {
        durableSubscriber = flag;
    }

    //----------------------------------------------------------------------
    /**
      Gets the topic name.
      @return the topic name.
    **/
    //----------------------------------------------------------------------
    public String getTopicName() {
        return topicName;
    }

    //----------------------------------------------------------------------
    /**
      Gets the broker name.
      @return the broker name.
    **/
    //----------------------------------------------------------------------
    public String getBrokerName() {
        return brokerName;
    }

    //----------------------------------------------------------------------
    /**
      Sets the topic name. This is called from Configuration.
      @param topicName the topic name.
    **/
    //----------------------------------------------------------------------
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    //----------------------------------------------------------------------
    /**
      Sets the JMS ID.
      @param id the jmsID to set
    **/
    //----------------------------------------------------------------------
    public void setJmsID(String id) {
        this.jmsID = id;
    }
    
    //----------------------------------------------------------------------
    /**
      Sets the JMS password.
      @param password the JMS password to set
    **/
    //----------------------------------------------------------------------
    public void setJmsPassword(String password) {
        this.jmsPassword = password;
    }

    //----------------------------------------------------------------------
    /**
      Sets the broker name.
      @param brokerName the broker name.
    **/
    //----------------------------------------------------------------------
    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    //----------------------------------------------------------------------
    /** 
       A thread that loads the tier properties and subscribes to the topic. 
     **/
    protected class SubscribeToTopicThread extends Thread {
        MessageListener msgListener;
        boolean subscribed = false;
        
        //------------------------------------------------------------------
        /**
           Constructor, sets the thread name.
         **/
        //------------------------------------------------------------------
        SubscribeToTopicThread(MessageListener jmsMsgListener) {
            super();
            setName("SubscribeToTopicThread-"+topicName);
            msgListener = jmsMsgListener;
        }

        //------------------------------------------------------------------
        /**
           Subscribes to start receiving updates.
           Repeatedly attempts to subscribe until it succeeds.
           If an exception is caught during subscription it rests for 20 seconds
           before trying again.
         **/
        //------------------------------------------------------------------
        public void run() {
            while (!subscribed) {
                try {
                    subscribe();
                    subscribed = true;
                }
                catch (JMSException ex) {
                    logger.error("JMS Error subscribing to " + topicName, ex);
                    Exception link = ex.getLinkedException();
                    if (link != null) {
                        logger.error("Linked JMS error is " + link.getMessage(), link);
                    }
                    waitUponError();
                }
                catch (Throwable t) {
                    logger.warn("Error subscribing to " + topicName, t);
                    waitUponError();
                }
            }
        }
        
        //------------------------------------------------------------------
        /**
           Sleep upon error
         **/
        //------------------------------------------------------------------
        private void waitUponError() {
            synchronized (notify) {
                try {
                    notify.wait(20000);
                } catch (InterruptedException iex) {
                }
            }
        }
        
        //------------------------------------------------------------------
        /**
           Subscrube to the JMS channel.
           @exception JMSException thrown if unexpected error occurs
         **/
        //------------------------------------------------------------------
        protected void subscribe() throws JMSException {

            // Load the tier properties.
            TierLoader.loadTierProperties();
            if (logger.isDebugEnabled())
                logger.debug("SubscribeToTopicThread.subscribe"
                             + " about to try JMS login for user "
                             + jmsID);
            JMSBroker broker = JMSBroker.getInstance(getBrokerName());
            broker.setTopicLogin(jmsID, jmsPassword);
            broker.setTopicConnectionClientID(getClientID());
                
            JMSTopicSubscriberOptions options = new JMSTopicSubscriberOptions();
            options.setDurable(isDurableSubscriber());
            options.setMessageSelector(getMessageSelector());
            String subscriberId = getClientID() + "@" + topicName;
            //Request a Topic Subscriber, ignore NoLocal flag
            JMSTopicSubscriber subscriber = broker.getTopicSubscriber(topicName,subscriberId,options);
            subscriber.setMessageListener(msgListener);
        }

    
    }
}
