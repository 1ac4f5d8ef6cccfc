/*
 * Declares the tier manager, registered as TIERMANAGER, with the tier name constants
 * APPLICATIONTIER, PARENTTIER and CURRENTTIER. It starts a service from a StartServiceLetter and
 * delivers envelopes.
 */
package oracle.retail.stores.foundation.manager.ifc;

import oracle.retail.stores.foundation.manager.tier.Envelope;
import oracle.retail.stores.foundation.manager.tier.StartServiceLetter;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.manager.ManagerIfc;

/**
 * This interface sets the tier definitions.
 */
public interface TierManagerIfc extends ManagerIfc
{
    /**
     * Tier Manager.
     */
    public static final String TYPE = "TIERMANAGER";

    /**
     * Application Tier.
     */
    public static final String APPLICATIONTIER = "APPLICATIONTIER";

    /**
     * Parent Tier.
     */
    public static final String PARENTTIER = "PARENTTIER";

    /**
     * Current Tier.
     */
    public static final String CURRENTTIER = "CURRENTTIER";

    /**
     * Takes a StartServiceLetter and returns a MailboxAddress.
     */
    MailboxAddress startService(StartServiceLetter letter);

    /**
     * Returns void, while the technician's mail method takes the same Envelope type and returns a
     * Serializable.
     */
    void mail(Envelope envelope);

}
