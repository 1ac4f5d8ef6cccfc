/*
 * Read-only view of a manager's name and its display state.
 */
package oracle.retail.stores.foundation.tour.manager;

public interface ManagerMBean
{
    public String getName();

    public String getDisplayState();
}
