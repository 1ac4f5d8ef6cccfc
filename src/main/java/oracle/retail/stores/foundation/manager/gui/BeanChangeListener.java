package oracle.retail.stores.foundation.manager.gui;

/**
 * Implement this to register an instance of an object as the listener for a UIBeanIfc
 * event.
 */
public interface BeanChangeListener
{
    /**
     *  Method known by the emitter for notifying the listener of a change.
     *  @param e The bean change event
     **/
    public void beanChanged(BeanChangeEvent e);
}
