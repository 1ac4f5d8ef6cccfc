package oracle.retail.stores.foundation.manager.gui;

import java.util.Collection;
import java.util.HashSet;

import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.manager.gui.loader.SpecNotFoundException;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * ConnectionSpec knows how to connect (event listener) one bean to another.
 * In order to support connections to generic technician events, the listener
 * itself can be declared a UIAdapter but in addition it can be declared to be
 * any object that implements the event interface ie:
 * <p>
 * <addListener listener="action">
 * <p>
 * If a generic listener is used, it must directly implement the event interface
 * otherwise a ConfigurationException is thrown;
 *
 * This class is a useful building block implementing DialogStack or
 * ContainerStack.  If it is used directly, the caller is responsible
 * for controlling the activation (.process()) and deactivation
 * (.release()) of connection spec.
 */
public class ConnectionSpec extends JavaClassSpec
{
     /**
     * Serial Version UID
     */
    static final long serialVersionUID =    -7539349295580064930L;
    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/2 $";

    /**
     * Tag used to denote the "window" source bean as a ConnectionSpec
     * is attached directly to the Screen as the source.
     */
    public static final String TAG_WINDOW = "{WINDOW}";

    /*
     * Logger
     */
    protected static final Logger logger = Logger.getLogger(ConnectionSpec.class);

    /**
     * Event interface class name, without package prefix. Examples are
     * ActionListener and ItemListener.
     */
    protected String listenerInterfaceName=null;

    /**
     * The package name of the event interface. All of the Java AWT listener
     * interfaces have the same package name of java.awt.event.
     */
    protected String listenerPackage=null;


    /**
     * The Screen that this connection is a part of.
     */
    protected transient Screen currentScreen=null;


    /**
     * The name of the BeanSpec which is the source of the events being
     * listened to.
     */
    protected String sourceBeanSpecName=null;


    /**
     * The name of the BeanSpec which receives the events.
     */
    protected String targetBeanSpecName=null;


    /**
     * The name of the method used to attach this connection spec to the
     * source BeanSpec as a listener.
     */
    protected String addMethodName=null;


    /**
     * The name of the method used to detach this connection spec to the
     * source BeanSpec as a listener.
     */
    protected String removeMethodName=null;


    /**
     * The source BeanSpec.
     */
    protected BeanSpec sourceBeanSpec=null;


    /**
     * Used to cache the source object obtained via calling getSourceObject().
     */
    protected transient Object sourceObject=null;

    /**
     * Used to cache the instance of listener object.
     */
    protected transient Object listenerObject=null;


    /**
     * Used to cache the name of the listener object if it is a bean
     * or a UIAdapter.
     */
    protected String listenerName=null;

    /**
     * Used to cache the instance of the target bean if the target is a UIBean.
     */
    protected transient UIBeanIfc targetBean=null;

    /**
     * Optional parameter passed to UIAdpater that specifies parameter.
     */
    protected String adapterParameter=null;

    /**
     * The UIAdapterIfc that is instantiated from the adapterClass
     * specification. This is set by calling getAdapter().
     */
    protected transient UIAdapterIfc adapter=null;

    /**
     * setAdapterClassName.
     *
     * @param className class name for the adapter.
     */
    public void setAdapterClassName(String className)
    {
        // Stored as the JavaClassSpec class name, which getAdapter instantiates.
        super.setJavaClassName(className);
    }

    /**
     * setAdapterPackage.
     *
     * @param pkg package name for the adapter.
     */
    public void setAdapterPackage(String pkg)
    {
        super.setPackage(pkg);
    }

    /**
     * setListenerInterfaceName.
     *
     * @param name listener interface name.
     */
    public void setListenerInterfaceName(String name)
    {
        // The name must not be null. The reflective add and remove method names are derived from
        // it: "ActionListener" gives "addActionListener" and "removeActionListener".
        listenerInterfaceName = name.intern();

        addMethodName = ("add" + name).intern();
        removeMethodName = ("remove" + name).intern();
    }

    /**
     * getListenerInterfaceName.
     *
     * @return String
     */
    public String getListenerInterfaceName()
    {
        return listenerInterfaceName;
    }

    /**
     * setListenerPackage.
     *
     * @param pkg listener interface package name
     */
    public void setListenerPackage(String pkg)
    {
        listenerPackage = pkg.intern();
    }

    /**
     * getListenerPackage.
     *
     * @return listenerPackage.
     */
    public String getListenerPackage()
    {
        return listenerPackage;
    }

    /**
     * getSourceBeanSpecName.
     *
     * @return String
     */
    public String getSourceBeanSpecName()
    {
        return sourceBeanSpecName;
    }

    /**
     * setSourceBeanSpecName.
     *
     * @param name
     */
    public void setSourceBeanSpecName(String name)
    {
        // Must not be null. The value TAG_WINDOW selects the screen's parent rather than a bean.
        sourceBeanSpecName = name.intern();
    }

    /**
     * getAdapterParameter.
     *
     * @return adapterParameter.
     */
    public String getAdapterParameter()
    {
        return adapterParameter;
    }

