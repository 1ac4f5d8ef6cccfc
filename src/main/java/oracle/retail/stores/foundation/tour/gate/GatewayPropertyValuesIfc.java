package oracle.retail.stores.foundation.tour.gate;

/**
 * Same values as GatewayConstantsIfc; Gateway.getBooleanProperty reads the GatewayConstantsIfc
 * arrays, not these.
 */
public interface GatewayPropertyValuesIfc
{
    // multiple-choice-property values
    // All values string will 
    //   be lowered before comparison, so there should be no upper-case letters
    //   in here.
    /**
     * Constant for multiple-choice-property values.
     */
    public static final String[] OPTION_TRUE = {"true", "y", "yes","1"};

    /**
     * Constant for multiple-choice-property values.
     */
    public static final String[] OPTION_FALSE = {"false", "n", "no", "0"};
    
}
