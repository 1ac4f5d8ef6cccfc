package oracle.retail.stores.foundation.manager.gui.loader;

import oracle.retail.stores.foundation.manager.gui.PopupMenuSpec;

/**
 *  Class for constructing PopupMenuSpec objects from the XML as it is
 *  parsed by the SAX parser.
 */
public class XMLPopupMenuSpecBuilder extends XMLAbstractScreenSpecBuilder implements BuilderIfc
{

    /** The serial revision version number */                                
    public static final String revisionNumber = "$Revision: /main/1 $";

    /**
     *  Creates the result object by instantiating the popupmenuspec.
     *  All other steps require setting an attribute or adding a child which
     *  is handled by the parent of this object.
     */
    public void create()
    {
        // Only create is overridden; assignment and connection children and screenText are handled
        // by XMLAbstractScreenSpecBuilder.
        result = new PopupMenuSpec();
    }


}
