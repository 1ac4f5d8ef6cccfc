package oracle.retail.stores.foundation.tour.application;

/**
    Use this class for a Final Letter that supports the addition of
    an extra Throwable field.
 */
// ---------------------------------------------------------------------------
public class FinalLetterWithException extends FinalLetter
{
    private static final long serialVersionUID = -4911763908102770270L;

    /** revision number **/
    public static final String revisionNumber = "$Revision: /main/12 $";

    /**
       Throwable value.
    **/
    // ---------------------------------------------------------------------------
    private Throwable t;
    // ---------------------------------------------------------------------------

    public static final String NAME = "FinalLetterWithException";

    /**
     *  Constructor.
     *  @param t the throwable carried by this letter
     */
     // ---------------------------------------------------------------------------
     public FinalLetterWithException(Throwable t)
     {
        // The letter name becomes "FinalLetter" and this class's NAME becomes parentLetter, as
        // with the other FinalLetter subclasses.
        super(NAME);
        this.t = t;
     }


     /**
      *  Supply the exception of FinalLetterWithException.
      *  @return the exception
      */
     // ---------------------------------------------------------------------------
     public Throwable getThrowable()
     {
         return(t);
     }

     public String toString()
     {
    	 // This splices ",throwable=<t>" in front of the last ']' of the parent's text, so
    	 // "X[a=1]" becomes "X[a=1,throwable=...]". It requires a non-null t and a ']' in the
    	 // parent text.
    	 StringBuilder temp = new StringBuilder(super.toString());
    	 int idx = temp.lastIndexOf("]");
    	 // Both inserts use the same index, so the second one lands in front of the first: the
    	 // label ends up before the throwable text.
    	 temp.insert(idx, t.toString());
    	 temp.insert(idx, ",throwable=");
    	 return temp.toString(); 
     }

}
