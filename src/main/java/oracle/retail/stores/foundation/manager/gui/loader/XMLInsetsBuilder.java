package oracle.retail.stores.foundation.manager.gui.loader;

import java.awt.Insets;

/**
 *  Class for constructing Insets objects from the XML as it is parsed
 *  by the SAX parser.
 */
public class XMLInsetsBuilder extends XMLBuilder implements BuilderIfc
{
    /** The serial revision version number */                                
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** The top attribute */
    public static final String ATTR_TOP = "top";

    /** The left attribute */
    public static final String ATTR_LEFT = "left";

    /** The bottom attribute */
    public static final String ATTR_BOTTOM = "bottom";

    /** The right attribute */
    public static final String ATTR_RIGHT = "right";

    /**
     *  Creates the result object by instantiating the insets.
     */
    public void create()
    {
        // All sides start at 0, so any side not given in the XML stays 0.
        result = new Insets(0, 0, 0, 0);
    }

    /**
     *  Sets the specified attribute on the result object with the given name
     *  and value. The attribute value is in string form so the architecture
     *  will be responsible for translating it to the correct parm type.
     *  The following specialized attributes are supported: top, left
     *  bottom, right
     *  @param  attrName  Name of attribute
     *  @param  attrValue Value of attribute
     */
    public void setAttribute(String attrName,
                             String attrValue)
    {
        // Names are case-sensitive; branch order does not matter since each branch writes a
        // different side.
        if (attrName.equals(ATTR_TOP))
        {
            setTop(attrValue);
        }
        else
        if (attrName.equals(ATTR_BOTTOM))
        {
            setBottom(attrValue);
        }
        else
        if (attrName.equals(ATTR_LEFT))
        {
            setLeft(attrValue);
        }
        else
        if (attrName.equals(ATTR_RIGHT))
        {
            setRight(attrValue);
        }
        else
        {
            super.setAttribute( attrName, attrValue);
        }
    }

    protected void setTop(String topStr)
    {
        // An empty value gives 0; a non-numeric value throws NumberFormatException, which is not
        // caught. Negative values such as "-2" parse and are stored as given.
        int setTop = 0;

        if (! topStr.equals(""))
        {
            setTop = Integer.parseInt(topStr);
        }
        ((Insets)result).top = setTop;
    }

    protected void setLeft(String leftStr)
    {
        // Same rule as top.
        int setLeft = 0;

        if (! leftStr.equals(""))
        {
            setLeft = Integer.parseInt(leftStr);
        }
        ((Insets)result).left = setLeft;
    }

    protected void setBottom(String bottomStr)
    {
        int setBottom = 0;

        if (! bottomStr.equals(""))
        {
            setBottom = Integer.parseInt(bottomStr);
        }
        ((Insets)result).bottom = setBottom;
    }

    protected void setRight(String rightStr)
    {
        int setRight = 0;

        if (! rightStr.equals(""))
        {
            setRight = Integer.parseInt(rightStr);
        }
        ((Insets)result).right = setRight;
    }
}
