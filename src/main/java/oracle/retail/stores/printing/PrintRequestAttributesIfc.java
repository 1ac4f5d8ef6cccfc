package oracle.retail.stores.printing;

import java.util.Locale;

/**
 * PrintRequestAttributesIfc holds the settings of a printer that prints
 * formatted documents: which printer and factory to use, what the rendered
 * data is, where it is kept, and the attributes of each print request.
 * <P>
 * The attribute settings are text, named by their IPP keywords (for example
 * "landscape", "two-sided-long-edge" or "iso-a4"); {@link PrintAttributeHelper}
 * turns them into print attributes. An empty orientation, quality, sides,
 * media size or media tray means the printer's default.
 */
public interface PrintRequestAttributesIfc
{
    /**
     * @return the factory that supplies the print service, flavor and renderer
     */
    public IppFactoryIfc getFactoryInstance();

    /**
     * @return the name of the printer
     */
    public String getPrintServiceName();

    /**
     * @return the locale of the printer name
     */
    public Locale getLocale();

    /**
     * @return the MIME type of the data sent to the printer
     */
    public String getPrintMimeType();

    /**
     * @return the MIME type documents are rendered to before printing
     */
    public String getFoMimeType();

    /**
     * @return the file extension of rendered documents, without the dot
     */
    public String getFoFileExtension();

    /**
     * @return the folder rendered documents are written to
     */
    public String getDataLocation();

    /**
     * @return the orientation keyword, or an empty string for the default
     */
    public String getOrientation();

    /**
     * @return the print quality keyword, or an empty string for the default
     */
    public String getQuality();

    /**
     * @return the number of copies to print
     */
    public int getCopies();

    /**
     * @return true if the copies are collated
     */
    public boolean isSheetCollate();

    /**
     * @return the sides keyword, or an empty string for the default
     */
    public String getSides();

    /**
     * @return the media size name, or an empty string for the default
     */
    public String getMediaSize();

    /**
     * @return the media tray name, or an empty string for the default
     */
    public String getMediaTray();
}
