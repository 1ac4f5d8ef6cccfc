/*
 * Declares what a bus offers: mailing letters by object or name, with or without a destination,
 * holding and processing mail, reaching cargo, managers and the tier technician, and naming its
 * service and current site. The test-event firing methods come from SvcEventGeneratorIfc. The four
 * Integer constants match the Integer destination parameter of mail.
 */
package oracle.retail.stores.foundation.tour.ifc;

import java.util.Map;

import oracle.retail.stores.foundation.manager.ifc.TierTechnicianIfc;
import oracle.retail.stores.foundation.tour.application.ExceptionCargo;
import oracle.retail.stores.foundation.tour.manager.ManagerData;
import oracle.retail.stores.foundation.tour.manager.ManagerIfc;

public interface BusIfc extends SvcEventGeneratorIfc {
    /**
     * Each constant is a separate object made with new Integer, so an == comparison matches only
     * these exact instances, not other Integers of the same value.
     */
    public static final Integer PARENT = new Integer(0);
    public static final Integer CHILD = new Integer(1);
    public static final Integer APPLICATION = new Integer(2);
    public static final Integer CURRENT = new Integer(3);

    public abstract void mail(LetterIfc letter, Integer destination);

    public abstract void mail(String letterName, Integer destination);

    public abstract void mail(String letterName);

    public abstract CargoIfc getCargo();

    public abstract CargoIfc getRestAreaCargo();

    public abstract CargoIfc getStandardCargo();

    public abstract LetterIfc getCurrentLetter();

    public abstract ManagerIfc getManager(String managerName);

    public abstract TierTechnicianIfc getTierTechnician();

    public abstract ExceptionCargo getExceptionCargo();

    public abstract Map<String, ManagerData> getManagerData();

    public abstract void holdMail();

    public abstract void processMail();

    public abstract String getServiceName();

    public abstract String getCurrentSiteName();
}
