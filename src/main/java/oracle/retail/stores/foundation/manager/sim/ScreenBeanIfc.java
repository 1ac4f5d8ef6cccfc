package oracle.retail.stores.foundation.manager.sim;

/**
 * Standard Foundation MainFrame BeanInfo interface.
 * <P>
 */
public
interface ScreenBeanIfc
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
