package oracle.retail.stores.foundation.iddi;

import java.util.Iterator;
import java.util.List;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.foundation.iddi.ifc.DataSetServiceIfc;

import org.apache.log4j.Logger;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;

/**
 * This class performs initial data set creation processing.
 * 
 */
public class InitialProducerThread implements Runnable
{

    /** Data set service used to generate the data sets. */
    protected DataSetServiceIfc service;

    /** Instantiation of the logger. */
    protected static final Logger logger = Logger.getLogger(InitialProducerThread.class);

    /**
     * Primary Constructor.
     * 
     * @param service
     */
    InitialProducerThread(DataSetServiceIfc service)
    {
        super();
        this.service = service;
    }
    
    /** This method starts the data set initial build processes.
        It will generate all data set identifiers that were specified
        to be generated on startup. Once complete, it starts all of the
        producer schedulers.
     
        @see Runnable.
     */
    @Override
    public void run()
    {
        // Generate all data sets that should be created at start up
        List<String> generateAtStartup = service.getGenerateAtStartup();
        // Start-up data sets are built one after another on this thread, all before the scheduler
        // starts. Scheduled producer jobs therefore cannot run until this generation finishes. A
        // null list goes straight to starting the scheduler.
        if (generateAtStartup != null)
        {
            logger.info("Generating start up data sets.");
            Iterator<String> iter = generateAtStartup.iterator();
            while (iter.hasNext())
            {
                String dataSetName = iter.next();
                logger.info("Generating start up data set [" + dataSetName + "]");
                service.generateDataSet(dataSetName);
            }
        }
        
        // Start it all up!!
        logger.info("Staring IDDI producer scheduler.");
        // The bean name must match the configured scheduler factory. If start fails, the failure
        // is logged and no producer jobs are scheduled.
        Scheduler scheduler = (Scheduler) BeanLocator.getServiceBean("service_ProducerSchedulerFactory");
        try
        {
            scheduler.start();
        }
        catch (SchedulerException se)
        {
            logger.error("Failed to start IDDI producer jobs.  No offline data updates will be available.", se);
        }
    }
}
