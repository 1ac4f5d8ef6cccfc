/*
 * JMX management interface exposing the dispatcher's tier name and a shutdown operation.
 */
package oracle.retail.stores.foundation.tour.conduit;

public interface DispatcherDelegateMBean
{
    public String getTierName();

    public void shutdown();
}
