package example.iddi;

import oracle.retail.stores.foundation.iddi.AbstractDataSetProducer;
import oracle.retail.stores.foundation.iddi.TableQueryInfo;

/**
 * The example's data set producer (the bean service_ItemProducer): produces the data set defined
 * in the IDDI tables under its key. The framework leaves the concrete producer to the
 * application; this one only names its data set and reads the data set's meta data (its tables
 * and last batch) from the IDDI tables before first use.
 */
public class ExampleDataSetProducer extends AbstractDataSetProducer
{
    /**
     * Reads the meta data, once.
     */
    @Override
    public void initializeDataSet()
    {
        getDataSetMetaData();
    }

    /**
     * @param tableName a table of the data set
     * @return a query of all its columns
     * @deprecated the producer queries through getSQLSelectStatement
     */
    @Deprecated
    @Override
    public TableQueryInfo getTableQueryInfo(String tableName)
    {
        return new TableQueryInfo(tableName);
    }

    /**
     * @return the name of the data set
     */
    @Override
    public String getDataSetKey()
    {
        return dataSetKey;
    }

    /**
     * @param dataSetKey the name of the data set, as in CO_DT_ST_IDDI
     */
    @Override
    public void setDataSetKey(String dataSetKey)
    {
        this.dataSetKey = dataSetKey;
    }
}
