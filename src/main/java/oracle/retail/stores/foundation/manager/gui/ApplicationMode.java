package oracle.retail.stores.foundation.manager.gui;

/**
 * Used to track or signal certain execution modes used by the application.
 **/
public enum ApplicationMode
{
    /**
     * Constant order fixes ordinal() and compareTo; reordering changes both.
     */
    NORMAL_MODE,
    TRANSACTION_REENTRY_MODE,
    TRAINING_MODE
}
