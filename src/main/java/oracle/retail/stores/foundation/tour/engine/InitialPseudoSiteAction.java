package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.SiteActionIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 *  The action performed at the initial site of the service.
 *  
 *  All of its actions do nothing.
 *
 */
public class InitialPseudoSiteAction implements SiteActionIfc
{
	static final long serialVersionUID = -7775463219107298845L;

	/**
     * Debug logger
     */
    private static Logger logger = Logger.getLogger(InitialPseudoSiteAction.class);
    /**
     * Unlike the other pseudo site actions this revision string is final, and it is shown only
     * after parsing.
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

	
//------------------------------------------------------------------------
//    public methods
//------------------------------------------------------------------------

	/**
	*  Arrive at the site.
	*
	*  Tourist has arrived at the site.
	*
	*  @param b Tourist to the tour that is arriving at the site.
	*/
	public void arrive(BusIfc b)
	{
	}

	/**
	*  Depart the site.
	*
	*  @param b Tourist to the tour that is performing the action.
	*/
	public void depart(BusIfc b)
	{
	}

	/**
	 *  Reset an action at the site.
	 *
	 *  Tourist wants to restart an action.
	 *
	 *  @param b Tourist to the tour that is stopping in at the site.
	 */
	public void reset(BusIfc b)
	{
	}

	/**
	*  Undo the action.
	*
	*  @param b Tourist to the tour that is stopping in at the site.
	*/
	public void undo(BusIfc b)
	{
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		boolean verbose = false;

		// build result string
		String strResult = new String("Class:  InitialPseudoSiteAction (Revision " +
			getRevisionNumber() + ")" + hashCode()); ;
		return(strResult);
	}

	/**
	*  Returns the revision number of the class.
	*/
	public String getRevisionNumber()
	{
		// return string version of revision number
		return(Util.parseRevisionNumber(revisionNumber));
	}


	/**
	*  Main method is used for Testing.
	*/
	public static void main (String args[])
	{
		// Prints the toString output; the site actions themselves do nothing to exercise.
		InitialPseudoSiteAction clsInitialPseudoSiteAction = new InitialPseudoSiteAction();
		System.out.println(clsInitialPseudoSiteAction.toString());
	}
}
