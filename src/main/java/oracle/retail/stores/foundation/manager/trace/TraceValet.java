package oracle.retail.stores.foundation.manager.trace;

import java.io.Serializable;

import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.tour.test.SvcTestEvent;
import oracle.retail.stores.foundation.utility.Util;

/**
 * This is that thing that carries a SvcTestEvent through the network.
 *
 * @version $Revision: /rgbustores_13.4x_generic_branch/1 $
 * @see SvcTestManager
 */
public class TraceValet implements ValetIfc
{
	/**
     * Serial number for serializing an instance of this class.
     */
    static final long serialVersionUID = -5212576083190392558L;

    /**
	*       revision number supplied by Team Connection
	**/
	public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
	/**
		the traced item being trasfered.
	**/
	protected SvcTestEvent data;

	/**
	    Construct a default TraceValet@value
	**/
	TraceValet()
	{
	    // Package-private, so only this package can create an empty valet. Its data stays null
	    // until setData is called.
	    data = null;
	}

	/**
	    Construct a TraceValet.
	    <P>
	    @param event is a Service Test Event
	**/
	public TraceValet(SvcTestEvent event)
	{
	    data = event;
	}

	/**
		Fire and listener associated with SvcTestEvent arriving at a technician
		for processing.
		<P>
		@param object the technician that needs to be given the valet
	**/
	public Serializable execute(Object object)
	{
		((TraceTechnicianIfc) object).fireTraceEvent(data);
		// Returns the same valet as the result. A target that is not a TraceTechnicianIfc causes a
		// ClassCastException. Null data is passed on to fireTraceEvent unchanged.
		return this;
	}

	/**
	    Retrieve the SvcTestEvent valet contains.
	    <P>@return the SvcTestEvent valet contains
	**/
	public SvcTestEvent getData()
	{
	    return data;
	}

	/**
	*  Set the contents of the valet.
	*  @param event SvcTestEvent the data object
	**/
	void setData(SvcTestEvent event)
	{
	    // Package-private, so outside this package the data can only be set through the public
	    // constructor.
	    data = event;
	}

	/**
	    Retrieves the string representation of this object.
	    <P>
	    @return String representation of object
	**/
	public String toString()
	{
	    return ("Class:  TraceValet (Revision " +
	            getRevisionNumber() + ")");
	}

	/**
	    Retrieves the revision_number.
	    <P>
	    @return String representation of Revision Number
	**/
	public String getRevisionNumber()
	{
		// return string
		return (Util.parseRevisionNumber(revisionNumber));
	}

	//----------------------------------------------------------------------
	/**
	   Main entry point for testing.
	   @param sargs command line arguments
	 **/
	//----------------------------------------------------------------------
	public static void main(String[] sargs)
	{
		// Built with the package-private constructor, so the data is null. Only toString is
		// exercised.
		TraceValet traceValet = new TraceValet();

		System.out.println(traceValet.toString());
	}

	// end main(String[] sargs)
}
