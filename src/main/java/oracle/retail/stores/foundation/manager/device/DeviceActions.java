package oracle.retail.stores.foundation.manager.device;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.DeviceManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.DeviceTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceActionIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.tour.service.SessionBusIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/** 
 * DeviceActions is an abstract class that should be extended 
 * to implement classes which will serve as ValetIfc objects 
 * for the DeviceManager. Being a ValetIfc, these should be self 
 * contained units exposing their functionality through the 
 * execute method, which hands the DeviceTechnicianIfc to the
 * configured DeviceActionIfc.
 * 
 * The bus must be passed into the constructor for the 
 * DeviceManager to be found.  
 * <PRE>
 * For classes that extend DeviceActions and wish to use a default empty constructor:
 * 	public DeviceActionsImpl()
 *  {
 *  	super();
 *  }	
 * For classes that require a constructor which provides the bus at initialization:
 *  public DeviceActionsImpl(SessionBusIfc bus)
 *  {
 *  	super(bus);
 *  }	
 * </PRE>
 */
public abstract class DeviceActions implements ValetIfc 
{
    private static Logger logger = Logger.getLogger(DeviceActions.class);

    /** 
     * Revision number
     */
    public static final String revisionNumber =
        "$Revision: /main/11 $";

    /**
     * serialVersionUID
     */
    static final long serialVersionUID = 2955502861516013714L;

    /**
     * Reference to the local context.
     */
    protected transient SessionBusIfc bus = null;
    
    /**
     * Reference to the manager.
     */
    protected transient DeviceManagerIfc dm = null;

    /**
     * A reference to the device action. Will throw an 
     * exception if null.
     */
    protected DeviceActionIfc deviceAction = null;
    
    
	/**
	 * The constructor sets the bus.
	 */
    public DeviceActions(SessionBusIfc b)
    {
        super();
        // Only this constructor sets bus. With the protected no-argument constructor, bus stays
        // null unless a subclass sets it or overrides getBus, and it must be set before
        // getDeviceManagerIfc is called.
        bus = b;
    }
    
    /**
	 * empty constructor.
	 */
    protected DeviceActions()
    {
        super();
    }

	/**
	 * Retrieve the DeviceManagerIfc
	 * @return the DeviceManagerIfc found on the bus.
	 */
    protected DeviceManagerIfc getDeviceManagerIfc()
		throws DeviceException
	{
		// The manager is looked up once by the name "DeviceManager" and then cached. A failed
		// lookup is not cached, so every later call looks it up again and throws again. Both bus
		// and dm are transient, so after deserialization they start out null.
		if (dm == null)
		{
			dm = (DeviceManagerIfc) getBus().getManager("DeviceManager");
			if (logger.isInfoEnabled()) 
			{
			    if (dm != null)
			    {
			        logger.info("DeviceManager = " + dm);
			    } 
			    else
			    {
				    logger.info("DeviceManager is null");
			    }
			}
			if (dm == null)
			{
				throw new DeviceException("Unable to find the appropriate DeviceManager. Check the ConduitScript.\nLooking for DeviceManager");
			}
		}

		return dm;
	}

	/**
	 * Returns bus.
	 * @return SessionBusIfc
	 */
	public SessionBusIfc getBus()
	{
		return bus;
	}
    /**
     * Obtain the device action for this class. The 
     * deviceAction must be set prior to attempting 
     * the operation.
     * @return DeviceAction
     * @throws DeviceException
     * @see oracle.retail.stores.foundation.manager.ifc.device.DeviceActionIfc
     */
    public DeviceActionIfc getDeviceAction() throws DeviceException
    {
         // A null action fails here with a DeviceException, so execute does no device work without
         // one.
         if (deviceAction == null)
             throw new DeviceException("Device action must be set prior to use.");
         return this.deviceAction;
    }
    
    /**
     * Set the device action.
     * @param da to use via the getDeviceAction. 
     * @throws DeviceException
     */
    protected void setDeviceAction(DeviceActionIfc da) throws DeviceException 
    {
        this.deviceAction=da;
    }


	/**
	 *  Executes the valet.
	 * 
     * The execute calls doDeviceAction on the device action
     * with the given device technician.
	 * 
	 * @param valetData The container object carried by the valets.
	 * @throws DeviceException  
	 * @see oracle.retail.stores.foundation.manager.device.DeviceTechnician
	 * @see oracle.retail.stores.foundation.manager.device.DeviceManager
	 * @return Serializabale object
	 */
    public java.io.Serializable execute(Object valetData) throws DeviceException
    {
        DeviceTechnicianIfc dt;
    
        // instanceof is also false for null, so a null valetData throws here as well.
        if (! (valetData instanceof DeviceTechnicianIfc))
            throw new DeviceException("DeviceTechnicianIfc must passed into execute.");
        dt = (DeviceTechnicianIfc) valetData;
        // The action's return value is what the manager carries back to transportValet.
        return getDeviceAction().doDeviceAction(dt);
	}
	
    /**
	 * Sends this ValetIfc to the DeviceManager, allowing the 
	 * DeviceManager to choose when to send the ValetIfc to the 
	 * DeviceTechnician
	 * @return Serializable valetData
	 */
	protected java.io.Serializable transportValet(ValetIfc valet)
		throws DeviceException
	{
		java.io.Serializable retVal = null;
		
		// DeviceManager.transportValet rethrows a DeviceException raised by the technician
		// unchanged, so callers see its original error codes.
		retVal = getDeviceManagerIfc().transportValet(valet);
			
		return retVal;
	}

    /**
     * Retrieves the source-code revision number.
     * @return String representation of revision number
     */
    public static String getRevisionNumber()
    {
        // return string
        return Util.parseRevisionNumber(revisionNumber);
    }
    
    /**
     * Returns the string representation of this object.
     * @return String representation of object
     */
    public String toString()
    {
        // Uses the identity hash code, so two instances of the same class print differently.
        String strResult = new String("Class:  " + getClass().getName() + "(Revision " +
                                      getRevisionNumber() + ")@" + hashCode());
        return(strResult);
    }
}
