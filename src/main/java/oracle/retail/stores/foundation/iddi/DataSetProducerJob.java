/*
 * Quartz job that, each time it fires, passes its configured list of data sets to the producer
 * service. Spring's QuartzJobBean fills both fields through the setters from the job data before
 * executeInternal runs.
 */
package oracle.retail.stores.foundation.iddi;

import java.util.List;

import oracle.retail.stores.foundation.iddi.ifc.DataSetServiceIfc;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class DataSetProducerJob extends QuartzJobBean
{
    DataSetServiceIfc service = null;
    List dataSets = null;
    
    public void setProducer(DataSetServiceIfc datasetservice)
    {
        service = datasetservice;
    }
    
    public void setDataSets(List dataSets)
    {
        this.dataSets = dataSets;
    }
    
    /* (non-Javadoc)
     * @see org.springframework.scheduling.quartz.QuartzJobBean#executeInternal(org.quartz.JobExecutionContext)
     */
    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException
    {
        // Requires setProducer to have been called, since service starts as null; the list is
        // passed unchanged, even when null.
        service.generateDataSet(dataSets);
    }

}
