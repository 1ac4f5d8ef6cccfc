package oracle.retail.stores.foundation.manager.ui;

import java.util.Enumeration;

/**
 *    ArrayEnum enumerates across an array of locations.
 */
public class ArrayEnum
implements Enumeration
{
    /** 
     * Revision number supplied by source-code-control system
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    // delegate reference containing the locations to be enumerated 
    protected Object[] m_locations;

    // array index to current location
    protected int idx;

    /**
     *    Obtain a handle to the location delegate.
     */
    public ArrayEnum(Object[] locations)
    {
        // The array is shared, not copied, so later changes to it show up in the enumeration.
        m_locations = locations;
        idx = 0;
    }

    //---------------------------------------------------------------------
    /**
     *    Test for more elements.
     */
    //---------------------------------------------------------------------
    public boolean hasMoreElements()
    {
        boolean rv = false;
        if(idx < m_locations.length)
        {
            rv = true;
        }
        return rv;
    }


    //---------------------------------------------------------------------
    /**
     *    Return the next element.
     */
    //---------------------------------------------------------------------
    public Object nextElement()
    {
        // Callers must check hasMoreElements first; past the end this indexing throws
        // ArrayIndexOutOfBoundsException.
        return m_locations[idx++];
    }
}
