package oracle.retail.stores.foundation.manager.gui.loader;

import oracle.retail.stores.foundation.manager.gui.DefaultScreenSpec;

/**
 *  Class for constructing DefaultScreenSpec objects from the XML as it is
 *  parsed by the SAX parser.
 */
public class XMLDefaultScreenSpecBuilder extends XMLAbstractScreenSpecBuilder implements BuilderIfc
{

    /** The serial revision version number */                                
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     *  Creates the result object by instantiating the defaultscreenspec.
     *  All other steps require setting an attribute or adding a child which
     *  is handled by the parent of this object.
     */
    public void create()
    {
        // Only create is overridden; ASSIGNMENT, CONNECTION and DEVICECONNECTION children and
        // screenText come from XMLAbstractScreenSpecBuilder.
        result = new DefaultScreenSpec();
    }
}
