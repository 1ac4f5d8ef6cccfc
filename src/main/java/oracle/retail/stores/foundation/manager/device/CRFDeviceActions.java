package oracle.retail.stores.foundation.manager.device;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.DeviceTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.device.CRFDeviceActionGroupIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceActionIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.tour.service.SessionBusIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * This is a convenience class for hosting device transport valet delegates
 * supporting the CRFDeviceActionGroupIfc.
 *
 */
public class CRFDeviceActions extends DeviceActions
{
    /**
     * logger
     */
    private static Logger logger = Logger.getLogger(CRFDeviceActions.class);
    
    /**
     * revision number for this class
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Creates a CRFDeviceActions with a SessionBusIfc reference.
     *
     * @param bus the session bus reference
     */
    public CRFDeviceActions(SessionBusIfc bus)
    {
        super(bus);
    }
    
    /**
     * Constructs and empty instance of CRFDeviceActions.
     */
    protected CRFDeviceActions()
    {
    }

    /**
     * Gets the device modes.
     * 
     * @return the DeviceModeIfc array.
     */
    public DeviceModeIfc[] getDeviceModes() throws DeviceException
    {
        // Define an action to get the device modes
        final DeviceActionIfc deviceAction = new DeviceActionIfc()
        {   
            // Runs against the technician it is handed and returns that group's mode array as the
            // result.
            public Serializable doDeviceAction(DeviceTechnicianIfc dt) throws DeviceException
            {       
                // Throws ClassCastException if the returned group is not a
                // CRFDeviceActionGroupIfc.
                CRFDeviceActionGroupIfc dag =
                    (CRFDeviceActionGroupIfc) dt.getDeviceActionGroup("CRFDeviceActionGroupIfc");
                DeviceModeIfc[] dmArray = dag.getDeviceModes();
                return dmArray;
            }
        };

        // The action is stored on this instance first, because transportValet receives this
        // instance rather than the action.
        setDeviceAction(deviceAction);

        // The result is whatever the action returned, so a null array passes through as null.
        DeviceModeIfc[] dmArray = 
            (DeviceModeIfc[])transportValet(this);

        return dmArray;
    }
    
    /**
     * Sets the device modes.
     */
    public void setDeviceModes(DeviceModeIfc[] dmArray) throws DeviceException
    {
        // Copied to a final local so the anonymous action can capture it.
        final DeviceModeIfc [] dma = dmArray;
        
        // Define an action to set the device modes
        final DeviceActionIfc deviceAction = new DeviceActionIfc()
        {   
            public Serializable doDeviceAction(DeviceTechnicianIfc dt) throws DeviceException
            {
                CRFDeviceActionGroupIfc dag =
                    (CRFDeviceActionGroupIfc) dt.getDeviceActionGroup("CRFDeviceActionGroupIfc");
                dag.setDeviceModes(dma);
                // There is nothing to return once the modes are set.
                return null;
            }
        };

        // Stored before transportValet(this) for the same reason as in getDeviceModes; each call
        // replaces the previously stored action.
        setDeviceAction(deviceAction);

        transportValet(this);
    }

    /**
     * Returns the revision number of this class.
     *
     * @return String representation of revision number
     */
    public static String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * Returns the string representation of this class.
     *
     * @return String representation of object
     */
    public String toString()
    {
        // result string
        String strResult = new String("Class:  " + getClass().getName() + "(Revision " + getRevisionNumber() + ")"
                + "@" + 
                hashCode());
        // pass back result
        return(strResult);
    }

    
    /**
     * Main method
     */
    public static void main(String[] args)
    {
        // Builds an empty instance only to log its toString. Exceptions are logged, not rethrown.
        if (logger.isInfoEnabled()) logger.info("Beginning of main");

        try
        {
            if (logger.isInfoEnabled()) logger.info("DeviceActions = " + (new CRFDeviceActions()).toString() + "");
        }
        catch(Exception e)
        {
            logger.error("" + e.toString() + "");
        }
        if (logger.isInfoEnabled()) logger.info("End of main");
    }

}
