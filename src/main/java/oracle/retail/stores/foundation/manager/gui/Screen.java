package oracle.retail.stores.foundation.manager.gui;

import java.awt.Container;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.swing.JPanel;

import oracle.retail.stores.common.utility.LocaleMap;
import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.manager.gui.loader.SpecNotFoundException;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * This implementation of the ScreenSpecIfc interface defines a specific screen of user
 * interface spec.
 * In practical terms, a specific screen in the user interface will be
 * represented by an instance (i.e., instance of Screen) of this class.
 *
 */
public class Screen extends DefaultScreenSpec implements UIConstantsIfc, EnableUIEventsVetoer
{
    // ----------------------------------------------------------------------
    /**
     * class serial version UID
     */
    // ----------------------------------------------------------------------
    static final long serialVersionUID = 2261423536240026239L;

    // ----------------------------------------------------------------------
    /**
     *    revision number
     */
    // ----------------------------------------------------------------------
    public static final String revisionNumber = "$Revision: /main/17 $";

    // ----------------------------------------------------------------------
    /**
     *    The class level logger instance.
     */
    // ----------------------------------------------------------------------
    protected static final Logger logger = Logger.getLogger(Screen.class);

    // ----------------------------------------------------------------------
    /**
     *    The OverlayScreenSpec instance specific to this screen.
     */
    // ----------------------------------------------------------------------
    protected OverlayScreenSpec overlaySpec = null;

    // ----------------------------------------------------------------------
    /**
     *    The DisplaySpec instance imported by this screen.
     */
    // ----------------------------------------------------------------------
    protected DisplaySpec displaySpec = null;

    // ----------------------------------------------------------------------
    /**
     *    Bean Catalog used to retrieve Bean Specs.
     */
    // ----------------------------------------------------------------------
    protected CatalogIfc beanCatalog = null;

    // ----------------------------------------------------------------------
    /**
     *    The Container instance defining the Component containment heirarchy.
     */
    // ----------------------------------------------------------------------
    protected Container screenContainer = null;

    // ----------------------------------------------------------------------
    /**
     *    The parent RootPaneContainer instance on whose content pane this
     *    Screen instance is installed.
     */
    // ----------------------------------------------------------------------
    protected EYSRootPaneContainer currentParent = null;

    // ----------------------------------------------------------------------
    /**
     *    Indicator that this Screen is active (screenContainer must be
     *    installed on currentParent).
     */
    // ----------------------------------------------------------------------
    protected boolean screenIsActive = false;

    // ----------------------------------------------------------------------
    /**
     *    Cache of all assignments in this Screen, key'd by
     *    bean spec name so bean instances can be retrieved easily by
     *    other beans that wish to communicate with the caller.
     */
    // ----------------------------------------------------------------------
    protected Map<String, AssignmentSpec> assignmentSpecsByBeanSpecName = new HashMap<String, AssignmentSpec>(30);
   
    // ----------------------------------------------------------------------
    /**
     *    Specific Locale for the screen to read the UI Properties.
     */
    // ----------------------------------------------------------------------
    protected Locale locale =  LocaleMap.getLocale("locale_Default");

    // ----------------------------------------------------------------------
    /**
     *    Decode code used when invoking performActionOnAllBeans to reset the
     *    text of each bean on the screen.
     */
    // ----------------------------------------------------------------------
    protected static final int RESET_TEXT = 0;

    // ----------------------------------------------------------------------
    /**
     *    Decode code used when invoking performActionOnAllBeans to set the
     *    model of each bean on the screen.
     */
    // ----------------------------------------------------------------------
    protected static final int SET_MODEL = 1;

    // ----------------------------------------------------------------------
    /**
     *    Decode code used when invoking performActionOnAllBeans to update the
     *    model of each bean on the screen.
     */
    // ----------------------------------------------------------------------
    protected static final int UPDATE_MODEL = 2;

    // ----------------------------------------------------------------------
    /**
     *    Decode code used when invoking performActionOnAllBeans to deactivate
     *    each bean on the screen.
     */
    // ----------------------------------------------------------------------
    protected static final int DEACTIVATE = 3;

    // ----------------------------------------------------------------------
    /**
     *    Default constructor.
     */
    // ----------------------------------------------------------------------
    public Screen()
    {
    }

