package oracle.retail.stores.printing;

/**
 * FoRendererIfc renders one document to one output. A renderer is obtained
 * from {@link IppFactoryIfc#getFORenderer(DocumentFormatObject, java.io.File, String)},
 * which fixes the document, the output file and the output MIME type; the
 * caller then calls {@link #render()} once.
 */
public interface FoRendererIfc
{
    /**
     * Transforms the XML of the document through its XSLT into formatting
     * objects and renders them to the output file in the output MIME type.
     * When this returns the output file is complete.
     * @throws FopRendererException if the transformation or the rendering fails
     */
    public void render() throws FopRendererException;
}
