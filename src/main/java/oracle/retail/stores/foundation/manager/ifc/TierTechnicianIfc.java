/*
 * Declares the tier technician, which starts and ends services, delivers envelopes and lists its
 * buses. It also holds an application flag and a cache of Serializable values keyed by
 * javax.naming.Name.
 */
package oracle.retail.stores.foundation.manager.ifc;

import java.io.Serializable;

import javax.naming.Name;

import oracle.retail.stores.foundation.manager.tier.Envelope;
import oracle.retail.stores.foundation.manager.tier.StartServiceLetter;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.manager.TechnicianIfc;
import oracle.retail.stores.foundation.tour.service.Bus;

/**
 * This interface sets the tier definitions.
 */
public interface TierTechnicianIfc extends TechnicianIfc
{
    /**
     * This method and endService take a concrete Bus, while getBuses returns BusIfc values.
     */
    void childIsDone(Bus serviceBus);

    Serializable mail(Envelope envelope);

    MailboxAddress startService(StartServiceLetter letter);

    void endService(Bus serviceBus);

    BusIfc[] getBuses();

    void setApplication(boolean application);

    boolean isApplication();

    /**
     * Cache values are read here and written by setCachedObject under the same Name key type.
     */
    Serializable getCachedObject(Name key);

    void setCachedObject(Name key, Serializable value);

}
