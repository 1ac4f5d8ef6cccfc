package oracle.retail.stores.foundation.manager.parameter;

import javax.jms.Message;

import oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * Sends source updates to the technician for publishing. Its onMessage is empty, so it does not
 * act on incoming messages.
 */
public class DistributingParameterManager extends ParameterManager
{
    //----------------------------------------------------------------------------
    /**
        Constructor
        @see oracle.retail.stores.foundation.manager.ifc.ManagerIfc
    **/
    //----------------------------------------------------------------------------
    public DistributingParameterManager()
    {
        // DistributeSourceUpdateValet throws unless it runs on a DistributingParameterTechnician,
        // so this name has to match that technician.
        setTechnicianName("DistributingParameterTechnician");
        getAddress();
    }

    //----------------------------------------------------------------------------
    /**
        Ignores incoming messages.
        @param msg A JMS Message
    **/
    //----------------------------------------------------------------------------
    public synchronized void onMessage(Message msg)
    {
    }

    /**
     * This method sends a valet to the technician to distribute the
     * source update.
     * 
     * @param source
     *            The updated source.
     * @param level
     *            The level of the source update (server, store, lane).
     * @param locations -
     *            store numbers to which the update should be applied.
     * @exception ParameterException
     *                if the valet could not be sent.
     */
    public void distributeSourceUpdates(SourceIfc source, String level, String locations)
        throws ParameterException
    {
        // Get a valet to perform the distribution.
        ValetIfc valet = new DistributeSourceUpdateValet(source, level, locations);
        // Every failure, including a ParameterException from the technician, is logged and
        // rethrown as a ParameterException with code 0 that wraps the cause.
        try
        {
            // Send the valet to the technician.
            source = (SourceIfc)transportValet(valet);
        }
        catch(Exception e)
        {
            logger.warn("ParameterManager.distributeSourceUpdates, could not transportValet, Exception = " + e + "");
            throw new ParameterException(0,
                                         "ParameterManager.transportValet: Error sending valet.", e);
        }
    }

    public static String getRevisionNumber()
    {
        return (Util.parseRevisionNumber(""));
    }

    /**
     * Returns the string representation of this object
     * 
     * @return String representation of object
     */
    public String toString()
    {
        //  result string
        String strResult = new String("Class:  " + getClass().getName() + hashCode());
        return strResult;
    }
    
    /**
        Main method
    **/
    public static void main(String[] args)
    {
        //----------------------------------------------------------------
        // test creating an instance
        //----------------------------------------------------------------
        if (logger.isInfoEnabled()) logger.info("Beginning of main");
        try
        {
            // Only constructs one instance and logs its string form.
            if (logger.isInfoEnabled()) logger.info("DistributingParameterManager = " + new DistributingParameterManager() + "");
        }
        catch (Exception e)
        {
            logger.error( e.toString());
        }
        if (logger.isInfoEnabled()) logger.info("End of main");
    }
}
