/*
 * Adds no state or behaviour of its own to FixedWidthField; its two protected constructors pass
 * their arguments straight to the matching parent constructors, so it can only be built from this
 * package or a subclass.
 */
package oracle.retail.stores.foundation.manager.data.multiformatfile;

import oracle.retail.stores.foundation.manager.data.flatfile.FixedWidthField;

//-------------------------------------------------------------------------
/**
    The <code>MultiFormatField</code> is an extension of the FixedWidthField
    to support the the extended record id field.

    @version $Revision: /rgbustores_13.4x_generic_branch/1 $
**/
//-------------------------------------------------------------------------
public class MultiFormatField extends FixedWidthField
{
    /**
       revision number
     **/
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //---------------------------------------------------------------------
    /**
       Constructor.
    **/
    //---------------------------------------------------------------------
    protected MultiFormatField(String name, int ordinal, int start,
                             int width)
    {
        // Passes name, ordinal, start and width through unchanged; the field's position in the
        // line comes entirely from FixedWidthField.
        super(name, ordinal, start, width);
    }    
    
    //---------------------------------------------------------------------
    /**
       Constructor.
    **/
    //---------------------------------------------------------------------
    protected MultiFormatField(String name, int ordinal)
    {
        // No start or width is given here, so those stay whatever FixedWidthField's two-argument
        // constructor sets.
        super(name, ordinal);
    }

    //---------------------------------------------------------------------
}
