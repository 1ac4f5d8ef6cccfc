package oracle.retail.stores.foundation.manager.gui;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * DefaultBeanConfigurator retrieves and applies default instructions regarding
 * bean configuration.  This is the default implementation of BeanConfigurator.
 */
public class DefaultBeanConfigurator implements BeanConfiguratorIfc,UIConstantsIfc
{
     /**
     * Serial Version UID
     */
    static final long serialVersionUID =    2376719066641260770L;
	/*
     * Logger
     */
    protected static final Logger logger = Logger.getLogger(DefaultBeanConfigurator.class);


    /**
     *  Revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /main/12 $";

    /**
     * The name of setModel() method
     */
    protected static final String SET_MODEL = "setModel";

    /**
     * The name of updateModel() method
     */
    protected static final String UPDATE_MODEL = "updateModel";

    /**
     * The name of setResourceBundleFilename() method
     */
    protected static final String SET_RESOURCE_BUNDLE =
                                      "setResourceBundleFilename";

    /**
     * The name of resetText() method
     */
    protected static final String RESET_TEXT = "resetText";

    /**
     * DefaultBeanConfigurator constructor does nothing.
     */
    public DefaultBeanConfigurator()
    {
    }

    /**
     * Called on specified bean to get any instructions regarding class-specific
     * configurations.  Called by UIBeanFactory.
     * @param spec bean specification to be configured
     */
    public void configure(UIBeanIfc spec)
    {}

    /**
     * Calls the setModel(UIModelIfc model) methods on a specified UIBeanIfc
     * object.
     * @param model model to be set in bean (if bean has such a method)
     * @param beanInstance the UIBeanIfc object on which the setModel call is to
     *        be made, if possible
     */
    public void setModel(UIModelIfc model, UIBeanIfc beanInstance)
        throws ConfigurationException
    {
        // The lookup uses UIModelIfc as the declared parameter type, not the runtime class of the
        // model.
        Class<?>[] parmTypes = {UIModelIfc.class};
        Object[] parameters = {model};
        // applyMethod logs every failure and throws nothing, so a bean without setModel only
        // produces a warning.
        applyMethod(SET_MODEL, beanInstance, parmTypes, parameters);
    }

    /**
     * Calls the setResourceBundleFilename(String, String) method on a
     * UIBeanIfc object to tell it where to look on the classpath for
     * resources.  If the method does not exist no harm done.
     * @param resourceFileName the name of the resource bundle to be used
     * @param beanInstance the UIBeanIfc object on which the call is to be made.
     * @throws ConfigurationException thrown if any Exceptions result from
     *    invoking the method.
     */
    public void setResourceBundleFilename(String appID, UIBeanIfc beanInstance,
                                          String resourceFileName)
        throws ConfigurationException
    {
        // Argument order is appID then file name. It differs from this method's own parameter
        // order.
        Class<?>[] parmTypes = {String.class,String.class};
        Object[] parameters = {appID,resourceFileName};
        applyMethod(SET_RESOURCE_BUNDLE, beanInstance, parmTypes, parameters);
    }

    /**
     * Calls the resetText() method on a UIBeanIfc object to force the object to
     * refresh its text as retrieved from a resource bundle.  If the method does
     * not exist no harm done.  Assumes resetText() takes no parameters.
     * @param beanInstance the bean object on which the call is to be made.
     */
    public void resetText(UIBeanIfc beanInstance) throws ConfigurationException
    {
        // Empty type and argument arrays select the no-argument resetText.
        Class<?>[] parmTypes = {};
        Object[] parameters = {};
        applyMethod(RESET_TEXT, beanInstance, parmTypes, parameters);
    }

