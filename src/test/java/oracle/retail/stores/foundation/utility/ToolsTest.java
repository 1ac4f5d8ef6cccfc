/*
 * Runs the library's command-line tools by calling their main methods and checks what they report.
 * console() redirects System.out for one call and returns what the tool printed, and most
 * assertions test that text. The XML validity check instead writes its results to a file in a
 * temporary folder. The parameter script test reads log4j output collected from the Technician
 * logger.
 */
package oracle.retail.stores.foundation.utility;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.file.Files;

import oracle.retail.stores.foundation.manager.gui.loader.UIVerificationTester;
import oracle.retail.stores.foundation.manager.parameter.ParameterTechnician;
import oracle.retail.stores.foundation.manager.xml.XMLTechnician;
import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.foundation.utility.xml.XMLValidityTester;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 28: the command-line tools run on the shipped documents and report their results.
 * (FoundationVersion reads the jar manifest, so it is checked on the packaged jar only.)
 */
public class ToolsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void toolsReportTheirResults() throws Exception
    {
        String store = "classpath://config/parameter/store/store.xml";
        // 86400000 ms is one day after the epoch, so the printed date falls in 1970 in any time
        // zone.
        String out = console(() -> DateConverter.main(new String[] {"86400000"}));
        assertTrue(out, out.contains("1970"));

        // One class that loads and one name that does not, so both the revision line and the load
        // failure are printed.
        out = console(() -> GetRevisionNumber.main(new String[] {XMLTechnician.class.getName(), "no.Such"}));
        assertTrue(out, out.contains("XMLTechnician (Revision /main/11)"));
        assertTrue(out, out.contains("Class no.Such could not be loaded"));

        out = console(() -> UIVerificationTester.main(new String[] {"src/main/resources/config"}));
        assertTrue(out, out.contains("verified: false"));

        out = console(() -> XMLTechnician.main(new String[] {store}));
        assertTrue(out, out.contains("<SOURCE name=\"store\">"));

        // The temporary folder rule deletes this file after the test.
        File log = folder.newFile("xmllog.txt");
        console(() -> XMLValidityTester.testXMLFiles(new String[] {store, "classpath://config/conduit.xml"}, log.getPath()));
        String results = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(results, results.contains(store + ": Passed with no errors or warnings"));
        assertTrue(results, results.contains("conduit.xml produced xml exception"));
        // the parser's reason, which the exception's cause holds
        assertTrue(results, results.contains("Cannot find the declaration of element 'DISPATCHER'"));
    }

    @Test
    public void parameterTechnicianRunsItsScript() throws Exception
    {
        StringWriter log = new StringWriter();
        // INFO and above from this logger is written into the StringWriter, and the assertions
        // below search that text.
        Logger technicians = Logger.getLogger(Technician.class);
        technicians.setLevel(Level.INFO);
        technicians.addAppender(new WriterAppender(new SimpleLayout(), log));

        console(() -> ParameterTechnician.main(new String[] {"classpath://config/parameter/paramscript.xml"}));

        // three sources loaded, the application alternative changed, three sources reloaded
        assertTrue(log.toString(), log.toString().contains("Store666 parameter source"));
        assertTrue(log.toString(), log.toString().contains("LoadCount = 7"));
        assertTrue(log.toString(), !log.toString().contains("ERROR"));
    }

    /**
     * Runs a tool with System.out swapped for a buffer and returns what it printed. The original
     * stream is restored in finally, so a tool that throws does not leave later output captured.
     * The buffer is written and decoded as UTF-8, so the text round-trips unchanged.
     */
    private static String console(Tool tool) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try
        {
            tool.run();
        }
        finally
        {
            System.setOut(console);
        }
        return out.toString("UTF-8");
    }

    /** A tool's main. */
    private interface Tool
    {
        void run() throws Exception;
    }
}