    // ----------------------------------------------------------------------
    /**
     *    This is the basic constructor for an instance of Screen.
     *    All specs are provided from the catalog passed in,
     *    inter-component communication objects created,
     *    and component event handlers registered.
     *    @param overlayScreenSpecName        the specName of the OverlayScreenSpec in the overlayScreenCatalog to link with the default spec
     *    @param overlayScreenCatalog         the catalog of all OverlayScreenSpec instances
     *    @param defaultScreenCatalog         the catalog of all DefaultScreenSpec instances
     *    @param beanCatalog                  the catalog of all BeanSpec instances
     *    @param templateCatalog              the catalog of all TemplateSpec instances
     *    @param displayCatalog               the catalog of all DisplaySpec instances
     *    @exception SpecNotFoundException thrown if a spec cannot be found
     */
    public Screen(String overlayScreenSpecName,
                  CatalogIfc overlayScreenCatalog,
                  CatalogIfc defaultScreenCatalog,
                  CatalogIfc beanCatalog,
                  CatalogIfc templateCatalog,
                  CatalogIfc displayCatalog)
        throws SpecNotFoundException
    {
        // time this
        long startTime = System.currentTimeMillis();

        // set the spec name from the constructor param
        specName = overlayScreenSpecName;

        // get the OverlayScreenSpec from the overlayScreenCatalog and save it off
        overlaySpec = (OverlayScreenSpec)overlayScreenCatalog.order(overlayScreenSpecName);

        // get the defaultScreenSpec name from the screen spec just fetched
        String defaultScreenSpecName = overlaySpec.getDefaultScreenSpecName();
        // The overlay spec names its default spec. The default spec supplies the template name and
        // is the fallback for the display spec and resource bundle whenever the overlay leaves
        // them null.
        DefaultScreenSpec defaultSpec = null;

        // Get the DefaultScreenSpec from the defaultScreenCatalog and take over its template name
        defaultSpec = (DefaultScreenSpec)defaultScreenCatalog.order(defaultScreenSpecName);
        // The template always comes from the default spec; the overlay spec has no way to replace
        // it.
        templateSpecName = defaultSpec.getTemplateSpecName();

        // fetch the TemplateSpec from the catalog
        templateSpec = (TemplateSpec)templateCatalog.order(templateSpecName);

        // fetch DisplaySpec from the catalog
        displaySpecName = overlaySpec.getDisplaySpecName();

        // if OverlayScreen does not have a Display spec, use the one from the default spec
        if(displaySpecName == null)
        {
            // The display spec comes from the overlay first and from the default spec second. If
            // both return null, the screen has no DisplaySpec.
            displaySpecName = defaultSpec.getDisplaySpecName();
        }

        // if a displaySpec was assigned, get from the catalog
        if (displaySpecName != null)
        {
            // The display spec is ordered only when a name was found. Otherwise displaySpec stays
            // null and is passed as null to every assignment in processAssignments.
            displaySpec = (DisplaySpec)displayCatalog.order(displaySpecName);
        }

        // resource bundle name
        resourceName = overlaySpec.getResourceBundleFilename();

        // The resource bundle is resolved in this order: overlay, then default spec, then display
        // spec. For example, if the overlay and default both return null and the display spec
        // names a bundle, that bundle is used. If all three are null, resourceName stays null.
        if (resourceName == null)
        {
            resourceName = defaultSpec.getResourceBundleFilename();

            // displaySpec is null when neither spec named one, so the third fallback has to check
            // for it.
            if (resourceName == null && displaySpec != null)
            {
                resourceName = displaySpec.getResourceBundleFilename();
            }
        }

        // initialize the container onto which the template will be installed
        screenContainer = new JPanel();
        screenContainer.setName("screenContainer");
        // this allows the screen's background (may be an image specified in the template) to be seen (vs the parent container)
        ((JPanel)screenContainer).setOpaque(false);

        // save off a reference to the provided bean catalog
        this.beanCatalog = beanCatalog;

        // assignment specs
        if(overlaySpec != null)
        {
            Iterator<AssignmentSpec> iter = null;
            AssignmentSpec assignment = null;

            // Each combined assignment is indexed twice: by area name for processAssignments, and
            // by bean spec name for getBean. In the bean-name HashMap, a later assignment with the
            // same bean spec name replaces the earlier one.
            iter = overlaySpec.getCombinedAssignments().iterator();
            while(iter.hasNext())
            {
                assignment = iter.next();
                assignmentSpecs.put(assignment.getAreaName(), assignment);
                assignmentSpecsByBeanSpecName.put(assignment.getBeanSpecName(), assignment);
            }
        }

        // inter-bean connection specs
        // Concatenate connection lists from both DefaultScreenSpec and OverlayScreenSpec
        connectionSpecs.addAll(defaultSpec.getConnections());
        // The connection lists are concatenated, not merged, with the default spec's connections
        // added before the overlay's. Both sets are processed and released.
        connectionSpecs.addAll(overlaySpec.getConnections());

        // get the stop time and log if in debug mode
        long stopTime = System.currentTimeMillis();
        if(logger.isDebugEnabled())
        {
            logger.debug("Screen created in " + (stopTime - startTime) + " ms");
        }
    }

