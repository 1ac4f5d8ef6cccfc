package oracle.retail.stores.foundation.manager.iddi;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetMetaDataIfc;
import oracle.retail.stores.foundation.iddi.ifc.DataSetServiceIfc;
import oracle.retail.stores.foundation.manager.ifc.DataSetTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * Server-side technician that answers dataset valets by comparing metadata and returning the
 * requested chunk.
 */
public class DataSetTechnician extends Technician implements DataSetTechnicianIfc
{
    private static final Logger logger = Logger.getLogger(DataSetTechnician.class);

    public static final String TYPE = "DataSetTechnician";

    /**
     * Field initializers run before the constructor body, so the service is already set when
     * initialize is called below.
     */
    public DataSetServiceIfc dataSetService = (DataSetServiceIfc)BeanLocator.getServiceBean("service_DataSetService");

    public DataSetTechnician()
    {
        dataSetService.initialize();
    }

    @Override
    public void startUp() throws ConfigurationException
    {
        super.startUp();

        // Instantiate the producer scheduler factory bean
        BeanLocator.getServiceBean("service_ProducerSchedulerFactory");
    }

    /**
     * Retrieve the dataset identified by the passed key. This method should perform the following:<br>
     * <ol>
     * <li>Determine if a more recent version of the specified dataset exists.</li>
     * <li>If the version exists, retrieve the requested chunk and return it as a DataSetStream object. A null
     * dataset in the stream indicates no update (newer version) is available.</li>
     * </ol>
     */
    @Override
    public DataSetStream retrieveDataSet(String key, DataSetInfoIfc registerMetaData)
    {
        // Starts false so missing server metadata yields an empty stream instead of an exception.
        boolean isNewer = false;

        DataSetMetaDataIfc serverMetaData = dataSetService.getDataSetMetaData(key);
        if (serverMetaData != null)
        {
            isNewer = serverMetaData.isNewer(registerMetaData);
        }
        else
        {
            logger.warn("Unable to retrieve server's metadata from the DataSetServiceIfc.");
        }

        DataSetStream dataSetStream = new DataSetStream();

        if (isNewer)
        {
            logger.debug("Server dataset is newer than register. Retrieving dataset chunks.");
            // The chunk index comes from the register metadata, which the client sets before each
            // request.
            dataSetStream = dataSetService.getDataSetChunk(key, registerMetaData.getChunkIndex());
        }
        else
        {
            logger.debug("Newer dataset not found.");
            // A null dataset is the signal the client checks for "no update".
            dataSetStream.setDataSet(null);
        }

        return dataSetStream;
    }

    /**
     * Stores the specified metadata in the server's registry.
     */
    @Override
    public void updateRegisterMetaData(String key, DataSetInfoIfc metaData)
    {
        dataSetService.updateMetaData(key, metaData);
    }

}
