package oracle.retail.stores.foundation.manager.ifc.device;

import java.util.Locale;

import jpos.FiscalPrinter;
import jpos.POSPrinter;

import oracle.retail.stores.foundation.manager.device.DeviceException;

/**
 * This class is the base interface class for the receipt printer device.
 *
 */
public interface ReceiptPrinterIfc
{
    // Key for the devices property file entry used in non-POS apps
    public static final String    BEAN_KEY                  = "device_ReceiptPrinter";    
    // Value for the ruler string
    public static final String    RULER_TEXT                = "12345678901234567890123456789012345678901234567890";    

    /**
     * Opens a POS print job on the device. Every started job must be closed with endJob, which
     * tells the device the POS print context is finished. The limit set by setPrintBufferSize
     * applies to the print data between these two calls. printJob queues the job text instead of
     * printing it when transactional printing is on. Throws DeviceException if the device cannot
     * begin the job.
     */
    public void startJob() throws DeviceException;
    
    /**
     * Reports whether a job is open, that is, startJob has been called and endJob has not yet
     * followed. This interface does not define what happens when a job is started twice or when
     * text is written outside a job, so check this flag first.
     */
    public boolean isJobStarted();

    /**
     *      Print a barcode using CODE_128 symbology
     *      The Barcode must be a valid code_128 barcode.
     *      @param       barcodeData String Data to encode
     *      @throws     DeviceException Thrown if an error occurs when sending the data to the printer.
     */
    public void printBarcode128(String barcodeData)
        throws DeviceException;

    /** Print a barcode using CODE_128 symbology
     *      The Barcode should be a valid code_128 barcode.
     *      @param       barcodeData String Data to encode
     *      @throws     DeviceException Thrown if an error occurs when sending the data to the printer.
    */
    public void printBarcode128_Parsed(String barcodeData)
        throws DeviceException;

    /**
     *      Print a barcode using CODE_39 symbology.
     *      The Barcode should be a valid code_39 barcode.
     *      @param       barcodeData String Data to encode
     *      @throws     DeviceException Thrown if an error occurs when sending the data to the printer.
     */
    public void printBarcode39(String barcodeData)
        throws DeviceException;

    /**
     *      Print the bitmap image with the given bitmap file name and width
     *      @param       imageName String The bitmap file name
     *      @param       width     int   The width size of the bitmap image. Set this value to 0 in case of not scaling the bitmap
     *      @throws     DeviceException Thrown if an error occurs when sending the data to the printer.
     */
    public void printBitmap(String imageName, int width)
        throws DeviceException;

    /**
     *      Print the bitmap image with the given bitmap file ID
     *      @param       fileID int The bitmap file name ID that was initially set by setBitmap()
     *      @throws     DeviceException Thrown if an error occurs when sending the data to the printer.
     */
    public void printBitmap(int fileID)
        throws DeviceException;

    /**
     *      Initialize and set data in the user defined bitmap
     *      The bitmap image is scaled with the given width
     *      @param       fileID    int      The file ID number
     *      @param       imageName String   The bitmap name
     *      @param       width     int      The width size of the bitmap image. Set this value to 0 in case of not scaling the bitmap
     *      @throws     DeviceException Thrown if an error occurs when sending the data to the printer.
     */
    public void setBitmap(int fileID, String imageName, int width)
        throws DeviceException;

    /**
     *      Run the cut paper command on the printer.
     *      @throws     DeviceException thrown if an error occurs running paper cut on printer
     */
    public void cutPaper()
        throws DeviceException;

    /**
     * This method should emit any commands needed to group the
     * subsequent print elements together. For instance this might place a
     * block on multiple plus pages where additional operations will be
     * performed on all printed elements within that block.
     * @throws DeviceException thrown if there is a device error
     */
      public void beginBlueprintGroupPrinting()
             throws DeviceException;

    /**
     * This method should emit any commands needed to end a group
     * of print elements together. The intent is to have the first token
     * open a group, and the second token to end that group, in order to
     * perform system-specific operations on that group of elements. For
     * instance we may want to mark up all of the text that will be printed
     * on a multiple plus page, in order for that to be applied in the void
     * process.
     * @throws DeviceException thrown if there is a device error
     */
      public void endBlueprintGroupPrinting()
             throws DeviceException;

