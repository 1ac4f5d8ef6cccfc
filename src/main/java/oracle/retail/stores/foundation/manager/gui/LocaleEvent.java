package oracle.retail.stores.foundation.manager.gui;

import java.util.EventObject;

import oracle.retail.stores.foundation.utility.Util;

/**
    Defines attributes for Locale-based events.
**/
public class LocaleEvent extends EventObject
{
    static final long serialVersionUID = -5316805013711407314L;

    public static final String revisionNumber
        = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** Identifies the language portion of the new Locale. */
    protected String language  = null;

    /** Identifies the country portion of the new Locale. */
    protected String country    = null;

    /**
        Constructs a LocaleEvent.
        @param source
    **/
    public LocaleEvent(Object source)
    {
        // Language and country stay null, and toString then prints "null" for both. EventObject
        // rejects a null source with IllegalArgumentException.
        super(source);
    }

    /**
        Constructs a LocaleEvent.
        @param source
        @param lang
    **/
    public LocaleEvent(Object source, String lang)
    {
        super(source);
        // Country stays null, so getCountry returns null for this form.
        language = lang;
    }

    /**
        Constructs a LocaleEvent.
        @param source
        @param lang
        @param country
    **/
    public LocaleEvent(Object source, String lang, String country)
    {
        super(source);
        // Both parts are stored as given, with no check against known locales.
        language = lang;
        this.country = country;
    }

    /**
     * Returns the language portion of the Locale.
     * <P>
     * @return The language portion of the Locale
     */
    public String getLanguage()
    {
        return(language);
    }

    /**
     * Returns the country portion of the Locale.
     * <P>
     * @return The country portion of the Locale
     */
    public String getCountry()
    {
        return(country);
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
        Returns a string representation object.
        <P>
        @return String representation object
    **/
    //--------------------------------------------------------------------------
    public String toString()
    {
        // build result string
        StringBuilder tmpString =
          Util.classToStringHeader( "LocaleEvent",
                                    getRevisionNumber(),
                                    hashCode())
        .append(" [")
        .append(getLanguage())
        .append(" ")
        .append(getCountry())
        .append("]");

        // return string
        return( tmpString.toString() );
    }
}
