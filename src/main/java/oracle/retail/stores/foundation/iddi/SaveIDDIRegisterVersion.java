package oracle.retail.stores.foundation.iddi;

import java.util.Arrays;

import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

/**
 * Data operation SaveIDDIRegisterVersion: records the batch a register has imported (the action's
 * data object, a DataSetInfoIfc with the register's ID) in MA_WS_VN_IDDI, by data set, store and
 * workstation.
 */
public class SaveIDDIRegisterVersion extends IDDIDataOperation
{
    /** serial version UID */
    static final long serialVersionUID = -5630372954126889305L;

    /** the key columns of MA_WS_VN_IDDI */
    protected static final String[] KEY_COLUMNS = {"ID_DT_ST", "ID_STR_RT", "ID_WS"};

    /**
     * Saves the batch.
     */
    protected void execute(DataTransactionIfc dataTransaction, JdbcDataConnection conn, DataActionIfc action)
        throws DataException
    {
        DataSetInfoIfc info = (DataSetInfoIfc)action.getDataObject();
        saveRow(conn, "MA_WS_VN_IDDI", KEY_COLUMNS,
            Arrays.<Object>asList(info.getDataSetID(), info.getStoreID(), info.getRegisterID()), BATCH_COLUMN,
            info.getBatchID());
    }
}
