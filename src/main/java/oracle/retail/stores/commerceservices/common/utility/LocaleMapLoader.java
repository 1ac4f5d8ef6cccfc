package oracle.retail.stores.commerceservices.common.utility;

import java.util.Locale;
import java.util.Properties;

import oracle.retail.stores.common.utility.LocaleMap;
import oracle.retail.stores.common.utility.Util;

import org.apache.log4j.Logger;

/**
 * Loads the {@link LocaleMap} from the application properties: each property whose key starts
 * with "locale_", and {@value LocaleMap#UI_LOCALE_KEY}, holds a locale such as en_US;
 * {@value #SUPPORTED_LOCALES} lists the supported locales, separated by commas.
 */
public class LocaleMapLoader implements LocaleMapLoaderIfc
{
    /** the logger for this class */
    private static final Logger logger = Logger.getLogger(LocaleMapLoader.class);

    /** prefix of the keys of locale properties */
    public static final String LOCALE_PREFIX = "locale_";

    /** key of the list of supported locales */
    public static final String SUPPORTED_LOCALES = "supportedLocales";

    /**
     * Loads the locale map from the given properties.
     * @param properties the application properties that hold the locale settings
     */
    public void loadLocaleMap(Properties properties)
    {
        for (String key : properties.stringPropertyNames())
        {
            if (key.startsWith(LOCALE_PREFIX) || key.equals(LocaleMap.UI_LOCALE_KEY))
            {
                LocaleMap.putLocale(key, toLocale(properties.getProperty(key)));
            }
        }
        String supported = properties.getProperty(SUPPORTED_LOCALES);
        if (supported != null)
        {
            String[] names = Util.split(supported, ",");
            Locale[] locales = new Locale[names.length];
            for (int i = 0; i < names.length; i++)
            {
                locales[i] = toLocale(names[i]);
            }
            LocaleMap.setSupportedLocales(locales);
        }
        if (logger.isInfoEnabled())
        {
            logger.info("Default locale " + LocaleMap.getLocale(LocaleMap.LOCALE_DEFAULT));
        }
    }

    /**
     * Parses a locale written as language, language_country or language_country_variant.
     * @param value the locale text
     * @return the locale
     */
    protected Locale toLocale(String value)
    {
        String[] parts = value.trim().split("_", 3);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
    }
}
