package oracle.retail.stores.foundation.iddi;

import java.util.Arrays;

import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

/**
 * Data operation SaveIDDIVersion: records the batch of the data set just produced (the action's
 * data object, a DataSetInfoIfc) in MA_VN_IDDI, by data set and store.
 */
public class SaveIDDIVersion extends IDDIDataOperation
{
    /** serial version UID */
    static final long serialVersionUID = 2893745016282746331L;

    /** the key columns of MA_VN_IDDI */
    protected static final String[] KEY_COLUMNS = {"ID_DT_ST", "ID_STR_RT"};

    /**
     * Saves the batch.
     */
    protected void execute(DataTransactionIfc dataTransaction, JdbcDataConnection conn, DataActionIfc action)
        throws DataException
    {
        DataSetInfoIfc info = (DataSetInfoIfc)action.getDataObject();
        saveRow(conn, "MA_VN_IDDI", KEY_COLUMNS, Arrays.<Object>asList(info.getDataSetID(), info.getStoreID()),
            BATCH_COLUMN, info.getBatchID());
    }
}
