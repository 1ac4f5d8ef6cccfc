/*
 * A valet that asks a parameter technician for the source of the category alternative given at
 * construction.
 */
package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

 public class GetSourceForAlternativeValet implements ValetIfc
 {
    static final long serialVersionUID = -1693380629170579612L;
    
    protected CategoryAlternative alternative = null;
    
    public GetSourceForAlternativeValet(CategoryAlternative catAlt)
    {
        this.alternative = catAlt;
    }
    
    public Serializable execute(Object techIn) throws Exception
    {
        Serializable result = null;
        
        // The argument must implement ParameterTechnicianIfc, otherwise a ParameterException is
        // thrown before any cast.
        if (! (techIn instanceof ParameterTechnicianIfc))
        {
            throw new ParameterException("ParameterTechnicianIfc must be passed into execute.");
        }
        
        // The cast is to the ParameterTechnician class itself, and its getSourceForAlternative
        // supplies the result.
        ParameterTechnician paramTech = (ParameterTechnician)techIn;
        result = paramTech.getSourceForAlternative(this.alternative);
        return result;
    }
}
