package oracle.retail.stores.foundation.manager.gui.loader;

import oracle.retail.stores.foundation.manager.gui.AssignmentSpec;
import oracle.retail.stores.foundation.manager.gui.PropertyTrio;

/**
 *  Class for constructing AssignmentSpec objects from the XML as it is
 *  parsed by the SAX parser.
 */
public class XMLAssignmentSpecBuilder extends XMLBuilder implements BuilderIfc
{

    /** The serial revision version number */                                
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** The AREANAME attribute */
    public static final String ATTR_AREA_NAME = "areaName";

    /** The BEANNAME attribute */
    public static final String ATTR_BEAN_NAME = "beanName";

    /**
     *  Creates the result object by instantiating the assignmentspec.
     */
    public void create()
    {
        // setAttribute casts and calls into result, so create must run before any attribute is
        // set.
        result = new AssignmentSpec();
    }

    /**
     *  Adds the specified child to the specified parent. It is assumed
     *  that this method is overridden in inherited classes when the parent
     *  doesn not accept a child of this type or the child name is not
     *  correctly translated to match the signature of the setter method in
     *  the parent.
     *
     *  @param  parent    AssignmentSpec parent element
     *  @param  childName Name of child element
     *  @param  child     Child element
     */
    public void addChild(Object parent,
                         String childName,
                         Object child)
    {
        // Null children and any name other than BEANPROPERTY are ignored without logging. A
        // non-null child that is not a PropertyTrio throws ClassCastException.
        if ((child != null) && childName.equals("BEANPROPERTY"))
        {
            ((AssignmentSpec)parent).addBeanProperty((PropertyTrio)child);
        }
    }

    /**
     *  Sets the specified attribute on the result object with the given name
     *  and value. The attribute value is in string form so the architecture
     *  will be responsible for translating it to the correct parm type.
     *  The following specialized attributes are supported: areaName, beanName
     *  @param  attrName  Name of attribute
     *  @param  attrValue Value of attribute
     */
    public void setAttribute(String attrName,
                             String attrValue)
    {
        // areaName and beanName are stored directly as strings; beanName goes to setBeanSpecName.
        // All other attributes fall back to the reflective setter.
        if (attrName.equals(ATTR_AREA_NAME))
        {
            ((AssignmentSpec)result).setAreaName(attrValue);
        }
        else
        if (attrName.equals(ATTR_BEAN_NAME))
        {
            ((AssignmentSpec)result).setBeanSpecName(attrValue);
        }
        else
        {
            super.setAttribute( attrName, attrValue);

        }
    }
}
