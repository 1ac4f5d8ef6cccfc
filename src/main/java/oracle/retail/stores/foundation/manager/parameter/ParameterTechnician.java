package oracle.retail.stores.foundation.manager.parameter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.naming.CompoundName;
import javax.naming.InvalidNameException;
import javax.naming.Name;

import oracle.retail.stores.common.utility.StringUtils;
import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.CatalogIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SelectorIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SelectorValidatorIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SettingsIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceLoaderIfc;
import oracle.retail.stores.foundation.manager.jms.SubscriberTechnician;
import oracle.retail.stores.foundation.manager.resource.ResourceManager;
import oracle.retail.stores.foundation.manager.xml.XMLManager;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.dtd.ParamScriptIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.SortedVector;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Element;

/** 
 * The ParameterTechnician is responsible for configuring itself and other
 * subordinate technicians.
 * The ParameterTechnician is also a subscriber to a topic to receive
 * update messages from an external application.
 *
 */
public class ParameterTechnician extends SubscriberTechnician implements ParameterTechnicianIfc, ParamScriptIfc
{
    public static final String revisionNumber = "$Revision: /main/15 $";

    /**
     * Parameter representing the workstation ID.
     */
    public static final String WORKSTATION_ID_PARAMETER_NAME = "WorkstationID";
        
    /**
     *  Runs this technician in test mode, using the configuration script
     *  given as the first argument.
     */
    public static final void main(String[] args)
    {
        testMode = true;
        // The source loaders look the XML and resource managers up in the dispatcher.
        Dispatcher.getDispatcher().registerManager("XMLManager", new XMLManager());
        Dispatcher.getDispatcher().registerManager("ResourceManager", new ResourceManager());
        // Create and pass the parameter object
        ParameterTechnician pt = new ParameterTechnician();
        System.out.println("ParameterTechnician = " + pt);
        pt.testParameterTechnician(args);
    }

    /**
     *  Returns the alternative component of a javax.naming.Name
     */
    protected static String getAlternative(javax.naming.Name n)
    {
        return n.get(1);
    }

    /**
     *  Returns the category component of a javax.naming.Name
     */
    protected static String getCategory(javax.naming.Name n)
    {
        return n.get(0);
    }

    /**
     *  The installed default package name (string) 
     */
    protected String defaultPackage = null;

    /**
     *  The catalog to be used by this ParameterTechnician.
     */
    protected CatalogIfc catalog = null;

    /**
     * A field containing the message selector used to delimit the messages
     * received by the message listener.
     */
    protected String messageSelector;

    /**
     *  The loadCount when the source was created.
     */
    protected long loadCount = 0;

    /**
     *  The selectorValidator used by this ParameterTechnician.
     */
    protected SelectorValidatorIfc selectorValidator = null;

    /**
     *  A list of the selectors installed for this ParameterTechnician.
     */
    protected Map<String, Selector> selectors = new HashMap<String, Selector>(0);

    /**
     *  The current selector being used by this ParameterTechnician.
     */
    protected SelectorIfc selector = null;

    /**
     *  CompositeSource combining the merged sources without losing selector
     *  information.
     */
    protected SourceIfc compositeSource = null;

    /**
     *  A list of the sources merged to create the currentSource.
     */
    protected Map<Name, SourceIfc> currentSources = new HashMap<Name, SourceIfc>(0);
    /**
     *  A list of the alternatives by each category provided by the load
     *  selector.
     */
    protected Map<String, SortedVector<String>> identifiedAlternatives = new HashMap<String, SortedVector<String>>(0);

    /**
     *  A list of the parameters used by the UI to find a previously selected
     *  alternatives.
     */
    protected List<Name> defaultParameters = new ArrayList<Name>();

    /**
     * constructor ParameterTechnician
     */
    public ParameterTechnician()
    {
        super();
        // export this technician
        setExport(true);
        initialize();
    }

