package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * This is the class that is passed in to the ParameterManager
 * in order to retrieve all parameters associated with a category
 * alternative.
 */
public class GetParametersForAlternativeValet implements ValetIfc
{
   static final  long serialVersionUID = -2940930460562577384L;
    
    /**
     * The alternative to query. It is kept exactly as given, null included, and sent to the
     * technician on every execute.
     */
    private CategoryAlternative alternative = null;

    public GetParametersForAlternativeValet(CategoryAlternative alternative)
    {
        this.alternative = alternative;
    }
    
    /**
     * Obtains all parameters having the specified alternative.
     * @param techIn an Object which implements the ParameterTechnicianIfc
     * @return the parameters for the alternative
     */
    public Serializable execute(Object techIn) throws Exception
    {
        Serializable result = null;
        
        // Null also fails instanceof, so a missing technician produces a ParameterException whose
        // message ends in "null", not a NullPointerException.
        if (!(techIn instanceof ParameterTechnicianIfc))
        {
            String msg = "Instead of ParameterTechnicianIfc, tech was " + techIn;
            throw new ParameterException(msg);
        }
        
        ParameterTechnicianIfc paramTech = (ParameterTechnicianIfc)techIn;
        result = paramTech.getParametersForAlternative(alternative);
        return result;
    }
    
}
