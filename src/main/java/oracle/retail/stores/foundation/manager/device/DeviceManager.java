package oracle.retail.stores.foundation.manager.device;

import java.io.Serializable;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.jmx.FoundationNotificationIfc;
import oracle.retail.stores.foundation.manager.ifc.DeviceManagerIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.tour.service.SessionBusIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * DeviceManager communicates with DeviceTechnicans located on the outlying Bosses
 * and extremities.  The use of the interface is intended to standardize device
 * access for clients making use of devices.  
 */
public class DeviceManager 
    extends Manager implements DeviceManagerIfc, FoundationNotificationIfc
{   
    private static final Logger logger = Logger.getLogger(DeviceManager.class);

    /** 
     * Revision number
     */
    public static final String revisionNumber =
        "$Revision: /main/11 $";
    
    public DeviceManager()
    {
        super();
        getAddress();
    }

    /**
     * transportValet.
     * Sends this ValetIfc Object to the DeviceTechnician directly.
     */
    public java.io.Serializable transportValet(ValetIfc valet) throws DeviceException
    {   
    
        // Get the bus that this manager is running on.
        // find the technician to send the cargo to.
        
        Serializable results=null;

        try {
            MailboxAddress deviceTechAddress = new MailboxAddress();
            // The target is the first element of the application bus address plus
            // "DeviceTechnician". Example: an application address whose first element is A gives
            // [A, "DeviceTechnician"].
            MailboxAddress appAddress = getBus().getAddress(BusIfc.APPLICATION);
            deviceTechAddress.add(appAddress.get(0));
            deviceTechAddress.add("DeviceTechnician");
            
            results = sendValetWithRetry(valet, deviceTechAddress);
        }
        catch(ValetException ex)
        {
            Throwable nestedException = ex.getCause();
            // A DeviceException raised on the technician side arrives as the cause of the
            // ValetException. It is rethrown as is so its error codes reach the caller; any other
            // cause is wrapped as UNKNOWN.
            if (nestedException != null && nestedException instanceof DeviceException)
            {
                throw (DeviceException)nestedException;
            }
            throw new DeviceException(DeviceException.UNKNOWN, "Error sending valet.", ex);
        }
        catch (CommException ex)
        {
            throw new DeviceException(DeviceException.UNKNOWN, "Communication error sending valet.", ex);
        }
        catch (Exception ex)
        {
            // Any other failure, including runtime exceptions while building the address, becomes
            // a DeviceException with code UNKNOWN.
            throw new DeviceException(DeviceException.UNKNOWN, "Error sending valet.", ex);
        }
    
        return(results);
    } // transportValet

    
    /**
     * Start the manager
     */    
    public void startUp()
    {
        super.startUp();
        SessionBusIfc b = getBus();
        if (logger.isDebugEnabled()) 
            logger.debug("DeviceManager started, bus address: " + 
                b.getAddress(BusIfc.APPLICATION) + "");
    }


    /**
     * Retrieves the source-code revision number.
     * 
     * @return String representation of revision number
     */
    public static String getRevisionNumber()
    {
        // return string
        return Util.parseRevisionNumber(revisionNumber);
    } // end getRevisionNumber()

    
	
    /**
     * Returns the string representation of this object.
     * 
     * @return String representation of object
     */
    public String toString()
    {
        // build result string
        String strResult = new String("Class:  " + getClass().getName() + "(Revision " +
                                      getRevisionNumber() + ")@" + hashCode());

        // pass back result
        return(strResult);
    } // end toString()


}