    /**
     * Configure this ParameterTechnician.
     *
     * @param xmlRoot  XML node data to parse
     */
    @Override
    protected void configure(Element xmlRoot)
    {
        try
        {
            // Parse information and configure this Technician
            String pkg = xmlRoot.getAttribute("package");
            setDefaultPackage(pkg);
            Element[] xmlProperties =
                    XMLUtility.getChildElements(xmlRoot, "PROPERTY");
            setProperties(this, xmlProperties);
            configureSubordinates(xmlRoot);
        }
        catch (Exception e)
        {
            logger.error("Unable to configure ParameterTechnician:\n "
                    + Util.throwableToString(e));
            throw new IllegalStateException("Unable to configure ParameterTechnician using " + getConfigScript()
                    + "\n\tException is: " + Util.throwableToString(e));
        }
    }

    /**
     *  Return the currentSources.  This method is designed to 
     *  be used by remote clients to refresh their sources from
     *  a ParameterTechnician which has changed.
     */
    public Map<Name, SourceIfc> getCurrentSources()
    {
        return currentSources;
    }

    /**
     *  Return the alternatives for the category selected.
     *
     *  @param category
     *  @return a copy of the alternative Strings, or null if none are known
     */
    public SortedVector<String> getIdentifiedAlternatives(String category)
    {
        SortedVector<String> returnValue = null;
        // get the alternative list
        SortedVector<String> alts = identifiedAlternatives.get(category);
        if (alts != null)
        {
            returnValue = (SortedVector<String>) alts.clone();
        }
        return returnValue;
    }


    /**
     *  Return the loadCount
     */
    public long getLoadCount()
    {
        return loadCount;
    }

    /**
     * Returns the message selector.
     * @return The message selector
     * @see oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc#getMessageSelector()
     */
    public String getMessageSelector()
    {
        return messageSelector;
    }

    /**
     *  Return a source containing multiple settings
     */
    public SourceIfc getMultipleSettings(String[] settingsPackages)
        throws ParameterException
    {
        return compositeSource.getMultipleSettings(settingsPackages);
    }

    /**
     *  Return the parameter called parameterName from the current source.
     *
     *  @param parameterName a fully qualified parameter name, {@code <settings package>.<parameter name>}
     *  @return the requested parameter
     */
    public ParameterIfc getParameter(String parameterName) throws ParameterException
    {
        ParameterIfc param = null;
        if (compositeSource != null)
        {
            param = compositeSource.getParameter(parameterName);
        }
        else
        {
            throw new ParameterException("Parameter source has not been configured.");
        }
        return param;
    }

    /**
     *  Return the parameters collected up through the level given.  A level
     *  consists of a layer of association, such as corporate
     *
     *  @param category the category desired for the level
     *  @return a ParameterSource containing all parameters up through the category chosen
     *
     */

    public SourceIfc getParametersAtLevel(String category)
        throws ParameterException
    {
        if (logger.isDebugEnabled()) logger.debug("getParametersAtLevel(" + category + ")");
        SourceIfc resultSource = new Source();
        CompoundName[] catAlts = selector.getCategoryAlternatives();
        CompoundName catAlt = null;
        String level = null;
        Source source = null;
        boolean done = false;
        for (int i=0; i < catAlts.length && !done; i++,done = category.equalsIgnoreCase(level))
        {
            catAlt = catAlts[i];
            source = (Source)currentSources.get(catAlt);
            level = catAlt.get(0);
            if (logger.isInfoEnabled()) logger.info("" + EOL + "Source found for " + catAlt);
            if (source != null)
            {
                resultSource = resultSource.merge(source);
            }
        }
        return resultSource;
    }

