/*
 * Acts as the dual display side of the valets: it inherits UI technician behavior under the name
 * DualDisplayTechnician and mails letters onto a bus. mail looks up the local tier technician
 * registered as DualDisplay, takes its first bus, and sends the letter there with the CURRENT
 * destination.
 */
package oracle.retail.stores.foundation.manager.dualdisplay;

import oracle.retail.stores.foundation.manager.gui.UITechnician;
import oracle.retail.stores.foundation.manager.ifc.TierTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.dualdisplay.DualDisplayTechnicianIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.gate.TechnicianNotFoundException;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;

public class DualDisplayTechnician extends UITechnician
                                   implements DualDisplayTechnicianIfc
{
    //----------------------------------------------------------------------
    public DualDisplayTechnician()
    {
        super();

        // This name matches the one DualDisplayManager passes to findValetReceiver, so its valets
        // reach this object.
        setName("DualDisplayTechnician");
    }

    //----------------------------------------------------------------------
    /**
       Sends a letter to the bus.
       <P>
       @param letter  The mail
       @param address Mailbox address.
    **/
    //----------------------------------------------------------------------
    public void mail(LetterIfc letter, MailboxAddress address)
    {
        TierTechnicianIfc tierTechnician = null;
        try
        {
            // Asks the dispatcher for a local technician named DualDisplay, which is a different
            // object from this one; it is cast to TierTechnicianIfc, so a technician of another
            // type raises a ClassCastException.
            tierTechnician = (TierTechnicianIfc)Dispatcher.getDispatcher().getLocalTechnician("DualDisplay");
            // A null lookup result skips mailing without any log entry.
            if ( tierTechnician != null )
            {
                BusIfc buses[] = tierTechnician.getBuses();                                
                // Only the first bus receives the letter; if there are no buses, a warning is
                // logged and the letter is dropped.
                if ( buses.length > 0 )
                {
                    buses[0].mail(letter, BusIfc.CURRENT);
                }
                else
                {
                    logger.warn("Bus not found to mail the letter");
                }
            }
        }
        catch (TechnicianNotFoundException e)
        {
            // A failed lookup is logged and not rethrown, so callers of mail never see it.
            logger.error("DualDisplayTechnician not found: " + e);
        }
    }
}
