package oracle.retail.stores.foundation.manager.gui;

/**
 * Interface for <code>ParameterSpec</code> and all its subclasses. 
 */
public interface ParameterSpecIfc
{
	
	//---------------------------------------------------------------------
	/**
	 * get name of parameter for retrieval from the master parameter array
	 * @return parameter name
	 */
	public String getParameterName(); 

	//---------------------------------------------------------------------
	/**
	 * Sets name of parameter for retrieval from the master parameter array
	 * @param parameterName name of parameter
	 */
	public void setParameterName(String parameterName); 
}
