package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 *  Obtains a list of all parameters at the specified level.
 */
public class GetParametersAtLevelValet implements ValetIfc
{
	static final long serialVersionUID = 3852196897531598275L;
	
	private String level = null;

    public GetParametersAtLevelValet(String level)
    {
        this.level = level;
    }

    /**
     * Executes the valet by calling getParametersAtLevel() in
     * ParameterTechnicianIfc
     * 
     * @return the parameters at the specified level.
     */
    public Serializable execute(Object techIn)  throws Exception
    {
        Serializable result = null;
        
        // Null fails this test as well; the message then reads "tech was null" instead of naming a
        // type.
        if (!(techIn instanceof ParameterTechnicianIfc))
        {
            String msg = "Instead of ParameterTechnicianIfc, tech was " + techIn;
            throw new ParameterException(msg);
        }
        
        ParameterTechnicianIfc paramTech = (ParameterTechnicianIfc)techIn;
        // The level string is the only state this valet holds, so the same instance can be
        // executed more than once.
        result = paramTech.getParametersAtLevel(this.level);
        return result;
    }
    
}
