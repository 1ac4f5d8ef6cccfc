package oracle.retail.stores.foundation.iddi;

import java.util.List;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.iddi.DataSetException;
import oracle.retail.stores.foundation.manager.ifc.DataSetManagerIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * Class acts as a client of the DataSet Manager, which is accessible via the Gateway dispatcher. When run as a
 * scheduled job it retrieves the configured datasets.<br>
 * 
 */
public class ClientDataSetController extends QuartzJobBean
{
    protected static Logger logger = Logger.getLogger(ClientDataSetController.class);
    // Externally set to allow this class to be
    // configured as a spring job
    List<String> dataSets;

    /**
     * dataSets must be set before the job runs; an empty list does nothing. The manager is looked
     * up on every run. Failures are only logged, so the scheduler never sees this job fail.
     */
    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException
    {
        if (dataSets.size() > 0)
        {
            DataSetManagerIfc dsman = (DataSetManagerIfc)Gateway.getDispatcher().getManager("DataSetManager");
            if (dsman != null)
            {
                try
                {
                    // retrieve datasets from server
                    dsman.retrieveDataSets(dataSets);
                }
                catch (DataSetException dse)
                {
                    logger.error("ClientDataSetController:  Unable to retrieve datasets in executeInternal()\n"
                            + Util.throwableToString(dse));
                }
            }
            else
            {
                logger.error("ClientDataSetController:  Unable to get dataset manager.");
            }
        }
    }

    public List<String> getDataSets()
    {
        return dataSets;
    }

    public void setDataSets(List<String> dataSets)
    {
        this.dataSets = dataSets;
    }
}
