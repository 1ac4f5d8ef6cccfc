package oracle.retail.stores.foundation.manager.parameter;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import oracle.retail.stores.foundation.comm.jms.JMSBroker;
import oracle.retail.stores.foundation.comm.jms.JMSTopicPublisher;
import oracle.retail.stores.foundation.config.TierLoader;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * Publishes parameter source updates on a JMS topic. Its listening and onMessage hooks are empty,
 * so it only sends.
 */
public class DistributingParameterTechnician extends ParameterTechnician
{
    public static final String revisionNumber =
	 "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** shared constants */
    protected static final long SECOND = 1000L;
    /**
     * In milliseconds: MINUTE is 60,000, HOUR 3,600,000 and DAY 86,400,000.
     */
    protected static final long MINUTE = 60 * SECOND;
    protected static final long HOUR = 60 * MINUTE;
    protected static final long DAY = 24 * HOUR;
    /**
     * WEEK is 604,800,000 ms, the time-to-live given to published updates.
     */
    protected static final long WEEK = 7 * DAY;

    // Interface pointers for JMS.
    JMSTopicPublisher publisher = null;

    //----------------------------------------------------------------------------
    /**
       Constructor
       Loads the tier-specific properties into this JVM and acquires
       the JMS topic publisher.
    **/
    //----------------------------------------------------------------------------
    public DistributingParameterTechnician()
    {
        super();
        // Tier properties are loaded before the publisher is acquired, so anything the topic
        // lookup reads from them is already present.
        TierLoader.loadTierProperties();
        getPublisher();
    }
    //---------------------------------------------------------------------
    /**
       Acquires a JMSTopicPublisher
       @return the publisher
    **/
    //---------------------------------------------------------------------
    protected JMSTopicPublisher getPublisher()
    {
        // The publisher is acquired lazily. After a JMSException the field stays null and the next
        // call tries again.
        if (publisher == null)
        {
            try {
                String topicName = getTopicName();
                publisher = JMSBroker.getInstance().getTopicPublisher(topicName);
                // Persistent delivery keeps published updates across broker restarts, and the
                // time-to-live lets undelivered ones expire after a week.
                publisher.setDeliveryMode(DeliveryMode.PERSISTENT);
                publisher.setTimeToLive(WEEK);

            } catch (JMSException e) {
                // The failure is only logged; callers see a null publisher.
                logger.warn("DistributingParameterTechnician.getPublisher exception: " +
                                              e.toString() + "." + EOL + "" +
                                              "Be sure the following files are present: " +
                                              "comm.properties, jndi.properties, jnp.properties");
            }
        }
        return publisher;
    }
    //----------------------------------------------------------------------------
    /**
       Does nothing; this technician does not listen for parameter updates.
    **/
    //----------------------------------------------------------------------------
    protected void listenForParameterUpdates()
    {
    }
    //----------------------------------------------------------------------------
    /**
       Ignores incoming messages.
       @param msg A JMS Message
    **/
    //----------------------------------------------------------------------------
    public void onMessage(Message msg)
    {
    }


    /**
     * This technician publishes the source update on the JMS topic.
     * 
     * @param source
     *            The updated source.
     * @param level
     *            The level of the source update (server, store, lane).
     * @param locations
     *            store numbers to which the update should be applied.
     * @exception oracle.retail.stores.foundation.manager.parameter.ParameterException
     *                if a problem is encountered.
     */
    public void distributeSourceUpdates(SourceIfc source, String level, String locations) throws ParameterException
    {
        getPublisher(); // just in case
        // Acquisition can still have failed, so a missing publisher is reported as a
        // ParameterException rather than surfacing as a NullPointerException.
        if(publisher == null)
        {
            throw new ParameterException("No JMSTopicPublisher");
        }

        ObjectMessage msg = null;
        try
        {
            // Create an object message with the source.
            msg = publisher.createObjectMessage(source);

            // Set the level and location properties.
            msg.setStringProperty("level", level);
            // Subscribers read the property names "level" and "location"; the second holds the
            // whole locations string.
            msg.setStringProperty("location", locations);
            if(logger.isDebugEnabled()) {logger.debug("DistributingParameterTechnician.distributeSource " + source + "");}
            publisher.publish(msg);
            return;
        }
        catch(JMSException e)
        {
            logger.warn("DistributingParameterTechnician.distributeSource exception: " + e.toString() + "");
            // The cause is kept inside a ParameterException with code 0.
            throw new ParameterException(0, "Problem publishing an ObjectMessage", e);
        }
    }

    // Method to get the revision string
    public String getRevisionNumber()
    {
        return (Util.parseRevisionNumber(revisionNumber));
    }

    public String toString()
    {
        String strResult = new String("Class: DistributingParameterTechnician (Revision " + getRevisionNumber() + ") @"
                + hashCode() + EOL);

        boolean beVerbose = false;
        if(beVerbose)
        {
        strResult += new String(
        		   "compositeSource =" + EOL + compositeSource + EOL +
        		   "currentSources =" + EOL + currentSources + EOL +
        		   "identifiedAlternatives = " + identifiedAlternatives);
        }
        return strResult;
    }
}
