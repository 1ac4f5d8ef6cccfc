package oracle.retail.stores.foundation.manager.gui;

/**
    Allows an implementer to prevent events from being re-enabled after
    they are disabled.
**/
public interface EnableUIEventsVetoer
{
    /**
     * Return true to keep UI events disabled when a re-enable is requested.
     */
    public boolean vetoEnableOfUIEvents();
        
}
