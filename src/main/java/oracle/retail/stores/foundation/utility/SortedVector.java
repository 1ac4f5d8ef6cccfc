package oracle.retail.stores.foundation.utility;

import java.util.Arrays;
import java.util.Vector;

/**
 * Sorted Vector Class.  This class acts the same way as a generic Vector
 * container with three exceptions.<p>
 *
 *1. The items put into the container are sorted.<p>
 * 2. All objects, almost, added to the vector must hook into the Comparable
 *    interface.  The exception to this is Strings, these get special
 *    treatment.<p>
 * 3. We have a special case method to return SortedVectorEnumeration.<p>
 *
 * One other exception is that when ever an object is added the entire list
 * must be traversed, so we have a performance hit, and problem.<p>
 *
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 */
//------------------------------------------------------------------------------
public class SortedVector<E> extends Vector<Comparable<E>>
{
    /**
       revision number
    **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
       Standard serialVersionUID
    **/
    static final long serialVersionUID = -487361016774823832L;

    //--------------------------------------------------------------------------
    /**
       default constructor, calls super class to construct base
    **/
    //--------------------------------------------------------------------------
    public SortedVector()
    {
        super();
    }

    //--------------------------------------------------------------------------
    /**
       Constructor that takes some parameters. It calls super class to construct
       base.
     @param initialSize the initial capacity of the vector
     @param capacityIncrement the amount to increment the capacity of the vector
    **/
    //--------------------------------------------------------------------------
    public SortedVector(int initialSize, int capacityIncrement)
    {
        super(initialSize, capacityIncrement);
    }

    //--------------------------------------------------------------------------
    /**
       Constructor that takes 1 parameter. It calls super class to construct
       base.
     @param capacityIncrement the amount to increment the capacity of the vector
    **/
    //--------------------------------------------------------------------------
    public SortedVector(int capacityIncrement)
    {
        super(capacityIncrement);
    }

    //--------------------------------------------------------------------------
    /**
        Adds the specified component to this vector at the appropriate sort
        position.
        <P>
        The element must hook into the Comparable interface in order to be
        used with SortedVector,
        <P>
        @param obj Object to be added into the vector at the sort position that
               matches.
     @exception IllegalArgumentException Thrown if the object to be inserted
                into the vector does not adhere to the Comparable interface.
      @see java.util.Vector
    **/
    //--------------------------------------------------------------------------
    public void addElement(Comparable<E> obj) throws IllegalArgumentException
    {
        // Equal elements go in after the ones already present, so elements that compare equal keep
        // the order in which they were added.
        int index = getInsertIndex(obj);
        // insertElementAt shifts the element at index and all later ones up by one, so each add
        // costs a linear scan plus a shift.
        insertElementAt(obj, index);
    }

    //--------------------------------------------------------------------------
    /**
       Insert the specified component into this vector at the appropriate sort
       position.  This method by-passes the vector behaviors by calling the
       addElement() method, which the vector will invoke even if you try to call
       the insert method directly.
       <P>
       The element must hook into the Comparable interface in order to be
       used with SortedVector,
       <P>
       @param obj Object to be inserted into the vector at the sort position that
       matches.
     @exception IllegalArgumentException Thrown if the object to be inserted
                into the vector does not adhere to the Comparable interface.
    **/
    //--------------------------------------------------------------------------
    public void insert(Comparable<E> obj) throws IllegalArgumentException
    {
        addElement(obj);
    }


    //--------------------------------------------------------------------------
    /**
       Returns true if this Vector contains the specified element.
       More formally, returns true if and only if this vector contains at least
       one element e such that (comparableObject==null ? e==null :
       comparableObject.equals(e)).
       This method follows the specifications of the "contains(Object o)"
       method. It is added only to complete the contract of the Comparable class
       (in conjunction with the "compareTo(Object o)" method).  Calling
       contains(Object o) and contains(Comparable comparableObject) will
       produce exactly the same results.
       @param obj The element that the client wants to query if it is in
       the vector.
       @return boolean true if the low level data contains the specified
       element.
    **/
    //--------------------------------------------------------------------------
    public boolean contains(Comparable<E> obj)
    {
        // This is a linear equals() search over the whole vector, the same as
        // Vector.contains(Object). It does not use the sort order.
        return super.contains(obj);
    }

    //--------------------------------------------------------------------------
    /**
       this method will create, and return a sorted enumeration for the vector
       container.
       @return SortedVectorEnumeration the sorted results
    **/
    //--------------------------------------------------------------------------
    public SortedVectorEnumeration<E> sortedElements()
    {
        // only the occupied slots of the backing array are enumerated
        return new SortedVectorEnumeration<>(Arrays.copyOf(elementData, elementCount));
    }

    //--------------------------------------------------------------------------
    /**
       this method will be used to go through the entire container list, and
       find the place where we should insert the item.
       The elements must hook into the Comparable interface in order to be
       used with SortedVector.  If elements do not adhere to comparable,
       an IllegalArgumentException will be thrown.
       <P>
       @param obj the element that is being added to the container
       @return int the index value it should be inserted at.
       @exception IllegalArgumentException Thrown if the object to be inserted
                into the vector does not adhere to the Comparable interface.
    **/
    //--------------------------------------------------------------------------
    protected int getInsertIndex(Comparable<E> obj)
    throws IllegalArgumentException
    {
        // -1 means no larger element has been found yet.
        int returnIndex = -1;

        // Each element scanned must be Comparable. Elements after the insertion point are never
        // checked.
        for (int i = 0; i < elementCount; i++)
        {
            if (!(elementData[i] instanceof Comparable))
            {
                throw new IllegalArgumentException (
                    "Object to be inserted into vector does not adhere to " +
                    "Comparable.");
            }
            // The result is the first element that obj compares strictly less than. For [1, 3, 3,
            // 5], inserting 3 gives index 3 and inserting 0 gives index 0. A null obj throws
            // NullPointerException once the vector holds anything.
            if (obj.compareTo((E)elementData[i]) < 0)
            {
                returnIndex = i;
                // Setting i to elementCount ends the loop at the first larger element.
                i = elementCount;
            }
        }

        // Nothing was larger, or the vector is empty, so append at the end. An empty vector gives
        // 0.
        if (returnIndex == -1)
        {
            returnIndex = elementCount;
        }

        return (returnIndex);
    }

    //--------------------------------------------------------------------------
    /**
       This version of getInsertIndex takes a String
       @param obj the item we need to calculate where to insert from
       @return int The index of where to insert it.
       @exception IllegalArgumentException Thrown if the object to be inserted
                into the vector is not a String
    **/
    //--------------------------------------------------------------------------
    protected int getInsertIndex(String obj)
    throws IllegalArgumentException
    {
        int returnIndex = -1;

        // Every element scanned must already be a String.
        for (int i = 0; i < elementCount; i++)
        {
            if (!(elementData[i] instanceof String))
            {
                throw new IllegalArgumentException (
                    "Object to be inserted into vector does not adhere to " +
                    "String.");
            }
            // String.compareTo orders by UTF-16 code unit and is case-sensitive, so "Z" sorts
            // before "a". Ties go after existing equal strings.
            if (obj.compareTo((String)elementData[i]) < 0)
            {
                returnIndex = i;
                i = elementCount;
            }
        }

        // No larger string was found, so insert at the end.
        if (returnIndex == -1)
        {
            returnIndex = elementCount;
        }

        return (returnIndex);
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
