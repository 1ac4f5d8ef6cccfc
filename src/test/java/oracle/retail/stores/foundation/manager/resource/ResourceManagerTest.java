/*
 * Starts the shipped tier once and asks its ResourceManager for bundles, properties and images.
 * Names found under the class path root come back directly; others come through the
 * ResourceTechnician, which can be told apart by the bundle type. Missing resources give null. One
 * test points user.dir at a temporary folder whose name holds a dot and restores it afterwards.
 */
package oracle.retail.stores.foundation.manager.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.ifc.ResourceManagerIfc;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 10: the ResourceManager of the shipped conduit finds bundles, properties and images on its
 * own search path (the class path root) and asks the ResourceTechnician, whose path is
 * config/resource, for the others.
 */
public class ResourceManagerTest
{
    private static ResourceManagerIfc resources;

    /**
     * A new temporary folder for each test, removed after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startTier()
    {
        resources = (ResourceManagerIfc)TierTestSupport.startTier("classpath://config/tierloader.xml")
            .getManager("ResourceManager");
    }

    @Test
    public void bundlesLocallyAndThroughTheTechnician()
    {
        ResourceBundle local = resources.getResourceBundle("config/resource/foundationText", Locale.FRENCH);
        // The type tells which path answered: a bundle found locally is not a
        // SerializableResourceBundle, while one from the technician is.
        assertFalse(local instanceof SerializableResourceBundle);
        assertEquals("Bienvenue", local.getString("welcome"));

        // The short name is only found under config/resource, so it comes from the technician.
        ResourceBundle remote = resources.getResourceBundle("foundationText", Locale.FRENCH);
        assertTrue(remote instanceof SerializableResourceBundle);
        assertEquals("La caisse est ferm\u00e9e.", remote.getString("closed"));

        // A bundle found on neither path gives null rather than an exception.
        assertNull(resources.getResourceBundle("noSuchBundle"));
    }

    @Test
    public void propertiesLocallyAndThroughTheTechnician() throws Exception
    {
        assertEquals("129", resources.getProperties("application/application.properties").getProperty("WorkstationID"));
        assertEquals("Welcome", resources.getProperties("foundationText").getProperty("welcome"));
        assertNull(resources.getProperties("noSuchProperties"));

        // a working directory whose path holds a dot
        File dir = folder.newFolder("app.v2");
        Files.write(new File(dir, "localprops.properties").toPath(), "where=here".getBytes());
        String userDir = System.getProperty("user.dir");
        // localprops.properties is found in the folder only while user.dir points there. The old
        // value is restored in the finally block.
        System.setProperty("user.dir", dir.getPath());
        try
        {
            assertEquals("here", resources.getProperties("localprops").getProperty("where"));
        }
        finally
        {
            System.setProperty("user.dir", userDir);
        }
    }

    @Test
    public void imagesLocallyAndThroughTheTechnician() throws Exception
    {
        // The local path and the technician's path give the same 4-pixel-wide logo.
        assertEquals(4, width(resources.getImage("config/resource/images/logo.png", Locale.US)));
        assertEquals(4, width(resources.getImage("images/logo.png", Locale.US)));
        assertNull(resources.getImage("images/noSuchImage.png", Locale.US));
        // pic.png is 4x3, pic_de_DE.png 6x5, both only in the technician's path
        assertEquals(6, width(resources.getImage("images/pic.png", Locale.GERMANY)));
    }

    private static int width(Image image) throws InterruptedException
    {
        // Bounds of -1 take the whole image. grabPixels blocks until the image is loaded, so the
        // width is known when it is read.
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
        grabber.grabPixels();
        return grabber.getWidth();
    }
}