    // ----------------------------------------------------------------------
    /**
     *    This method sets the screen model.
     *    @param model   model object to set
     */
    // ----------------------------------------------------------------------
    @Override
    public void setModel(UIModelIfc model) throws UIException
    {
        // The model is always stored on the overlay spec, which is where getScreenModel reads it.
        // Beans receive it at once only while the screen is active.
        overlaySpec.setModel(model);
        if (screenIsActive)
        {
            setModelOnBeans();
        }
    }

    // ----------------------------------------------------------------------
    /**
     *    This method refreshes the screen by first showing this Screen object
     *    (in case it was subsumed by another - e.g.- modal dialog) and then
     *    calls setModelOnBeans.  This typically is done when a change in the
     *    model from outside the normal user events has been made.
     */
    // ----------------------------------------------------------------------
    public void refresh() throws UIException, ConfigurationException
    {
        // showAll and setModelOnBeans both do nothing unless screenIsActive is true, so refreshing
        // an inactive screen has no visible effect.
        showAll();
        setModelOnBeans();
    }


    // ----------------------------------------------------------------------
    /**
     *    This method resets the texts of this Screen object
     *    (in case it was subsumed by another - e.g.- modal dialog).
     */
    // ----------------------------------------------------------------------
    public void resetText() throws ConfigurationException
    {
        // Like refresh, this does nothing while the screen is inactive.
        showAll();
        resetTextOnBeans();
    }

    // ----------------------------------------------------------------------
    /**
     *    Get UI screen identifier.
     *    @return  screen identifier
     */
    // ----------------------------------------------------------------------
    public String getScreenID()
    {
        // The screen ID is the overlay spec name given to the constructor.
        return specName;
    }

    // ----------------------------------------------------------------------
    /**
     *    Return the indicator that the provided template is the template used
     *    by this screen.
     *    @param  template  template to compare
     *    @return true if the template is the same template used by this screen
     */
    // ----------------------------------------------------------------------
    public boolean templatesMatch(TemplateSpec template)
    {
        // This is a reference comparison, not equals(). Two screens match only when the template
        // catalog handed both the same TemplateSpec instance.
        return templateSpec == template;
    }

    // ----------------------------------------------------------------------
    /**
     *    Get screen parent panel.
     *    @return  screen parent
     */
    // ----------------------------------------------------------------------
    public EYSRootPaneContainer getParent()
    {
        // This is null before the first activate and again after deactivate.
        return currentParent;
    }

