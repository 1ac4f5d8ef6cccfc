/*
 * Builds a java.awt.GridBagConstraints from the string attributes of one XML element. create()
 * must run before any attribute is set, because every setter casts the shared result field.
 * setAttribute sends each known attribute name to a typed setter that turns the string into an int
 * or double, with an empty string meaning the default. Unknown names fall back to XMLBuilder's
 * reflective setter. Anchor and fill names are resolved by reflection against GridBagConstraints'
 * public static constants, and an INSETS child is stored straight into the parent's insets field.
 */
package oracle.retail.stores.foundation.manager.gui.loader;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 *  Class for constructing GridBagConstraints objects from the XML
 *  as it is parsed by the SAX parser.
 */
public class XMLGridBagConstraintsBuilder extends XMLBuilder implements BuilderIfc
{

    /** The serial revision version number */                                
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** Relative length */
    public static final String CONS_GBC_RELATIVE = "RELATIVE";

    /** Remaining length */
    public static final String CONS_GBC_REMAINDER = "REMAINDER";

    /** Constant for center anchor */
    public static final String CONS_GBC_CENTER = "CENTER";

    /** Constant for no fill */
    public static final String CONS_GBC_NONE = "NONE";

    /**
     * These names are matched exactly and case-sensitively in setAttribute, and each equals the
     * lowercase GridBagConstraints field it fills.
     */
    public static final String ATTR_GRID_X = "gridx";
    public static final String ATTR_GRID_Y = "gridy";
    public static final String ATTR_GRID_WIDTH = "gridwidth";
    public static final String ATTR_GRID_HEIGHT = "gridheight";
    public static final String ATTR_WEIGHT_X = "weightx";
    public static final String ATTR_WEIGHT_Y = "weighty";
    public static final String ATTR_ANCHOR = "anchor";
    public static final String ATTR_FILL = "fill";
    public static final String ATTR_I_PAD_X= "ipadx";
    public static final String ATTR_I_PAD_Y = "ipady";


    /**
     *  Creates the result object by instantiating the gridbagconstraint.
     */
    public void create()
    {
        // A new GridBagConstraints carries the AWT defaults, so any attribute the XML omits keeps
        // its default value.
        result = new GridBagConstraints();
    }

    /**
     *  Adds the specified child to the specified parent. It is assumed
     *  that this method is overridden in inherited classes when the parent
     *  does not accept a child of this type or the child name is not
     *  correctly translated to match the signature of the setter method in
     *  the parent.
     *
     *  @param  parent    GridBagConstraints parent element
     *  @param  childName Name of child element
     *  @param  child     Child element
     */
    public void addChild(Object parent,
                         String childName,
                         Object child)
    {
        // A null childName throws NullPointerException here, and a child that is not an Insets
        // throws ClassCastException; a null child is assigned as is.
        if (childName.equals("INSETS"))
        {
            ((GridBagConstraints)parent).insets = (Insets)child;
        }
        else
        {
            // Unknown children are only logged; unlike XMLBuilder.addChild, no reflective add
            // method is tried.
            logger.error("Unknown child element " + childName + " for GridBagConstraints ");
        }
    }

