package oracle.retail.stores.foundation.manager.gui;

/**
    Implemented by classes whose locale can be changed in midstream.
**/
public interface LocaleChangeableIfc
{
    /**
     * Fields of an interface are implicitly static and final, so implementers inherit this
     * constant.
     */
    public static final String revisionNumber
        = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
        Adds a Locale event listener.
        @param listener reference to a listener
    **/
    public void addLocaleListener(LocaleListener listener);

    /**
        Removes a Locale event listener.
        @param listener reference to a listener
    **/
    public void removeLocaleListener(LocaleListener listener);

}
