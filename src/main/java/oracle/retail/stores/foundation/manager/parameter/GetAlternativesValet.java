package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
* This is the class that is passed in to the ParameterManager
* in order to retrieve the Alternatives to a Category.
*/
public class GetAlternativesValet implements ValetIfc
{
    static final  long serialVersionUID = -5090426918301223863L;
    private String category = null;

    /**
     * Constructor
     */
    public GetAlternativesValet(String category)
    {
        this.category = category;
    }

    /**
     * Obtains the identified alternatives to the category.
     *
     * @param techIn an Object which implements ParameterTechnicianIfc
     *
     * @return the alternatives for the category
     */
    public Serializable execute(Object techIn)  throws Exception
    {
        Serializable result = null;
        // A null technician also fails this instanceof test, so it is reported as a
        // ParameterException before the cast.
        if (!(techIn instanceof ParameterTechnicianIfc))
        {
            throw new ParameterException("ParameterTechnicianIfc must passed in to execute.");
        }
        
        ParameterTechnicianIfc paramTech = (ParameterTechnicianIfc)techIn;
        // The category from the constructor is passed on unchanged, null included.
        result = paramTech.getIdentifiedAlternatives(category);
        return(result);
    } 
}