    /**
     *  Sets the specified property on the result object with the given name
     *  and value. The property value is in string form so the architecture
     *  will be responsible for translating it to the correct parm type.
     *  The following specialized properties are supported: ipadx, ipady
     *  @param  attrName  Name of property
     *  @param  attrValue Value of property
     */
    public void setAttribute(String attrName,
                             String attrValue)
    {
        // Branches are tested in order and only the first match runs, so each attribute reaches
        // exactly one setter.
        if (attrName.equals(ATTR_GRID_X))
        {
            setGridx(attrValue);
        }
        else
        if (attrName.equals(ATTR_GRID_Y))
        {
            setGridy(attrValue);
        }
        else
        if (attrName.equals(ATTR_GRID_WIDTH))
        {
            setGridwidth(attrValue);
        }
        else
        if (attrName.equals(ATTR_GRID_HEIGHT))
        {
            setGridheight(attrValue);
        }
        else
        if (attrName.equals(ATTR_ANCHOR))
        {
            this.setAnchor(attrValue);
        }
        else
        if (attrName.equals(ATTR_FILL))
        {
            this.setFill(attrValue);
        }
        else
        if (attrName.equals(ATTR_I_PAD_X))
        {
            setIpadx(attrValue);
        }
        else
        if (attrName.equals(ATTR_I_PAD_Y))
        {
            this.setIpady(attrValue);
        }
        else
        if (attrName.equals(ATTR_WEIGHT_X))
        {
            this.setWeightx(attrValue);
        }
        else
        if (attrName.equals(ATTR_WEIGHT_Y))
        {
            this.setWeighty(attrValue);
        }
        else
        {
            // Any other name goes to XMLBuilder.setAttribute, which sets it by reflection as a
            // String and logs any failure instead of throwing.
            super.setAttribute( attrName, attrValue);
        }
    }

    protected void setGridx(String gridXStr)
    {
        GridBagConstraints constraint = (GridBagConstraints)result;
        // The value is reset to RELATIVE first, so an empty string or "RELATIVE" yields RELATIVE.
        // Any other text is parsed, e.g. "3" gives 3. Non-numeric text throws
        // NumberFormatException to the caller.
        constraint.gridx = GridBagConstraints.RELATIVE;
        if ((! gridXStr.equals("")) && (! gridXStr.equals(CONS_GBC_RELATIVE)))
        {
            constraint.gridx = Integer.parseInt(gridXStr);
        }
    }

    protected void setGridy(String gridYStr)
    {
        GridBagConstraints constraint = (GridBagConstraints)result;
        // Same rule as setGridx, applied to gridy.
        constraint.gridy = GridBagConstraints.RELATIVE;
        if ((! gridYStr.equals("")) && (! gridYStr.equals(CONS_GBC_RELATIVE)))
        {
            constraint.gridy = Integer.parseInt(gridYStr);
        }
    }

    protected void setGridwidth(String gridWidthStr)
    {
        GridBagConstraints constraint = (GridBagConstraints)result;
        // The default span is one cell. "REMAINDER" and "RELATIVE" map to the AWT constants, and
        // other text is parsed, e.g. "2" spans two columns.
        constraint.gridwidth = 1;
        if (! gridWidthStr.equals(""))
        {
            if (gridWidthStr.equals(CONS_GBC_REMAINDER))
            {
                constraint.gridwidth = GridBagConstraints.REMAINDER;
            }
            else
            if (gridWidthStr.equals(CONS_GBC_RELATIVE))
            {
                constraint.gridwidth = GridBagConstraints.RELATIVE;
            }
            else
            {
                constraint.gridwidth = Integer.parseInt(gridWidthStr);
            }
        }
    }

    protected void setGridheight(String gridHeightStr)
    {
        GridBagConstraints constraint = (GridBagConstraints)result;
        // Same rule as setGridwidth, applied to rows.
        constraint.gridheight = 1;
        if (! gridHeightStr.equals(""))
        {
            if (gridHeightStr.equals(CONS_GBC_REMAINDER))
            {
                constraint.gridheight = GridBagConstraints.REMAINDER;
            }
            else
            if (gridHeightStr.equals(CONS_GBC_RELATIVE))
            {
                constraint.gridheight = GridBagConstraints.RELATIVE;
            }
            else
            {
                constraint.gridheight = Integer.parseInt(gridHeightStr);
            }
        }
    }

    protected void setWeightx(String weightXStr)
    {
        GridBagConstraints constraint = (GridBagConstraints)result;
        // The weight is zero unless a value is given. A given value is parsed by parseDouble
        // below, so "0.5" gives 0.5.
        constraint.weightx = 0;
        if (! weightXStr.equals(""))
        {
            constraint.weightx = parseDouble(weightXStr);
        }
    }

