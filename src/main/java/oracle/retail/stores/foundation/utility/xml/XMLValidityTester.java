package oracle.retail.stores.foundation.utility.xml;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;

/**
 * The purpose of this class is to receive a list of file names of
 * configuration files that are XML, and do a test pass/fail of the XML as
 * a development aid in getting XML check-in files into code control that
 * don't cause the configuration to fail in a configManager environment.
 *
 */

public class XMLValidityTester
{

    /**
     * All static entry points share this single instance, and so share one log writer and one
     * current file name.
     */
    private static XMLValidityTester tester = new XMLValidityTester();
    private static final String      DEFAULT_LOGFILE = "xmllog.txt";
    private PrintWriter logFile;
    private String testFile = null;

    /** Make construction private **/
    private XMLValidityTester ()
    {
       super();
    }

    /** Invoke test with the files specific
     *
     * @param args String[] array of file names to test.
     * Log file is named using DEFAULT_LOGFILE
     */
    public static void main (String args[])
    {
        if(args.length > 0)
        {
            testXMLFiles(args,DEFAULT_LOGFILE);
        }
        else System.out.println("XMLValidityTester - no files to test specified on the commandline");
    }

    /** Invoke test with the files specific
     *
     * @param testFiles String[] array of file names to test.
     * @param logFileName String name of the file to log the
     *        test results to.
     */
    public static void testXMLFiles (String testFiles[], String logFileName)
    {
        try
        {
            // If the log file cannot be opened, no file is tested.
            tester.openLogFile(logFileName);
            for(int i=0; i<testFiles.length; i++)
            {
                System.out.println(testFiles[i]);
                // Parse failures are caught inside testXMLFile, so one bad file does not stop the
                // run. Any other exception ends the loop before closeLogFile; the next openLogFile
                // call then closes the leftover writer.
                tester.testXMLFile(testFiles[i]);
            }
            tester.closeLogFile();
            System.out.println("Completed XMLValidityTester");
        }
        catch(Exception e)
        {
            System.out.println("XMLValidityTester.testXMLFiles() - " + e.toString());
        }
    }

    /** Open the xml test log file. Will overwrite an existing file by the same name.
     * @param String  logFileName the name of the file to log the results to.
     * @throws IOException
     */
    private void openLogFile(String logFileName) throws IOException
    {
        // This closes a writer left open by an earlier run that ended early, before a new one
        // replaces it.
        if(logFile != null) // make sure it's closed
        {
            logFile.flush();
            logFile.close();
            logFile = null;
        }
        // The false flag truncates any existing log rather than appending to it.
        logFile = new PrintWriter(new BufferedWriter(new FileWriter(logFileName, false)));
    }

    /** method to run the actual test and log the pass/fail results.
     * @param xmlFName  String file name of the xml file to test.
     * @return boolean, true = test passed, false = test failed.
     */
    private boolean testXMLFile(String xmlFName)
    {
        boolean passed = false;
        // The name is stored first because writeTestLog prefixes every line with it.
        testFile = xmlFName;

        try
        {
            // Validating also turns on namespace awareness and schema checking, and any parser
            // warning fails the test.
            XMLUtility.getDocument(xmlFName,true);
            writeTestLog("Passed with no errors or warnings");
            passed = true;
        }
        catch(InvalidXmlException exml)
        {
            writeTestLog(xmlFName + " produced xml exception: " + exml.toString());
            passed = false;
        }
        return passed;
    }

    /** Call method at the end of all test runs to close the log file.
     */
    private void closeLogFile()
    {
        logFile.flush();
        logFile.close();
        logFile = null;
    }

    /** Log file write method, logs test messages per file to the log.
     * @param message String to log for the file.
     */
    private void writeTestLog(String message)
    {
        System.out.println(testFile + ": " + message);
        try
        {
            // PrintWriter does not throw IOException; write errors are only recorded for
            // checkError, so the catch sees other runtime exceptions.
            logFile.println(testFile + ": " + message);
            logFile.flush();
        }
        catch(Exception eio)
        {
            System.out.println("XMLValidityTester log file exception: " + eio);
        }
    }
}
