package oracle.retail.stores.foundation.manager.gui.loader;

import oracle.retail.stores.foundation.utility.Util;

/**
 * NullBuilder is a do-nothing builder that can be used as  placeholder
 */
public class NullBuilder implements BuilderIfc
{
    /** revision number supplied by source code control */  
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * No-op. Does nothing
     */
    public void create() { }
  
    /**
     * No-op. Does nothing
     */
    public void addChild(Object parent, String id, Object node) { }

    /**
     * No-op. Does nothing
     */
    public void setAttribute(String id, String val) { }

    /**
     * Always returns null.
     */
    public Object getResult() { return null; }


    /**
     * Returns the version number of the class.
     * <P>
     * @return String representation of revision number
     **/
    public String getRevisionNumber()
    {
        // parse out the $Revision: /rgbustores_13.4x_generic_branch/1 $ fields
        return(Util.parseRevisionNumber(revisionNumber));
    }
}
