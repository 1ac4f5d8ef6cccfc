package oracle.retail.stores.common.context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.util.ClassUtils;

/**
 * BeanLocator hands out the beans defined in the Spring contexts of the application. Beans are
 * grouped in three contexts, each read from its own class path file the first time one of its
 * beans is asked for:
 * <UL>
 * <LI>service beans ("service_..." names) from {@value #SERVICE_CONTEXT};</LI>
 * <LI>device beans ("device_..." names) from {@value #DEVICE_CONTEXT};</LI>
 * <LI>application beans ("application_..." names) from {@value #APPLICATION_CONTEXT}.</LI>
 * </UL>
 * A context that fails to load is not remembered, so the next request tries again.
 */
public class BeanLocator
{
    /**
     * Class path location of the service bean definitions.
     */
    public static final String SERVICE_CONTEXT = "config/context/service_context.xml";

    /**
     * Class path location of the device bean definitions.
     */
    public static final String DEVICE_CONTEXT = "config/context/device_context.xml";

    /**
     * Class path location of the application bean definitions.
     */
    public static final String APPLICATION_CONTEXT = "config/context/application_context.xml";

    /**
     * The logger.
     */
    private static final Logger logger = Logger.getLogger(BeanLocator.class);

    /**
     * The loaded contexts, keyed by their class path location.
     */
    private static final Map<String, ApplicationContext> contexts = new HashMap<String, ApplicationContext>(3);

    /**
     * Locations of the contexts being loaded, to report a bean that asks for its own context
     * while that context is still being created.
     */
    private static final Set<String> loading = new HashSet<String>(3);

    /**
     * Not instantiated; all methods are static.
     */
    private BeanLocator()
    {
    }

    /**
     * Returns a bean of the service context.
     * @param beanName the bean name, e.g. "service_KeyStoreEncryptionService"
     * @return the bean
     * @throws IllegalStateException if the context file is missing or cannot be loaded
     * @throws BeansException if the context has no such bean or it cannot be created
     */
    public static Object getServiceBean(String beanName)
    {
        return getBean(SERVICE_CONTEXT, beanName);
    }

    /**
     * Returns a bean of the device context.
     * @param beanName the bean name, e.g. "device_SimulatedPOSPrinter"
     * @return the bean
     * @throws IllegalStateException if the context file is missing or cannot be loaded
     * @throws BeansException if the context has no such bean or it cannot be created
     */
    public static Object getDeviceBean(String beanName)
    {
        return getBean(DEVICE_CONTEXT, beanName);
    }

    /**
     * Returns a bean of the application context.
     * @param beanName the bean name, e.g. "application_LocaleMapLoader"
     * @return the bean
     * @throws IllegalStateException if the context file is missing or cannot be loaded
     * @throws BeansException if the context has no such bean or it cannot be created
     */
    public static Object getApplicationBean(String beanName)
    {
        return getBean(APPLICATION_CONTEXT, beanName);
    }

    /**
     * Returns a bean of the context read from the given location.
     * @param location class path location of the context file
     * @param beanName the bean name
     * @return the bean
     */
    protected static Object getBean(String location, String beanName)
    {
        return getContext(location, beanName).getBean(beanName);
    }

    /**
     * Returns the context read from the given location, loading it on first use.
     * @param location class path location of the context file
     * @param beanName the bean asked for, named in error messages
     * @return the context
     * @throws IllegalStateException if the file is missing or cannot be loaded
     */
    protected static synchronized ApplicationContext getContext(String location, String beanName)
    {
        ApplicationContext context = contexts.get(location);
        if (context == null)
        {
            ClassLoader loader = ClassUtils.getDefaultClassLoader();
            if (loader == null || loader.getResource(location) == null)
            {
                throw new IllegalStateException("Cannot look up bean " + beanName
                        + ": the Spring context file " + location + " is not on the class path.");
            }
            if (!loading.add(location))
            {
                throw new IllegalStateException("Cannot look up bean " + beanName
                        + ": the Spring context " + location + " is still being loaded.");
            }
            try
            {
                context = new ClassPathXmlApplicationContext(location);
            }
            catch (BeansException e)
            {
                throw new IllegalStateException("Cannot look up bean " + beanName
                        + ": the Spring context file " + location + " could not be loaded.", e);
            }
            finally
            {
                loading.remove(location);
            }
            contexts.put(location, context);
            if (logger.isInfoEnabled())
            {
                logger.info("Loaded Spring context " + location);
            }
        }
        return context;
    }
}
