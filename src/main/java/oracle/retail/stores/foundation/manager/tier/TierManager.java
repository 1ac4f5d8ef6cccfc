package oracle.retail.stores.foundation.manager.tier;

import java.io.Serializable;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.manager.ifc.TierManagerIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.utility.Util;

/**
 * Manager that sends mail and start-service requests to the tier
 * technicians as valets.
 */
public class
TierManager
extends Manager
implements TierManagerIfc
{
    /** 
     * Revision number supplied by Team Development.
     */    
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Normal constructor. Obtains the optional address dispatcher.
     */
    public  TierManager()
    {
        getAddressDispatcherOptional();
    }

    /**
     * Returns the name of this manager.
     */
    public String getName()
    {
        return "TIERMANAGER";
    }

    /**
     * Mail a Envelope to one of the tiers.
     * @param envelope envelope to mail
     */
    public void mail(Envelope envelope)
    {
        // The envelope must have a non-null address, or this line throws NullPointerException.
        MailboxAddress envelopeAddress = envelope.getAddress();
        // The technician for the destination tier is addressed by getPrefix(2) of the envelope's
        // full address.
        MailboxAddress tierTechAddress =
            (MailboxAddress)envelopeAddress.getPrefix(2);
        
        TierMailValet tmv = new TierMailValet(envelope);
        try
        {
            // This call may retry the send before either exception reaches the handlers below.
            sendValetWithRetry(tmv, tierTechAddress);
        }
        catch (ValetException ex)
        {
            // Both checked failures become an unchecked IllegalStateException that keeps the
            // cause, so callers of mail() need not declare them.
            throw new IllegalStateException("Failed to mail letter.", ex);
        }
        catch (CommException ex)
        {
            throw new IllegalStateException("Failed to mail letter.", ex);
        }
    }
    
    /**
     * Starts a service in a given tier.  The tier is specified in the StartServiceLetter.
     * A TierStartServiceValet is sent to the TierTechnician, who will actually
     * perform the work
     * 
     * @param ssl startServiceLetter to send
     */
    public MailboxAddress startService(StartServiceLetter ssl)
    {
        MailboxAddress childAddress = null;
        MailboxAddress tierAddress = null;
        
        Gateway.getDirectory();

        // determine whether the tier is specified by it's full MailboxAddress 
        // or by a local literal (i.e. APPLICATIONTIER)
        
        String targetTier = ssl.getTargetTier();
        
        // targetTier must be set on the letter, or equals() throws NullPointerException. The three
        // literals are tier names relative to the addresses stored in the letter; any other value
        // is parsed as a full MailboxAddress.
        if (targetTier.equals("APPLICATIONTIER"))
        {
            // The letter must carry an address for this type, or getPrefix() is called on null.
            tierAddress = (MailboxAddress)
                ssl.getAddress(BusIfc.APPLICATION).getPrefix(2);
        }
        else if (targetTier.equals("PARENTTIER"))
        {
            tierAddress = (MailboxAddress)
                ssl.getAddress(BusIfc.PARENT).getPrefix(2);
        }
        else if (targetTier.equals("CURRENTTIER"))
        {
            tierAddress = (MailboxAddress)
                ssl.getAddress(BusIfc.CURRENT).getPrefix(2);
        }
        else
        {
            tierAddress = new MailboxAddress(targetTier);
        }

        TierStartServiceValet tssv = new TierStartServiceValet(ssl);


        try
        {
            // The technician's reply is cast to MailboxAddress; any other non-null type throws
            // ClassCastException.
            Serializable obj = sendValetWithRetry(tssv, tierAddress);
            childAddress = (MailboxAddress)obj;
        }
        catch (ValetException ex1)
        {
            // The cause is only logged here; the exception thrown below does not carry it.
            logger.error("Unable to start service for letter "  +
                "" +  ssl, ex1);
            throw new IllegalStateException("Unable to start service.");
        }
        catch (CommException ex2)
        {
            logger.error("Unable to start service for letter " + ssl, ex2);
                           throw new IllegalStateException("Unable to start service.");
        }
        
        // This is null only if the technician returned null.
        return childAddress;
    }

    /**
     * Return a string representation of this class.
     * 
     * @return String representation of this class
     */
    public String toString()
    {
        StringBuilder strResult = new StringBuilder("TierManager@");
        strResult.append(hashCode());
        return(strResult.toString());
    }

    /**
     * Returns the revision number of the class.
     * 
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber("$Revision: /rgbustores_13.4x_generic_branch/1 $");
    }

    /**
     * Implemented in order to unit test the JUnit methods
     */
    public static void main(String args[])
    {
        // instantiate class
        TierManager clsTierManager =
            new TierManager();

        // output toString
        System.out.println(clsTierManager.toString());
    }

}
