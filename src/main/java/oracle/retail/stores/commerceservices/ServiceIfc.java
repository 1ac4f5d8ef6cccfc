package oracle.retail.stores.commerceservices;

/**
 * ServiceIfc marks a commerce service: a bean that the foundation looks up
 * and calls through its own service interface. It declares no members of
 * its own; the data set services of the foundation extend it with theirs.
 */
public interface ServiceIfc
{
}
