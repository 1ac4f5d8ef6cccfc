package oracle.retail.stores.foundation.manager.gui;

import java.util.EventListener;

/**
    Implemented by classes who desire to be notified of Locale Change events.
**/
public interface LocaleListener extends EventListener
{
    //--------------------------------------------------------------------------
    /**
        Called when a LocaleEvent event occurs.
        @param le LocaleEvent.
    **/
    //--------------------------------------------------------------------------
    public void localeChanged(LocaleEvent le);
}
