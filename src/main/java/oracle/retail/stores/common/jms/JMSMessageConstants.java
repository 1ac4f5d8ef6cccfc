package oracle.retail.stores.common.jms;

/**
 * Constants shared by the JMS message producers and consumers.
 */
public interface JMSMessageConstants
{
}
