package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.tour.application.ResumeLetter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.SiteActionIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * This is a special system written pseudo site. All it does on arrival is
 * mail a ResumeLetter to the current bus.
 */
public class ResumePseudoSiteAction implements SiteActionIfc
{
    /**
     *  serial version uid
     */
    static final long serialVersionUID = -7632705831958583218L;
    //------------------------------------------------------------------------
    /** A class specific logger for detailed information. */
    private static Logger logger = Logger.getLogger(ResumePseudoSiteAction.class);
    /** The revision number of this class in the user-friendly format of:
     * x.y. */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //------------------------------------------------------------------------
    /**
     * The site is arriving at its interstate. Mail a resume letter.
     *
     * @param BusIfc
     *            Bus object that triggered this site's actions.
     * @see InterstateIfc
     */
    @Override
    public void arrive(BusIfc b)
    {
        //---------------------------------------------------------------
        // Mail back a resume letter.
        //---------------------------------------------------------------
        b.mail(new ResumeLetter(), BusIfc.CURRENT);
    }

    //----------------------------------------------------------------------
    /**
     * The site is departing its interstate. Nothing to do here.
     *
     * @param BusIfc
     *            Bus object that triggered this site's actions.
     * @see InterstateIfc
     */
    @Override
    public void depart(BusIfc b)
    {
    }

    //----------------------------------------------------------------------
    /**
     * Reset the state of the pseudo site. In this case, there isn't anything we should do here
     *
     * @param BusIfc
     *            Bus object that triggered this site's actions.
     * @see InterstateIfc
     */
    @Override
    public void reset(BusIfc b)
    {
    }

    //----------------------------------------------------------------------
    /**
     * Undo whatever the pseudo site just did. In this case, there isn't anything we should do here
     *
     * @param BusIfc
     *            Bus object that triggered this site's actions.
     * @see InterstateIfc
     */
    @Override
    public void undo(BusIfc b)
    {
    }

    // end undo()

    //----------------------------------------------------------------------
    /**
     * Returns a string representation of this object; does not use reflection.
     */
    @Override
    public String toString()
    {
        boolean bVerbose = false;
        // The class name is written literally, so a subclass would still print
        // ResumePseudoSiteAction. The revision comes from the revision keyword string, and the
        // hash code follows the closing parenthesis with no separator.
        String strResult = new String("Class:  ResumePseudoSiteAction (Revision " + getRevisionNumber() +
             ")" + hashCode());
        return (strResult);
    }

    //----------------------------------------------------------------------
    /**
     * Retrieves the revision number.
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }

    // end getRevisionNumber()

    public static void main(String[] args)
    {
        // The action keeps no state, so it can be created and printed without a bus. This entry
        // point only shows the toString output.
        ResumePseudoSiteAction clsResumePseudoSiteAction = new ResumePseudoSiteAction();
        // Output goes to standard output.
        System.out.println(clsResumePseudoSiteAction.toString());
    }
}