    /**
     *  Return the parameters provided by the Source referenced by the given category
     *  and alternative.
     *
     *  @param catAlt the category and alternative
     *  @return a ParameterSource containing all parameters for the category
     *
     */
    public SourceIfc getParametersForAlternative(CategoryAlternative catAlt)
        throws ParameterException
    {
        SourceIfc source = new Source();

        SelectorIfc selector = getSelector();
        CompoundName[] categoryAlternatives = selector.getCategoryAlternatives();
        boolean found = false;
        CompoundName oldName = null;
        String oldCat = null;
        for (int i=0; i < categoryAlternatives.length && !found; i++)
        {
            oldName = categoryAlternatives[i];
            oldCat = oldName.get(0);
            if (oldCat.equalsIgnoreCase(catAlt.getCategory()))
            {
                found = true;
                source = source.merge(catalog.getSource(catAlt));
            }
            else
            {
                SourceIfc oldSource = (SourceIfc) currentSources.get(oldName);
                if (oldSource != null) source = source.merge(oldSource);
            }
        }
        return source;
    }

    /**
     * Retrieves the source code revision number.
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        return (Util.parseRevisionNumber(revisionNumber));
    }

    /**
     *  Return the current selector.
     */
    public SelectorIfc getSelector()
        throws ParameterException
    {
        if (selector == null)
        {
            selector = selectorValidator.getPrototypeSelector();
        }
        return selector.copy();
    }

    /**
     *  Return a the specified settings
     */
    public SettingsIfc getSettings(String settingsPackage)
         throws ParameterException
    {
        return compositeSource.getSettings(settingsPackage);
    }

    /**
     *  Return a clone of the current source
     */
    public SourceIfc getSource()
        throws ParameterException
    {
        SourceIfc source = null;
        try
        {
            source = (SourceIfc)compositeSource.clone();
        }
        catch(CloneNotSupportedException e)
        {
            logger.warn("ParameterTechnician.getSource() could not clone " + source);
            throw new ParameterException(1, "Could not clone " + source, e);
        }
        return source;
    }
    
    /**
     *  Return the Source referenced by the given category and alternative.
     *
     *  @param catAlt the category and alternative
     *  @return a Source
     *
     */
    public SourceIfc getSourceForAlternative(CategoryAlternative catAlt)
        throws ParameterException
    {
        SourceIfc source = (SourceIfc) currentSources.get(catAlt);
        return source;
    }
    /**
     *  Handle message received from a publisher
     *  The property "level" of the message indicates the level changed
     *  @param msg Message object received
     */
    public synchronized void onMessage(Message msg)
    {
        
        if (logger.isDebugEnabled()) logger.debug("ParameterTechnician.onMessage msg: " + msg);
        try {
            if (msg instanceof ObjectMessage) {
                Object obj = ((ObjectMessage)msg).getObject();
                if (logger.isDebugEnabled()) logger.debug("ParameterTechnician.onMessage object: " + obj);
                if (obj instanceof Source) {
                    try {
                        Source newSource = (Source)obj;
                        String level = msg.getStringProperty("level");
                        loadSourceUpdate(newSource, level);
                    } catch (Exception pe) {
                        logger.warn("ParameterTechnician.onMessage unable to loadSourceUpdate due to " + pe.toString() + EOL + Util.throwableToString(pe));
                    }
                } else {
                    //object from adapter will be a string.
                    logger.warn("ParameterTechnician.onMessage, expected Source object, but got " + obj);
                    try {
                        String message = (String)obj;
                        Source newSource = new Source
                            (getXMLManager().parseXMLStream
                                (new ByteArrayInputStream(message.getBytes("UTF-8"))));
                        String level = msg.getStringProperty("level");
                        loadSourceUpdate(newSource, level);
                    } catch (Exception pe) {
                        logger.warn("ParameterTechnician.onMessage unable to loadSourceUpdate due to " + pe.toString() + EOL + Util.throwableToString(pe));
                    }
                }
            } else {
                logger.warn("ParameterTechnician.onMessage, expected ObjectMessage, but got " + msg);
            }
        } catch (JMSException ex) {
            logger.warn("ParameterTechnician.onMessage: Caught exception: " + ex.toString());
        }
    }

