package oracle.retail.stores.foundation.iddi;

import java.util.Arrays;

import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

/**
 * Data operation SaveRegisterIDDIVersion of the offline database: records the data set just
 * imported (the action's data object, a DataSetInfoIfc read from its manifest) under its ID and
 * name in CO_DT_ST_IDDI, where the register looks it up (RegisterMetaDataLookup), and its batch in
 * MA_WS_VN_IDDI.
 */
public class SaveRegisterIDDIVersion extends SaveIDDIRegisterVersion
{
    /** serial version UID */
    static final long serialVersionUID = 1572293300874461247L;

    /** the key columns of CO_DT_ST_IDDI */
    protected static final String[] DATA_SET_KEY_COLUMNS = {"ID_DT_ST", "ID_STR_RT"};

    /**
     * Saves the data set and its batch.
     */
    protected void execute(DataTransactionIfc dataTransaction, JdbcDataConnection conn, DataActionIfc action)
        throws DataException
    {
        DataSetInfoIfc info = (DataSetInfoIfc)action.getDataObject();
        saveRow(conn, "CO_DT_ST_IDDI", DATA_SET_KEY_COLUMNS,
            Arrays.<Object>asList(info.getDataSetID(), info.getStoreID()), "NM_DT_ST", info.getDataSetName());
        super.execute(dataTransaction, conn, action);
    }
}
