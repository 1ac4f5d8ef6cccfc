package oracle.retail.stores.common.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * LocaleMap holds the locales of the application under symbolic keys, such as
 * {@value #LOCALE_DEFAULT} for the default locale of the store and {@value #UI_LOCALE_KEY} for
 * the locale of the user interface, and the list of locales the application supports.
 * <P>
 * The map is filled at start-up by the locale map loader. {@link #getLocale(String)} never
 * returns null: a key without a locale falls back to the {@value #LOCALE_DEFAULT} locale, and
 * that to the default locale of the JVM.
 */
public class LocaleMap
{
    /**
     * Key of the default locale of the application.
     */
    public static final String LOCALE_DEFAULT = "locale_Default";

    /**
     * Key of the user interface locale.
     */
    public static final String UI_LOCALE_KEY = "UI_LOCALE_KEY";

    /**
     * Locales keyed by their symbolic name.
     */
    private static final Map<String, Locale> locales = new HashMap<String, Locale>();

    /**
     * The locales the application supports, in order of preference.
     */
    private static final List<Locale> supportedLocales = new ArrayList<Locale>();

    /**
     * Not instantiated; all methods are static.
     */
    private LocaleMap()
    {
    }

    /**
     * Returns the locale stored under a key. If none is stored, the locale stored under
     * {@value #LOCALE_DEFAULT} is returned, and if that is missing too, the JVM default locale.
     * @param key the symbolic locale key
     * @return the locale; never null
     */
    public static synchronized Locale getLocale(String key)
    {
        Locale locale = (key == null) ? null : locales.get(key);
        if (locale == null)
        {
            locale = locales.get(LOCALE_DEFAULT);
        }
        if (locale == null)
        {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * Stores a locale under a key; a null locale removes the key.
     * @param key the symbolic locale key
     * @param locale the locale
     */
    public static synchronized void putLocale(String key, Locale locale)
    {
        if (locale == null)
        {
            locales.remove(key);
        }
        else
        {
            locales.put(key, locale);
        }
    }

    /**
     * Replaces the list of supported locales.
     * @param newLocales the supported locales in order of preference; null clears the list
     */
    public static synchronized void setSupportedLocales(Locale[] newLocales)
    {
        supportedLocales.clear();
        if (newLocales != null)
        {
            for (Locale locale : newLocales)
            {
                if (locale != null)
                {
                    supportedLocales.add(locale);
                }
            }
        }
    }

    /**
     * Returns the supported locale that best matches a locale: the same locale, else the first
     * supported locale with the same language and country, else the first with the same
     * language, else the default locale. When no supported locales are set, the locale itself is
     * returned.
     * @param locale the locale to match; null is matched as the default locale
     * @return the best matching locale; never null
     */
    public static synchronized Locale getBestMatch(Locale locale)
    {
        if (locale == null)
        {
            locale = getLocale(LOCALE_DEFAULT);
        }
        if (supportedLocales.isEmpty() || supportedLocales.contains(locale))
        {
            return locale;
        }

        Locale languageMatch = null;
        for (Locale supported : supportedLocales)
        {
            if (supported.getLanguage().equals(locale.getLanguage()))
            {
                if (supported.getCountry().equals(locale.getCountry()))
                {
                    return supported;
                }
                if (languageMatch == null)
                {
                    languageMatch = supported;
                }
            }
        }
        if (languageMatch != null)
        {
            return languageMatch;
        }

        Locale defaultLocale = getLocale(LOCALE_DEFAULT);
        return (locale.equals(defaultLocale)) ? supportedLocales.get(0) : getBestMatch(defaultLocale);
    }
}
