package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * Class for the reloading of the parameters.
 */
public class ReloadParametersValet implements ValetIfc
{
    static final long serialVersionUID = -8422774111679452805L;

    /**
     * Performs the reloading of the parameters.
     *
     * @param techIn Object a ParameterTechnicianIfc
     * @return Serializable Long holding the value returned by the reload.
     */
    public Serializable execute(Object techIn) throws Exception
    {
        // A null argument also fails this test and is rejected with the same exception.
        if (!(techIn instanceof ParameterTechnicianIfc))
        {
            String msg = "Instead of ParameterTechnicianIfc, tech was " + techIn;
            throw new ParameterException(msg);
        }
        ParameterTechnicianIfc paramTech = (ParameterTechnicianIfc)techIn;
        long newLong = paramTech.reload();
        // The technician's reload result, wrapped so it can travel as Serializable.
        return new Long(newLong);
    }
}
