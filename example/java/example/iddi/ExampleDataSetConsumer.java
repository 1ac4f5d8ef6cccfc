package example.iddi;

import oracle.retail.stores.foundation.iddi.AbstractDataSetConsumer;
import oracle.retail.stores.foundation.iddi.ifc.OfflineDBHelperIfc;

/**
 * The example's data set consumer (in service_ClientDataSetService): imports the data set of its
 * key into the offline database. The framework leaves the concrete consumer to the application;
 * this one is given its key, the offline database helper and the folder the data sets are
 * retrieved to.
 */
public class ExampleDataSetConsumer extends AbstractDataSetConsumer
{
    /** the name of the data set */
    protected String dataSetKey;

    /**
     * @return the name of the data set
     */
    @Override
    public String getDataSetKey()
    {
        return dataSetKey;
    }

    /**
     * @param dataSetKey the name of the data set
     */
    public void setDataSetKey(String dataSetKey)
    {
        this.dataSetKey = dataSetKey;
    }

    /**
     * @param importHelper the helper of the offline database
     */
    public void setImportHelper(OfflineDBHelperIfc importHelper)
    {
        this.importHelper = importHelper;
    }

    /**
     * @param dataImportZipFilePath the folder the data sets are retrieved to
     */
    public void setDataImportZipFilePath(String dataImportZipFilePath)
    {
        this.dataImportZipFilePath = dataImportZipFilePath;
    }
}
