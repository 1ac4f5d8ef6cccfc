/*
 * Management operations that DataSetService registers with the platform MBean server: data set
 * generation and name and batch-ID listings.
 */
package oracle.retail.stores.foundation.iddi;

public interface DataSetServiceMBean
{

    public abstract void generateAllDataSets();

    public abstract void generateDataSet(String dataSetKey);

    public abstract String getDataSetNames();

    public abstract String getDataSetBatchIDs();
}
