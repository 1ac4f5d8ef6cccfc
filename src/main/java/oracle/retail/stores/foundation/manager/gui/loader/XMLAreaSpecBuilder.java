package oracle.retail.stores.foundation.manager.gui.loader;

import oracle.retail.stores.foundation.manager.gui.AreaSpec;

/**
 *  Class for constructing AreaSpec objects from the XML as it is
 *  parsed by the SAX parser.
 */
public class XMLAreaSpecBuilder extends XMLBuilder implements BuilderIfc
{

/**
 *  The serial revision version number
 */                                
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** The west border layout constraint */
	public static final String CONS_BRDLYT_WEST = "WEST";

    /** The south border layout constraint */
	public static final String CONS_BRDLYT_SOUTH = "SOUTH";

    /** The north border layout constraint */
	public static final String CONS_BRDLYT_NORTH = "NORTH";

    /** The east border layout constraint */
	public static final String CONS_BRDLYT_EAST = "EAST";

    /** The center border layout constraint */
	public static final String CONS_BRDLYT_CENTER = "CENTER";

    // Border constraint attribute
	public static final String ATTR_BORDER_CONSTRAINTS = "borderconstraints";


    /**
     *  Creates the result object by instantiating an areaspec.
     *      
     */
    public void create()
    {
        result = new AreaSpec();
    }

    /**
     *  Adds the specified child to the specified parent. It is assumed
     *  that this method is overridden in inherited classes when the parent
     *  doesn not accept a child of this type or the child name is not
     *  correctly translated to match the signature of the setter method in
     *  the parent.
     *
     *  @param  parent    AreaSpec parent element
     *  @param  childName Name of child element
     *  @param  child     Child element
     */
    public void addChild(Object parent,
                         String childName,
                         Object child)
    {
        // GRIDBAGCONSTRAINTS and borderconstraints both write the single constraint of the
        // AreaSpec, so whichever is applied later wins. Other child names are logged and ignored.
        if (childName.equals("GRIDBAGCONSTRAINTS"))
        {
            ((AreaSpec)parent).setConstraint(child);
        }
        else
        {
            logger.warn("Unknown child element for AreaSpec " + childName + "");
        }
    }

    /**
     *  Sets the specified attribute on the result object with the given name
     *  and value. The attribute value is in string form so the architecture
     *  will be responsible for translating it to the correct parm type.
     *  The following specialized attributes are supported:
     *  <UL>
     *  <LI> borderconstraints
     *  </UL>
     * @param attrName  Name of attribute
     * @param attrValue String value of attribute
     */
    public void setAttribute(String attrName,
                             String attrValue)
    {
        // Only the border constraint attribute is handled here; the rest use the reflective setter
        // of the base class.
        if (attrName.equals(ATTR_BORDER_CONSTRAINTS))
        {
            processBorderConstraint(attrValue);
        }
        else
        {
            super.setAttribute(attrName, attrValue);

        }
    }

    /**
     *  Maps the constraint name to a BorderLayout constraint; an empty name
     *  maps to center and an unknown name to null.
     *  @param constraintsName Name of the border constraint
     */
    protected void processBorderConstraint(String constraintsName)
    {
        // Stays null when the name matches none of the cases below, so an unknown or lower-case
        // name such as "west" sets a null constraint.
        Object borderConstraint = null;

        // An empty name is treated like CENTER. A null name throws NullPointerException.
        if (constraintsName.equals(""))
        {
            borderConstraint = java.awt.BorderLayout.CENTER;
        }
        else if (constraintsName.equals(CONS_BRDLYT_WEST))
        {
            borderConstraint = java.awt.BorderLayout.WEST;
        }

        else if (constraintsName.equals(CONS_BRDLYT_SOUTH))
        {
            borderConstraint = java.awt.BorderLayout.SOUTH;
        }

        else if (constraintsName.equals(CONS_BRDLYT_NORTH))
        {
            borderConstraint = java.awt.BorderLayout.NORTH;
        }

        else if (constraintsName.equals(CONS_BRDLYT_EAST))
        {
            borderConstraint = java.awt.BorderLayout.EAST;
        }

        else if (constraintsName.equals(CONS_BRDLYT_CENTER))
        {
            borderConstraint = java.awt.BorderLayout.CENTER;
        }

        ((AreaSpec)result).setConstraint(borderConstraint);
    }

}
