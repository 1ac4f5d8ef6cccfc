/*
 * Joins a tour technician with a JMS MessageListener, so one object both holds subscriber
 * connection settings (client, JMS ID and password, topic, broker, durability, update listening)
 * and receives topic messages.
 */
package oracle.retail.stores.foundation.manager.ifc.jms;

import javax.jms.MessageListener;

import oracle.retail.stores.foundation.tour.manager.TechnicianIfc;

/**
 * Technician for JMS subscriber.
 */

public interface SubscriberTechnicianIfc extends TechnicianIfc, MessageListener
{
    public boolean isDurableSubscriber();

    public String getClientID();

    public String getJmsID();

    public String getTopicName();

    public String getBrokerName();

    public void setClientID(String clientID);

    /**
     * Takes a String even though isDurableSubscriber reports a boolean.
     */
    public void setDurableSubscriber(String durableSubscriber);

    public void setJmsID(String jmsID);

    public void setJmsPassword(String jmsPassword);

    public void setListenForUpdates(String listenForUpdates);

    public void setTopicName(String topicName);

    public void setBrokerName(String brokerName);
}
