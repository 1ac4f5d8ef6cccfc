package oracle.retail.stores.foundation.iddi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.data.DataTestSupport;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;

/**
 * Job 19, producing: the DataSetTechnician of a tier produces the data set Items, defined in the
 * IDDI tables of the store database (Derby), after the tier's configuration: part file,
 * manifest, zip and version; the client scheduler's ClientDataSetController retrieves it in
 * chunks; the producer scheduler's DataSetProducerJob produces a new batch. (This tier has no
 * offline database, so the register's own lookup of the data set fails and is logged.)
 */
public class DataSetProducerTest
{
    /** the data set folders under the working directory */
    private static final File DATA_SETS = new File("data/iddi");

    @BeforeClass
    public static void startTier() throws Exception
    {
        FileUtils.deleteDirectory(DATA_SETS);
        DataTestSupport.createDatabase("target/derby-iddi", "data/storedb");
        DataSetTestSupport.runScripts("jdbc:derby:data/storedb", "/example/iddi/items.sql");
        TierTestSupport.startTier("classpath://iddi/produce-conduit.xml");
    }

    @AfterClass
    public static void removeDataSets() throws Exception
    {
        FileUtils.deleteDirectory(DATA_SETS);
    }

    private static Scheduler scheduler(String name)
    {
        return (Scheduler)BeanLocator.getServiceBean(name);
    }

    private static File waitForProduced(File except) throws Exception
    {
        File datasets = new File(DATA_SETS, "datasets");
        File[] zip = new File[1];
        assertTrue(TierTestSupport.waitFor(20000, () -> (zip[0] = DataSetTestSupport.findItems(datasets, except)) != null
            && DataTestSupport.countRows("data/storedb", "SELECT * FROM MA_VN_IDDI WHERE ID_DT_ST = 1"
                + " AND ID_STR_RT = '04241' AND ID_BTCH = '" + DataSetTestSupport.batchOf(zip[0]) + "'") == 1));
        return zip[0];
    }

    @Test
    public void dataSetIsProducedAtStartRetrievedInChunksAndProducedAgainOnSchedule() throws Exception
    {
        File zip = waitForProduced(null);
        try (JarFile jar = new JarFile(zip))
        {
            Attributes manifest = jar.getManifest().getMainAttributes();
            assertEquals(DataSetTestSupport.batchOf(zip), manifest.getValue("BatchID"));
            assertEquals("1", manifest.getValue("DataSetID"));
            assertEquals("EX_ITM_PART1", manifest.getValue("DataFile-EX_ITM"));
            assertEquals("EX_ITM", manifest.getValue("TableSequence"));
            String n = System.lineSeparator();
            assertEquals("\"1001\",\"Coffee\",2.50" + n + "\"1002\",\"Tea \"\"Earl Grey\"\"\",1.75" + n
                + "\"1003\",\"Gift card\"," + n,
                IOUtils.toString(jar.getInputStream(jar.getEntry("EX_ITM_PART1")), StandardCharsets.UTF_8));
        }
        assertFalse(new File(DATA_SETS, "export/Items").exists());

        ((AbstractDataSetProducer)BeanLocator.getServiceBean("service_ItemProducer")).setChunkSize(100);
        scheduler("service_clientSchedulerFactory").triggerJob(new JobKey("service_ClientDataSetJob"));
        File retrieved = new File(DATA_SETS, "import/Items/Items.zip");
        assertTrue(TierTestSupport.waitFor(20000, () -> retrieved.length() == zip.length()));
        assertArrayEquals(Files.readAllBytes(zip.toPath()), Files.readAllBytes(retrieved.toPath()));

        // batches are stamped to the second
        Thread.sleep(1100);
        scheduler("service_ProducerSchedulerFactory").triggerJob(new JobKey("service_FrequentProducerJob"));
        assertNotNull(waitForProduced(zip));
        assertTrue(TierTestSupport.waitFor(5000, () -> !zip.exists()));
    }
}
