package oracle.retail.stores.foundation.comm.jms;

/**
 * The JMSTopicSubscriberOptions class is a container for the different
 * JMS subscriber options used by the JMSBroker.
 *
 * @see oracle.retail.stores.foundation.comm.jms.JMSBroker
 */
public class JMSTopicSubscriberOptions
{

    /** The durability attribute of the subscriber */
    private boolean     durable           = false;
    /**
     * The message selector string for filtering messages.
     * Message selectors allow a subscriber to specify, by message header
     * fields and message property fields, the messages it is interested in.
     * Only messages whose header and property fields match the selector are
     * delivered. Message selectors cannot reference message body values.
     */
    private String      messageSelector   = null;
    /** The JMS noLocal attribute */
    private boolean     noLocal           = false;

    /**
     * The default constructor - creates the options with
     * no message selector, durability turned OFF, and no local turned OFF.
     */
    public JMSTopicSubscriberOptions()
    {}


    /**
     * This method constructs a JMSTopicSubscriberOptions object.
     *
     * @param durable indicates whether the subscriber is durable boolean
     * @param messageSelector the message selection
     * @param noLocal used only in pub/sub - setting it to true means that
     * local messages will not be delivered
     */
    public JMSTopicSubscriberOptions(boolean durable, String messageSelector,
                                     boolean noLocal)
    {
        setDurable(durable);
        setMessageSelector(messageSelector);
        setNoLocal(noLocal);
    }


    /**
     * This indicates if the subscriber is a durable subscriber
     *
     * @return boolean indicating the durability property
     *
     * @see #setDurable
     */
    public boolean getDurable()
    {
        return durable;
    }


    /**
     * This controls whether the subscriber is durable. The default of this
     * option is set to false (not durable).
     *
     * @param durable boolean indicating the durability (true=durable)
     *
     * @see #getDurable
     */
    public void setDurable(boolean durable)
    {
        this.durable = durable;
    }


    /**
     * This method gets the message selection string.
     * See {@link javax.jms.TopicSession#createSubscriber TopicSession.createSubscriber(Topic, String, boolean)}
     * and {@link javax.jms.Message Message}.
     *
     * @return String message selector string
     * @see #setMessageSelector(String selector)
     */
    public String getMessageSelector()
    {
        return messageSelector;
    }


    /**
     * This sets the message selector. See
     * {@link javax.jms.Message Message}
     * for details on creating a message selector.
     *
     * @param messageSelector String message selector string
     * @see #getMessageSelector()
     */
    public void setMessageSelector(String messageSelector)
    {
        this.messageSelector = messageSelector;
    }


    /**
     * This indicates the state of the nolocal property
     *
     * @return boolean indicating the noLocal property
     * @see #setNoLocal
     */
    public boolean getNoLocal()
    {
        return noLocal;
    }


    /**
     * Controls whether messages published by its own connection are delivered.
     * Default value is false.
     * <P>
     * NoLocal is a pub/sub term. It is related to the publish/subscribe domain.
     * It does not apply to queuing.
     *
     * @param noLocal boolean indicating the noLocal setting.
     * @see #getNoLocal
     */
    public void setNoLocal(boolean noLocal)
    {
        this.noLocal = noLocal;
    }

}
