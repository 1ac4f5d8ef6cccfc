package oracle.retail.stores.foundation.manager.gui.beans;

import java.beans.PropertyEditorSupport;

/**
 * Property editor that lets builder tools choose an orientation
 * from the tags HORIZONTAL and VERTICAL.<P>
 *
 */
public class OrientationPropertyEditor extends PropertyEditorSupport
{

    //-----------------------------------------------------------------------
    /**
     * Runtime environments can draw from the String[] array to display existing tags.
     * For example a tool's stringTag entry has combo or drop down attached,
     * it can draw corresponding tags to drop down, which are included in the array.
     * @return an array of the orientation tags.
     * @see java.beans.PropertyEditorSupport#getTags()
     */
    public String[] getTags()
    {
        // A new array is built on each call, so a caller that changes the returned array cannot
        // alter the tags seen by later callers.
        String[] values = {"HORIZONTAL","VERTICAL"};
        return values;
    }
}
