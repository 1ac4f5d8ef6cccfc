/*
 * Exposes the data set manager's retrieval, import, availability checks and data set name and
 * batch ID listings as a management interface, all implemented by DataSetManager.
 */
package oracle.retail.stores.foundation.manager.iddi;

import oracle.retail.stores.foundation.tour.manager.ManagerMBean;

public interface DataSetManagerMBean extends ManagerMBean
{

    public void retrieveDataSet(String key) throws DataSetException;

    public void retrieveAllDataSets() throws DataSetException;

    public boolean importData(String key);

    public void consumeAllDataSets();

    public boolean isDataSetAvailable(String key);

    public boolean isAnyDataSetAvailable();

    public String getDataSetNames();

    public String getDataSetBatchIDs();
}
