/*
 * Stands in for a network print service (an IPP printer reached through the
 * JDK print service API): there is no printer here. It is registered with the
 * JDK in META-INF/services/javax.print.PrintServiceLookup and offers one print
 * service that writes each job to a file (see FilePrintService).
 */
package printservice;

import java.io.File;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

/**
 * FilePrintServiceLookup offers the JDK one print service, named by the system property
 * {@value #NAME_PROPERTY} (default {@value #DEFAULT_NAME}), that writes jobs into the directory
 * named by {@value #DIR_PROPERTY} (default printjobs in the temporary directory). It is never the
 * default service, so the platform's printers keep that role.
 */
public class FilePrintServiceLookup extends PrintServiceLookup
{
    /** System property naming the service. */
    public static final String NAME_PROPERTY = "printservice.name";

    /** Name of the service unless set. */
    public static final String DEFAULT_NAME = "StandInPrinter";

    /** System property naming the directory of the jobs. */
    public static final String DIR_PROPERTY = "printservice.dir";

    /** The one service. */
    private final FilePrintService service = new FilePrintService(System.getProperty(NAME_PROPERTY, DEFAULT_NAME),
            new File(System.getProperty(DIR_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "printjobs").getPath())));

    /**
     * @return the service if it prints the flavor and supports the attributes
     */
    @Override
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes)
    {
        boolean fits = (flavor == null || service.isDocFlavorSupported(flavor))
                && (attributes == null || attributes.isEmpty());
        return fits ? new PrintService[] { service } : new PrintService[0];
    }

    /**
     * @return the one service
     */
    @Override
    public PrintService[] getPrintServices()
    {
        return new PrintService[] { service };
    }

    /**
     * @return none: the stand-in prints no multi-document jobs
     */
    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes)
    {
        return new MultiDocPrintService[0];
    }

    /**
     * @return null: the stand-in is not the default service
     */
    @Override
    public PrintService getDefaultPrintService()
    {
        return null;
    }
}