    /**
     * setAdapterParameter.
     *
     * @param param
     */
    public void setAdapterParameter(String param)
    {
        // Not interned and may be null. Null means getAdapter skips setParameter.
        adapterParameter = param;
    }


    /**
     * targetBeanSpecName.
     *
     * @return String
     */
    public String getTargetBeanSpecName()
    {
        return targetBeanSpecName;
    }

    /**
     * setTargetBeanSpecName.
     *
     * @param name target spec name 
     */
    public void setTargetBeanSpecName(String name)
    {
        targetBeanSpecName = name.intern();
    }

    /**
     * Connects/installs the connection between the source bean and
     * the listener.
     *
     * @param screen <tt>Screen</tt> reference for recalling method.
     */
    public void process(Screen screen) throws ConfigurationException
    {
        // Cache the screen for recall later.
        currentScreen = screen;

        // Any failure, including a listener that does not implement the interface, surfaces as a
        // ConfigurationException.
        try
        {
            sourceObject = getSourceObject();
            // When no source is found nothing is connected, and isActive stays false.
            if(sourceObject != null)
            {
                // Instantiate the adapter.
                // If there is none, fall back to the target bean.
                listenerObject = getAdapter();
                // This label is set before knowing whether an adapter exists. The fallbacks below
                // overwrite it. Listener precedence is adapter, then target bean, then the screen.
                listenerName = "adapter '"+super.getFullClassName()+"'";

                if(listenerObject == null)
                {
                    if(targetBeanSpecName != null)
                    {
                        listenerObject = currentScreen.getBean(targetBeanSpecName);
                        listenerName = "bean '"+targetBeanSpecName+"'";
                    }
                }

                // if no listener object yet, use current screen.
                if (listenerObject == null)
                {
                    // Last resort: the screen itself must implement the listener interface, or
                    // getListenerInterface throws.
                    listenerObject = currentScreen;
                    listenerName = "screen instance";
                }
                
                if (logger.isDebugEnabled())
                {
                    logger.debug( "Connecting " + listenerName + " as a listener of bean '"
                    + sourceBeanSpecName + "'.");
                }
                // The parameter type is the declared interface, not the listener's runtime class,
                // so lookup targets addXxxListener(XxxListener).
                Class<?>[] paramArgs = new Class[1];
                paramArgs[0] = getListenerInterface(listenerObject);
                Object[] args = new Object[1];
                args[0] = listenerObject;

                // Establish this connection as a listener.
                ReflectionUtility.invoke(sourceObject, addMethodName,
                    paramArgs,
                    args);
            }
        }
        catch(Exception e)
        {
            throw new ConfigurationException("Failed to process connections", e);
        }
    }

    /**
     * Tests to see if this ConnectionSpec is active. An ConnectionSpec is
     * considered to be active if the sourceObject was previously loaded.
     */
    public boolean isActive()
    {
        // Only sourceObject decides activity. currentScreen does not.
        return sourceObject != null;
    }

