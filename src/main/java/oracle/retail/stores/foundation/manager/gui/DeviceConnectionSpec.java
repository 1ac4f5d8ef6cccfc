package oracle.retail.stores.foundation.manager.gui;

import java.util.Collection;
import java.util.HashSet;

import oracle.retail.stores.foundation.manager.device.DeviceException;
import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.manager.ifc.DeviceTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceSessionIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.TechnicianNotFoundException;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

/**
 *     A ConnectionSpec whose event source is a device session
 *     located through the device technician.
 */
public class DeviceConnectionSpec extends ConnectionSpec
{
     /**
     * Serial Version UID
     */
    static final long serialVersionUID = 176694781495100602L;

    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /main/12 $";


    /*
     * Logger
     */
    protected static final Logger logger = Logger.getLogger(DeviceConnectionSpec.class);
    
    /**
     * Name of the session to attach.
     */
    private String deviceSessionName=null;

    /**
     * Mode to put the session in. e.g. Keyboard, POS, etc.
     */
    private String activateMode=null;

    /**
     * setDeviceSessionName.
     *
     * @param name device session name
     */
    public void setDeviceSessionName(String name)
    {
        deviceSessionName = name.intern();
    }

    /**
     * getDeviceSessionName.
     *
     * @return deviceSessionName
     */
    public String getDeviceSessionName()
    {
        return deviceSessionName;
    }

    /**
     * setActivateMode.
     *
     * @param actMode activation mode
     */
    public void setActivateMode(String actMode)
    {
        activateMode = actMode.intern();
    }

    /**
     * getActivateMode.
     *
     * @return activateMode
     */
    public String getActivateMode()
    {
        return activateMode;
    }

    /**
       Returns the STF device technician.
       @return The device technician.
    **/
    public DeviceTechnicianIfc getDeviceTechnician() throws TechnicianNotFoundException
    {
        DeviceTechnicianIfc deviceTechnician = null;

        try
        {
            // Failures other than TechnicianNotFoundException are wrapped, so callers handle a
            // single exception type.
            deviceTechnician = (DeviceTechnicianIfc)Gateway.getDispatcher().getLocalTechnician("DeviceTechnician");
        }
        catch(TechnicianNotFoundException e)
        {
            // Rethrown unchanged so it is not wrapped twice.
            throw e;
        }
        catch (Exception e)
        {
            throw new TechnicianNotFoundException("Unable to find DeviceTechnician:" + Util.EOL + Util.throwableToString(e));
        }

        // A null lookup result is treated the same as a missing technician.
        if (deviceTechnician == null)
        {
            throw new TechnicianNotFoundException("Unable to find DeviceTechnician:" + Util.EOL);
        }

        return deviceTechnician;
    }

    /**
     * verify.
     *
     * @param beanCatalog a list of known beans
     */
    public Collection<String> verify(CatalogIfc beanCatalog)
    {
        // Always empty. A device session is not a catalog bean, so nothing is checked.
        HashSet<String> errors = new HashSet<String>();
        return errors;
    }

    /**
     * Gateway to the device
     * 
     * @param mainScreen the screen
     */
    public void process(Screen mainScreen) throws ConfigurationException
    {
        // super.process sets sourceObject through the overriding getSourceObject, so activation
        // must come after it.
        super.process(mainScreen);
        activateDevice();
    }

    /**
       Release the ConnectionSpec
    */
    public void release()
    {
        // The listener is removed first. super.release leaves sourceObject set, so
        // deactivateDevice still finds the session.
        super.release();
        deactivateDevice();
    }

    /**
     * getSourceObject.
     *
     * @return Object
     */
    protected Object getSourceObject()
    {
        // Errors are logged and null is returned. process then connects nothing, and activation
        // and deactivation are skipped.
        Object session=null;

        try
        {
            DeviceTechnicianIfc dt = getDeviceTechnician();
            session = dt.getDeviceSession(deviceSessionName);
        }
        catch(TechnicianNotFoundException exc)
        {
            logger.error("Technician not found: " + exc.getMessage() + " in " + this);
            exc.printStackTrace();
        }
        catch(DeviceException exc)
        {
            logger.error("Device error " + exc.getMessage() + " in " + this);
            exc.printStackTrace();
        }
        
        return session;
    }

    /**
       Activate the device associated with the event.  Events (e.g. SCANNING)
       are also sent to the screen, so there is no need to pass them anywhere
       else.  This is of course assuming this device connection spec is on the
       screen where scanning should take place.
    */
    public void activateDevice()
    {
        // Reads the session cached by process, not a fresh lookup.
        DeviceSessionIfc session=(DeviceSessionIfc) sourceObject;

        // no session could be located
        if(session == null)
        {
            return;
        }

        //
        // Put the device into a meaningful mode for the event.
        //
        try
        {
            // With no mode configured, the session's no-argument activate is used.
            if(activateMode == null)
            {
                session.activate();
            }
            else
            {
                session.activate(activateMode);
            }
        }
        catch(DeviceException exc)
        {
            // The names default to "unknown" if they cannot be read, so the error is still logged.
            String deviceName="unknown";
            String sessionName="unknown";
            try
            {
                deviceName = session.getDeviceName();
                sessionName = session.getName();
            }
            catch(DeviceException e){}

            
            logger.error("Connection spec device error: " + exc.getMessage()
                + " in " + this
                + "\nDevice name: " + deviceName
                + "\nSession name: " + sessionName);
        }
    }

    /**
     * Disciplined method for deactivating a device, which handles
     * DeviceExceptions resulting from the deactivate() call.
     */
    public void deactivateDevice()
    {
        DeviceSessionIfc session=(DeviceSessionIfc) sourceObject;

        // no session could be located
        if(session == null)
        {
            return;
        }

        try
        {
            // Runs on every release with a session, whether or not activation succeeded.
            session.deactivate();
        }
        catch(DeviceException exc)
        {
            logger.error("Connection spec device error: " + exc.getMessage() + " in " + this);
        }
    }
}