    /**
     * This is the base class method for entering the header group used by the
     *  pdf generator used on multiple plus pages.  This allows for all elements
     *  to be contained within this group, and render additional text which will
     *  be dropped in the void process.  Additionally we will be including the
     *  information title as opposed to a consolidated title, whose sole purpose
     *  is to support multiple plus pages.
     * @param canVoid
     * @throws DeviceException thrown if there is a device error
     */
      public void beginHeaderPrinting(boolean canVoid)
             throws DeviceException;

    /**
     * This is the base class method for exiting the header group used by the
     *  pdf generator.  This allows for all elements
     *  to be contained within this group, and render additional text which will
     *  be dropped in the void process.  Additionally we will be including the
     *  information title as opposed to a consolidated title, whose sole purpose
     *  is to support multiple plus pages.
     * @throws DeviceException thrown if there is a device error
     */
      public void endHeaderPrinting()
             throws DeviceException;


    /**
     * This is the base class method which will implement begin footer printing.
     * <P>The method should be unimplemented for printers that do not support
     * grouping of printed elements. In the case of the multiple plus page, this
     * method will begin the process of grouping elements together appearing on
     * the 'footer', which is not technically a footer but the bottom of the document.
     *  The operation of the void process will need to know what are common elements
     *  between the source and target page, and as such we will be marking each line
     *  and creating XML to mark the small groupings of portions of the page.  Ideally
     * we will have the footer that appears on the document, the disclosures, coupons, etc.,
     * and the actual footer (flex-footer) will be append to the end of this grouping.
     * @param canVoid boolean flag indicating if the elements can be used in the void process
     * @throws DeviceException thrown if there is a device error
     */
      public void beginFooterPrinting(boolean canVoid)
             throws DeviceException;

    /**
     * This is the base class method which turns off subsequent elements from
     * being linked together.
     * <P>The method should be unimplemented for printers that do not support
     * grouping of printed elements.
     * @throws DeviceException thrown if there is a device error
     */
      public void endFooterPrinting()
             throws DeviceException;

    /**
      * Returns true if the indicator is turned on for this receipt printer.
      * isFixedLenghtReceipt is a flag to print text left justified
      * in a fixed Length.
      * @return  true if the indicator is tunred on for this receipt printer.
      */
    public boolean isFixedLengthReceipt();

    /**
     * setFixedLengthReceipt is a flag to print text left justified in a
     * fixed Length.
     */
    public void setFixedLengthReceipt(boolean fixedLengthReceipt);

    /**
     *      Print text without newline
     *      @param       text String base text object.
     *      @throws     DeviceException Thrown if an error occurs when sending the data to the printer.
    */
    public void write(String text)
        throws DeviceException;

    /**
     *      Print text with newline
     *      @param       text String base text object.
     *      @throws     DeviceException Thrown if an error occurs when sending the data to the printer.
     */
    public void writeln(String text)
        throws DeviceException;

    /**
     *Terminates printing for this scope
     *Prints the device specific job ending data.
     *Note that this method must be called to indicate to the device,
     *that we're done with the POS print context, and if an application
     *overrides this method they must be sure to call some implementation
     *ending print operations, with the exception of drawing the receipt
     *itself.
     */
    public void endJob()
        throws DeviceException;

    /**
     *  Will return a String representation of the ruler.
     *  This allows for testing of the receipt.
     *  @return String Ruler used during printing
     */
    public String getRulerText();

    /**
     * When turned on, this will output a ruler to the printer to assist with
     * formatting test receipts on the spot.
     * @param rulerOn boolean
     */
    public void setRulerOn(boolean rulerOn);

    /**
     * Return the state of the ruler turned on or off
     * @return boolean state of ruler turned on/off
     */
    public boolean isRulerOn();

    /**
     * This number specifies the interval at which will alert the ruler to print a text
     * of theNumberedInterval.
     * @param theNumberedInterval int
     */
    public void setRulerInterval(int theNumberedInterval);

    /**
     * This number specifies the interval at which will alert the ruler to print a text
     * of theNumberedInterval.
     * @return int
     */
    public int getRulerInterval();

    /**
     * When enabled, we will be enabling the ability to buffer the printed strings,
     * clearing the buffer when the job context is initialized, and printing the
     * buffers output to the system console standard out.  This will allow us to
     * retain the buffered output to the print stream, for use in print formatting
     * and test receipts.
     * @param printBufferingEnabled boolean flag indicating if buffering of the strings is turned on/off.
     */
    public void setPrintBufferingEnabled(boolean printBufferingEnabled);

