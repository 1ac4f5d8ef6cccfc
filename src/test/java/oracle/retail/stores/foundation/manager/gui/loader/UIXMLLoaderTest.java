/*
 * Drives UIXMLLoader against the shipped UI configuration, a faulty one, and an empty file, with
 * the cache file kept in a per-test temporary folder. One test tampers with the written cache to
 * prove a second loader reads catalogs from it instead of the file. Another checks that the
 * verification tester reports a new file as changed and then as unchanged. The last checks that
 * every fault is collected into one exception and that no cache is written on failure.
 */
package oracle.retail.stores.foundation.manager.gui.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 24: the UIXMLLoader verifies a UI configuration, keeps the verified catalogs in its cache
 * and takes them from there while the files are unchanged; a faulty configuration is refused with
 * all its faults.
 */
public class UIXMLLoaderTest
{
    /**
     * A fresh folder per test; loader() points the cache path into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void verifiedCatalogsAreCachedAndReused() throws Exception
    {
        UIXMLLoader loader = loader();
        loader.readSpecs("classpath://config/uiCfg.xml");
        assertTrue(loader.getCatalog("OVERLAYSCREEN").containsSpec("MAIN"));
        assertTrue(loader.getCatalog("POPUPMENU").containsSpec("MENU"));
        assertTrue(new File(UIXMLLoader.serialCatalogPathFilename).isFile());

        // The cache is altered by hand: OVERLAYSCREEN is replaced with an empty catalog and
        // written back.
        UIVerificationTester cached = UIXMLLoader.readSerializedTester();
        cached.getCatalogs().put("OVERLAYSCREEN", new Catalog("OVERLAYSCREEN"));
        loader.writeSerializedTester(cached);
        UIXMLLoader second = loader();
        second.readSpecs("classpath://config/uiCfg.xml");
        // MAIN is missing, so the second loader took its catalogs from the altered cache, not from
        // the unchanged file.
        assertFalse(second.getCatalog("OVERLAYSCREEN").containsSpec("MAIN"));
    }

    @Test
    public void unchangedFileOnDiskStaysVerified() throws Exception
    {
        String[] names = {folder.newFile("uiCfg.xml").getPath()};
        UIVerificationTester tester = new UIVerificationTester();
        // The first check reports false because the file has not been seen; the second reports
        // true because it is unchanged.
        assertFalse(tester.verify(names));
        assertTrue(tester.verify(names));
    }

    @Test
    public void faultyConfigurationIsRefusedWithAllFaults() throws Exception
    {
        try
        {
            loader().readSpecs("classpath://ui/uiCfg-bad.xml");
            fail("faulty configuration loaded");
        }
        catch (ConfigurationException e)
        {
            // All three faults must appear in one message, so verification continues past the
            // first fault.
            assertTrue(e.getMessage(), e.getMessage().contains("nowhere.NoBean"));
            assertTrue(e.getMessage(), e.getMessage().contains("Display Specification not found for \"NoDisplay\""));
            assertTrue(e.getMessage(), e.getMessage().contains("Area NoArea not found in template Basic"));
        }
        assertFalse(new File(UIXMLLoader.serialCatalogPathFilename).exists());
    }

    /**
     * Creates a loader whose cache is in the test's folder.
     * @return the loader
     */
    private UIXMLLoader loader()
    {
        UIXMLLoader loader = new UIXMLLoader();
        // The cache path is a static field, so it applies to every loader and must be set before
        // readSpecs.
        UIXMLLoader.serialCatalogPathFilename = new File(folder.getRoot(), "verifyui.ser").getPath();
        return loader;
    }
}
