package oracle.retail.stores.foundation.manager.gui.loader;

import oracle.retail.stores.foundation.manager.gui.AreaSpec;
import oracle.retail.stores.foundation.manager.gui.TemplateSpec;

/**
 *  Class for constructing TemplateSpec objects from the XML as it is
 *  parsed by the SAX parser.
 */
public class XMLTemplateSpecBuilder extends XMLBuilder  implements BuilderIfc
{

    /** The serial revision version number */                                
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     *  Creates the result object by instantiating the templatespec.
     *      
     */
    public void create()
    {
        // Each call starts a new TemplateSpec, replacing any earlier result.
        result = new TemplateSpec();
    }

    /**
     *  Adds the specified child to the specified parent. It is assumed
     *  that this method is overridden in inherited classes when the parent
     *  doesn not accept a child of this type or the child name is not
     *  correctly translated to match the signature of the setter method in
     *  the parent.
     *
     *  @param  parent    TemplateSpec parent element
     *  @param  childName Name of child element
     *  @param  child     Child element
     */
    public void addChild(Object parent,
                         String childName,
                         Object child)
    {
        // Only AREA children are accepted and must be AreaSpec, else ClassCastException; other
        // names are logged and dropped, not passed to the reflective base method.
        if (childName.equals("AREA"))
        {
            ((TemplateSpec)parent).addAreaSpec((AreaSpec)child);
        }
        else
        {
            logger.warn("Unknown child element " + childName + " for " + "TemplateSpec ");
        }
    }

}
