package oracle.retail.stores.foundation.tour.application;

/**
   The final route, to be sent to a designated site.
 */
public class FinalLetter extends Letter
{
    
    /** serialVersionUID. */
    static final long serialVersionUID = -122664221406382808L;
    
    //----------------------------------------------------------------------------
    /**
       revision number supplied by source-code-control system
    **/
    // ---------------------------------------------------------------------------
    public static final String revisionNumber = "$Revision: /main/11 $";
    // ---------------------------------------------------------------------------

    public static final String NAME = "FinalLetter";
    //----------------------------------------------------------------------------
    /**
       Name of the site to send final result to.
    **/
    // ---------------------------------------------------------------------------
    protected String parentLetter;
    // ---------------------------------------------------------------------------

    /**
     *  FinalLetter constructor; does not specify a parent letter.
     */
    public FinalLetter()
    {
        // Delegates with NAME as the argument, so getParentLetter() returns "FinalLetter" here
        // rather than null.
        this(NAME);
    }


    //----------------------------------------------------------------------------
    /**
     *  FinalLetter constructor with explicit name of departure site for final result.
     *  @param parentLetter name of letter finalizing
     */
    // ---------------------------------------------------------------------------
     public FinalLetter(String parentLetter)
     {
        // The letter's own name is always NAME. The argument only fills parentLetter and is stored
        // even when null.
        super(NAME);
        this.parentLetter = parentLetter;
     }

     //----------------------------------------------------------------------------
     /**
      *  Supply the name of the parent letter to FinalLetter.
      *  @return the name of the parent letter
      */
     // ---------------------------------------------------------------------------
     public String getParentLetter()
     {
         // Returns the constructor argument as given; nothing checks that a letter with this name
         // exists.
         return(parentLetter);
     }
}