    // ----------------------------------------------------------------------
    /**
     *    Activate this screen.  The screen component heirarchy must be
     *    installed on the RootPaneContainer instance.
     *    @param parent the parent container implementor of this screen.
     */
    // ----------------------------------------------------------------------
    public void activate(EYSRootPaneContainer parent) throws UIException, ConfigurationException
    {
        if(logger.isDebugEnabled())
        {
            logger.debug("Activating screen " + getScreenID());
        }

        // The order matters. The template is installed first, so that assignments have areas to
        // place components into. The parent is set before connections are processed. The container
        // is attached to the parent last.
        long startTime = System.currentTimeMillis();

        // install the template on the screen's root container
        templateSpec.installOn(screenContainer);
        long stopTime = System.currentTimeMillis();
        if(logger.isDebugEnabled())
        {
            logger.debug("Template installed in " + (stopTime - startTime) + " ms");
        }

        // process the assignments (creates the Components and puts them into the
        // Container component heiracrchy of the screen's root container
        startTime = System.currentTimeMillis();
        processAssignments();
        stopTime = System.currentTimeMillis();
        if(logger.isDebugEnabled())
        {
            logger.debug("Assignments processed in " + (stopTime - startTime) + " ms");
        }

        // connections established
        startTime = System.currentTimeMillis();
        // currentParent is assigned before processConnections because each ConnectionSpec receives
        // this screen and may need its parent.
        currentParent = parent;
        processConnections();
        stopTime = System.currentTimeMillis();
        if(logger.isDebugEnabled())
        {
            logger.debug("Connections processed in " + (stopTime - startTime) + " ms");
        }

        // set the screen model on all beans
        startTime = System.currentTimeMillis();
        setModelOnBeans();
        stopTime = System.currentTimeMillis();
        if(logger.isDebugEnabled())
        {
            logger.debug("Models set in " + (stopTime - startTime) + " ms");
        }

        // From here on, setModel pushes models to the beans, and performActionOnAllBeans and
        // showAll take effect.
        screenIsActive = true;

        // With a null parent, the screen is marked active but is not placed on any content pane.
        if (parent != null)
        {
            Container contentPane = parent.getContentPane();
            // If this container is already the only child of the content pane, it is just
            // revalidated. Otherwise every component is removed first, so a parent shows only one
            // screen at a time.
            if (contentPane.getComponentCount() == 1 &&
                contentPane.getComponent(0) == screenContainer)
            {
                // already added, just validate to do some sort of repaint
                screenContainer.validate();
            }
            else
            {
                // clear the content pane to remove the old screen
                contentPane.removeAll();

                // add the screen container (i.e., this instance) to
                // the content pane instance of the parent frame
                // for actual display to the user
                contentPane.add(screenContainer);
            }
        }
    }

    // ----------------------------------------------------------------------
    /**
     *    Deactivate this screen.  This is done when the screen has been
     *    covered by a modal window or dialog.
     */
    // ----------------------------------------------------------------------
    public void deactivate()
    {
        // Beans must be deactivated while screenIsActive is still true, because
        // performActionOnAllBeans does nothing once the flag is false. A ConfigurationException
        // ends the bean pass early, but connections are still released and the state is still
        // cleared.
        long startTime = System.currentTimeMillis();

        // allow each bean instance to cleanup as necessary
        // and deregister data
        try
        {
            performActionOnAllBeans(DEACTIVATE);
        }
        catch (ConfigurationException ex)
        {
            // nothing can be done about this
        }
        long stopTime = System.currentTimeMillis();
        if(logger.isDebugEnabled())
        {
            logger.debug("Beans deactivated in " + (stopTime - startTime) + " ms");
        }

        // release configured repeatable connections
        startTime = System.currentTimeMillis();
        // Connections are released only after the beans have been told they are off screen.
        releaseConnections();
        stopTime = System.currentTimeMillis();
        if(logger.isDebugEnabled())
        {
            logger.debug("Connections released in " + (stopTime - startTime) + " ms");
        }

        // set screenIsActive false to indicate changing data elements can no longer be propogated to devices
        screenIsActive = false;

        // set the parent currentParent to null to avoid
        // leaking references.
        currentParent = null;
    }

    // ----------------------------------------------------------------------
    /**
     *    This method returns a bean located by beanSpecName.
     *    @param beanSpecName   specName of the spec to return
     *    @return UIBean instance
     *    @exception ConfigurationException if no assignment or spec exists for the bean
     */
    // ----------------------------------------------------------------------
    public UIBeanIfc getBean(String beanSpecName)
        throws ConfigurationException
    {
        // get the assignmentSpec by the spec name
        AssignmentSpec assignment = (AssignmentSpec)assignmentSpecsByBeanSpecName.get(beanSpecName);

        // if assignmentSpec found, get beanSpec by the ID in assignment spec
        if (assignment == null)
        {
            // The lookup is by bean spec name. Only beans assigned on this screen can be returned,
            // even if the catalog knows the spec.
            String errMsg = "Assignment not found for bean " + beanSpecName + " on screen " + getScreenID();
            throw new ConfigurationException(errMsg);
        }

        // get assignmentID and beanSpec using beanSpecName in assignment spec
        String id = assignment.getID();
        BeanSpec spec = null;
        try
        {
            // The catalog is keyed by bean spec name, while the assignment ID selects the bean
            // instance held inside that spec.
            spec = (BeanSpec)beanCatalog.order(beanSpecName);
        }
        catch (SpecNotFoundException ex)
        {
            String errMsg = "Specification not found for bean " + beanSpecName;
            throw new ConfigurationException(errMsg, ex);
        }

        UIBeanIfc bean = null;
        bean = spec.getBean(id);

        return bean;
    }

