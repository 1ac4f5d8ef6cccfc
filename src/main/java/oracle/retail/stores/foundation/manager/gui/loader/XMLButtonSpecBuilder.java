package oracle.retail.stores.foundation.manager.gui.loader;

import oracle.retail.stores.foundation.manager.gui.ButtonSpec;

/**
 *  Class for constructing ButtonSpec objects from the BUTTON elements of
 *  the XML as it is parsed. The BeanSpec that holds the BUTTON element
 *  receives the result through its addButton method.
 */
public class XMLButtonSpecBuilder extends XMLBuilder implements BuilderIfc
{
    /** The serial revision version number */
    public static final String revisionNumber = "$Revision: /main/1 $";

    /** The icon attribute */
    public static final String ATTR_ICON = "icon";

    /** The img attribute, an alternative name for the icon */
    public static final String ATTR_IMG = "img";

    /**
     *  Creates the result object by instantiating a buttonspec.
     */
    public void create()
    {
        // setAttribute works on result, so create must run before any attribute is set.
        result = new ButtonSpec();
    }

    /**
     *  A BUTTON element takes no child elements; any child is logged and
     *  dropped.
     *
     *  @param  parent    ButtonSpec parent element
     *  @param  childName Name of child element
     *  @param  child     Child element
     */
    public void addChild(Object parent,
                         String childName,
                         Object child)
    {
        logger.warn("Unknown child element " + childName + " for ButtonSpec");
    }

    /**
     *  Sets the specified attribute on the result object with the given name
     *  and value. The attribute value is in string form so the architecture
     *  will be responsible for translating it to the correct parm type.
     *  The following specialized attributes are supported: icon and img,
     *  both setting the icon name. All other attributes (actionName, label,
     *  labelTag, keyName, enabled, menu, parameterName, actionListenerName,
     *  iconName, sequenceNumber) are set through the matching String setter
     *  of ButtonSpec.
     *  @param  attrName  Name of attribute
     *  @param  attrValue Value of attribute
     */
    public void setAttribute(String attrName,
                             String attrValue)
    {
        if (attrName.equals(ATTR_ICON) || attrName.equals(ATTR_IMG))
        {
            ((ButtonSpec)result).setIconName(attrValue);
        }
        else
        {
            super.setAttribute(attrName, attrValue);
        }
    }
}
