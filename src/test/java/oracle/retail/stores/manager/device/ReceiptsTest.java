/*
 * Tests that drive receipt printers through a whole job and check what comes out: the PDF
 * printer's file, the XML document the FO printer builds, and the job the FO printer spools into a
 * temporary folder. The spool folder is created once for the class and shared by every test.
 * foReceiptThatCannotBePrintedFailsTheCut swaps that folder for a plain file and puts it back in
 * its finally block, so later tests can still spool into it.
 */
package oracle.retail.stores.manager.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipException;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.foundation.manager.device.DeviceException;
import oracle.retail.stores.foundation.manager.device.PdfReceiptPrinter;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 21: receipts rendered by FOP, as a PDF file (with its barcode drawn) and as an FO receipt printed through the JDK
 * print service API (the stand-in service writes the job to a file).
 */
public class ReceiptsTest
{
    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();

    private static File jobs;

    @BeforeClass
    public static void spoolIntoFolder() throws Exception
    {
        jobs = folder.newFolder("jobs");
        // Set before any test gets a printer, so the jobs checked in foReceiptIsRenderedAndPrinted
        // land in the temporary folder.
        System.setProperty("printservice.dir", jobs.getPath());
    }

    @Test
    public void pdfReceiptIsWritten() throws Exception
    {
        String name = new File(folder.getRoot(), "ereceipt").getPath();
        PdfReceiptPrinter printer = new PdfReceiptPrinter(name);
        printer.startJob();
        printer.writeln("Store 42          Register 3");
        printer.writeln("Coffee beans & filters      12.50");
        printer.printBarcode128("0042000312345");
        printer.cutPaper();
        printer.endJob();

        byte[] pdf = Files.readAllBytes(new File(name + ".pdf").toPath());
        // A PDF file starts with the five header bytes "%PDF-".
        assertTrue(new String(pdf, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-"));
        // Only the .pdf is left behind; no .fo file remains next to it.
        assertTrue(!new File(name + ".fo").exists());
        // the barcode4j extension draws the barcode into the page's (Flate-compressed) content stream
        String streams = "";
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        // Stream data starts 7 bytes after each match, the length of "stream\n". A match inside
        // "endstream\n" lands on bytes that are not Flate data and is skipped like any other.
        for (int at = text.indexOf("stream\n"); at >= 0; at = text.indexOf("stream\n", at + 1))
        {
            // A stream that is not zlib data throws ZipException and adds nothing to streams.
            try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(pdf, at + 7, pdf.length - at - 7)))
            {
                streams += new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            }
            catch (ZipException notCompressed)
            {
            }
        }
        // This marker in the inflated page content shows that the barcode was drawn.
        assertTrue(streams.contains("% G2D start"));
    }

    @Test
    public void xmlReceiptTakesLinesWrittenOutsideAnyGroup() throws Exception
    {
        FoReceiptPrinter printer = (FoReceiptPrinter)BeanLocator.getDeviceBean(FoReceiptPrinter.BEAN_KEY_IPP);
        printer.startJob();
        printer.writeln("Thank you");
        // A line written outside any header or group still becomes exactly one child of the
        // receipt element.
        assertEquals(1, printer.getXmlDocument().getElementsByTagName("receipt").item(0).getChildNodes().getLength());
    }

    @Test
    public void foReceiptThatCannotBePrintedFailsTheCut() throws Exception
    {
        File kept = new File(folder.getRoot(), "jobs.kept");
        // Both steps must succeed: the folder is set aside and an empty file takes its name, so
        // the job has nowhere to be written.
        assertTrue(jobs.renameTo(kept) && jobs.createNewFile());
        try
        {
            FoReceiptPrinter printer = (FoReceiptPrinter)BeanLocator.getDeviceBean(FoReceiptPrinter.BEAN_KEY_IPP);
            printer.startJob();
            printer.writeln("Store 42");
            // The write failure surfaces here as a DeviceException.
            printer.cutPaper();
            fail("the spool folder is a file, so the job cannot be written");
        }
        catch (DeviceException expected)
        {
        }
        finally
        {
            // Runs even when fail throws its AssertionError, which the catch above does not take,
            // so the folder is always back for later tests.
            assertTrue(jobs.delete() && kept.renameTo(jobs));
        }
    }

    @Test
    public void foReceiptIsRenderedAndPrinted() throws Exception
    {
        FoReceiptPrinter printer = (FoReceiptPrinter)BeanLocator.getDeviceBean(FoReceiptPrinter.BEAN_KEY_IPP);
        printer.startJob();
        printer.beginHeaderPrinting(false);
        printer.writeln("Store 42");
        printer.endHeaderPrinting();
        printer.beginBlueprintGroupPrinting();
        printer.write("Coffee beans                12.50\nFilters                      2.00");
        printer.printBarcode128("0042000312345");
        printer.endBlueprintGroupPrinting();
        // One header line, two item lines from splitting the text at \n, and the barcode make 4.
        assertEquals(4, printer.getXmlDocument().getElementsByTagName("line").getLength());
        printer.cutPaper();
        printer.endJob();

        File[] printed = jobs.listFiles();
        assertEquals(1, printed.length);
        String job = new String(Files.readAllBytes(printed[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(job.startsWith("%!PS"));
        // PostScript writes text as a string literal in parentheses.
        assertTrue(job.contains("(Store 42)"));
        // Once the job is cut, the document holds no lines.
        assertEquals(0, printer.getXmlDocument().getElementsByTagName("line").getLength());
    }
}
