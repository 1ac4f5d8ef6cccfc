package oracle.retail.stores.printing;

import java.util.Locale;

/**
 * PrintRequestAttributes holds the settings of a print request, set as bean properties: the
 * print service and factory, the MIME types and where rendered documents are written, and the
 * print attributes (names of the JDK's standard attribute values, see PrintAttributeHelper).
 */
public class PrintRequestAttributes implements PrintRequestAttributesIfc
{
    /** The factory of print services and renderers. */
    protected IppFactoryIfc factoryInstance;

    /** Name of the print service. */
    protected String printServiceName;

    /** Locale of the request. */
    protected Locale locale = Locale.getDefault();

    /** MIME type sent to the print service. */
    protected String printMimeType = "application/postscript";

    /** MIME type the renderer makes. */
    protected String foMimeType = "application/postscript";

    /** Extension of rendered files. */
    protected String foFileExtension = "ps";

    /** Directory of rendered files. */
    protected String dataLocation;

    /** Orientation, such as portrait; empty for the printer's default. */
    protected String orientation;

    /** Quality, such as normal; empty for the printer's default. */
    protected String quality;

    /** Number of copies. */
    protected int copies = 1;

    /** Whether copies are collated. */
    protected boolean sheetCollate;

    /** Sides, such as one-sided; empty for the printer's default. */
    protected String sides;

    /** Media size, such as iso-a4; empty for the printer's default. */
    protected String mediaSize;

    /** Media tray, such as main; empty for the printer's default. */
    protected String mediaTray;

    /**
     * The getters answer the interface; see PrintRequestAttributesIfc.
     */
    public IppFactoryIfc getFactoryInstance()
    {
        return factoryInstance;
    }

    /**
     * @param factoryInstance the new value, see {@link #getFactoryInstance()}
     */
    public void setFactoryInstance(IppFactoryIfc factoryInstance)
    {
        this.factoryInstance = factoryInstance;
    }

    public String getPrintServiceName()
    {
        return printServiceName;
    }

    /**
     * @param printServiceName the new value, see {@link #getPrintServiceName()}
     */
    public void setPrintServiceName(String printServiceName)
    {
        this.printServiceName = printServiceName;
    }

    public Locale getLocale()
    {
        return locale;
    }

    /**
     * @param locale the new value, see {@link #getLocale()}
     */
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public String getPrintMimeType()
    {
        return printMimeType;
    }

    /**
     * @param printMimeType the new value, see {@link #getPrintMimeType()}
     */
    public void setPrintMimeType(String printMimeType)
    {
        this.printMimeType = printMimeType;
    }

    public String getFoMimeType()
    {
        return foMimeType;
    }

    /**
     * @param foMimeType the new value, see {@link #getFoMimeType()}
     */
    public void setFoMimeType(String foMimeType)
    {
        this.foMimeType = foMimeType;
    }

    public String getFoFileExtension()
    {
        return foFileExtension;
    }

    /**
     * @param foFileExtension the new value, see {@link #getFoFileExtension()}
     */
    public void setFoFileExtension(String foFileExtension)
    {
        this.foFileExtension = foFileExtension;
    }

    public String getDataLocation()
    {
        return dataLocation;
    }

    /**
     * @param dataLocation the new value, see {@link #getDataLocation()}
     */
    public void setDataLocation(String dataLocation)
    {
        this.dataLocation = dataLocation;
    }

    public String getOrientation()
    {
        return orientation;
    }

    /**
     * @param orientation the new value, see {@link #getOrientation()}
     */
    public void setOrientation(String orientation)
    {
        this.orientation = orientation;
    }

    public String getQuality()
    {
        return quality;
    }

    /**
     * @param quality the new value, see {@link #getQuality()}
     */
    public void setQuality(String quality)
    {
        this.quality = quality;
    }

    public int getCopies()
    {
        return copies;
    }

    /**
     * @param copies the new value, see {@link #getCopies()}
     */
    public void setCopies(int copies)
    {
        this.copies = copies;
    }

    public boolean isSheetCollate()
    {
        return sheetCollate;
    }

    /**
     * @param sheetCollate the new value, see {@link #isSheetCollate()}
     */
    public void setSheetCollate(boolean sheetCollate)
    {
        this.sheetCollate = sheetCollate;
    }

    public String getSides()
    {
        return sides;
    }

    /**
     * @param sides the new value, see {@link #getSides()}
     */
    public void setSides(String sides)
    {
        this.sides = sides;
    }

    public String getMediaSize()
    {
        return mediaSize;
    }

    /**
     * @param mediaSize the new value, see {@link #getMediaSize()}
     */
    public void setMediaSize(String mediaSize)
    {
        this.mediaSize = mediaSize;
    }

    public String getMediaTray()
    {
        return mediaTray;
    }

    /**
     * @param mediaTray the new value, see {@link #getMediaTray()}
     */
    public void setMediaTray(String mediaTray)
    {
        this.mediaTray = mediaTray;
    }
}
