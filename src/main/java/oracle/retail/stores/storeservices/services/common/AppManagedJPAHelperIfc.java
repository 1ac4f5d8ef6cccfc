package oracle.retail.stores.storeservices.services.common;

/**
 * AppManagedJPAHelperIfc is implemented by helpers that manage, for the application, the JPA
 * entity manager factory of one persistence unit. The DataTechnician holds the helpers by name
 * and closes their factories when it shuts down.
 */
public interface AppManagedJPAHelperIfc
{
    /**
     * Closes the entity manager factory of the persistence unit, releasing its entity managers
     * and database connections. Closing a factory that is already closed does nothing.
     */
    public void closeFactory();
}
