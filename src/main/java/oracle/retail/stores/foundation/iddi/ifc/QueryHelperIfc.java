/*
 * Contract for running select statements and recording data set state. Each query comes in two
 * forms: one returns rows as lists of column strings, and the other streams them to an
 * IDDIWriterIfc. The TableQueryInfo overloads are deprecated, leaving the SQLSelectStatement ones.
 * Every method reports failure as DataException.
 */
package oracle.retail.stores.foundation.iddi.ifc;

import java.util.List;
import java.util.Vector;

import oracle.retail.stores.common.sql.SQLSelectStatement;
import oracle.retail.stores.foundation.iddi.TableQueryInfo;
import oracle.retail.stores.foundation.manager.data.DataException;

public interface QueryHelperIfc {

    @Deprecated
    public Vector<List<String>> executeQuery(TableQueryInfo tableQuery) throws DataException;

    @Deprecated
    public void executeDataQuery(TableQueryInfo tableQuery, IDDIWriterIfc writer) throws DataException;

    public Vector<List<String>> executeQuery(SQLSelectStatement selStmt) throws DataException;

    public void executeDataQuery(SQLSelectStatement selStmt, IDDIWriterIfc writer) throws DataException;

    public void executeUpdate(DataSetInfoIfc dataSetInfo) throws DataException;

    public void updateRegisterVersionOnServer(DataSetInfoIfc dataSetInfo) throws DataException;

    public DataSetInfoIfc[] readAllDataSetsInfo()  throws DataException;

}
