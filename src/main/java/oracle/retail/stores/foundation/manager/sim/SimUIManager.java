package oracle.retail.stores.foundation.manager.sim;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ui.UIManager;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.tour.service.SessionBusIfc;
import oracle.retail.stores.foundation.utility.Util;

public
class SimUIManager extends UIManager
  implements SimUIManagerIfc
{
	/** The revision number. */
	public static final String revisionNumber =
	  "$Revision: /rgbustores_13.4x_generic_branch/1 $";

	/** The SessionBusIfc instance. */
	protected SessionBusIfc bus = null;

	/**
	 * One valet is shared by every request. Each request sets an opcode and appends its arguments
	 * before transport.
	 */
	protected SimUIValet valet = new SimUIValet();

// --------------------------------------------------------------------------
/**
  * SimUIManager constructor comment.
*/
// --------------------------------------------------------------------------
public
SimUIManager()
{
	super();
	// The name is fixed to the same value getName returns.
	name = SIMUIMANAGER;
	getAddressDispatcherOptional();
}

// --------------------------------------------------------------------------
/**
	* Add a LetterListener to the SimUIsubsystem
	*/
// --------------------------------------------------------------------------
public
void addLetterListener(MailboxAddress address)
{
	// Adding and removing use 10000 and 10001, next to DISPLAYSIMSCREEN. The receiving side must
	// use the same values.
	valet.setOpcode(10000);
	valet.args.add(address);
	transportValet(valet);
}

// --------------------------------------------------------------------------
/**
	* Remove a LetterListener from the SimUIsubsystem
	*/
// --------------------------------------------------------------------------
public
void removeLetterListener(MailboxAddress address)
{
	valet.setOpcode(10001);
	valet.args.add(address);
	transportValet(valet);
}

// --------------------------------------------------------------------------
/**
	* Returns the session bus.
*/
// --------------------------------------------------------------------------
public
SessionBusIfc getBus()
{
	return bus;
}

//---------------------------------------------------------------------
/**
    Returns name of the component.
	<p>
	@return String representing name of component.
**/
//---------------------------------------------------------------------
public String getName()
{
	return SIMUIMANAGER;
}
// end getName()

// --------------------------------------------------------------------------
/**
	* Display the simulator screen
	*/
// --------------------------------------------------------------------------
public
void displaySimScreen(String mockup, String letters[], String title)
{
	valet.setOpcode(SimUIManagerIfc.DISPLAYSIMSCREEN);
	// The arguments are appended in the order mockup, letters, title, and the letters array goes
	// in as one argument.
	valet.args.add(mockup);
	valet.args.add(letters);
	valet.args.add(title);
	transportValet(valet);
}

//--------------------------------------------------------------------------
/**
    Receives the bus which this MIS will be attached
    @param b sessionBusIfc
*/
//--------------------------------------------------------------------------
public void setBus(SessionBusIfc b)
{
	bus = b;
}

//--------------------------------------------------------------------------
/**
    Returns the revision number.
*/
//--------------------------------------------------------------------------
public
String getRevisionNumber()
{
	// Parse the revision number.
	return Util.parseRevisionNumber(revisionNumber);
}

//--------------------------------------------------------------------------
/**
    Returns a string representation of this object.
*/
//--------------------------------------------------------------------------
public
String toString()
{
	// result string
	String strResult =
	  new String("Class: SimUIManager (Revision " + getRevisionNumber() + 
	  ") @" + hashCode());

	// return resulting String
	return (strResult);
}

//----------------------------------------------------------------------
protected
Serializable transportValet(ValetIfc valet)
{
	Serializable retVal = null;
	try
	{
		// A ClassCastException is passed on to the caller. Any other exception is logged, and null
		// is returned.
		retVal = super.transportValet(valet);

	}
	catch (ClassCastException exc)
	{
		throw exc;
	}
	catch (Exception e)
	{
		logger.error( "SimUIManager.transportValet() General Exception" );
		e.printStackTrace();
	}
	return(retVal);
}

public static void main (String argv[] )
{

}

}
