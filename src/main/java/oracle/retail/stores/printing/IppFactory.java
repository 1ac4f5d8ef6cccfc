package oracle.retail.stores.printing;

import java.io.File;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.apache.log4j.Logger;

/**
 * IppFactory finds print services through the JDK print service API (the services of the
 * platform, such as IPP printers, and any registered PrintServiceLookup), makes the document
 * flavors they print and the FOP renderers that make the documents.
 */
public class IppFactory implements IppFactoryIfc
{
    /** The logger. */
    private static final Logger logger = Logger.getLogger(IppFactory.class);

    /**
     * Returns the print service of the given name that prints documents of the given MIME type.
     * @param printServiceName the name of the print service
     * @param locale the locale of the request, named in the error when no service is found
     * @param mimeType the MIME type of the documents to print
     * @return the print service
     * @throws IllegalStateException if no such service is found
     */
    public PrintService getPrinterService(String printServiceName, Locale locale, String mimeType)
    {
        PrintService[] services = PrintServiceLookup.lookupPrintServices(getFlavor(mimeType), null);
        for (PrintService service : services)
        {
            if (service.getName().equals(printServiceName))
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Print service " + printServiceName + " found for " + mimeType);
                }
                return service;
            }
        }
        throw new IllegalStateException("No print service " + printServiceName + " prints " + mimeType
                + " (locale " + locale + "); " + services.length + " print services found for it.");
    }

    /**
     * Returns the flavor of documents of the given MIME type read from an input stream.
     * @param mimeType the MIME type, such as application/postscript
     * @return the flavor
     */
    public DocFlavor getFlavor(String mimeType)
    {
        return new DocFlavor(mimeType, DocFlavor.INPUT_STREAM.AUTOSENSE.getRepresentationClassName());
    }

    /**
     * Returns a renderer that makes the document in the given MIME type with FOP.
     * @param document the XML and the XSLT that turns it into XSL-FO
     * @param output the file to write
     * @param mimeType the MIME type to render, such as application/pdf
     * @return the renderer
     */
    public FoRendererIfc getFORenderer(DocumentFormatObject document, File output, String mimeType)
    {
        return new FopRenderer(document, output, mimeType);
    }
}
