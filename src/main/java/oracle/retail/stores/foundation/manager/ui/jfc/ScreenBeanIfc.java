package oracle.retail.stores.foundation.manager.ui.jfc;

/**
 * Interface of the Swing components that a JFCScreen wraps. The screen passes its model to the
 * bean and forwards configuration, activation and deactivation to it.
 * <P>
 * @see JFCScreen
 */
public interface ScreenBeanIfc
{
    //--------------------------------------------------------------------------
    /**
      * Get the current model for this Screen
      * @return Object
      */
    //--------------------------------------------------------------------------
    public Object getModel();

    //--------------------------------------------------------------------------
    /**
      * Set the current model for this Screen
      * @param model the model
      */
    //--------------------------------------------------------------------------
    public void setModel(Object model);

    //--------------------------------------------------------------------------
    /**
      * Perform final configuration on the bean receiver.
      * (e.g. register any event listeners, begin any animation, ...)
      */
    //--------------------------------------------------------------------------
    public void configure();

    //--------------------------------------------------------------------------
    /**
      * Invoked when the bean screen first is activated
      */
    //--------------------------------------------------------------------------
    public void activate();

    //--------------------------------------------------------------------------
    /**
      * Invoked when the bean screen is switched away from
      */
    //--------------------------------------------------------------------------
    public void deactivate();
}