    // ----------------------------------------------------------------------
    /**
     *    This method performs a decoded action on all beans assigned to this screen.
     *    @param action   decoded action to perform, one of: RESET_TEXT, SET_MODEL, UPDATE_MODEL, DEACTIVATE
     */
    // ----------------------------------------------------------------------
    protected void performActionOnAllBeans(int action)
        throws ConfigurationException
    {
        // if not active, screen and beans have not been initialized yet
        if(screenIsActive)
        {
            // various objects used for processing
            AssignmentSpec assignment = null;
            String         beanSpecName = null;
            BeanSpec       beanSpec = null;
            UIBeanIfc         bean = null;
            String         assignmentID = null;

            // process the assignments
            Iterator<AssignmentSpec> iter = getAssignments().iterator();
            while(iter.hasNext())
            {
                // get the assignment and its ID (used as a key in the BeanSpec instance
                assignment = (AssignmentSpec)iter.next();
                // The assignment ID is the key under which the BeanSpec holds this screen's bean
                // instance.
                assignmentID = assignment.getID();

                // get the bean spec name of the assignment
                beanSpecName = assignment.getBeanSpecName();

                // order the BeanSpec
                try
                {
                    beanSpec = (BeanSpec)beanCatalog.order(beanSpecName);
                }
                catch(SpecNotFoundException ex)
                {
                    // A missing bean spec aborts the whole pass, so beans later in the iteration
                    // are not acted on.
                    String errMsg = "Unkown bean "
                                  + beanSpecName + " assigned in screen "
                                  + getScreenID() + ".";
                    throw new ConfigurationException(errMsg, ex);
                }

                // get the actual bean instance
                bean = beanSpec.getBean(assignmentID);

                // act on the bean per parameter
                switch(action)
                {
                // Action codes other than the four constants match no case and leave the bean
                // untouched.
                case RESET_TEXT:
                    beanSpec.getConfigurator().resetText(bean);
                    break;
                case SET_MODEL:
                    try
                    {
                        // Every bean receives the same screen model instance, which is read from
                        // the overlay spec.
                        beanSpec.getConfigurator().setModel(getScreenModel(), bean);
                    }
                    catch(UIException e)
                    {
                        throw new ConfigurationException("Unable to get screen model to set.", e);
                    }
                    break;

                case UPDATE_MODEL:
                    beanSpec.getConfigurator().updateModel(bean);
                    break;

                case DEACTIVATE:
                    // inform the bean spec that the bean is no longer active, i.e, off the screen
                    beanSpec.setActive(assignmentID, false);
                    break;
                }
            }
        }
    }

    // ----------------------------------------------------------------------
    /**
     *    This method calls the resetText() method of each bean instance
     *    assigned to this screen. This method is intended to be called by
     *    the Logic framework that controls the Swing event thread.
     *
     */
    // ----------------------------------------------------------------------
    protected void resetTextOnBeans()
        throws ConfigurationException
    {
        performActionOnAllBeans(RESET_TEXT);
    }

    // ----------------------------------------------------------------------
    /**
     *    This method calls the setModel() method of each bean instance
     *    assigned to this screen. This method is intended to be called by
     *    the Logic framework that controls the Swing event thread.
     *
     */
    // ----------------------------------------------------------------------
    protected void setModelOnBeans()
        throws UIException
    {
        // pass off to special method that can take various actions on beans
        try
        {
            // The ConfigurationException is wrapped so that callers of setModel and activate deal
            // only with UIException.
            performActionOnAllBeans(SET_MODEL);
        }
        catch(ConfigurationException ex)
        {
            throw new UIException("Unable to set model on all beans.", ex);
        }
    }

    // ----------------------------------------------------------------------
    /**
     *    This method calls the updateModel() method of each bean instance
     *    assigned to this Screen. This method is intended to be called by
     *    the Logic framework that controls the Swing event thread just
     *    before the Application's screen action handler is invoked.
     *
     */
    // ----------------------------------------------------------------------
    public void updateModel() throws ConfigurationException
    {
        // This logs even when the screen is inactive, but the update itself does nothing unless
        // screenIsActive is true.
        if(logger.isDebugEnabled()) logger.debug("Updating models.");

        // pass off to special method that can take various actions on beans
        performActionOnAllBeans(UPDATE_MODEL);
    }

