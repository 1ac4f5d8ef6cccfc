package oracle.retail.stores.foundation.comm.socket;

import java.io.Serializable;

import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

//To send generic objects
public class ObjectValet implements ValetIfc
{
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
	private static String EOL = System.getProperty("line.separator");
	public Serializable obj;	
	public ObjectValet(Serializable obj)
	{
		this.obj = obj;
	}
    
	public Serializable execute(Object tech)
    {
		return obj;
	}	
	
	/**
	 * Returns the revision number of the class.
	 * @return String representing revision number
	 */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }
}
