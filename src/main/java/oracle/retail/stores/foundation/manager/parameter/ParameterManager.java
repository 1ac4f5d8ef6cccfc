package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.NamingException;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.manager.ifc.ParameterManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.TierTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SelectorIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SettingsIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.manager.Manager;
import oracle.retail.stores.foundation.tour.manager.SessionLaunchDataIfc;
import oracle.retail.stores.foundation.tour.manager.SessionReturnDataIfc;
import oracle.retail.stores.foundation.tour.manager.TechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.tour.service.SessionBusIfc;
import oracle.retail.stores.foundation.utility.SortedVector;

/**
 * This manager handles externalized application parameters.
 * <p>
 * Each parameter is identified by a unique id and can have one or more values.
 * Requests are forwarded to the parameter technician by valets. The composite
 * source is cached in the tier technician and reloaded when the load count
 * changes or a reload notification is received.
 */
public class ParameterManager
extends Manager
implements ParameterManagerIfc, MessageListener
{
    /**
     * eol reference
     */
    protected static final String EOL = System.getProperty("line.separator");

    /** the load count from return data: {@value}. */
    public static final String LOAD_COUNT = "LOAD_COUNT";

    /** The current object model hierarchy. */
    protected SourceIfc source = null;

    /** Parameter selector at logon time. */
    protected SelectorIfc selector = null;

    /**
     * Address of the parameter technician.
     **/
    protected MailboxAddress ptAddress = null;

    /** Default settings. */
    protected SettingsIfc defaultSettings = null;

    /**
     * Compared against the source's own load count. It is passed between sessions through the
     * LOAD_COUNT property in launch and return data.
     */
    protected long loadCount = 0;

    protected TierTechnicianIfc tier;

    /** Flag to indicate if default parameters should be used. */
    protected boolean useDefaults;

    /**
     * Starts true, so the first getSource always fetches from the technician, even when a source
     * is already in the tier cache.
     */
    protected boolean reloadNeeded = true;

    /**
     * Creates a Manager and registers it with the Dispatcher if no
     * ParameterManager is registered yet.
     */
    public ParameterManager()
    {
        // Only the first instance is registered with the Dispatcher. Later instances still work
        // but are not reachable under that name.
        setTechnicianName("ParameterTechnician");
        getAddress();
        if(Dispatcher.getDispatcher().getManager("ParameterManager") == null) {
            Dispatcher.getDispatcher().registerManager(
                    "ParameterManager", this);
        }
    }

//  ------------------------------------------------------------------------
//  Implementation methods
//  ------------------------------------------------------------------------

    /**
     *  Transports a packet of information to the server. The server-side
     *  technician handling this manager and packet type is responsible for
     *  executing the packet.
     *  @param valet the information for the server side technician to process
     *  @return the value returned by the getReturnObject() method of valet
     *  @exception ParameterException thrown for any error while sending the valet
     */
    public Serializable transportValet(ValetIfc valet)
    throws ParameterException
    {
        Serializable retVal = null;
        try
        {
            // get the address of the ParameterTechnician
            MailboxAddress techAddress = getParameterTechnicianAddress();
            retVal  = sendValetWithRetry(valet, techAddress);
        }
        catch (ValetException ex)
        {
            // ValetException and CommException are unwrapped, so a ParameterException raised by
            // the technician reaches the caller as is; any other cause is wrapped with code 0.
            throwParameterException(getNestedException(ex));
        }
        catch (CommException ex)
        {
            throwParameterException(getNestedException(ex));
        }
        catch (Exception e)
        {
            // Any other failure is wrapped with code 0, so callers only ever see
            // ParameterException.
            throw new ParameterException(0,
                                    "ParameterManager.transportValet\n", e);
        }

        // Every failure path above throws, so a null here only comes from the send itself
        // returning null.
        return retVal;
    }

    /**
     * Throws a ParamaterException of the exception parameter. Creates a new
     * ParameterException if the excetion parameter is not a
     * ParameterException.
     * @param thr the Throwable object.
     */
    protected void throwParameterException(Throwable thr)
    throws ParameterException
    {
        // Every failure is logged before it is rethrown. This method never returns normally.
        logger.warn("throwParameterException", thr);

        if (thr instanceof ParameterException)
        {
            throw (ParameterException)thr;
        }
        else
        {
            throw new ParameterException(0,
                "ParameterManager.transportValet: Error sending valet.", thr);
        }
    }

    /**
     * Notification that this component can now perform normal business
     * tasks.
     */
    @Override
    public void startUp()
    {
        // Resolves the technician address at startup; the receiver lookup gets null if resolution
        // failed.
        valetReceiver = findValetReceiver(getParameterTechnicianAddress());
    }

    /**
     * Gets the tier technician.
     */
    protected TierTechnicianIfc getTierTechnician()
    {
        // Fetched once from the bus and kept. It stays null while there is no bus.
        if (tier == null && getBus() != null)
        {
            tier = getBus().getTierTechnician();
        }
        return tier;
    }

    /**
     * Gets the parameter technician address.  When running on a bus, the
     * address is built from the application address and the technician name.
     * Otherwise the technician is looked up in the directory and asked for its
     * address.
     * @return the address of the parameter technician.
     */
    protected MailboxAddress getParameterTechnicianAddress()
    {
        // The address is resolved once and then reused. If resolution fails it stays null, and the
        // next call tries again.
        if (ptAddress == null)
        {
            try
            {
                SessionBusIfc sessionBus = getBus();
                if (sessionBus != null)
                {
                    // if we are in a bus, then we have a cache
                    // if not, we need to go remote
                    MailboxAddress appAddress = sessionBus.getAddress(BusIfc.APPLICATION);
                    // Built from two parts: the first element of the application address, followed
                    // by the technician name.
                    ptAddress = new MailboxAddress();
                    ptAddress.add(appAddress.get(0));
                    ptAddress.add(getTechnicianName());
                }
                else
                {
                    CRFDirectoryIfc directory = Gateway.getDirectory();
                    MailboxAddress name = new MailboxAddress(getTechnicianName());
                    ValetReceiverIfc transport = directory.lookup(name);
                    // If the directory returns anything other than a technician, the address stays
                    // null.
                    if (transport instanceof TechnicianIfc)
                    {
                        TechnicianIfc tech = (TechnicianIfc) transport;
                        ptAddress = tech.getAddress();
                    }
                    
                }
            }
            catch (NamingException e)
            {
                // Naming and remote failures are only logged; the caller gets a null address.
                logger.warn(Util.throwableToString(e));
            } catch (RemoteException re)
            {
                logger.warn(Util.throwableToString(re));
            }
        }
        return ptAddress;
    }

    /**
     * Returns a boolean indicating whether the parameter manager needs to be
     * reloaded. Returns true if a reload was already requested, if the source
     * is null, or if the load count is greater than the source's load count.
     * @return boolean parameter indicating whether the parameter manager needs to be reloaded
     */
    protected synchronized boolean isReloadNeeded() throws ParameterException
    {
        // always need to reload if source is null
        reloadNeeded = reloadNeeded || (source == null) || (getLoadCount() > source.getLoadCount());

        if (logger.isDebugEnabled()) logger.debug("ParameterManager.isReloadNeeded, reloadNeeded = " + new Boolean(reloadNeeded));

        // The flag is sticky: once set here, by onMessage or by setReloadNeeded, it stays true
        // until getSource finishes a reload and clears it. A higher manager load count also forces
        // a reload, e.g. manager count 4 against source count 3.
        return reloadNeeded;
    }

    /**
     * Returns the parameter manager's source if it is not null. Otherwise returns
     * the cached composite parameter.
     * @return SourceIfc object
     */
    protected SourceIfc retrieveCachedSource()
    {
        SessionBusIfc sessionBus = getBus();
        // The tier cache is consulted only when no source is held yet and a bus exists. Without a
        // bus, the source lives only in this field.
        if ((source == null) && (sessionBus != null))
        {
            // if we are in a bus, then we have a cache
            // if not, we need to go remote
            MailboxAddress appAddress = sessionBus.getAddress(BusIfc.APPLICATION);
            source = (SourceIfc)getTierTechnician().getCachedObject(appAddress);
        }

        return source;
    }

    /**
     * Caches the source if not null and when in a bus.
     */
    protected void cacheSource()
    {
        // add this source into our tier cache.  we will retrieve it later.
        SessionBusIfc sessionBus = getBus();
        // Without a bus or a source, nothing is cached and the load count is left unchanged.
        if ((source != null) && (sessionBus != null))
        {
            // if we are in a bus, then we have a cache
            // if not, we need to go remote
            MailboxAddress appAddress = sessionBus.getAddress(BusIfc.APPLICATION);
            getTierTechnician().setCachedObject(appAddress, source);

            // now we are synchronized
            setLoadCount(source.getLoadCount());
        }
    }

    /**
     * Gets the composite source from cache or load it from the technician,
     * populate the cache.
     * @return the filled composite parameter.
     */
    @Override
    public synchronized SourceIfc getSource()
    throws ParameterException
    {
        // A source cached under the same application address by another instance is picked up
        // here, before deciding whether a reload is needed.
        source = retrieveCachedSource();

        if (isReloadNeeded())
        {
            // reload the source valet
            ValetIfc  getSourceValet = new GetSourceValet();
            // If the transport throws, reloadNeeded stays true and the cache is left unchanged, so
            // the next call tries again.
            SourceIfc newSource  = (SourceIfc)transportValet(getSourceValet);
            // When a source already exists, the new one is merged into it, keeping results that
            // were cached locally; otherwise the fetched source is used as is.
            if (source == null)
            {
                // just set the source to be the newSource
                source = newSource;
            }
            else
            {
                // retain any local cached results that may have been loaded
                source = source.merge(newSource);
            }
            // cacheSource copies the source's load count into this manager, so the count
            // comparison in isReloadNeeded stays false until reload() or unload() changes the
            // manager's count.
            cacheSource();
            // Cleared only after a successful fetch and cache.
            reloadNeeded = false;  // its no longer needed
        }

        return source;
    }

    /**
     * Gets possible store names for the current category in which an alternative exists.
     * @param category - for example, the device name, or "defaults"
     */
    @Override
    public SortedVector<String> getAlternatives(String category)
    {
        // Returns null on any failure; errors are logged and not propagated.
        SortedVector<String> alts = null;
        // forward the request to the technician
        ValetIfc getAlternativesValet = new GetAlternativesValet(category);
        try
        {
            alts = (SortedVector)transportValet(getAlternativesValet);
        }
        catch (Exception e)
        {
            logger.error("Unable to get alternate store names for category " + category, e);
        }
        return alts;
    }

    /**
     * Gets the composite source at selected level from the technician.
     * @param level the level of the source.
     * @return the filled composite parameter.
     */
    @Override
    public SourceIfc getParametersAtLevel(String level)
    {
        // Returns null on any failure; nothing propagates to the caller.
        SourceIfc source = null;
        ValetIfc getParametersValet = new GetParametersAtLevelValet(level);
        try
        {
            source = (SourceIfc)transportValet(getParametersValet);
        }
        catch (Exception e)
        {
            // exception is thrown locally
            logger.error("Exception: " + e + EOL + Util.throwableToString(e));
        }
        return source;
    }

    /**
     * Gets the packaged node at selected category and alternative.
     * @param catAlt Composite Category Alternative name.
     * @return the filled composite parameter.
     */
    @Override
    public SourceIfc getParametersForAlternative(CategoryAlternative catAlt)
    {
        // Returns null on any failure; nothing propagates to the caller.
        SourceIfc source = null;
        ValetIfc getParametersValet = new GetParametersForAlternativeValet(catAlt);
        try
        {
            source = (SourceIfc)transportValet(getParametersValet);
        }
        catch (Exception e)
        {
            // exception is thrown locally
            logger.error("ParameterManager.getParametersForAlternative, could not transportValet, Exception = " + e);
        }
        return source;
    }

    /**
     * Gets the composite source for selected category and alternative.
     * @param catAlt Composite Category Alternative name.
     * @return the Composite Parameter source for selected elements.
     */
    public SourceIfc getSourceForAlternative(CategoryAlternative catAlt)
    throws ParameterException
    {
        // All transport failures are caught here, so a failure shows up only as a null result.
        SourceIfc source = null;
        ValetIfc getSourceValet = new GetSourceForAlternativeValet(catAlt);
        try
        {
            source = (SourceIfc)transportValet(getSourceValet);
        }
        catch (Exception e)
        {
            // exception is thrown locally
            logger.error("ParameterManager.getSourceForAlternative, could not transportValet, Exception = " + e);
        }
        return source;
    }

    /**
     * Saves the specified group into the specified composite category.
     * @param category the composite category containing the group.
     * @param alternative specific alternative of the category to be modified.
     * @param groupName the group name.
     * @param parameters the vector containing the filled in parameters.
     */
    @Override
    public void saveParameters(String category, String alternative, String groupName, Vector<ParameterIfc> parameters)
    throws ParameterException
    {
        // On success, reload() raises the load count so the next getSource picks up the saved
        // values. On failure the method throws before reloading.
        ValetIfc saveParametersValet = new SaveParametersValet(category, alternative, groupName, parameters);
        try
        {
            transportValet(saveParametersValet);
        }
        catch (ParameterException pe)
        {
            // just rethrow
            logger.error("" + pe.toString() + EOL + Util.throwableToString(pe));
            throw pe;
        }
        catch (Exception e)
        {
            logger.error("" + e.toString() + EOL + Util.throwableToString(e));
            throw new ParameterException(0, "Error saving parameters " + parameters, e);
        }

        // Reload the composite parameter
        reload();
        return;
    }

    /**
     * Saves the source provided in composite category.
     * @param catAlt Composite Category Alternative.
     * @param source Composite parameter source to be saved.
     */
    public void saveSource(CategoryAlternative catAlt, SourceIfc source)
    throws ParameterException
    {
        ValetIfc saveSourceValet = new SaveSourceValet(catAlt, source);
        try
        {
            transportValet(saveSourceValet);
        }
        catch (ParameterException pe)
        {
            // just rethrow
            logger.error("" + pe.toString() + EOL + Util.throwableToString(pe));
            throw pe;
        }
        catch (Exception e)
        {
            logger.error("" + e.toString() + EOL + Util.throwableToString(e));
            throw new ParameterException(0, "Error saving source " + source, e);
        }
        // As in saveParameters, the reload runs only when the save did not throw.
        reload();
    }

    /**
     * Setting the parameter selector is not supported; always throws.
     * @param newSelector Parameter selector to set.
     */
    @Override
    public void setSelector(SelectorIfc newSelector)
    throws ParameterException
    {
        // Always throws with code 1; the selector can only be read from the technician.
        throw new ParameterException(1);
    }

    /**
     * Gets the logon level selector for sector and access from the technician.
     * @return the selector.
     */
    @Override
    public SelectorIfc getSelector()
    throws ParameterException
    {
        // Returns null on any failure; nothing propagates to the caller.
        SelectorIfc selector = null;
        ValetIfc getSelectorValet = new GetSelectorValet();
        try
        {
            selector = (SelectorIfc)transportValet(getSelectorValet);
        }
        catch (Exception e)
        {
            // exception is thrown locally
            logger.error("ParameterManager.getSelector, could not transportValet: Exception = " + e);
        }

        return selector;
    }

    /**
     * Returns the loadCount for this manager.
     * @return the loadCount for this manager.
     */
    @Override
    public long getLoadCount()
    {
        return loadCount;
    }

    /**
     * Sets the loadCount for this manager.
     * @param loadCount  the loadCount new value.
     */
    protected void setLoadCount(long loadCount)
    {
        this.loadCount = loadCount;
    }

    /*
     * Sets the reloadNeeded for this manager.
     * @param needed  the reload requested new value.
     */
    public synchronized void setReloadNeeded(boolean needed)
    {
        reloadNeeded =  needed;
    }

    /**
     * This message listener listens to incoming topic messages. Any object
     * message received marks the composite parameters to be reloaded.
     * @param msg javax message.
     */
    public synchronized void onMessage(Message msg)
    {
        if (logger.isDebugEnabled()) logger.debug("ParameterManager.onMessage msg: " + msg);

        try
        {
            if (msg instanceof ObjectMessage)
            {
                Object obj = ((ObjectMessage)msg).getObject();
                if (logger.isDebugEnabled()) logger.debug("ParameterManager.onMessage object: " + obj);
                // The object's content is not used. Any ObjectMessage, even one holding null,
                // marks a reload; other message types are ignored.
                reloadNeeded = true;
            }
        }
        catch (JMSException ex)
        {
            logger.warn("ParameterManager.onMessage: Caught exception: " + ex.toString());
            // A JMS failure leaves the reload flag unchanged.
            ex.printStackTrace();
        }
    }

    /**
     * Asks the technician to reload the parameters and stores the
     * returned load count.
     */
    @Override
    public void reload()
        throws ParameterException
    {
        ValetIfc reloadValet = new ReloadParametersValet();
        // The technician's reply is read as a Long load count.
        long newLoadCount = ((Long)transportValet(reloadValet)).longValue();
        // The technician's new count usually runs ahead of the cached source's count. For example,
        // a source at 3 and a returned 4 make the next getSource fetch again.
        setLoadCount(newLoadCount);
    }

    /**
     * Gets the parameter values for the given id.  This convenience method
     * looks a parameter up withing the internal source and returns all
     * values.
     * <P>
     * When values for reason code parameters are retrieved, the ReasonCodeValue
     * instances are converted to Strings before they are returned.  For
     * access to ReasonCodeValues the {@link #getReasonCodeValues(String)}
     * method is provided.
     * @param   paramName   The parameter id.
     * @return  An array of values associated with the parameter.
     */
    @Override
    public Serializable[] getParameterValues(String paramName)
    throws ParameterException
    {
        Serializable[] values = null;

        // Get the source composite parameter. This way we have a local cache
        SourceIfc source = getSource();
        if (source == null)
        {
            // A missing source is reported as code 3.
            logger.error("Source was not found for " + paramName);
            throw (new ParameterException(3, "No composite source found"));
        }
        // Lookup parameter that contains the requested values
        ParameterIfc param = source.getParameter(paramName);

        values = param.getValues();

        // Unpack ReasonCodeValue instances
        for (int j = 0; j < values.length; j++)
        {
            // Each ReasonCodeValue element is replaced by its getValue() result, so callers see
            // plain values; other elements pass through unchanged.
            if (values[j] instanceof ReasonCodeValue)
            {
                values[j] = ((ReasonCodeValue)values[j]).getValue();
            }
        }
        return values;
    }

    /**
     * Gets the reason code parameter values for the given id.  This
     * convenience method looks a parameter up withing the internal source
     * and returns all values.  If the parameter is not contained in the
     * source an empty array is returned.
     * <P>
     * The parameter values are expected to be ReasonCodeValue instances.
     * The values which are not can throw a ParameterException.
     * @param   paramName  The parameter id.
     * @return  An array of reason code values associated with the parameter.
     */
    @Override
    public ReasonCodeValue[] getReasonCodeValues(String paramName)
    throws ParameterException
    {
        // Get the source composite parameter. This way we have a local cache
        SourceIfc source = getSource();
        if (source == null)
        {
            logger.error("Source was not found for \"" + paramName + "\".");
            throw (new ParameterException(3, "No composite source found"));
        }
        // Lookup parameter that contains the requested values
        ParameterIfc param = source.getParameter(paramName);

        // A parameter that is absent, or one with null values, gives an empty array rather than an
        // exception.
        if (param != null)
        {
            Serializable[] values = param.getValues();

            if (values != null)
            {
                // Check to see if array needs to be constructed
                if (values.length > 0 && !(values[0] instanceof ReasonCodeValue))
                {
                    String message = "Values for \"" + paramName + "\" are not ReasonCodeValues.";
                    logger.error(message);
                    throw (new ParameterException(4, message));
                }

                // Construct and return array of Reason code parameters
                try
                {
                    ReasonCodeValue[] rcValues = new ReasonCodeValue[values.length];
                    System.arraycopy(values, 0, rcValues, 0, values.length);
                    return rcValues;
                }
                catch (ArrayStoreException ase)
                {
                    String message = "Returned parameter for \"" + paramName
                             + "\" cannot be stored in ReasonCodeValue array.";
                    logger.warn(message, ase);
                    throw (new ParameterException(4, message));
                }
            }
        }
        else
        {
            logger.debug("No parameter found for \"" + paramName + "\".");
        }

        // Return an empty array
        return new ReasonCodeValue[0];
    }

    /**
     * Gets the String parameter values for the given id.  This convenience
     * method wraps a call to getParameterValues() and casts the returned
     * Serializable objects to String objects.
     * @param parameterName  The parameter id.
     * @return An array of values associated with the parameter.
     * @exception ParameterException, any unrecoverable error is returned
     *  within a ParameterException.
     * @see oracle.retail.stores.foundation.manager.ifc.ParameterManagerIfc#getStringValues(java.lang.String)
     */
    @Override
    public String[] getStringValues(final String parameterName)
    throws ParameterException
    {
        String[] values = null;

        //Call the standard getParameterValues() method to lookup the object.
        Serializable[] temp = getParameterValues(parameterName);
        try
        {
            // arraycopy throws ArrayStoreException if any element is not a String, which is
            // reported as code 4.
            values = new String[temp.length];
            System.arraycopy(temp, 0, values, 0, temp.length);
        }
        catch (ArrayStoreException ase)
        {
            String message = "ParameterManager.getStringValues() returned element cannot be stored in String array. " + ase;
            logger.warn(message);
            throw (new ParameterException(4, message));
        }

        // An empty result is reported as code 3, so when this method returns, getStringValue's
        // index 0 is always in bounds.
        if (temp.length == 0)
        {
            String message = "ParameterManager.getStringValues() returned array is null or contains no data.";
            logger.warn(message);
            throw (new ParameterException(3, message));
        }

        return values;
    }


     /**
      * Gets the String value for the given id.  This convenience
      * method wraps a call to getStringValues() and takes the first element
      * in the returned array as the desired String.
      * @param parameterName  The parameter id.
      * @return An String associated with the parameterName
      * @exception ParameterException, any unrecoverable error is returned
      *  within a ParameterException.
      * @see oracle.retail.stores.foundation.manager.ifc.ParameterManagerIfc#getStringValue(java.lang.String)
      */
    @Override
    public String getStringValue(final String parameterName)
    throws ParameterException
    {
        //Call the standard getStringValues() method to retrieve all values.
        String temp = getStringValues(parameterName)[0];

        // A null first element is reported as code 3, so callers that convert the value never
        // receive null.
        if (temp == null)
        {
            String message = "ParameterManager.getStringValue(), returned value is null.";
            logger.warn("" + message);
            throw (new ParameterException(3, message));
        }

        return temp;
    }

    /**
     * Gets an Integer value for the given id. This convenience
     * method wraps a call to getStringValue() and converts the
     * returned value to an Integer.
     * @param parameterName  The parameter id.
     * @return An Integer associated with the parameterName
     * @exception ParameterException, any unrecoverable error is returned
     *  within a ParameterException.
     * @see oracle.retail.stores.foundation.manager.ifc.ParameterManagerIfc#getIntegerValue(java.lang.String)
     */
    @Override
    public Integer getIntegerValue(final String parameterName)
    throws ParameterException
    {
        // Parsing failures become code 5; e.g. "12" gives 12, while "12.5" or " 12" gives code 5.
        try
        {
            //Call the standard getStringValue() method to retrieve the value.
            return new Integer(getStringValue(parameterName));
        }
        catch (NumberFormatException nfe)
        {
            String message = "ParameterManager.getIntegerValue(), returned String value is not a valid number.";
            logger.warn("" + message);
            throw (new ParameterException(5, message));
        }
    }

    /**
     * Gets an Boolean value for the given id. This convenience
     * method wraps a call to getStringValue() and returns true if the
     * value is "Y" (ignoring case).
     * @param parameterName  The parameter id.
     * @return A Boolean associated with the parameterName
     * @exception ParameterException, any unrecoverable error is returned
     *  within a ParameterException.
     * @see oracle.retail.stores.foundation.manager.ifc.ParameterManagerIfc#getBooleanValue(java.lang.String)
     */
    @Override
    public Boolean getBooleanValue(final String parameterName)
    throws ParameterException
    {
        // Only "Y" or "y" gives TRUE; "N", "yes" and "true" all give FALSE.
        Boolean result = Boolean.FALSE;

        try
        {
            //Call the standard getStringValue() method to retrieve the value.
            String value = getStringValue(parameterName);

            // If the value is "Y" then the result is true
            if (value.equalsIgnoreCase("Y"))
               result = Boolean.TRUE;

            return result;
        }
        catch (NumberFormatException nfe)
        {
            String message = "ParameterManager.getIntegerValue(), returned String value is not a valid number.";
            logger.warn("" + message);
            throw (new ParameterException(5, message));
        }
    }

    /**
     * Gets an Double value for the given id. This convenience
     * method wraps a call to getStringValue() and converts the
     * returned value to a Double.
     * @param parameterName  The parameter id.
     * @return An Double associated with the parameterName
     * @exception ParameterException, any unrecoverable error is returned
     *  within a ParameterException.
     * @see oracle.retail.stores.foundation.manager.ifc.ParameterManagerIfc#getDoubleValue(java.lang.String)
     */
    @Override
    public Double getDoubleValue(final String parameterName)
        throws ParameterException
    {
        // Parsing failures become code 5; e.g. "2.50" gives 2.5.
        try
        {
            //Call the standard getStringValue() method to retrieve the value.
            return new Double(getStringValue(parameterName));
        }
        catch (NumberFormatException nfe)
        {
            String message = "ParameterManager.getDoubleValue(), returned String value is not a valid number.";
            logger.warn("" + message);
            throw (new ParameterException(5, message));
        }
    }

    /**
     * Stores the load count into the session return data.
     * @param srd the session return data Bus.
     */
    @Override
    public void load(SessionReturnDataIfc srd)
    {
        // The load count travels with the session data, so the next session starts with the same
        // count.
        srd.setProperty(LOAD_COUNT, new Long(getLoadCount()));
    }

    /**
     * Reads the load count from the session return data.
     * @param srd the session return data Bus.
     */
    @Override
    public void unload(SessionReturnDataIfc srd)
    {
        Long lc = (Long)srd.getProperty(LOAD_COUNT);

        // A missing property leaves the current count unchanged.
        if (lc != null)
        {
            setLoadCount(lc.longValue());
        }
        else
        {
            if (logger.isDebugEnabled()) logger.debug("ParameterManager.unload(): return data is null");
        }
    }

    /**
     * Stores the load count into the session launch data.
     * @param sld the session launch data Bus.
     */
    @Override
    public void load(SessionLaunchDataIfc sld)
    {
        // Same hand-off as for return data, applied when a session is launched.
        sld.setProperty(LOAD_COUNT, new Long(getLoadCount()));
    }

    /**
     * Reads the load count from the session launch data.
     * @param sld the session launch data Bus.
     */
    @Override
    public void unload(SessionLaunchDataIfc sld)
    {
        Long lc = (Long)sld.getProperty(LOAD_COUNT);

        // A missing property leaves the current count unchanged.
        if (lc != null)
        {
            setLoadCount(lc.longValue());
        }
        else
        {
            if (logger.isDebugEnabled()) logger.debug("ParameterManager.unload():  launch data is null");
        }
    }
    
    /**
     * Sets the defaults flag; "Y" means true.
     * @param value  is my format boolean
     */
    public void setUseDefaults(String value)
    {
        // Exact, case-sensitive match: "y" gives false here, unlike getBooleanValue.
        useDefaults = (value.equals("Y"));
    }
    
    /**
     * Sets the defaults flag.
     * @param value  is my format boolean
     */
    @Override
    public void setUseDefaults(boolean value)
    {
        useDefaults = value;
    }

    /**
     * Gets the defaults flag.
     * @return my format boolean
     */
    @Override
    public boolean getUseDefaults()
    {
        return useDefaults;
    }

    /**
     * Returns a string description of this object.
     * @return a string description of this object.
     */
    @Override
    public String toString()
    {
        //------------------------------------------------------------------------
        // We will use the following format for toString():
        //    Class:  (ClassName)@(HashCode)
        //------------------------------------------------------------------------
        String strResult = "Class:  " + getClass().getName() + "@" + hashCode();
        return (strResult);
    }
}
