package oracle.retail.stores.foundation.tour.application;

//------------------------------------------------------------------------
/**
 * Letter template for resuming.
 * @version $Revision: /main/11 $
 */
//------------------------------------------------------------------------
public class ResumeLetter extends Letter
{
    static final long serialVersionUID = -8774113856337675775L;

    /**
     *    revision number supplied by source-code-control system
     */
    public static final String revisionNumber = "$Revision: /main/11 $";

    /**
     *    NAME constant
     */
    public static final String NAME = "ResumeLetter";

    /**
     *  Constructor
     */
    public ResumeLetter()
    {
        // Every ResumeLetter carries the same fixed name; the class adds no fields, so that name
        // is all that tells it apart.
        super(NAME);
    }
}
