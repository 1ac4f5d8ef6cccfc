package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.manager.device.DeviceException;
import oracle.retail.stores.foundation.manager.device.ScannerSession;
import oracle.retail.stores.foundation.manager.ifc.DeviceTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceSessionIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.TechnicianNotFoundException;

import org.apache.log4j.Logger;

/**
 * ScannerSession Adapter
 */
public class ScannerSessionAdapter extends UIAdapter implements
		BeanChangeListener,
		UIConstantsIfc,
		EnableUIEventsVetoer
{
	/**
	 * serial version UID
	 */
	static final long serialVersionUID = -5214662411925215472L;
	/**
	 * ScannerSession instance for which this adapter is related
	 */
	protected ScannerSession scannerSession = null;
	/**
	 * cached logger
	 */
	protected static Logger logger = Logger.getLogger(ScannerSessionAdapter.class);

	/**
	 * This method returns the scannerSession instance for which this adapter is
	 * related
	 * 
	 * @return ScannerSession
	 */
	public ScannerSession getScannerSession()
	{
		// Looked up once and cached. If the lookup fails, or the device session for this adapter's
		// parameter is not a ScannerSession, the field stays null and the lookup is repeated on
		// the next call.
		if(scannerSession == null)
		{
			// get the scannerSession instance
			DeviceTechnicianIfc deviceTechnician = null;
			try
			{
				deviceTechnician = (DeviceTechnicianIfc) Gateway.getDispatcher()
						.getLocalTechnician("DeviceTechnician");
				DeviceSessionIfc session = null;
				session = deviceTechnician.getDeviceSession(getParameter());
				if(session instanceof ScannerSession)
				{
					scannerSession = (ScannerSession) session;                    
				}
			}
			catch (TechnicianNotFoundException ex)
			{
				// Lookup failures are logged rather than thrown, so callers see a null session.
				logger.error("Cannot find device technician in " + this + ": "
						+ ex.getMessage() + "");

			}
			catch (DeviceException ex)
			{
				logger.error("Cannot get the device session in " + this + ": "
						+ ex.getMessage() + "");
			}
		}
		return scannerSession;
	}

	/**
	 * This method will respond if the appropriate bean change event occurs
	 * 
	 * @param event
	 */
	@Override
	public void beanChanged(BeanChangeEvent event)
	{
		try
		{
			if(getScannerSession() != null)
			{
				// Every bean change re-enables data events on the scanner. A DeviceException here
				// is only logged.
				getScannerSession().dataEventEnable(true);
			}
		}
		catch (DeviceException ex)
		{
			logger.error("Cannot enable the data in device session in " + this
					+ ": " + ex.getMessage() + "");

		}
	}

	/**
	 * Return true if UI events are to be vetoed. This method returns true if
	 * the scanner session still holds queued data.
	 * 
	 * @return true if events are to be vetoed
	 */
	@Override
	public boolean vetoEnableOfUIEvents()
    {
        int dataCount;
        try
        {
            ScannerSession session = getScannerSession();
            // A missing session or a failed count is treated as zero queued items, which never
            // vetoes.
            dataCount = session != null ? session.getDataCount() : 0;
        }
        catch (DeviceException e)
        {
            dataCount = 0;
        }
        // For example, three queued scans give 3 > 0, so UI events stay disabled until the queue
        // is empty.
        boolean vetoEnableOfUIEvents = dataCount > 0;        
        if (vetoEnableOfUIEvents && logger.isDebugEnabled())
        {
            logger.debug("vetoing glasspane lift since scan queue contains " + dataCount + " items");
        }
        return vetoEnableOfUIEvents;
    }
}
