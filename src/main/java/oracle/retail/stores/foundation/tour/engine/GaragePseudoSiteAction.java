package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.SiteActionIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 *  Action at the final destination of a service.
 *  
 *  All of its actions do nothing.
 *
 */
public class GaragePseudoSiteAction implements SiteActionIfc
{
	static final long serialVersionUID = -3695173513002099224L;

	private static Logger logger = Logger.getLogger(GaragePseudoSiteAction.class);

    /**
     * Shown only after passing through Util.parseRevisionNumber, never raw.
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $"; 

//------------------------------------------------------------------------
//    public methods
//------------------------------------------------------------------------

	/**
	*  Arrive at the site.
	*
	*  @param b Tourist to the tour that is arriving at the site.
	*/
	public void arrive(BusIfc b)
	{
	}

	/**
	*  Depart the site.
	*
	*  @param b Tourist to the tour that is vacating the site.
	*/
	public void depart(BusIfc b)
	{
	}

	/**
	 *  Reset an action at the site.
	 *
	 *  Tourist wants to reset the action.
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

	/**
	*  Return string representation of object: the class name, the
	*  revision number and the hash code.
	*/
	public String toString()
	{
		boolean verbose = false;
		// build result string
		String strResult = new String("Class:  GaragePseudoSiteAction (Revision " + 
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
		GaragePseudoSiteAction clsGaragePseudoSiteAction = new GaragePseudoSiteAction();
		System.out.println(clsGaragePseudoSiteAction.toString());
	}
}
