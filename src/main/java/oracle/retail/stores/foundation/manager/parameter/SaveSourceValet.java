/*
 * Asks a ParameterTechnicianIfc to save a source under a category alternative. The two-argument
 * constructor sets both values. execute checks the technician's type, passes both values to
 * saveSource and returns null.
 */
package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ParameterTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * Attempt to overwrite a Source.
 */
public class SaveSourceValet implements ValetIfc
{
	static final long serialVersionUID = 3715202210276647825L;
	/**
	 * With the no-argument constructor both fields stay null, and execute passes those nulls to
	 * saveSource unchanged.
	 */
	protected CategoryAlternative catAlt = null;
	protected SourceIfc source = null;

	/**
	 * Constructor.
	 *
	 */
	public SaveSourceValet()
	{
	}

	public SaveSourceValet(CategoryAlternative catAlt, SourceIfc source)
	{
		this.catAlt = catAlt;
		this.source = source;
	}

	/**
	 * Execute the action
	 * @param techIn a ParameterTechnicianIfc
	 * @return null
	 * @throws Exception
	 */
	public Serializable execute(Object techIn) throws Exception
	{
		// Nothing assigns this again, so execute returns null whenever saveSource completes
		// without throwing.
		Serializable result = null;

		if (!(techIn instanceof ParameterTechnicianIfc))
		{
			throw new ParameterException("ParameterTechnicianIfc must be passed into execute.");
		}
		ParameterTechnicianIfc paramTech = (ParameterTechnicianIfc)techIn;
		paramTech.saveSource(catAlt, source);

		return result;
	}
}
