package oracle.retail.stores.foundation.manager.ifc;

import java.util.Hashtable;

import oracle.retail.stores.foundation.tour.manager.TechnicianIfc;

/**
 * This interface communicates with the database to execute Import, Export and Query transactions.
 */
public interface DataTechnicianIfc extends TechnicianIfc
{
    /**
     * Data Technician.
     */
    public static final String TYPE = "DataTechnician";

    void setDataScript(String dataScript);

    /**
     * The transactions arrive as a Hashtable keyed by String, and a Hashtable rejects null keys
     * and values.
     */
    boolean supportsTransactions(Hashtable<String, Object> transactions);

    boolean isDatabaseOnline();
}