    protected void setWeighty(String weightYStr)
    {
        GridBagConstraints constraint = (GridBagConstraints)result;
        // Same rule as setWeightx, applied to the vertical weight.
        constraint.weighty = 0;
        if (! weightYStr.equals(""))
        {
            constraint.weighty = parseDouble(weightYStr);
        }
    }
    protected void setAnchor(String anchorStr)
    {
        GridBagConstraints constraint = (GridBagConstraints)result;
        // CENTER is kept when the string is empty, is "CENTER", or names no field.
        int setAnchor = GridBagConstraints.CENTER;

        if ((! anchorStr.equals("")) && (! anchorStr.equals(CONS_GBC_CENTER)))
        {
            try
            {
                // The string is used directly as a public field name of GridBagConstraints, e.g.
                // "NORTHWEST" reads GridBagConstraints.NORTHWEST. getInt(null) works because those
                // constants are static.
                java.lang.reflect.Field anchorField = constraint.getClass().getField(anchorStr);
                setAnchor = anchorField.getInt(null);
            }
            catch (IllegalAccessException iae)
            {
                logger.fatal("Illegal access to GridBagConstraints class for anchor");
            }
            catch (NoSuchFieldException nsfe)
            {
                logger.fatal("No such field " + anchorStr + " in GridBagConstraints");
            }
        }
        constraint.anchor = setAnchor;
    }

    protected void setFill(String fillStr)
    {
        GridBagConstraints constraint = (GridBagConstraints)result;
        // Works like setAnchor, with NONE as the fallback, e.g. "BOTH" reads
        // GridBagConstraints.BOTH.
        int setFill = GridBagConstraints.NONE;

        if ((! fillStr.equals("")) && (! fillStr.equals(CONS_GBC_NONE)))
        {
            try
            {
                java.lang.reflect.Field fillField = constraint.getClass().getField(fillStr);
                setFill = fillField.getInt(null);
            }
            catch (IllegalAccessException iae)
            {
                logger.fatal("Illegal access to GridBagConstraints class for fill");
            }
            catch (NoSuchFieldException nsfe)
            {
                logger.fatal("No such field " + fillStr + " in GridBagConstraints");
            }
        }
        constraint.fill = setFill;
    }

    protected void setIpadx(String ipadXStr)
    {
        GridBagConstraints constraint = (GridBagConstraints)result;
        // Padding is zero for an empty string; otherwise it must be a plain integer.
        constraint.ipadx = 0;
        if (! ipadXStr.equals(""))
        {
            constraint.ipadx = Integer.parseInt(ipadXStr);
        }
    }

    protected void setIpady(String ipadYStr)
    {
        GridBagConstraints constraint = (GridBagConstraints)result;
        // Same rule as setIpadx, applied to vertical padding.
        constraint.ipady = 0;
        if (! ipadYStr.equals(""))
        {
            constraint.ipady = Integer.parseInt(ipadYStr);
        }
    }

    /**
     * Splits at the first '.' and parses the whole and fraction parts separately with
     * Integer.parseInt, so exponents and signs inside the fraction are rejected. A value ending in
     * '.' leaves an empty fraction, which throws NumberFormatException.
     */
    protected static double parseDouble(String dbl) {
        int decimalPoint = dbl.indexOf('.');
        double result;

        if (decimalPoint != -1) {
          String whole;

          if (decimalPoint != 0) {
            whole = dbl.substring(0, decimalPoint);
          }
          else {
            // A leading '.', as in ".5", has an empty whole part, so zero is used in its place.
            whole = "0";
          }
          String fraction = dbl.substring(decimalPoint + 1);

          double divider = Math.pow(10, fraction.length());
          // The fraction is scaled by ten to the number of its digits. For "2.25" the fraction
          // "25" has two digits, so the divider is 100 and the result is 2 + 25/100.0 = 2.25.
          result = Integer.parseInt(whole) + Integer.parseInt(fraction) / divider;
        }
        else {
          result = Integer.parseInt(dbl);
        }
        return result;
    }
}
