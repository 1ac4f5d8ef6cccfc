package oracle.retail.stores.foundation.tour.service;

import oracle.retail.stores.foundation.tour.application.Letter;

/**
 * start-application message.
 */
public class StartLetter extends Letter
{
    /** serialVersionUID */
    static final long serialVersionUID = -1732336354998363275L;

    /**
       revision number
    */
    public static final String revisionNumber = "$Revision: /main/11 $";

    /**
       class name constant
    */
    public static final String NAME = "StartLetter";


    /**
     * Constructor for StartLetter.
     */
    public StartLetter()
    {
        // Every instance carries the same fixed name, NAME.
        super(NAME);
    }

    // end class StartLetter
}
