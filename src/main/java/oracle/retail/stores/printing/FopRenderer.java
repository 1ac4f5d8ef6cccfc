package oracle.retail.stores.printing;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;

/**
 * FopRenderer transforms a document's XML with its XSLT into XSL-FO and has FOP render that into
 * a file of the requested MIME type.
 */
public class FopRenderer implements FoRendererIfc
{
    /** The FOP factory, resolving relative references against the working directory. */
    private static final FopFactory factory = FopFactory.newInstance(new File(".").toURI());

    /** The XML and XSLT to render. */
    protected DocumentFormatObject document;

    /** The file to write. */
    protected File output;

    /** The MIME type to render. */
    protected String mimeType;

    /**
     * Constructs a renderer.
     * @param document the XML and the XSLT that turns it into XSL-FO
     * @param output the file to write
     * @param mimeType the MIME type to render, such as application/pdf or application/postscript
     */
    public FopRenderer(DocumentFormatObject document, File output, String mimeType)
    {
        this.document = document;
        this.output = output;
        this.mimeType = mimeType;
    }

    /**
     * Renders the document into the output file.
     * @throws FopRendererException if the transformation or the rendering fails
     */
    public void render() throws FopRendererException
    {
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(output)))
        {
            Fop fop = factory.newFop(mimeType, out);
            Transformer transformer = TransformerFactory.newInstance().newTransformer(document.getXslt());
            transformer.transform(document.getXml(), new SAXResult(fop.getDefaultHandler()));
        }
        catch (Exception e)
        {
            throw new FopRendererException("Unable to render " + mimeType + " to " + output, e);
        }
    }
}