    // ----------------------------------------------------------------------
    /**
     *    This method activates all DeviceConnectionSpec objects
     *    attached to this screen.  Typically, this is done when the screen
     *    is shown.
     */
    // ----------------------------------------------------------------------
    public void activateDevices()
    {
        // Unlike the bean actions, this does not check screenIsActive. Only DeviceConnectionSpec
        // entries are touched, and other connection types are skipped.
        Iterator<ConnectionSpec> iter = connectionSpecs.iterator();
        Object obj = null;
        DeviceConnectionSpec deviceConnectionSpec = null;

        // activate all DeviceConnectionSpec objects
        while(iter.hasNext())
        {
            obj = iter.next();
            if(obj instanceof DeviceConnectionSpec)
            {
                deviceConnectionSpec = (DeviceConnectionSpec)obj;
                deviceConnectionSpec.activateDevice();
            }
        }
    }

    // ----------------------------------------------------------------------
    /**
     *    This method deactivates all DeviceConnectionSpec objects
     *    attached to this screen.  Typically, this is done when the screen
     *    is taken off screen (not just "taken away" temporarily as via a dialog).
     */
    // ----------------------------------------------------------------------
    public void deactivateDevices()
    {
        // Like activateDevices, this runs regardless of screenIsActive and only touches
        // DeviceConnectionSpec entries.
        Iterator<ConnectionSpec> iter = connectionSpecs.iterator();
        Object obj = null;
        DeviceConnectionSpec deviceConnectionSpec = null;

        // deactivate all DeviceConnectionSpec objects
        while(iter.hasNext())
        {
            obj = iter.next();
            if(obj instanceof DeviceConnectionSpec)
            {
                deviceConnectionSpec = (DeviceConnectionSpec)obj;
                deviceConnectionSpec.deactivateDevice();
            }
        }
    }

    // ----------------------------------------------------------------------
    /**
     *    Asks each ConnectionSpec to perform its release operation. This is only necessary
     *    if the screen has been de-activated - it is called by deactivate().
     */
    // ----------------------------------------------------------------------
    protected void releaseConnections()
    {
        Iterator<ConnectionSpec>  iter = connectionSpecs.iterator();
        ConnectionSpec nextSpec = null;

        // Every connection spec is released here, whether or not it is a device connection.
        while (iter.hasNext())
        {
            nextSpec = iter.next();
            nextSpec.release();
        }
    }

    // ----------------------------------------------------------------------
    /**
     *    This method makes the template visible as may be necessary when
     *    subsumed (as in when a modal dialog/window is shown).
     */
    // ----------------------------------------------------------------------
    void showAll() throws ConfigurationException
    {
        // An inactive screen has no installed template to show, so nothing happens.
        if(screenIsActive)
        {
            long startTime = System.currentTimeMillis();
            templateSpec.showTemplate();
            long stopTime = System.currentTimeMillis();

            if(logger.isDebugEnabled())
            {
                logger.debug("Template shown in " + (stopTime - startTime) + " ms");
            }
        }
    }

    // ----------------------------------------------------------------------
    /**
     * Process the assignments for this screen.  This method
     * takes the AssignmentSpec instances and
     * creates the assigned beans (AWT components) based on the
     * DisplaySpec and adds them to the container of the template.
     *
     */
    protected void processAssignments() throws UIException, ConfigurationException
    {
        if(logger.isDebugEnabled()) logger.debug("Processing assignments for screen " + specName + ".");

        // get the areas from the template
        Iterator<AreaSpec> areaSpecs = templateSpec.getAreaSpecs();
        // The template's areas drive the loop. An area without an assignment stays empty, and an
        // assignment whose area name the template lacks is never processed.
        AreaSpec           areaSpec = null;
        AssignmentSpec     assignment = null;
        String             areaName = null;

        // The model and locale are read once per activation and shared by every assignment. A
        // later setLocale affects only the next activation.
        UIModelIfc model = getScreenModel();

        // all beans assigned to this Screen get the same Locale instance
        Locale lcl = getLocale();

        // process the assignments, attempting to use the AreaSpec to assign the bean to the container
        while(areaSpecs.hasNext())
        {
            // get the area spec
            areaSpec = (AreaSpec)areaSpecs.next();

            // get the area name
            areaName = areaSpec.getAreaName();

            // get the assignment by using the area name
            assignment = getAssignmentSpec(areaName);

            // if an assignment was found, then process it
            if(assignment != null)
            {
                // get start time to perform assignment processing
                long startTime = System.currentTimeMillis();

                // perform assignment processing, a Swing component will be created and
                // places into the temple container component heiracrchy
                assignment.process(areaSpec,
                                   beanCatalog,
                                   model,
                                   resourceName,
                                   displaySpec,
                                   lcl);

                // log timing if in debug mode
                if(logger.isDebugEnabled())
                {
                    logger.debug("Assignment \"" + areaName + "\" processed in "
                        + (System.currentTimeMillis() - startTime)
                        + " ms");
                }
            }
        }
    }

