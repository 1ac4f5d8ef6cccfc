package oracle.retail.stores.foundation.tour.application;

/**
 *  The default recovery route, to be sent to the default launch site in the
 *    event of an exceptional condition.
 */
public class DefaultRecoveryLetter extends Letter
{
    
    /** serialVersionUID. */
    static final long serialVersionUID = 5172752522581550796L;
    
    /**
     * Passed to the Letter constructor, so every instance of this class carries this same fixed
     * name.
     */
    public static final String NAME = "DefaultRecoveryLetter";
    //----------------------------------------------------------------------------
    /**
     *    Constructor
     */
    //----------------------------------------------------------------------------
    public DefaultRecoveryLetter()
    {
        super(NAME);
    }

}
