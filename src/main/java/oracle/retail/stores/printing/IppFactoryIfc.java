package oracle.retail.stores.printing;

import java.io.File;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;

/**
 * IppFactoryIfc supplies what a printer needs to print formatted documents:
 * the print service to send jobs to, the document flavor of the data sent,
 * and the renderer that turns a document into that data.
 */
public interface IppFactoryIfc
{
    /**
     * Finds the print service of a printer.
     * @param printServiceName the name of the printer
     * @param locale the locale of the printer name
     * @param mimeType the MIME type of the data the service must accept
     * @return the print service
     */
    public PrintService getPrinterService(String printServiceName, Locale locale, String mimeType);

    /**
     * Returns the document flavor for data of a MIME type.
     * @param mimeType the MIME type of the print data, such as application/postscript
     * @return the document flavor of that data
     */
    public DocFlavor getFlavor(String mimeType);

    /**
     * Returns a renderer that renders a document to a file.
     * @param document the XML data and the XSLT stylesheet of the document
     * @param output the file the rendered document is written to
     * @param mimeType the MIME type of the rendered output, such as application/pdf
     * @return the renderer, ready to render once
     */
    public FoRendererIfc getFORenderer(DocumentFormatObject document, File output, String mimeType);
}