    // ----------------------------------------------------------------------
    /**
     *    Asks each ConnectionSpec to perform process(). This is done when
     *    the screen is activated including sub-screens.
     *    @exception ConfigurationException Thrown when one or more connections
     *       cannot be made.
     */
    // ----------------------------------------------------------------------
    protected void processConnections() throws ConfigurationException
    {
        if(logger.isDebugEnabled()) logger.debug("Processing connections for screen " + specName + ".");
        // Connections are processed in list order. The first one that throws stops the rest from
        // being made.
        Iterator<ConnectionSpec> iter = connectionSpecs.iterator();
        ConnectionSpec nextSpec = null;
        while (iter.hasNext())
        {
            // get the next ConnectionSpec instance
            nextSpec = (ConnectionSpec)iter.next();

            // cause the receiver's connection to be made
            nextSpec.process(this);
        }
    }

    // ----------------------------------------------------------------------
    /**
     *    This method returns the screen model.  This method needs to be public
     *    to prevent illegal access exceptions when trying to get the beans during
     *    the setModelOnBeans method()
     *    @return the screen's model
     */
    // ----------------------------------------------------------------------
    public UIModelIfc getScreenModel() throws UIException
    {
        // The model lives on the overlay spec, not on this screen, so setModel and this method
        // always agree.
        return overlaySpec.getModel();
    }

    // ----------------------------------------------------------------------
    /**
     *    This method determines if any UIBeanIfc objects assigned to the
     *    screen wish to temporarily block the enablement of UI events.
     *    True from any particular bean blocks the enablement of events.
     *    @return true if any assigned bean vetoes the enablement, false otherwise
     */
    // ----------------------------------------------------------------------
    @Override
    public boolean vetoEnableOfUIEvents()
    {
        // The first bean that vetoes ends the scan with true. Any exception while ordering or
        // casting a bean counts as no veto for that bean. This check runs whether or not the
        // screen is active.
        BeanSpec beanSpec = null;
        UIBeanIfc bean = null;
        // process the assignments
        for (AssignmentSpec assignment : getAssignments())
        {
            try
            {                
                beanSpec = (BeanSpec)beanCatalog.order(assignment.getBeanSpecName());
                // get the actual bean instance
                bean = beanSpec.getBean(assignment.getID());
                if ((bean instanceof EnableUIEventsVetoer) && ((EnableUIEventsVetoer)bean).vetoEnableOfUIEvents())
                {
                    return true;
                }
            }
            catch(Exception ex)
            {
                // ignore
            }
        }
        // no components have asked to veto the enablement
        return false;
    }

    //--------------------------------------------------------------------------
    /**
     *    Returns the string representation of this screen.
     *    @return String representation of object
     */
    //--------------------------------------------------------------------------
    @Override
    public String toString()
    {
        StringBuilder tmpString = new StringBuilder("Screen@");
        tmpString.append(hashCode());
        tmpString.append("[specName=");
        tmpString.append(specName);
        tmpString.append(",resourceName=");
        tmpString.append(resourceName);
        tmpString.append("]");

        return(tmpString.toString());
    }
    
    // ------------------------------------------------------------------------
    /**
     * Gets the Screen's locale.
     *
     * @return Locale
     */
    public Locale getLocale(){
        return locale;
    }

    // ------------------------------------------------------------------------
    /**
     * Sets the Screen's locale.
     *
     * @param locale
     */
    public void setLocale(Locale locale){
        // Set the locale before activate, because processAssignments hands it to the beans only at
        // that point.
        this.locale = locale;
    }
}
