/*
 * Read-only name, state text and export flag, which Technician implements.
 */
package oracle.retail.stores.foundation.tour.manager;

public interface TechnicianMBean
{
    public String getName();

    public String getDisplayState();


    public Boolean getExport();
}
