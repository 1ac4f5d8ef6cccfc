package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.SiteActionIfc;
import oracle.retail.stores.foundation.utility.Util;

/*
 *  SiteAction performed at the backup pseudo site of a service.
 *  All of its actions do nothing.
 *
 */
public class BackupPseudoSiteAction implements SiteActionIfc 
{
	static final long serialVersionUID = -7999830770404708208L;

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
	*  @param b Tourist to the tour that is occupying the site.
	*/
	public void depart(BusIfc b)
	{
	}

	/**
	*  Reset the site.
	*
	*  Tourist has asked for the action to be reset.
	*
	*  @param b Tourist to the tour that is resetting the site.
	*/
	public void reset(BusIfc b)
	{
	}

	/**
	*  Undo the action at the site.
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
		String strResult = new String("Class:  BackupPseudoSiteAction (Revision " + 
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
		BackupPseudoSiteAction clsBackupPseudoSiteAction = new BackupPseudoSiteAction();
		System.out.println(clsBackupPseudoSiteAction.toString());
	}
}
