package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SelectorIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

//--------------------------------------------------------------------------
/**
   This is the class that is passed in to the ParameterManager
   in order to retrieve the selector used to initialize the
   parameter tree.
 **/
//--------------------------------------------------------------------------
public class GetSelectorValet implements ValetIfc
{
    static final long serialVersionUID = 8026321026271761870L;
    
    //---------------------------------------------------------------------
    /**
       Constructor; zero-argument.
     **/
    //---------------------------------------------------------------------
    public GetSelectorValet()
    {
    }

    //---------------------------------------------------------------------
    /**
       Obtains the selector used to initialize the parameters.
       
       @param techIn an Object which implements ParameterTechnicianIfc
       @return selector Used to initialize the parameters
       @exception throws a  ParameterException if the operation fails.
     **/
    //---------------------------------------------------------------------
    public Serializable execute(Object techIn) throws Exception
    {
        
        // A null or wrong-typed technician is turned into a ParameterException here, so callers
        // only need to handle that type.
        if (! (techIn instanceof ParameterTechnicianIfc))
        {
            throw new ParameterException("ParameterTechnicianIfc must passed into execute.");
        }
        
        ParameterTechnicianIfc paramTech = (ParameterTechnicianIfc)techIn;
        // The selector is returned directly as Serializable. The language permits this only
        // because SelectorIfc is itself a Serializable type.
        SelectorIfc selector = paramTech.getSelector();
        return selector;
    }

}