    /**
     *  Re-load the current selection, returning the LoadCount.
     *  The loadCount is incremented by one for each CategoryAlternative in
     *  the selector whose alternative is not NO_OP, so this method can be
     *  used simply to refresh the sources.
     *  The loadCount is returned, reflecting this change.
     */
    public synchronized long reload()
        throws ParameterException
    {
        Name[] names = selector.getCategoryAlternatives();
        String alternative = null;
        
        compositeSource = new Source();
        for (int i=0; i < names.length; i++)
        {
            alternative = getAlternative(names[i]);
            if (!"NO_OP".equals(alternative))
            {
                SourceIfc newSource = catalog.getSource(names[i]);
                
                currentSources.put(names[i], newSource);
                compositeSource = compositeSource.merge(currentSources.get(names[i]));
                setLoadCount(getLoadCount() + 1);
            }
        }

        // Update the loadCount of every current source
        for(Name key : currentSources.keySet())
        {
            SourceIfc s = currentSources.get(key);
            s.setLoadCount(getLoadCount());
        }
        
        // Make sure the composite source has the loadCount set
        compositeSource.setLoadCount(getLoadCount());

        return getLoadCount();
    }
    
    public synchronized void saveParameters(String category,
                                    String alternative, String groupName, List<Parameter> parameters)
    throws ParameterException
    {
        if (logger.isDebugEnabled()) logger.debug("ParameterTechnician.saveParameters, alternative = " + alternative);
        CategoryAlternative catAlt = null;
        try
        {
            catAlt = new CategoryAlternative(category,alternative);
        }
        catch (Exception e)
        {
            String msg = "Unable to create a CategoryAlternative from " + category + " and " + alternative;
            throw new ParameterException(0, msg, e);
        }
        SourceIfc source = catalog.getSource(catAlt);
        Settings newSettings = new Settings();
        newSettings.setName(groupName);
        String paramName = null;
        try
        {
            SettingsIfc oldSettings = source.getSettings(groupName);
            for(Parameter param : parameters)
            {
                paramName = param.getName();
                try
                {
                    oldSettings.getParameter(paramName);
                    newSettings.setParameter(paramName, param);
                }
                catch(ParameterException pe2)
                {
                    if (param.getModified())
                    {
                        newSettings.setParameter(paramName, param);
                    }
                }
            }
        }
        catch(ParameterException pe1)
        {
            for(Parameter param : parameters)
            {
                paramName = param.getName();
                if (param.getModified())
                {
                    newSettings.setParameter(paramName, param);
                }
            }
        }
        //set the modified settings.
        source.setSettings(groupName, newSettings);

        //set the source in the catalog.
        catalog.setSource(catAlt, source);
        // reload will pick up the changes, recreate currentSource
        this.reload();
    }

    
    /**
     *  This method is called when a client has updated a Source
     *  which was loaded from this technician.
     */
    public synchronized void saveSource(CategoryAlternative catAlt, SourceIfc source)
        throws ParameterException
    {
        if (logger.isDebugEnabled()) logger.debug("ParameterTechnician.saveSource, alternative = " + catAlt);
        catalog.setSource(catAlt, source);
        // reload will pick up the changes, recreate currentSource
        this.reload();
    }

    /**
     *  Set the catalog to be used.  If no catalog is provided, load calls
     *  will fail.
     */
    public void setCatalog(CatalogIfc catalog)
    {
        this.catalog = catalog;
    }

    /**
     * Append the given name to the list of defaultParameters Names
     */
    public void setDefaultParameters(String defaultParameter)
    {
        Name n = null;
        try
        {
            Properties props = CategoryAlternative.getNamingProperties();
            n = new CompoundName(defaultParameter, props);
            defaultParameters.add(n);
        }
        catch (InvalidNameException e)
        {
            logger.error( "Unable to load name: " + Util.throwableToString(e));
        }
    }

