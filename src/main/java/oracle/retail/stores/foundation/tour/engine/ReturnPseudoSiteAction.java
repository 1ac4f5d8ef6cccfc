package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.tour.application.FinalLetter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.ifc.SiteActionIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * This is a special system written pseudo site. All it does on arrival is
 * mail a FinalLetter named after the current letter to the current bus.
 */
public class ReturnPseudoSiteAction implements SiteActionIfc
{
    /**
     *  serial version uid
     */
    static final long serialVersionUID = 1436540594207727309L;
    //------------------------------------------------------------------------
    /** A class specific logger for detailed information. */
    private static Logger logger = Logger.getLogger(ReturnPseudoSiteAction.class);
    /** The revision number of this class in the user-friendly format of:
     * x.y. */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //------------------------------------------------------------------------
    /**
     * The site is arriving at its interstate. Mail a final letter.
     *
     * @param BusIfc
     *            Bus object that triggered this site's actions.
     * @see InterstateIfc
     */
    @Override
    public void arrive(BusIfc b)
    {
        //-------------------------------------------------------------------
        // Use FinalLetter.
        // Send the last initiating letter
        //-------------------------------------------------------------------
        LetterIfc currentLetter = b.getCurrentLetter();
        // The bus must have a current letter when this site arrives, or getName() throws
        // NullPointerException. The FinalLetter reuses that letter's name, so whatever receives it
        // sees which letter started the return. It is mailed to the current bus, the same target
        // the resume pseudo site uses.
        b.mail(new FinalLetter(currentLetter.getName()), BusIfc.CURRENT);
    }

    // end arrive()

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

    //----------------------------------------------------------------------
    /**
     * Returns a string representation of this object; does not use reflection.
     */
    @Override
    public String toString()
    {
        boolean bVerbose = false;
        // The class name is written literally, so a subclass would still print
        // ReturnPseudoSiteAction. The hash code follows the closing parenthesis with no separator.
        String strResult = new String("Class:  ReturnPseudoSiteAction (Revision " + getRevisionNumber() +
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
        // Construction needs no bus or letter. Only arrive() touches the bus, so printing the
        // string here is harmless.
        ReturnPseudoSiteAction clsReturnPseudoSiteAction = new ReturnPseudoSiteAction();
        // Output goes to standard output.
        System.out.println(clsReturnPseudoSiteAction.toString());
    }
}
