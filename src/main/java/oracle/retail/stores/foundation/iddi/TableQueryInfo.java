package oracle.retail.stores.foundation.iddi;

import java.io.Serializable;

/**
 * Names the table a data set query reads. Superseded by
 * {@link oracle.retail.stores.common.sql.SQLSelectStatement}.
 * @deprecated use SQLSelectStatement
 */
@Deprecated
public class TableQueryInfo implements Serializable
{
    /** The Constant serialVersionUID */
    protected static final long serialVersionUID = 445L;

    /** the table name */
    protected String tableName;

    /**
     * Constructor
     * @param tableName the table to query
     */
    public TableQueryInfo(String tableName)
    {
        this.tableName = tableName;
    }

    /**
     * @return the table to query
     */
    public String getTableName()
    {
        return tableName;
    }
}
