package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * The <code>CurrentScreenIDValet</code> class retrieves the current screen ID
  **/
public class CurrentScreenIDValet implements ValetIfc
{
    /**
     * Serial Version UID
     */
    static final long serialVersionUID = -3331088408943820318L;

    /**
     * revision number supplied by source-code-control system
    **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * end of line characters
     */
    private static String EOL = System.getProperty("line.separator");

   /**
     * Returns the ID of the active screen.
     */
    public Serializable execute(Object argument) throws Exception
    {
        // The argument must be a UITechnicianIfc whose subsystem is a BaseUIManagerIfc, or the
        // casts throw ClassCastException. The active screen ID from that subsystem is returned to
        // the caller as the valet's result.
        return (((BaseUIManagerIfc) ((UITechnicianIfc) argument).getUISubsystem()).getActiveScreenID());
    }

   /**
       Retrieves the source-code-control system revision number. <p>
       @return String representation of revision number
    */
    public String getRevisionNumber()
    {
        // return revision number
        return(Util.parseRevisionNumber(revisionNumber));
    }
}
