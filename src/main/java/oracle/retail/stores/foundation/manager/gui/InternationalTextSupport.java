package oracle.retail.stores.foundation.manager.gui;

import java.util.Locale;
import java.util.Properties;

import oracle.retail.stores.common.utility.LocaleMap;
import oracle.retail.stores.foundation.utility.ResourceBundleUtil;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
   Language/Locale internationalization support for UIManager objects.
   Provides method(s) to obtain property objects containing key/value pairs
   of text for either a Form or Bean. <br>
*/
public class InternationalTextSupport implements UIConstantsIfc
{

    static final long serialVersionUID = 7441924203549101545L;

    public static final String revisionNumber = "$Revision: /main/12 $";

    protected static Logger logger = Logger.getLogger( oracle.retail.stores.foundation.manager.gui.InternationalTextSupport.class);

    /**
        Returns a set of text from a Form in the best languageMatch possible,
        using the best match for the UI locale.<P>
        @see #getInternationalBeanText
        @see #getInternationalText(String[])
        @param bundleName Name of the ResourceBundle
        @return Properties object containing key/value pairs
    **/
    public static Properties getInternationalText(String bundleName)
    {
        // The UI locale comes from LocaleMap under "UI_LOCALE_KEY".
        Locale locale = LocaleMap.getLocale("UI_LOCALE_KEY");
        // Maps the UI locale to the closest locale LocaleMap supports before the bundle is read.
        Locale bestMatchLocale = LocaleMap.getBestMatch(locale);

        // Returns all key/value pairs of the bundle for that locale.
        Properties props = ResourceBundleUtil.getText(bundleName, bestMatchLocale);

        return(props);
    }

    /**
        Returns a set of text from a Form in the best languageMatch possible.
        This method is similar to getInternationalText(String), excep that
        it gets its text from multiple ResourceBundles. <P>
        @see #getInternationalText(String)
        @param bundleNames Name of the ResourceBundle
        @return Properties object containing key/value pairs
    **/
    public static Properties getInternationalText(String[] bundleNames)
    {
        // Uses the same locale lookup as the single-bundle version, so both read text for the same
        // language.
        Locale locale = LocaleMap.getLocale("UI_LOCALE_KEY");
        Locale bestMatchLocale = LocaleMap.getBestMatch(locale);

        // All listed bundles are read with one locale.
        Properties props = ResourceBundleUtil.getText(bundleNames, bestMatchLocale);

        return(props);
    }

    /**
        Returns a set of text from a Bean in the best languageMatch possible.
        This method performs the same functions as getInternationalText(String)
        except that it operates on properties for a specific named group.
        @see #getInternationalText(String)
        @param beanSpecName Name of the group identifier in the ResourceBundle
        @param bundleName Name of the ResourceBundle
        @return Properties object containing key/value pairs
    **/
    public static Properties getInternationalBeanText(String beanSpecName, String bundleName)
    {
        // Uses the same locale lookup as the other methods, so form and bean text always agree on
        // language.
        Locale locale = LocaleMap.getLocale("UI_LOCALE_KEY");
        Locale bestMatchLocale = LocaleMap.getBestMatch(locale);

        // Get the group of text that belongs to the Bean name
        Properties props = ResourceBundleUtil.getGroupText(beanSpecName, bundleName, bestMatchLocale);

        return(props);
    }

    /**
        Returns a set of text from a Bean in the best languageMatch possible.
        This method is similar to getInternationalBeanText(String,String), excep that
        it gets its text from multiple ResourceBundles. <P>
        @see #getInternationalText(String)
        @param beanSpecName Name of the group identifier in the ResourceBundle
        @param bundleName Names of the ResourceBundles
        @return Properties object containing key/value pairs
    **/

    public static Properties getInternationalBeanText(String beanSpecName, String[] bundleName)
    {
        // Uses the same locale lookup for the multi-bundle group variant.
        Locale locale = LocaleMap.getLocale("UI_LOCALE_KEY");
        Locale bestMatchLocale = LocaleMap.getBestMatch(locale);

        // Only keys belonging to the beanSpecName group are returned, read from each listed
        // bundle.
        Properties props =
            ResourceBundleUtil.getGroupText(beanSpecName, bundleName, bestMatchLocale);

        return(props);
    }

    //--------------------------------------------------------------------------
    /**
        Returns the revision number of the class.
        <P>
        @return String representation of revision number
    **/
    //--------------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }

    //--------------------------------------------------------------------------
    /**
        Returns a string representation of this object.
        <P>
        @return String representation of object
    **/
    //--------------------------------------------------------------------------
    public String toString()
    {
        // build result string
        StringBuffer tmpString = new StringBuffer("Class:  " +
                                                  getClass().getName() +
                                                  " (Revision " + getRevisionNumber() + ")" +
                                                  " @" + hashCode());

        // return string
        return(tmpString.toString());
    }
}