    /**
     *  Set loadCount to the new loadCount provided.  This new
     *  loadCount must be higher than the current loadCount.
     */
    public void setLoadCount(long loadCount)
        throws ParameterException
    {
        if (loadCount <= this.loadCount)
        {
            throw new ParameterException("LoadCount must always increase.  Current loadCount = " + this.loadCount + ", new loadCount = " + loadCount);
        }
        else
        {
            this.loadCount = loadCount;
        }
    }

    /**
     *  Attempt to install a new selector, returning the new loadCount.
     *  Only those levels which change will be visited and re-loaded,
     *  so if only a single level changes, only a single source will be loaded.
     *  <P>
     *  If the new Selector does not validate with the selector validator named
     *  for this ParameterTechnician, a ParameterException is thrown.
     *  <P>
     *  If a changed source fails to load, an empty source is used
     *  in its place.
     *
     */
    public synchronized long setSelector(SelectorIfc newSelector)
        throws ParameterException
    {
        // Verify that the selector passes the selector validator tests
        selectorValidator.validate(newSelector);

        Name[] names = selector.getCategoryAlternatives();
        Name[] newNames = newSelector.getCategoryAlternatives();
        compositeSource = new Source();
        for (int i=0; i < names.length; i++)
        {
            if (names[i].equals(newNames[i]))
            {
                if (!getAlternative(names[i]).equals("NO_OP"))
                {
                    SourceIfc loadedSource = (SourceIfc)currentSources.get(names[i]);
                    if (loadedSource == null)
                    {
                        throw new ParameterException ("loaded source missing: " + names[i].toString());
                    }
                    compositeSource = compositeSource.merge(loadedSource);
                }
            }
            else
            {
                if(getAlternative(newNames[i]).equals("NO_OP"))
                {
                    currentSources.remove(names[i]);
                }
                else
                {
                    SourceIfc newSource = null;
                    try
                    {
                        newSource = catalog.getSource(newNames[i]);
                    }
                    catch(Exception e)
                    {
                        logger.error("ParameterTechnician.setSelector: exception getting source for " + newNames[i] + ": " + e.toString());
                    }
                    if (newSource == null)
                    {
                        if (logger.isInfoEnabled()) logger.info("ParameterTechnician.setSelector: null source found for " + newNames[i] + ", creating empty one");
                        newSource = new Source();
                        ((Source)newSource).setName(getAlternative(newNames[i]));
                    }
                    currentSources.put(newNames[i], newSource);
                    compositeSource = compositeSource.merge(newSource);
                    setLoadCount(getLoadCount() + 1);
                    currentSources.remove(names[i]);
                }
            }
        }

        for(Name key : currentSources.keySet())
        {
            SourceIfc s = currentSources.get(key);
            s.setLoadCount(getLoadCount());
        }
        // Make sure the composite source has the loadCount set
        compositeSource.setLoadCount(getLoadCount());
        selector = newSelector;
        return getLoadCount();
    }

    /**
     *  Select the selector stored as with the given name.
     *
     *  @param name the name of a selector stored in this ParameterTechnician
     *  @return the loadCount of the action
     */
    public long setSelector(String name)
        throws ParameterException
    {
        SelectorIfc selector = selectors.get(name);
        if (selector == null)
        {
            throw new ParameterException ("Selector " + name + " not found.");
        }
        return setSelector(selector);
    }

    /**
     *  Set the selector validator for the technician
     */
    public void setSelectorValidator(SelectorValidatorIfc validator)
    {
        selectorValidator = validator;
    }

    /**
     * startUp ParameterTechnician
     * @exception ConfigurationException
     */
    @Override
    public void startUp() throws ConfigurationException
    {
        super.startUp();
        logger.info("ParameterTechnician: startUp complete.");
    }
    
