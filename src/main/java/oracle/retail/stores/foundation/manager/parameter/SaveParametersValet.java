/*
 * Hands a named group of parameters, along with its category and alternative, to a
 * ParameterTechnicianIfc to be saved. The constructor stores all four values. execute checks the
 * technician's type, passes the stored values to saveParameters and returns an empty string.
 */
package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * Valet that saves a group of parameters.
 */
public class SaveParametersValet implements ValetIfc
{
    static final long serialVersionUID = -7534843187941097018L;
    private String category = null;
    private String alternative = null;
    private String groupName = null;
    /**
     * The field keeps a reference to the caller's Vector rather than a copy, so any change made to
     * that Vector before execute runs is what gets saved.
     */
    private Vector parameters = null;

    public SaveParametersValet(String category, String alternative, String groupName, Vector parameters)
    {
        this.category = category;
        this.alternative = alternative;
        this.groupName = groupName;
        this.parameters = parameters;
    }

	/**
	 * Saves the specified parameters.
	 *
	 *
	 * @param techIn Object A ParameterTechnicianIfc
	 * @return Serializable empty string
	 */
	public Serializable execute(Object techIn) throws Exception
	{
        // Any other object, including null, fails this test and causes a ParameterException naming
        // what was passed.
        if (!(techIn instanceof ParameterTechnicianIfc))
        {
            String msg = "Instead of ParameterTechnicianIfc, tech was " + techIn;
            throw new ParameterException(msg);
        }
        ParameterTechnicianIfc pt = (ParameterTechnicianIfc)techIn;
        pt.saveParameters(category, alternative, groupName, parameters);
        return "";
	}
}
