package oracle.retail.stores.foundation.manager.tier;

/**
 *  Standard mail sent from the TierTechnicianIfc to the
 *  Service service that stated the Job indicating the exit of the service.
 *  This letter also gives the tape that holds the backup data for the service
 *  and the index into the backup tape holding the data in a named tape index
 */
public class EndServiceLetterWithBackup
extends EndServiceLetter
{
    /**
     * The ID must stay fixed so already serialized backup letters still deserialize.
     */
    private static final long serialVersionUID = -6979694494147741641L;

    /** 
     * The revision number for this class.
     */    
    public final static String revisionNumber = "$Revision: /main/11 $";

    /** 
     * persisted state tape.
     */
    private String tape = null;

    /** 
     * names the persisted state index on the tape
     */
    private String namedIndex = null;

    /**
     * Constructs a <code>EndServiceLetterWithBackup</code> instance.
     *
     * @param tape Named path where state is stored
     * @param namedIndex name of the index that holds the state on the tape.
     * @see #getTape
     * @see #getNamedIndex
     */
    public EndServiceLetterWithBackup(String tape, String namedIndex)
    {
        // Either value may be null; no check is made here.
        this.tape = tape;
        this.namedIndex = namedIndex;
        // The literal "NamedIndex" becomes the response letter name, overriding the
        // EndServiceLetter default.
        setParentLetter("NamedIndex");
    }

    /**
     * Gets the tape name.
     * @return String persistent state tape
     */
    public String getTape()
    {
        return tape;
    }

    /**
     * Gets the named index of the state data.
     * @return String index
     */
    public String getNamedIndex()
    {
        return namedIndex;
    }
}