    /**
     * Initializes this instance.
     */
    protected void initialize()
    {
        try
        {
            // Get the workstation ID from the Application Properties
            String workstationID =
                    Gateway.getProperty("application", WORKSTATION_ID_PARAMETER_NAME, null);

            if (Util.isEmpty(workstationID))
            {
                logger.warn("Unable to locate \"" + WORKSTATION_ID_PARAMETER_NAME
                            + "\" application property. Using value from parameter.");

                // Attempt to get the workstation ID parameter
                ParameterIfc workstationParameter =
                        getParameter(WORKSTATION_ID_PARAMETER_NAME);

                // Use the first value of the parameter
                workstationID = (String) workstationParameter.getValues()[0];
            }

            // Build the message selector for the workstation ID
            buildMessageSelector(workstationID);

            // If the clientID was not set elsewhere in the application...
            if (Util.isEmpty(getClientID()))
            {
                // Set it based on the workstation ID
                setClientID("reg" + workstationID);
            }
        }
        catch (ParameterException pe)
        {
            // Without a workstation ID the messages cannot be filtered.
            logger.warn("Unable to filter messages based on the workstation ID.", pe);
        }
    }
    
    /**
     * Builds a message selector string using the workstation IDs provided. The
     * selector expects the device to be located in the message property "location".
     * E.g., When the workstation ID is "1", the message selector will be
     * <code>location LIKE '%1%'</code>.
     * 
     * @param workstationIds All of the workstation IDs
     */
    protected void buildMessageSelector(String... workstationIds)
    {
        // Each workstation ID is matched with a simple substring search,
        // the clauses are joined with OR.
        StringBuilder clause = new StringBuilder();
        for(int i = 0; i < workstationIds.length; i++)
        {
            if (i > 0)
            {
                clause.append(" OR");
            }

            clause.append(" ");
            clause.append("location");
            clause.append(" LIKE '%");
            clause.append(workstationIds[i]);
            clause.append("%'");
        }

        this.messageSelector = clause.toString();
    }

    /**
     * user friendly rendition
     * @return String image
     */
    @Override
    public String toString()
    {
        String strResult =
            "Class: ParameterTechnician (Revision "
                + getRevisionNumber()
                + ") @"
                + hashCode()
                + EOL;
        boolean beVerbose = false;
        if (beVerbose)
        {
            strResult +=
                "compositeSource =" + EOL + compositeSource + EOL + "currentSources =" + EOL + currentSources + EOL
                    + "identifiedAlternatives = " + identifiedAlternatives;
        }
        return strResult;
    }

    /**
     * Create the catalog described by the CATALOG elements of
     * <code>root</code>, together with its loaders.
     *
     * @param root Element containing the catalog configuration
     * @return the configured catalog, or null if none is configured
     */
    protected CatalogIfc configureCatalog(Element root) throws Exception
    {
        CatalogIfc tmpCatalog = null;

        Element[] xmlCatalog = XMLUtility.getChildElements(root, "CATALOG");
        for (int x=0; x < xmlCatalog.length; x++)
        {

            String className = getClassName(xmlCatalog[x]);
            tmpCatalog = (CatalogIfc)Class.forName(className).newInstance();

            String tmpName = xmlCatalog[x].getAttribute("name");
            setElementName(tmpCatalog, tmpName);

            Element[] xmlProperties =
                XMLUtility.getChildElements(xmlCatalog[x], "PROPERTY");
            setProperties(tmpCatalog, xmlProperties);

            tmpCatalog.setParameterTechnician(this);

            // Create map of loaders.
            Map<String, SourceLoaderIfc> loaders = configureLoaders(xmlCatalog[x]);
            tmpCatalog.setLoaders(loaders);
        }
        return tmpCatalog;
    }


