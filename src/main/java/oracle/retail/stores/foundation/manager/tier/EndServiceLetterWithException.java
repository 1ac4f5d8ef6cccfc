package oracle.retail.stores.foundation.manager.tier;

import oracle.retail.stores.common.utility.Util;

/**
 *  Special mail sent from the TierTechnicianIfc to the Service
 *  service that stated the Job indicating that it exited in error.
 */
public class EndServiceLetterWithException
extends EndServiceLetter
{
    /**
     * The ID must stay fixed so serialized error letters still deserialize.
     */
    private static final long serialVersionUID = -7670209733041660005L;
    /** 
     *    The scm repository revision number.
     */    
    public final static String revisionNumber = "$Revision: /main/12 $";
    
    /** 
     * throwable for this letter.
     */    
    protected Throwable t;

    /**
     * Constructor.
     */
    public EndServiceLetterWithException(Throwable t)
    { 
        // The response letter name is set to this class's own name, overriding the
        // EndServiceLetter default.
        setParentLetter("EndServiceLetterWithException");
        this.t = t;
    }

    /**
     * Gets the throwable that is the reason for this letter.
     * @return Throwable 
     */
    public Throwable getThrowable()
    {
        return(t);
    }
    /**
     * Retrieves the source control revision number.
     * 
     * @return String representation of the variable revisionNumber
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    /** 
     * Adds the throwable to the String output of the letter.
     */
    public String toString()
    {
        // super.toString() must contain ']'. Otherwise lastIndexOf() returns -1 and insert()
        // throws.
        StringBuilder builder = new StringBuilder(super.toString());
        int idx = builder.lastIndexOf("]");
        builder.insert(idx, t.toString());
        // Both inserts use the same index, so this text ends up before the throwable. For example,
        // "X[a=1]" becomes "X[a=1,throwable=java.lang.Exception: e]".
        builder.insert(idx, ",throwable=");
        return builder.toString();
    }
}
