package example.ui;

import java.util.Locale;

import oracle.retail.stores.common.utility.LocaleMap;
import oracle.retail.stores.foundation.manager.gui.BaseUIManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.UIManagerIfc;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Example site action: reached by the letter Close from the dialog, it changes the UI locale,
 * shows MAIN again (the cached screen is rebuilt for the new locale) and ends the tour.
 */
public class RelocaleSite extends SiteActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /**
     * Shows MAIN in the French (Canada) UI locale and mails Done.
     * @param bus the bus
     */
    public void arrive(BusIfc bus)
    {
        System.out.println("Letter " + bus.getCurrentLetter().getName() + " from the UI reached site "
            + bus.getCurrentSiteName());
        BaseUIManagerIfc ui = (BaseUIManagerIfc)bus.getManager(UIManagerIfc.TYPE);
        try
        {
            LocaleMap.putLocale(LocaleMap.UI_LOCALE_KEY, Locale.CANADA_FRENCH);
            ui.showScreen("MAIN");
            System.out.println("Showing screen " + ui.getActiveScreenID() + " in UI locale "
                + LocaleMap.getLocale(LocaleMap.UI_LOCALE_KEY));
        }
        catch (Exception e)
        {
            System.out.println("UI error: " + e);
        }
        bus.mail("Done", BusIfc.CURRENT);
    }
}
