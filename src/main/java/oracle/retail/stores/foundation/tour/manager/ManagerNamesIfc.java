/*
 * Name constants for three managers, inherited by every ManagerIfc because that interface extends
 * this one.
 */
package oracle.retail.stores.foundation.tour.manager;

public interface ManagerNamesIfc
{
    public static final String UIMANAGER = "UIManager";
    public static final String SIMUIMANAGER = "SimUIManager";
    public static final String DUALDISPLAYMANAGER = "DualDisplayManager";
}
