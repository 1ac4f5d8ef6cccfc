package oracle.retail.stores.foundation.tour.application;

/**
    Use this class for a Final Letter that supports the addition of
    a tape and named index.
 */
// ---------------------------------------------------------------------------
public class FinalLetterWithBackup extends FinalLetter
{
    private static final long serialVersionUID = 2352395762362898168L;

    /** revision number **/
    public static final String revisionNumber = "$Revision: /main/11 $";
    /** NAME **/
    public static final String NAME = "FinalLetterWithException";


    /** tape name **/
    private String tape = null;

    /** index name **/
    private String namedIndex = null;


    /**
     *  Constructor
     * @param tape the tape name
     * @param namedIndex the index name
     */
    // ---------------------------------------------------------------------------
     public FinalLetterWithBackup(String tape, String namedIndex)
     {
        // This calls the one-argument FinalLetter constructor. The letter's own name is therefore
        // always "FinalLetter", and this class's NAME ends up only in parentLetter.
        super(NAME);
        // Both values are stored as given, and null is accepted. No setter exists, so they are
        // fixed after construction.
        this.tape = tape;
        this.namedIndex = namedIndex;
     }

     /**
      *  Accessor for the tape name
      *  @return the tape name
      */
     // ---------------------------------------------------------------------------
     public String getTape()
     {
         return(tape);
     }

     /**
      *  Accessor for the index name
      *  @return the index name
      */
     // ---------------------------------------------------------------------------
     public String getNamedIndex()
     {
         return(namedIndex);
     }
}