    /**
     * Retreive all the SourceLoaders defined for this catalog and store them
     * in a Map
     *
     * @param xmlCatalog Element containing Catalog configuration information
     * @return Map containing Source Loaders
     */
    protected Map<String, SourceLoaderIfc> configureLoaders
        (Element xmlCatalog) throws Exception
    {
        Map<String, SourceLoaderIfc> tmpHashtable = new HashMap<String, SourceLoaderIfc>(1);
        SourceLoaderIfc tmpLoader = null;

        Element[] xmlLoader = XMLUtility.getChildElements(xmlCatalog, "LOADER");
        for (int x=0; x < xmlLoader.length; x++)
        {
            String className = getClassName(xmlLoader[x]);
            tmpLoader = (SourceLoaderIfc)Class.forName(className).newInstance();

            String category = xmlLoader[x].getAttribute("category");

            Element[] xmlProperties = XMLUtility.getChildElements(xmlLoader[x], "PROPERTY");

            setProperties(tmpLoader, xmlProperties);

            tmpHashtable.put(category, tmpLoader);
        }

        return tmpHashtable;
    }


    /**
     * Create the list of selectors found in the document.
     */
    protected void configureSelectors(Element root)
        throws Exception
    {
        Element[] xmlSelector = XMLUtility.getChildElements(root, "SELECTOR");
        Selector selector = null;
        for (int x=0; x < xmlSelector.length; x++)
        {
            selector = new Selector(xmlSelector[x]);
            selectors.put(selector.getName(), selector);
            Name[] catAlts = selector.getCategoryAlternatives();
            // identify the alternatives for each category used by the selectors
            for (int i=0; i < catAlts.length; i++)
            {
                String category = getCategory(catAlts[i]);
                String alternative = getAlternative(catAlts[i]);
                SortedVector<String> alts = identifiedAlternatives.get(category);
                if (alts == null)
                {
                    alts = new SortedVector<String>();
                    identifiedAlternatives.put(category, alts);
                }
                if (!alts.contains(alternative))
                {
                    alts.addElement(alternative);
                }
            }

        }
    }


    /**
     * Create the SelectorValidator
     */
    protected void configureSelectorValidator(Element element)
        throws Exception
    {
        Element[] xmlValidator =
            XMLUtility.getChildElements(element, "VALIDATOR");
        if (xmlValidator.length > 0)
        {
            String className = getClassName(xmlValidator[0]);
            selectorValidator = (SelectorValidatorIfc)Class.forName(className).newInstance();
            Element[] xmlProperties =
                XMLUtility.getChildElements(xmlValidator[0], "PROPERTY");
            setProperties(selectorValidator, xmlProperties);
        }
    }

    /**
     * Configure the subordinate technicians of this object:
     * <ol>
     * <li>ParameterCatalog</li>
     * <li>ParameterSelector</li>
     * <li>SelectorValidator</li>
     * </ol>
     * @param paramTechnicianElement  XML data for parser to extract information from.
     */
    protected void configureSubordinates(Element paramTechnicianElement)
        throws Exception
    {
        // configure the catalog
        catalog =
            configureCatalog(paramTechnicianElement);

        // configure the selector
        configureSelectors(paramTechnicianElement);

        //configure the selector validator
        configureSelectorValidator(paramTechnicianElement);

        getSelector();

        // find the defaultParameters selector and use it to load the currentSource
        SelectorIfc newSelector = (SelectorIfc)selectors.get("defaultParameters");
        setSelector(newSelector);
    }

    /**
     * Retreve the name of the class from the package and class obtained in the
     * <code>element</code>.
     * @param node containing package and class info
     * @return String representing the fully qualifed classname.
     */
    protected String getClassName(Element node)
    {
        String packageName = null;

        packageName = node.getAttribute("package");

        if (StringUtils.isEmpty(packageName))
        {
            packageName = getDefaultPackage();
        }

        String className = packageName + "." + node.getAttribute("class");
        return className;
    }

    /**
     * Return the package value read in from the configuration file.
     *
     * @return String representation of the default package name.
     */
    protected String getDefaultPackage()
    {
        return defaultPackage;
    }

    /**
     *  Return the properties from the resource path of the given name.
     *
     *  Always returns null so that only our own configuration
     *  values are used.
     */
    @SuppressWarnings("unused")
    protected Properties getPathProperties(String propertiesName,
        Properties defaults)
    {
        Properties properties = null;
        return (properties);
    }

