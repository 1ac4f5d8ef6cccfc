package oracle.retail.stores.foundation.tour.service;

import oracle.retail.stores.foundation.manager.ifc.TierTechnicianIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
   A bus that gives access to mailbox addresses, its tier technician and
   its service.
*/

public interface SessionBusIfc extends BusIfc
{
    /**
     * revision number
     */
    public static final String revisionNumber = "$Revision: /main/11 $";

    /**
     * Retrieve a mailbox address
     */
    public MailboxAddress getAddress(Integer i);

    /**
     * Accessor for the TierTechnician
     *
     * @return TierTechnician
     */
    public TierTechnicianIfc getTierTechnician();

    /**
     * Accessor for the Service
     *
     * @return ServiceIfc
     */
    public ServiceIfc getService();

} // End interface SessionBusIfc