    /**
     * Input:  None
     * 
     * Sets the currentScreen instance variable of the connection spec to null.
     * 
     * This assumes that this connection will be installed on the same Screen
     * by calling .process(Screen).
     * 
     * This method also removes itself as a listener on the source Bean or
     * if there is a UIAdapter used, the UIAdapterIfc is notified that
     * the Screen is being releases by setting the targetBean to null.
     * If the source bean field of the UIAdapter is null the UIAdapter
     * is not responsible for listeneing to the source bean.
     * 
     */
    public void release()
    {
        // Removal is attempted only when process found a source. currentScreen is cleared in every
        // case.
        if(this.isActive())
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Releasing " + listenerName
                    + " as a listener of bean '"
                    + sourceBeanSpecName + "'.");
            }
            try
            {
                // Prepare parameter type array to instantiate listener argument
                // on the remove method.
                Class<?>[] paramArgs = new Class[1];
                // This uses the same interface type as process, so the matching remove method is
                // found.
                paramArgs[0] = getListenerInterface(listenerObject);
                Object[] args = new Object[1];
                args[0] = listenerObject;

                // Remove this connection spec from the bean.
                ReflectionUtility.invoke(sourceObject, removeMethodName, paramArgs, args);
                // Notify the adapter that new Screen is not available.
                // the targetBean uninstalling this connection. The UIAdapter
                // will now either do nothing or not listen to any resources
                // that require access to the targetBean.
                if (listenerObject instanceof UIAdapterIfc)
                {
                    // Clears the adapter's target bean so it no longer refers to a bean of the
                    // released screen.
                    UIAdapterIfc adapter = (UIAdapterIfc)listenerObject;
                    adapter.setTargetBean(null);
                }
            }
            catch(Exception exc)
            {
                // Failures are logged, not rethrown, so the screen reference below is still
                // cleared.
                logger.error("Exception caught trying to release", exc);
            }
        }
        
        // flag that this connectionspec no longer has a current screen.
        currentScreen = null;
    }

    /**
     * Verifies that all the beans referenced in the connection exist.
     * @return collection of errors.
     */
     public Collection<String> verify(CatalogIfc beanCatalog)
     {
        // A set, so identical messages are reported once.
        HashSet<String> errors = new HashSet<String>();
        
        try
        {
            // verify the source bean
            if(! isReserved(sourceBeanSpecName))
            {
                 beanCatalog.order(sourceBeanSpecName);
            }
        }
        catch(SpecNotFoundException exc)
        {
            errors.add("Source specification \"" + sourceBeanSpecName +
                    "\" not found in connection.");
        }

        // verify the target bean.
        String targetBeanName = getTargetBeanSpecName();
        // The target is optional. Without it, listeners fall back to the adapter or screen.
        if(targetBeanName != null)
        {
            try
            {
                beanCatalog.order(targetBeanName);
            } 
            catch (SpecNotFoundException e)
            {
                errors.add("Target specification \"" + targetBeanName +
                       "\" not found in connection");
            }
        }
        
        // verify the class exists for the listener.
        try
        {
            // Instantiates the adapter class only to prove it loads. With no class name
            // configured, this passes without error.
            getAdapter();
        }
        catch (ConfigurationException e)
        {
            errors.add(e.getStackTraceAsString());
        }
        
        return errors;
    }

    /**
     * Retrieves the repository version number.
     * @return version number
     */
    public String getRevisionNumber()
    {
        // return version number
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * Used to display a ConnectionSpec
     */
    public String toString()
    {
        StringBuilder tmpString = new StringBuilder("ConnectionSpec@").append(hashCode());
        tmpString.append("[listenerInterfaceName=").append(listenerInterfaceName);
        tmpString.append(",sourceBeanSpecName=").append(sourceBeanSpecName);
        if(targetBeanSpecName != null)
        {
            tmpString.append(",targetBeanSpecName=").append(targetBeanSpecName);
        }
        else
        {
            tmpString.append(",currentScreen=");
            tmpString.append(currentScreen);
        }
        tmpString.append(",adapterParameter=").append(adapterParameter);
        tmpString.append("]");
        return tmpString.toString();
    }

    /**
     * Returns the source bean object.
     * @return the source object.
     * @throws ConfigurationException if the source bean class cannot be
     * found during specification.
     */
    protected Object getSourceObject() throws ConfigurationException
    {
        Object retval = null;

        // The source name must not be null, and currentScreen must already be set by process.
        if(getSourceBeanSpecName().equals(TAG_WINDOW))
        {
            retval = currentScreen.getParent();
        }
        else
        {
            retval = currentScreen.getBean(getSourceBeanSpecName());
        }
        
        return retval;
    }

    /**
     * getListenerInterface.
     *
     * @param listener an object that is an instance of the listener class to test with the Class.isInstance() type
     */
    private Class<?> getListenerInterface(Object listener) throws ConfigurationException
    {
        // Combines listenerPackage and listenerInterfaceName. The class is resolved again on every
        // process and release.
        String fullClassName = buildFullClassName(listenerPackage, listenerInterfaceName);
        Class<?> listenerInterface=null;
        try
        {
            listenerInterface = Class.forName(fullClassName);
        }
        catch(ClassNotFoundException ex)
        {
            throw new ConfigurationException("Unable to load class: " + fullClassName, ex);
        }

        // Checked here so a mismatch fails with a message naming both classes, before the
        // reflective add or remove call.
        if(!listenerInterface.isInstance(listener))
        {
            // The listener object does not implement the interface as specified
            throw new ConfigurationException(listener.getClass() + " does not " +
                                             "implement " +
                                             fullClassName + ".");
        }

        return listenerInterface;
    }

    /**
     * Method that instantiates and configures the adapter.
     * @return The adapter instance.
     * @throws ConfigurationException is thrown if the UIAdapteIfc cannot
     * be instantiated.
     */
    protected UIAdapterIfc getAdapter() throws ConfigurationException
    {
    	UIAdapterIfc retval = null;
    	// With no adapter class configured, the cached adapter (null) is returned so process can
    	// fall back.
    	if (javaClassName != null)
    	{
    		// The adapter is created once and reused. The target bean and parameter are reapplied
    		// on each call because the screen can change.
    		if(adapter == null)
    		{
    			Object obj = instantiateJavaClass();
    			// An instance that is not a UIAdapterIfc is rejected here, before any cast.
    			if(!(obj instanceof UIAdapterIfc))
    			{
                    String typeString = UIAdapterIfc.class.getName();
    				String errMsg = super.getFullClassName() +
    							    " does not implement " +
									typeString + ".";
    				throw new ConfigurationException(errMsg);
    			}
    			adapter = (UIAdapterIfc) obj;
    		}
    		// Needs both a target name and a screen. verify runs without a screen, so binding is
    		// skipped there.
    		if(targetBeanSpecName != null && currentScreen != null)
    		{
    			targetBean = currentScreen.getBean(targetBeanSpecName);
    			adapter.setTargetBean(targetBean);
    		}
    		if(adapterParameter != null)
    		{
    			adapter.setParameter(adapterParameter);
    		}
    	}
        retval = adapter;
        return retval;
    }

    private boolean isReserved(String word)
    {
        // TAG_WINDOW is the only reserved word. The word must not be null.
        return word.equals(TAG_WINDOW);
    }
}
