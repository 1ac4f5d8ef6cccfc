package oracle.retail.stores.foundation.manager.gui;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * DefaultScreenSpec is the base class for all default screens.
 */
public class DefaultScreenSpec extends AbstractScreenSpec
{
     /**
     * Serial Version UID
     */
    static final long serialVersionUID = -7725154812258065672L;
    /**
     * Revision number
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * The name of the <tt>TemplateSpec</tt> that the screen is based on.
     */
    protected String templateSpecName="";

    /**
     * The instantiated instance of the TemplateSpec that the screen
     * is based on.
     */
    protected TemplateSpec templateSpec=null;

    /**
     * getTemplateSpecName.
     *
     * @return String
     */
    public String getTemplateSpecName()
    {
        return templateSpecName;
    }

    /**
     * setTemplateSpecName.
     *
     * @param propValue screen template value
     */
    public void setTemplateSpecName(String propValue)
    {
        // Must not be null. The default is an empty name.
        templateSpecName = propValue.intern();
    }
    
    /**
     * Validates this screen spec definition.
     * 
     * <p>
     * Used by the deployment process to ensure that all
     * references are satisfied.
     * </p>
     * 
     * @return Collection a collection of validation errors.
     **/
    public Collection<String> verify(CatalogIfc beanCatalog,
                                     CatalogIfc overlayScreenCatalog,
                                     CatalogIfc defaultScreenCatalog,
                                     CatalogIfc displayCatalog,
                                     CatalogIfc templateCatalog)
                              throws ConfigurationException
    {
        
        // Only connections are checked. The other catalogs are not consulted here.
        HashSet<String> errors = new HashSet<String>();
        
        // Verify connections
        Collection<ConnectionSpec> connections = getConnections();
        Iterator<ConnectionSpec> connectIter = connections.iterator();
        ConnectionSpec connection=null;
        while(connectIter.hasNext())
        {
            connection = connectIter.next();
            // Messages from all connections are merged into one set, so duplicates collapse.
            // Device connections contribute none.
            errors.addAll(connection.verify(beanCatalog));
        }  // end while connection iterator

        return errors;
    }
}
