package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

public class GetSourceValet implements ValetIfc
{
    static final long serialVersionUID = -1250995029893255153L;
    //---------------------------------------------------------------------
    /**
       Constructor.
     **/
    //---------------------------------------------------------------------
    public GetSourceValet()
    {
    }
    
    //---------------------------------------------------------------------
    /**
        Constructor; the package names passed in are ignored.
     **/
    //---------------------------------------------------------------------
    public GetSourceValet(String missingPackages[])
    {
    }
    
    //---------------------------------------------------------------------
    /**
       Obtains the parameter source from the technician.
   
       @param techIn an Object which implements ParameterTechnicianIfc
       @return the parameter source
       @exception throws ParameterException if the operation fails.
     **/
    //---------------------------------------------------------------------
    public Serializable execute(Object techIn) throws Exception
    {
        Serializable result = null;

        // Null fails instanceof, so a missing technician gives a ParameterException rather than a
        // NullPointerException.
        if (!(techIn instanceof ParameterTechnicianIfc))
        {
            throw new ParameterException("ParameterTechnicianIfc must be passed into execute.");
        }
        ParameterTechnicianIfc paramTech = (ParameterTechnicianIfc)techIn;
        // The technician's result is returned as is, null included. The valet adds no state of its
        // own.
        result = paramTech.getSource();
        return result;
    }
}