    /**
     * When enabled, we will be enabling the ability to buffer the printed strings,
     * clearing the buffer when the job context is initialized, and printing the
     * buffers output to the system console standard out.  This will allow us to
     * retain the buffered output to the print stream, for use in print formatting
     * and test receipts.
     * Indicates if the buffering has been enabled or disabled.
     * @return boolean printBufferingEnabled boolean flag indicating if buffering of the strings is turned on/off.
     */
    public boolean isPrintBufferingEnabled();

    /**
     * This flag indicates if we can handle transactional printing
     * @return boolean
     */
    public boolean isTransactionalPrinting();

    /**
     * Sets the flag indicating if transactional printing is enabled.
     * @param atp boolean
     */
    public void setTransactionalPrinting(boolean atp);

    /**
     * Sets the limit on the amount of print data existing in a POS print
     * job (i.e. between start and end job commands).
     * @param printBufferSize int printer buffer size
     */
    public void setPrintBufferSize(int printBufferSize);

    /**
     * Sets the POSPrinter associated with this printer.
     *
     * @param pp POSPrinter The POSPrinter to set
     */
    public void setPrinter(POSPrinter pp);

    /**
     * Sets the FiscalPrinter associated with this printer.
     *
     * @param pp FiscalPrinter The FiscalPrinter to set
     */
    public void setFiscalPrinter(FiscalPrinter pp);

    /**
     * Returns the flag set by setCleanReceipt. When it is true only the receipt is printed.
     * Character set switching stays on, while the switch and double-strike printing are turned
     * off. See setCleanReceipt for the full rule.
     */
    public boolean isCleanReceipt();

    /**
     * If a boolean isCleanReceipt is set to true, then only receipt is
     * printed. The doCharacterSetSwitching will be turned on but the switch
     * and doublestrike printing is turned off.
     * @param isCleanReceipt true meaning clean receipt.
     */
    public void setCleanReceipt(boolean isCleanReceipt);

    /**
     * Returns the receipt line size
     * @return the receipt line length
     */
    public int getReceiptLineSize();

    /**
     * Sets the receipt line size
     * @param lineSize the line length to set
     */
    public void setReceiptLineSize(int lineSize);

    /**
     * Returns the slip line size
     * @return the line length
     */
    public int getSlipLineSize();

    /**
     * Sets the printer slip line size
     * @param lineSize the line length
     */
    public void setSlipLineSize(int lineSize);

    /**
     * Peforms actual printing operation.
     * If printing is transactional, queues the job rather than printing.
     *
     * @param job The print job text to be sent to the printer.
     * @throws DeviceException
     */
    public void printJob(String job)
    throws DeviceException;

    /**
     * If doCharacterSetSwitching is turned on then we need to send escape
     * sequezences to switch between character sets. The character set is based
     * on the locale.
     *
     * @param nextLocaleBuffered
     * @param currentLocale
     * @throws DeviceException
     */
    public void switchCharacterSet(Locale nextLocaleBuffered, Locale currentLocale)
    throws DeviceException;

    /**
     * This method provides a way for the base printer class to do any padding
     * using the default justification for the string.
     * @param textToBufferForPrinting
     * @return String
     */
    public String getPrintString(String textToBufferForPrinting)
    throws DeviceException;

    /**
     * This method provides a way for the base printer class to do any padding
     * using the given justification for the string.
     * @param textToBufferForPrinting
     * @param justification
     * @return String
     */
    public String getPrintString(String textToBufferForPrinting, int justification)
    throws DeviceException;

    /**
     * Returns the helper whose getPrintableBarcodeString turns raw barcode text into the string to
     * print. Depending on whether barcode optimization is requested, that string may carry
     * DEFAULT_BARCODE128_ALPHA_PREPEND_VALUE or DEFAULT_BARCODE128_NUMERIC_PREPEND_VALUE. A string
     * is always returned, even when nothing is added.
     */
    public BarcodeUtilsIfc getBarcodeUtils();

    /**
     * Sets the helper that getBarcodeUtils returns. Its getPrintableBarcodeString decides whether
     * code 128 data gets the alpha prefix, the numeric prefix, or neither.
     */
    public void setBarcodeUtils(BarcodeUtilsIfc newBarcodeUtils);
}
