package oracle.retail.stores.foundation.tour.application;

import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.SiteActionIfc;
import oracle.retail.stores.foundation.utility.Util;

//------------------------------------------------------------------------------
/**
 *    Adapter for site actions; subclasses override the methods they need.
 *  @version $Revision: /rgbustores_13.4x_generic_branch/1 $
 */
//------------------------------------------------------------------------------
public class SiteActionAdapter implements SiteActionIfc
{
    static final long serialVersionUID = 8592646125110574631L;

    /**
       revision number supplied by source-code-control system
    **/
    // ----------------------------------------------------------------------
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";


    //--------------------------------------------------------------------------
    /**
        Override this arrive() to do work that is to be done when arriving
        at the site.
     * @param bus the bus which delivers the event(s) to a Site.
     */
    // ----------------------------------------------------------------------
    public void arrive(BusIfc bus)
    {
    }

    //--------------------------------------------------------------------------
    /**
        Override this depart() to do work that is to be done when departing
            from the site before the letter is given to motor.
     * @param bus the bus which delivers the event(s) to a Site.
     */
    // ----------------------------------------------------------------------
    public void depart(BusIfc bus)
    {
    }

    //----------------------------------------------------------------------
    /**
       Override this reset() to do work that is to be done when a Site gets
       a Letter with the reset bit set.  By default this calls arrive().
    **/
    //----------------------------------------------------------------------
    public void reset(BusIfc bus)
    {
        // Default reset repeats the arrive() work. A subclass that overrides arrive() therefore
        // changes reset() too, unless it also overrides reset().
        arrive(bus);
    }

    //----------------------------------------------------------------------
    /**
       Override this undo() to do work that is to be done when a Site gets
       a Letter with the undo bit set.  By default this calls depart().
    **/
    //----------------------------------------------------------------------
    public void undo(BusIfc bus)
    {
        // Same pattern for undo(): it calls depart(), so overriding depart() also changes undo().
        depart(bus);
    }

    // ----------------------------------------------------------------------
    /**
       This method is provided to utilities such as logging routines.
       The basic format is "<simple object class>@<hash code>[revision=<revision>]".
        @return the String representation of this object
    **/
    // ----------------------------------------------------------------------
    public String toString()
    {
        // getClass() gives the runtime class, so a subclass prints its own simple name. The
        // revision still comes from this class's static field unless getRevisionNumber() is
        // overridden.
        StringBuilder strResult = new StringBuilder(Util.getSimpleClassName(getClass()));
        strResult.append("@").append(hashCode());
        strResult.append("[revision=").append(getRevisionNumber());
        strResult.append("]");
        return(strResult.toString());
    }

    // -------------------------------------------------------------------------
    /**
       Retrieves the revision number
        @return String representation of revision number
    **/
    // -------------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }

    // ---------------------------------------------------------------------
    /**
       Main will exercise the toString method. <P>
       @param args command-line args (not used)
    **/
    // ---------------------------------------------------------------------
    public static void main(String args[])
    {
        // instantiate class
        SiteActionAdapter clsSiteActionAdapter = new SiteActionAdapter();

        // output attributes
        System.out.println( clsSiteActionAdapter.toString());
    }
}
