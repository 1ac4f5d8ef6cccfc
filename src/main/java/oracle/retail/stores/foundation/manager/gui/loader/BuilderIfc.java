package oracle.retail.stores.foundation.manager.gui.loader;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * BuilderIfc is the interface for classes that build UI elements
 * from an external configuration source 
 *
 */
public interface BuilderIfc
{
    /** revision number supplied by source code control */  
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Creates a node
     */
    public void create();
  
    /**
     * Add a child node to the result.
     */
    public void addChild(Object parent, String id, Object node) throws ConfigurationException;

    /**
     * Sets the attribute for the current node
     */
    public void setAttribute(String id, String val);

    /**
     * Retrieves the built object.
     */
    public Object getResult();

}
