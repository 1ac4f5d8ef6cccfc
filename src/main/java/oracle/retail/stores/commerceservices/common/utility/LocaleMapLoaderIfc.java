package oracle.retail.stores.commerceservices.common.utility;

import java.util.Properties;

/**
 * LocaleMapLoaderIfc loads the locale map of an application from its
 * properties. The dispatcher finds the loader as the application bean
 * application_LocaleMapLoader and hands it the application property group
 * when it starts.
 */
public interface LocaleMapLoaderIfc
{
    /**
     * Loads the locale map from the given properties.
     * @param properties the application properties that hold the locale settings
     */
    public void loadLocaleMap(Properties properties);
}
