package oracle.retail.stores.foundation.utility;

import java.util.Enumeration;

/**
 * This class will be the special enumeration that will be returned by a sorted
 * vector.
 *
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 */
//------------------------------------------------------------------------------
public class SortedVectorEnumeration<E> implements Enumeration<E>
{
    /**
       revision number
    **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
       holder for the sorted results
    **/
    Object array[] = null;

    /**
       holder for what index we are on
    **/
    int index = 0;

    // Constructor for SortedVectorEnumeration that takes an array we need to return
    public SortedVectorEnumeration (Object[] elements)
    {
        // The array is stored as given, not copied. Callers that keep changing it will see the
        // changes through this enumeration.
        array = elements;
    }

    // return true if there is more elements in the collection
    public boolean hasMoreElements()
    {
        boolean bMore = false;

        // Every slot counts, including null ones. The caller must pass an array sized to the real
        // element count.
        if (index < array.length)
        {
            bMore = true;
        }

        return bMore;
    }

/**
     * @exception IllegalArgumentException Thrown if the element at the
     *            current index does not adhere to the Comparable interface.
     */
    @SuppressWarnings("unchecked")
    public E nextElement()
    {
        // A null slot also fails this check. index is not advanced, so every later call fails on
        // the same element. Calling past the end throws ArrayIndexOutOfBoundsException here.
        if (!(array[index] instanceof Comparable))
        {
            throw new IllegalArgumentException
                ("Element at index " + index +
                 " does not adhere to Comparable.");
        }

        // The cast is unchecked. Only the Comparable test above guards it.
        return (E) array[index++];
    }

    //----------------------------------------------------------------------
    /**
       Return String information about this class.  This is essentially useful
       for debugging if the need arises.
       @return String
    **/
    //----------------------------------------------------------------------
    public String toString()
    {
        String strResult = new String("Class:  SortedVectorEnumeration (Revision " +
            getRevisionNumber() + ")" +
            hashCode());
        return (strResult);
    }

    /**
     * This method is used to return the revision number of this
     * source file
     * @return String Representing the revision number.
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }
}