    /**
     * Load the source update, overwriting the corresponding current source
     * found for level.
     */
    protected void loadSourceUpdate(Source sourceUpdate,
                                    String level)
    throws ParameterException
    {
        if (logger.isDebugEnabled()) logger.debug("ParameterTechnician.loadSourceUpdate - level " + level);
        CompoundName catAlt = selector.getCategoryAlternative(level);
        if (logger.isDebugEnabled()) logger.debug("ParameterTechnician.loadSourceUpdate - catAlt " + catAlt);
        SourceIfc oldSource = currentSources.get(catAlt);
        SourceIfc newSource = oldSource.overwrite(sourceUpdate);
        currentSources.put(catAlt, newSource);
        catalog.setSource(catAlt, newSource);
        reload();
    }

    /**
     * Set the default package name resides in.
     * @param s -- representing the package name
     */
    protected void setDefaultPackage(String s)
    {
        defaultPackage = s;
    }

    /**
     * Set the name of the object from data in the configuration file.
     * @param element to set name on
     * @param elementName -- name of element contained in the configuration file.
     * @exception Exception
     */
    protected void setElementName(Object element, String elementName)
        throws Exception
    {
        ReflectionUtility.setProperty(element,
                                      "name",
                                      "STRING",
                                      elementName);
    }

    /**
     * Set the values for an objects properties.
     * @param tmpObject -- the object to have it's properteis set.
     * @param xmlProperties
     * @exception Exception -- catch all
     */
    protected void setProperties(Object tmpObject, Element[] xmlProperties)
        throws Exception
    {
        for (int x=0; x < xmlProperties.length; x++)
        {
            String propname = xmlProperties[x].getAttribute("propname");
            String propvalue = xmlProperties[x].getAttribute("propvalue");
            String proptype = xmlProperties[x].getAttribute("proptype");
            ReflectionUtility.setProperty(tmpObject,
                                          propname,
                                          proptype,
                                          propvalue);
        }
    }

    /**
     *  Only called while running this class in testMode.
     *  @see oracle.retail.stores.foundation.manager.parameter.ParameterTechnician#main
     */
    protected void testParameterTechnician(String[] args)
    {
        if (logger.isInfoEnabled()) logger.info("testParameterTechnician");

        // Load Configuration file from the command line
        setConfigScript(args[0]);

        long loadCount = 0;
        // Configure the parent Technician
        try
        {
            startUp();
            // Get the source for the corporate level
            SourceIfc corporateSource =
                getParametersAtLevel("corporate");

            if (logger.isInfoEnabled()) logger.info("" + EOL + "Corporate parameter source = " + corporateSource);

            // Get the source for the store level
            SourceIfc storeSource =
                getParametersAtLevel("store");
            if (logger.isInfoEnabled()) logger.info("" + EOL + "Store parameter source = " + storeSource);

            // Get the source for store666
            CategoryAlternative name666 = new CategoryAlternative("store", "store666");
            SourceIfc store666Source = getParametersForAlternative(name666);

            if (logger.isInfoEnabled()) logger.info(EOL + "Store666 parameter source = " + store666Source);
            SelectorIfc chgSelector = getSelector();
            loadCount = getLoadCount();
            if (logger.isInfoEnabled()) logger.info("LoadCount =" + loadCount);
            Name chgName = new CategoryAlternative("application", "chgapp");
            chgSelector.update(chgName);
            loadCount = setSelector(chgSelector);
            if (logger.isInfoEnabled()) logger.info("LoadCount = " + loadCount);
            loadCount = reload();
            if (logger.isInfoEnabled()) logger.info("LoadCount = " + loadCount);
        }
        catch (Exception e)
        {
            logger.error("Unable to update selector: " + e + "\n" + Util.throwableToString(e));
        }
        if (logger.isInfoEnabled()) logger.info("Exit testParameterTechnician");
    }

}