    /**
     * Calls the updateModel() method on a UIBeanIfc object.  This is done to
     * tell a bean to update its UIModel with any data currently captured in the
     * bean itself.  Usually not a problem due to event firing, but if a bean is
     * being reused (turned invisible, for example) if may be necessary to pull
     * data as it exists in say, a JTextField, into the UIModel.
     * @param beanInstance the UIBeanIfc object on which the updateModel() call
     *        is to be made, if possible
     */
    public void updateModel(UIBeanIfc beanInstance)
        throws ConfigurationException
    {
        Class<?>[] parmTypes = {};
        Object[] parameters = {};
        applyMethod(UPDATE_MODEL, beanInstance, parmTypes, parameters);
    }

    /**
     * Calls the beanIfc's setXXXXXX methods.
     * @param props the set of attributes.
     * @param beanInstance the bean object on which the call is to be made.
     */
    public void applyProperties(Map<String,PropertyTrio> props,
                                UIBeanIfc beanInstance)
                         throws ConfigurationException
    {
        // Properties are applied in the map's key iteration order.
        for (String propKey : props.keySet())
        {
            PropertyTrio propTrio = props.get(propKey);
            if (logger.isInfoEnabled())
            {
                logger.info("Applying property \"" + propTrio.getPropName() +
                    "\" to bean " + beanInstance);
            }

            // Instantiate the attribute.
            propTrio.instantiateTrueType();

            try
            {
                // A missing setter only warns and moves on to the next property. Any other failure
                // aborts the remaining properties. Those already applied stay set.
                ReflectionUtility.setAttribute(beanInstance,
                                               propTrio.getPropName(),
                                               propTrio.getTypeClass(),
                                               propTrio.getInstantiatedValue());
            }
            catch(NoSuchMethodException exc)
            {
                logger.warn("UIBean " + beanInstance + " does not support property \""
                    + propTrio.getPropName() + "\"");
            }
            catch(Exception exc)
            {
                String msg = "Error occurred applying property \"" +
                    propTrio.getPropName() +
                    "\" to UIBean " + beanInstance;
                logger.error(msg, exc);
                throw new ConfigurationException(msg, exc);
            }
        }
    }

    /**
       Retrieves the repository version number.
       @return String representation of version number
     */
    //--------------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // return version number
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * Utility method for applying the designated method to the provided
     * UIBeanIfc with the specified parameter type list and specified parameter
     * list.  This method assumes that the result of the execution of the method
     * is not important and will not be returned.  It handles the specific
     * errors that may occur in fulfilling the desired result with the
     * appropriate error logging.
     * @param methodName the name of the method that is getting called
     * @param instance the bean instance on which it is getting called (if possible)
     * @param parmTypes array of parameter classes
     * @param parms array of parameter instances
     */
    private void applyMethod(String methodName, UIBeanIfc instance,
                             Class<?>[] parmTypes, Object[] parms)
    {
        // No failure propagates, so callers cannot tell whether the method actually ran.
        try
        {
            ReflectionUtility.invoke(instance, methodName, parmTypes, parms);
        }
        catch(NoSuchMethodException nsme)
        {
            logger.warn("UIBean " + instance + " does not support calling method \""
                    + methodName + "\"");
        }
        catch (InvocationTargetException ite)
        {
            // The wrapped exception's message is appended because the invocation wrapper's own
            // message may not explain the cause.
            StringBuilder msg = new StringBuilder(String.valueOf(ite.getLocalizedMessage()));
            if(ite.getTargetException() != null)
            {
                msg.append("Contains Exception: ");
                msg.append(ite.getTargetException().getMessage());
            }
            logger.warn(msg.toString());
        }
        catch (IllegalAccessException iae)
        {
            StringBuilder msg = new StringBuilder(iae.getLocalizedMessage());
            msg.append(
              " Chances are that the currently executing method does ");
            msg.append("not have access to the definition of the specified class, ");
            msg.append("because the class is not public and in another package. ");
            logger.warn(msg.toString());
        }
        catch(Exception exc)
        {
            // The catch-all logs at error level with the stack trace, but still does not rethrow.
            String msg = "Error occurred applying method \""
                    + methodName
                    + "\" to UIBean " + instance;
            logger.error(msg, exc);
        }
    }
}
