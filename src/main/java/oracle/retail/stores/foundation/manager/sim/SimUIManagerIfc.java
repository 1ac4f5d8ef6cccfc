package oracle.retail.stores.foundation.manager.sim;

/**
 *	Attempts to extend the functionality of UIManager for simulator needs.
 *
 *
 */
public
interface SimUIManagerIfc
{
	public static final String SIMUITECHNICIAN      = "SimUITechnician";
	/**
	 * This opcode must stay distinct from the 10000 and 10001 opcodes used by SimUIManager.
	 */
	public static final int DISPLAYSIMSCREEN		 = 10002;

	/**
	 * Displays the simulator screen.
	 */
	public void displaySimScreen(String mockup,
	  String letters[],
	  String title);
}
