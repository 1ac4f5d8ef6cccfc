package oracle.retail.stores.foundation.utility;

/**
 * This interface satisfies the Comparable interface.
 * classes in this Foundation should implement this
 * in order to describe their comparators and comparators
 * for Collections.
 *
 * This interface does not rename the Comparable compareTo()
 * method, but acts as a labeling for classes important
 * enough to receive special looks under the covers.
*/
@Deprecated
public interface ComparableObjectIfc<T> extends Comparable
{
}
