package oracle.retail.stores.foundation.manager.device;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;

import jpos.JposException;
import jpos.POSPrinter;

import org.apache.log4j.Logger;

/**
 * Provides basic receipt printing functionality for the receipt printer.
 * 
 */
public class ReceiptPrinter extends AbstractReceiptPrinter
{
    private static final Logger logger = Logger.getLogger(ReceiptPrinter.class);

    /**
     * The number of lines written.
     */
    protected int lineCount = 0;
    /**
     * The printer to use.
     */
    protected POSPrinter printer;
    /**
     * Test mode or not.
     */
    protected boolean testMode = false;
    /**
     * A buffer for holding output.
     */
    protected StringBuilder buffer;
    /**
     * The size the buffer can be before it is printed out.
     */
    protected int printBufferSize = 4000;

    /**
     * A flag that indicates the default slip line size will be used.
     */
    protected int USE_SLIP_LINE_SIZE_DEFAULT = -1;
    /**
     * The receipt logo file last set on the printer.
     */
    protected static String receiptLogoFileName;

    /**
     * Map POS exceptions to extended status codes.
     */
    protected static final DeviceExceptionTranslatorRegistry TRANSLATOR_REGISTRY = new DeviceExceptionTranslatorRegistry();

    // initialize the extended status code map
    static
    {
        // Each entry pairs an extended status code from a JposException with a message key.
        // translateException is always given a default DeviceException for exceptions that none of
        // these entries cover.
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(201, "Printer.PrinterCoverOpen"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(202, "Printer.JournalStationOutOfPaper"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(203, "Printer.ReceiptStationOutOfPaper"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(204, "Printer.SlipStationContainsNoForm"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(205, "Printer.SlipStationContainsForm"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(206, "Printer.BitmapTooLarge"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(207, "Printer.BitmapBadFormat"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(208, "Printer.JournalStationCartridgeRemoved"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(209, "Printer.JournalStationCartridgeEmpty"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(210, "Printer.JournalStationCartridgeHeadCleaning"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(211, "Printer.ReceiptStationCartridgeRemoved"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(212, "Printer.ReceiptStationCartridgeEmpty"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(213, "Printer.ReceiptStationCartridgeHeadCleaning"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(214, "Printer.SlipStationCartridgeRemoved"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(215, "Printer.SlipStationCartridgeEmpty"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(216, "Printer.SlipStationCartridgeHeadCleaning"));
        TRANSLATOR_REGISTRY.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(109, "Printer.UnableToLocateResource"));
    }

    /**
     * A convenience method for bracketing POS Escape statements.
     * <P>
     * Example: <br>
     * receiptPrinter.printToBuffer(ReceiptPrinter.escape("0"));
     * 
     * @param command the escape command
     * @return the command contained within the escape tags
     */
    public static String escape(String command)
    {
        // The capacity covers ESC, '|' and a short command, and the builder grows for longer ones.
        // For example, escape("1B") gives a 4-character string.
        StringBuilder escape = new StringBuilder(7);
        escape.append('\u001b').append('|');
        escape.append(command);
        return escape.toString();
    }

    /**
     * Constructor.
     */
    public ReceiptPrinter()
    {
        // The field initializer runs before this body, so the buffer starts with capacity 4000
        // unless getPrintBufferSize is overridden.
        buffer = new StringBuilder(getPrintBufferSize());
        setRulerInterval(20);
        setPrintBufferingEnabled(true);
    }

    /**
     * Set the maximum size of the print buffer.
     * 
     * @param value the size
     */
    @Override
    public void setPrintBufferSize(int value)
    {
        // A value of -1 turns off size-triggered flushing in printToBuffer. ensureCapacity only
        // grows the buffer and does nothing for a non-positive value, so lowering the size never
        // shrinks it.
        printBufferSize = value;
        buffer.ensureCapacity(printBufferSize);
    }

    /**
     * Returns the maximum size of the print buffer.
     * 
     * @return the size
     */
    public int getPrintBufferSize()
    {
        return printBufferSize;
    }

    /**
     * Start a print cycle.
     * 
     * @throws DeviceException upon error
     */
    @Override
    public void startJob() throws DeviceException
    {
        try
        {
            
            // Text left from an earlier job, for example after a failed flush, is dropped so it
            // cannot print at the top of this job.
            buffer.setLength(0);
            getPrinter().clearOutput();

            // If we have transactional printing turned on, then call the
            // transactionPrint method to initiate it
            if (isTransactionalPrinting())
            {
                // This opens a printer transaction that endJob closes with transactionPrint(2,
                // 12). Output in between is held by the device until then.
                getPrinter().transactionPrint(2, 11);
                if(logger.isInfoEnabled()) logger.info("Starting printer transaction");
            }
            
            lineCount = 0;
            
            // This is called last so the job only counts as started once every printer call above
            // has succeeded.
            super.startJob();
        }
        catch(JposException e)
        {
            // The job flag is reset here. A DeviceException from getPrinter, such as when no
            // printer is set, is not a JposException and skips this block.
            setJobStarted(false);
            DeviceException defaultException = new DeviceException(1, "Unable to start job", e);
            throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
        }
    }

    /**
     * Print a barcode.
     * 
     * @param barcode the barcode value
     * @param barcodeType the barcode type
     * @throws DeviceException upon error
     */
    public void printBarcode(String barcode, int barcodeType) throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }

        try
        {
            // Need to flush the print buffer before
            // before we can print a bar code
            printBuffer();

            // The station argument 2 matches printBuffer, so the barcode follows the flushed text
            // on the same output.
            getPrinter().printBarCode(2, barcode, barcodeType, 75, 150,
                    -2, -13);
        }
        catch(JposException e)
        {
            DeviceException defaultException = new DeviceException(1, "Unable to print barcode " + barcode, e);
            throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
        }
    }

    /**
     * Print a barcode39.
     * 
     * @throws DeviceException upon error
     */
    @Override
    public void printBarcode39(String barcode) throws DeviceException
    {
        printBarcode(barcode, 108);
    }

    /**
     * Print a barcode128.
     * 
     * @throws DeviceException upon error
     */
    @Override
    public void printBarcode128(String barcode) throws DeviceException
    {
        printBarcode(barcode, 110);
    }

    /**
     * Print a parsed barcode128.
     * 
     * @throws DeviceException upon error
     */
    @Override
    public void printBarcode128_Parsed(String barcode) throws DeviceException
    {
        // The converted string is what gets printed and what appears in the error message.
        String barcodeToPrint = getBarcodeUtils().getPrintableBarcodeString(barcode);
        printBarcode(barcodeToPrint, 123);
    }

    /**
     * Print a bitmap.
     * 
     * @param fileName the file name
     * @param alignment the alignment
     * @throws DeviceException upon error
     */
    @Override
    public void printBitmap(String fileName, int alignment) throws DeviceException
    {
        super.printBitmap(fileName, alignment);
        // The check is case-sensitive, and fileName must not be null. Any name containing "Logo"
        // is stored on the printer and printed by reference instead of being sent directly.
        if (fileName.indexOf("Logo") > -1)
        {
            // The escape goes into the buffer, so the logo prints in order with the surrounding
            // text without a flush.
            setReceiptLogoFileName(fileName);
            printToBuffer(escape("1B"));
        }
        else
        {
            // we need to flush the print buffer before
            // before we can print a bitmap
            printBuffer();

            try
            {
                getPrinter().printBitmap(2, fileName, -11, alignment);
            }
            catch(JposException e)
            {
                logger.warn("Unable to print the bitmap in file: " + fileName, e);
                DeviceException defaultException = new DeviceException(1, "Unable to print bitmap: " + fileName, e);
                throw TRANSLATOR_REGISTRY.translateException(e, defaultException, new Object[]
                { fileName });
            }
        }
    }

    /**
     * Print a bitmap.
     * 
     * @param id the bitmap identifier
     * @throws DeviceException upon error
     */
    @Override
    public void printBitmap(int id) throws DeviceException
    {
        super.printBitmap(id);
        // we need to flush the print buffer before
        // before we can print a bitmap
        try
        {
            printBuffer();
            // The buffer is flushed first, then this is sent directly, so the bitmap lands after
            // all earlier text.
            getPrinter().printNormal(2, escape(id + "B"));
        }
        catch(JposException e)
        {
            logger.warn("Unable to print the bitmap with id: " + id, e);
            DeviceException defaultException = new DeviceException(1, "Unable to print bitmap: " + id, e);
            throw TRANSLATOR_REGISTRY.translateException(e, defaultException, new Object[]
            { id });
        }
    }

    /**
     * Set a bitmap.
     * 
     * @param id the bitmap identifier
     * @param fileName the file name
     * @param alignment the alignment
     * @throws DeviceException upon error
     */
    @Override
    public void setBitmap(int id, String fileName, int alignment) throws DeviceException
        {
            // cache the bitmap
            super.setBitmap(id, fileName, alignment);
            // The superclass cache is updated before this call, so it keeps the entry even when
            // the printer rejects the bitmap.
            try
            {
                getPrinter().setBitmap(id, 2, fileName, -11, alignment);
            }
            catch(JposException e)
            {
                logger.warn("Unable to set the bitmap with file: " + fileName, e);
                DeviceException defaultException = new DeviceException(1, "Unable to set bitmap: " + fileName, e);
                throw TRANSLATOR_REGISTRY.translateException(e, defaultException, new Object[]
                { fileName });
            }
    }

    /**
     * Cut the paper.
     * 
     * @throws DeviceException upon error
     */
    @Override
    public void cutPaper() throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }

        try
        {
            // we need to flush the print buffer before
            // before we can cut the paper
            printBuffer();
            // The buffer was flushed just before this, so all pending text prints above the cut.
            getPrinter().cutPaper(90);
        }
        catch(JposException e)
        {
            DeviceException defaultException = new DeviceException(1, "Unable to cut paper", e);
            throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
        }
    }

    /**
     * Write text.
     * 
     * @param text the text to write
     * @throws DeviceException upon error
     */
    @Override
    public void write(String text) throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }

        printToBuffer(text);
    }

    /**
     * Write a line of text.
     * 
     * @param text the text to write
     * @throws DeviceException upon error
     * @see #write
     */
    @Override
    public void writeln(String text) throws DeviceException
    {
        // A null and an empty text both produce exactly one newline.
        if (text == null)
        {
            write("\n");
        }
        else if (text.length() > 0)
        {
            write(text + "\n");
        }
        else
        {
            write("\n");
        }
    }

    /**
     * Signals the end of an output cycle by calling clearOutput on the POS printer.
     * 
     * @throws DeviceException upon error
     */
    @Override
    public void endJob() throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }

        try
        {
            // Force the printing of any remaining buffered text
            printBuffer();

            // End the printer transaction
            if (isTransactionalPrinting())
            {                    
                // The order matters: the buffer is flushed, then the transaction is closed so the
                // device prints it, and only then is the output cleared.
                getPrinter().transactionPrint(2, 12);    
                if(logger.isInfoEnabled()) logger.info("Ending printer transaction");
            }

            // Clear any pending output
            getPrinter().clearOutput();
        }
        catch(JposException e)
        {
            DeviceException defaultException = new DeviceException(1, "Unable to clear the printer", e);
            throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
        }
        // This is only reached when no exception was thrown. On failure the job stays marked as
        // started.
        super.endJob();
    }

    /**
     * Check the buffer size and print or add the incoming characters to the buffer.
     * 
     * @param s the string
     * @throws DeviceException upon error
     */
    protected void printToBuffer(String s) throws DeviceException
    {
        // If the string is passed in then add it to the buffer
        if (s != null && s.length() > 0)
        {
            // Null and empty strings add nothing but still run the flush check below.
            buffer.append(s);
        }

        // Print out what's in the buffer if the buffer length execeeds our
        // maximum buffer size or if printBufferingEnabled = false
        if (!isPrintBufferingEnabled() || (printBufferSize != -1 && buffer.length() > getPrintBufferSize()))
        {
            // A flush happens when buffering is off, or when the size is not -1 and the length is
            // strictly over the limit. With a limit of 4000, 4000 characters stay buffered and
            // 4001 flush. The check runs after the append, so a single oversized string is sent
            // whole.
            printBuffer();
        }
    }

    /**
     * Prints out the contents of the buffer and empties the buffer out.
     * 
     * @throws DeviceException if there was an error
     */
    public void printBuffer() throws DeviceException
    {
        // An empty buffer makes no printer call, so flushing never fails because the printer is
        // unset.
        if (buffer.length() > 0)
        {
            try
            {
                getPrinter().printNormal(2, buffer.toString());
                // The buffer is cleared only after printNormal succeeds. If the call throws, the
                // text stays for the next flush or until startJob discards it.
                buffer.setLength(0);
            }
            catch(JposException e)
            {
                DeviceException defaultException = new DeviceException(1, "Unable to print out buffer.", e);
                throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
            }
        }
    }

    /**
     * Returns the printer in use.
     * 
     * @return The pos printer
     * @throws DeviceException if the printer has not been set
     */
    public POSPrinter getPrinter() throws DeviceException
    {
        // Every method that reaches the device goes through this and fails with a DeviceException
        // until setPrinter is called.
        if (printer == null)
        {
            throw new DeviceException("Printer has not been set");
        }
        return printer;
    }

    /**
     * Set the jpos printer to use.
     * 
     * @param printer the POS printer
     */
    @Override
    public void setPrinter(POSPrinter printer)
    {
        this.printer = printer;
    }

    /**
     * Get the slipStationLineChars capability from the POS printer.
     * 
     * @return the maximum number of characters per line on a print slip for this
     *         receipt printer.
     */
    @Override
    public int getSlipLineSize()
    {
        // slipLineSize equal to -1 means the printer is asked for its width. Any other value is
        // pushed to the printer on every call.
        int slipLineWidth = slipLineSize;

        //If the slipLineWidth is === USE_SLIP_LINE_SIZE_DEFAULT
        //then we need to query the POS printer object
        //to get the SlipLineChars value.
        if(slipLineSize == USE_SLIP_LINE_SIZE_DEFAULT)
        {
            try
            {
                // Any failure here, including an unset printer, is only logged, and the method
                // then returns -1.
                slipLineWidth = getPrinter().getSlpLineChars();
            }
            catch (Exception de)
            {
                logger.error("Unable to retrieve SlipLineChars for the POSPrinter", de);
            }
        }
        else
        {
            //If the slipLineWidth has been specifically set
            //then we should set the posprinter to the value
            try
            {
                // If setting the width fails, the configured value is still returned. For example,
                // a slipLineSize of 40 returns 40 either way.
                getPrinter().setSlpLineChars(slipLineWidth);
            }
            catch (Exception de)
            {
                logger.error("Unable to set SlipLineChars for the POSPrinter to: " + slipLineWidth, de);
            }
        }

        return slipLineWidth;
    }

    /**
     * Switches the printer character set. Determines the printer code page or
     * JavaPOS character set corresponding to the supplied locale, then sets the
     * printer to that character set as long as the current character set is not
     * already set at that value. If the supplied locale has no corresponding
     * printer code set, then the printer is set to a default character set.
     * 
     * @param textLocale The locale to use for text.
     * @param dateTimeLocale The locale to use for date and time.
     * @exception DeviceException upon error
     */
    @Override
    public void switchCharacterSet(Locale textLocale, Locale dateTimeLocale) throws DeviceException
    {
        // The value starts at -1 so the warning below can report it even when the lookup itself
        // throws.
        int desiredCharSet = -1;
        try
        {
            // lookup character set for locale
            desiredCharSet = getCodePageFor(textLocale);

            // check for valid code page
            if (desiredCharSet < 0)
            {
                // output log message
                if (logger.isDebugEnabled())
                    logger.debug("Could not get desired charset for locale " + textLocale + ".");
               
                // A negative value from getCodePageFor means the locale has no mapping, so the
                // printer's own capability value is used instead.
                desiredCharSet = getPrinter().getCapCharacterSet();
                logger.info("Set desiredCharSet to printer's CapCharacterSet: " + desiredCharSet);
            }
           
            // retrieve current character set
            int currentCharSet = getPrinter().getCharacterSet();

            // determine whether switching character sets is necessary
            if (currentCharSet != desiredCharSet)
            {
                // output log message when debugging
                if (logger.isDebugEnabled())
                    logger.debug("Switching character set from " + currentCharSet + " to " + desiredCharSet + ".");

                // set the character set
                getPrinter().setCharacterSet(desiredCharSet);
            }
        }
        catch (JposException e)
        {
            // JposExceptions are logged and swallowed, so a failed switch leaves the current
            // character set and printing goes on. A DeviceException from getPrinter still
            // propagates.
            logger.warn("Unable to switch character set on printer to desiredCharSet: " + desiredCharSet, e);
            try 
            {
                logger.info("Printer only supports these code pages: " + getPrinter().getCharacterSetList(), e);
            }
            catch (JposException e1)
            {
                logger.warn("Error switching character set. Could not determine characterSetList.", e);
            }
        }
    }

    /**
     * Set the test mode marker.
     * 
     * @param testMode
     *            the test mode flag
     */
    public void setTestMode(boolean testMode)
    {
        this.testMode = testMode;
    }

    /**
     * Get the test mode flag.
     * 
     * @return testMode the test mode flag
     */
    public boolean getTestMode()
    {
        return testMode;
    }
    
    /**
     * This stores the logo as bitmap id 1 on the printer. receiptLogoFileName is static, so the
     * "already set" check is shared by every instance. rLogoFileName must not be null.
     */
    protected void setReceiptLogoFileName(String rLogoFileName) throws DeviceException
    {
        // Nothing to do if this logo is already the one set on the printer
        if((rLogoFileName.equals(receiptLogoFileName)))
        {
            return;
        }

        ClassLoader classLoader = getClass().getClassLoader();
        URL fileURL = null;
        URI fileURI = null;
        if (classLoader != null)
        {
            // The name is looked up as given first, then under /config/ui/images/.
            fileURL = classLoader.getResource(rLogoFileName);

            if ( fileURL == null )
                fileURL = classLoader.getResource("config/ui/images/" + rLogoFileName);
        }
        if (fileURL != null)
        {
            try
            {
                fileURI = fileURL.toURI();
            }
            catch (URISyntaxException use)
            {
               logger.warn("Could not find the logo:" + rLogoFileName, use);
            }
        }
        File logoFile = null;
        if (fileURI != null)
        {
            try
            {
                // new File(URI) rejects URIs that are not file URIs, such as a resource inside a
                // jar, so such a logo counts as missing.
                logoFile = new File(fileURI);
            }
            catch (IllegalArgumentException iae)
            {
                // not a file URI; treated as a missing logo
            }
        }
        if (logoFile != null && logoFile.exists())
        {
            setBitmap(1, rLogoFileName, -2);

            // The name is recorded only after setBitmap succeeds, so a missing or rejected logo is
            // looked up again on the next call.
            receiptLogoFileName = rLogoFileName;
        }
        else
        {
            logger.warn("BitMap Logo " + rLogoFileName + " for receipt printing does not exist in the bin directory");
        }

    }

}
