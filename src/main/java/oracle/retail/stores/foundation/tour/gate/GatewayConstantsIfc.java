package oracle.retail.stores.foundation.tour.gate;

/**
 * Gateway.getBooleanProperty matches OPTION_TRUE with equalsIgnoreCase; OPTION_FALSE is not read
 * there.
 */
public interface GatewayConstantsIfc
{
	/** Constant for multiple-choice-property values. All values string will 
     * be lowered before comparison, so there should be no upper-case letters
     * in here.
     */
    public static final String[] OPTION_TRUE = {"true", "y", "yes", "1"};

    /** Constant for multiple-choice-property values. All values string will 
     * be lowered before comparison, so there should be no upper-case letters
     * in here.
     */
    public static final String[] OPTION_FALSE = {"false", "n", "no", "0"};
    
}
