package oracle.retail.stores.foundation.manager.gui.beans;

import java.util.Comparator;

import oracle.retail.stores.foundation.manager.gui.OrderedSpecIfc;

/**
 * OrderComparator implements the java.util.Comparator interface.<P>
 * It relies on the getIntSequenceNumber() method to be implemented
 * on the class being compared to re-order the object.
 *
 */
public class OrderComparator implements Comparator
{
    //-----------------------------------------------------------------------
    /**
     * Compares it's two arguments for order.<P>
     * Returns a negative integer, zero, or a positive integer as the first
     * argument is less than, equal to, or greater than the second.
     * Objects that are not OrderedSpecIfc are given the order -1.
     * <p>
     * @param obj1 the first object to be compared.
     * @param obj2 the second object to be compared.
     * @return a negative integer, zero, or a positive integer as the first
     *         argument is less than, equal to, or greater than the second.
     */
    //-----------------------------------------------------------------------
    public int compare(Object obj1, Object obj2)
    {
        //Retrieve the seqnbr of the objects.
        Integer order1 = new Integer(-1);
        // Anything that is not an OrderedSpecIfc ranks as -1, so it sorts before a spec numbered
        // 0, and two such objects compare as equal.
        Integer order2 = new Integer(-1);
        if (obj1 instanceof OrderedSpecIfc)
        {
            // Sequence numbers compare numerically, so 2 sorts before 10. Equal numbers give 0,
            // and a stable sort keeps their input order.
            order1 = ((OrderedSpecIfc) obj1).getIntSequenceNumber();
        }
        if (obj2 instanceof OrderedSpecIfc)
        {
            order2 = ((OrderedSpecIfc) obj2).getIntSequenceNumber();
        }

        //Compare the seqnbr of each object .
        return order1.compareTo(order2);
    }

}
