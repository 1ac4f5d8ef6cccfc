package oracle.retail.stores.foundation.manager.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import jpos.FiscalPrinter;
import jpos.POSPrinter;

import oracle.retail.stores.foundation.manager.ifc.device.BarcodeUtilsIfc;
import oracle.retail.stores.foundation.manager.ifc.device.ReceiptPrinterIfc;

/**
 * Base for receipt printers that enforces the job-state rule: most print calls throw
 * DeviceException unless startJob has run and endJob has not. These bodies only check state or
 * store settings; the actual output is left to subclasses.
 */
public abstract class AbstractReceiptPrinter implements ReceiptPrinterIfc
{
    /**
     * Only recorded here; setPrintBufferSize is ignored by this class.
     */
    protected boolean       buffered;

    /**
     * Bitmap file names by id, filled by setBitmap after its state check.
     */
    protected Map<Integer, String> cacheBitmaps;

    /**
     * Code page numbers keyed by full locale string or by language, read by getCodePageFor.
     * setCodePages replaces the map object itself.
     */
    protected Map<String, Integer> codePages;

    protected boolean       jobStarted;

    /**
     * Defaults to true, so a new printer treats each job as part of a larger transaction until
     * told otherwise.
     */
    protected boolean       transactionalPrinting = true;

    /**
     * Reset to 0 by every startJob call.
     */
    protected int           lineCount;

    protected int           rulerInterval;

    protected boolean       rulerOn;
    
    protected boolean cleanReceipt = false;

    /**
     * Width in characters used by getLines(String) to wrap text; it must be at least 1 before
     * wrapping is used.
     */
    protected int receiptLineSize;
    
    protected int slipLineSize;

    protected boolean fixedLengthReceipt;

    protected BarcodeUtilsIfc barcodeUtils;

    /**
     * Class constructor.
     */
    public AbstractReceiptPrinter()
    {
        // Each instance starts outside a job, so guarded print calls fail until startJob.
        setJobStarted(false);
        cacheBitmaps = new HashMap<Integer, String>(2);
        codePages = new HashMap<String, Integer>(2);
    }

    /**
     * Cut (legacy; unsupported).
     * 
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException
     *                upon error
     */
    public void cutPaper() throws DeviceException
    {
        // check state
        if (!isJobStarted())
        {
            // Only the state check is done here; no paper is cut.
            throw new DeviceException("startJob must be called prior to this method.");
        }
    }

    /**
     * End print job (legacy)
     * 
     * @exception oracle.retail.stores.foundation.manager.device.DeviceException
     *                upon error
     */
    public void endJob() throws DeviceException
    {
        // check state
        if (!isJobStarted())
        {
            // Ending a job that was never started is an error, not a no-op.
            throw new DeviceException("startJob must be called prior to this method.");
        }

        setJobStarted(false);
    }

    /**
     * Gets the transactionalPrinting attribute. Whether this print job is part of
     * other transactions or a complete transaction.
     * 
     * @return the status of the transactionalPrinting attribute
     * @see #setTransactionalPrinting
     */
    public boolean isTransactionalPrinting()
    {
        return (transactionalPrinting);
    }

    /**
     * Sets the transactionalPrinting attribute to indicate whether this print job
     * is part of other transactions or a complete transaction.
     * 
     * @see #isTransactionalPrinting
     * @param transactionalPrinting The transactionalPrinting to set.
     */
    public void setTransactionalPrinting(boolean transactionalPrinting)
    {
        this.transactionalPrinting = transactionalPrinting;
    }

    /**
     * Gets the ruler interval. Legacy method, kept for parity for POSPrinter
     * override.
     * 
     * @return number of lines between rulers
     */
    public int getRulerInterval()
    {
        return rulerInterval;
    }
    
    /**
     * {@inheritDoc}
     */
    public String getRulerText()
    {
    	// legacy code for POSPrinter compatibility
    	return "12345678901234567890123456789012345678901234567890";
    }

    /**
     * Gets the jobStarted attribute.
     * 
     * @return true if job has started, false otherwise.
     */
    public boolean isJobStarted()
    {
        return (jobStarted);
    }

    /*
     * Indicates if the ReceiptPrinter device has been configured for buffered
     * printing.
     */
    public boolean isPrintBufferingEnabled()
    {
        return (buffered);
    }

    /**
     * Gets the rulerOn attribute. Legacy method, kept for parity for POSPrinter
     * override.
     * 
     * @return If ruler is on or off.
     */
    public boolean isRulerOn()
    {
        return (rulerOn);
    }

    /**
     * @return the receipt line size
     */
    public int getReceiptLineSize()
    {
        return receiptLineSize;
    }

    /**
     * @param receiptLineSize the receipt line size to set
     */
    public void setReceiptLineSize(int receiptLineSize)
    {
        this.receiptLineSize = receiptLineSize;
    }

    public int getSlipLineSize()
    {
        return slipLineSize;
    }

    public void setSlipLineSize(int slipLineSize)
    {
        this.slipLineSize = slipLineSize;
    }
    
    /**
     * Ignored by this implementation.
     */
    public void setPrintBufferSize(int value)
    {
    }

    /**
     * Prints a Code 128 barcode. This implementation only checks that a job
     * has been started.
     *
     * @param barcode
     *            String containing the number represented by the barcode
     *
     */
    public void printBarcode128 (String barcode) throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
    }
    
    /**
     * Print 128 parsed barcode. This implementation only checks that a job
     * has been started.
     *
     * @param barcode barcode to print
     * @throws oracle.retail.stores.foundation.manager.device.DeviceException upon error
     */
    public void printBarcode128_Parsed(String barcode)
    throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
    }

    /**
     * Prints a Code 39 barcode. This implementation only checks that a job
     * has been started.
     *
     * @param barcode String containing the number represented by the barcode
     * @throws DeviceException upon error
     */
    public void printBarcode39(String barcode)
    throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
    }

    /**
     *  @param id bitmap id
      */
     public void printBitmap(int id) throws DeviceException
     {
         if (!isJobStarted())
         {
             throw new DeviceException("startJob must be called prior to this method.");
         }
     }

    /**
     * Prints a bitmap image with the Generic Receipt Printer.
     * @param fileName name of bitmap file
     * @param alignment LEFT_ALIGN, RIGHT_ALIGN, CENTER_ALIGN
     * @throws oracle.retail.stores.foundation.manager.device.DeviceException upon error.
     */
    public void printBitmap(String fileName, int alignment) throws DeviceException
    {
        // check state
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
    }
   
    /**
    * Caches the bitmap file name under the given id.
    *
    * @param id bitmap id
    * @param fileName bitmap filename
    * @param alignment Unsupported
    * @throws oracle.retail.stores.foundation.manager.device.DeviceException upon error
    */
    public void setBitmap(int id, String fileName, int alignment)
    throws DeviceException
    {
        // check state
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
        // Stored only after the state check passes. A second call with the same id replaces the
        // earlier file name, and the alignment is not kept.
        cacheBitmaps.put(id, fileName);
    }
     
    /**
     * Set print to buffered/unbuffered.
         *
     * @param buffered true to set to buffered mode.
     */
    public void setPrintBufferingEnabled(boolean buffered)
    {
        this.buffered = buffered;
    }

    /**
     * Sets the ruler interval. Legacy method, kept for parity with POSPrinter
     *
     * @param rulerInterval number of lines between rulers
     */
    public void setRulerInterval(int rulerInterval)
    {
        this.rulerInterval = rulerInterval;
    }

    /**
     * Sets the ruler on. Legacy method, kept for parity with POSPrinter
     * @param rulerOn true sets ruler on, false turns ruler off.
    */
    public void setRulerOn(boolean rulerOn)
    {
        this.rulerOn = rulerOn;
    }

    /**
     * Starts ReceiptPrinter job.
     */
    public void startJob() throws DeviceException
    {
        // Calling startJob while a job is already running is allowed and just restarts the line
        // count.
        setJobStarted(true);
        lineCount = 0;
    }

    /*
     * Writes input string to receipt printer. This implementation only checks
     * that a job has been started.
     * 
     * @param text string to write to receipt printer
     * 
     */
    public void write(String text)  throws DeviceException
    {
        // check state
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
    }

    /**
     * Sets the job started flag.
     * @param jobStarted true if the job has started.
     */
    protected void setJobStarted(boolean jobStarted)
    {
        this.jobStarted = jobStarted;
    }
    
    /**
     * @param printer
     */
    public void setPrinter(POSPrinter printer)
    {       
    }
    
    /**
     * @param fiscalPrinter
     */
    public void setFiscalPrinter(FiscalPrinter  fiscalPrinter)
    {       
    }
    
    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.ReceiptPrinterIfc#isCleanReceipt()
     */
    public boolean isCleanReceipt()
    {
        return cleanReceipt;
    }

    /**
     * @see oracle.retail.stores.foundation.manager.ifc.device.ReceiptPrinterIfc#setCleanReceipt(boolean)
     */
    public void setCleanReceipt(boolean cleanReceipt)
    {
        this.cleanReceipt = cleanReceipt;
    }
    
    /**
     * Prints the data in XML format 
     * @param data
     * @throws DeviceException
     */
    public void printJob(String data) throws DeviceException 
    { }

    /**
     * Switches the character set used for printing.
     * @param textLocale
     * @param dateTimeLocale
     * @throws DeviceException
     */
    public void switchCharacterSet(Locale textLocale, Locale dateTimeLocale) throws DeviceException 
        { } ;

    /**
     *  Begins a group of blueprints which should be considered
     * together when fragmenting across blueprint pages.
    */
    public void beginBlueprintGroupPrinting() throws DeviceException
    {   
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
    }

    /**
     *  Ends a group of blueprints which should be considered
     * together when fragmenting across blueprint pages.
    */
    public void endBlueprintGroupPrinting() throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
    }

    /**
     * Called when header printing begins.
     */
    public void beginHeaderPrinting(boolean isRepeating) throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
    }

    /**
     * Called when header printing is complete.
     */
    public void endHeaderPrinting() throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
    }

    /**
     * Called when footer printing begins.
     */
    public void beginFooterPrinting(boolean isRepeating) throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
    }

    /**
     * Called when footer printing is complete.
     */
    public void endFooterPrinting() throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
    }
    /**
     * @return the barcodeUtils
     */
    public BarcodeUtilsIfc getBarcodeUtils()
    {
        return barcodeUtils;
    }

    /**
     * @param barcodeUtils the barcodeUtils to set
     */
    public void setBarcodeUtils(BarcodeUtilsIfc barcodeUtils)
    {
        this.barcodeUtils = barcodeUtils;
    }

    /**
     * @return the fixedLengthReceipt
     */
    public boolean isFixedLengthReceipt()
    {
        return fixedLengthReceipt;
    }

    /**
     * @param fixedLengthReceipt the fixedLengthReceipt to set
     */
    public void setFixedLengthReceipt(boolean fixedLengthReceipt)
    {
        this.fixedLengthReceipt = fixedLengthReceipt;
    }

    public Map<String, Integer> getCodePages()
    {
        return codePages;
    }

    public void setCodePages(Map<String, Integer> codePages)
    {
        this.codePages = codePages;
    }

    /**
     * Looks up the code page for the full locale first, then for its language.
     * @return the code page, or -1 if none is configured
     */
    protected int getCodePageFor(Locale locale)
    {
        // The full locale string is tried before the language alone, so a "fr_CA" entry wins over
        // "fr". With neither key present the result is -1.
        if (codePages.containsKey(locale.toString()))
            return codePages.get(locale.toString()).intValue();
        else if (codePages.containsKey(locale.getLanguage()))
            return codePages.get(locale.getLanguage()).intValue();
        else
            return -1;
    }

    /**
     * Wraps each line of data to receiptLineSize and joins the pieces, each preceded by "\n", so
     * non-empty output always starts with a newline. StringTokenizer skips empty tokens, so blank
     * lines and repeated newlines are dropped, and data with no text gives "".
     */
    public String getPrintString(String data)
    {
        StringBuilder formattedLines = new StringBuilder("");
        List<String> lines = new ArrayList<String>();
        StringTokenizer tokens = new StringTokenizer(data, "\n");
        while (tokens.hasMoreTokens())
        {
            lines.addAll(getLines(tokens.nextToken()));
        }

        for (String line : lines)
        {
            formattedLines.append("\n" + line);
        }

        return formattedLines.toString();
    }

    /**
     * Allows for user override of POSPrinter receiptLineSize
     * @param data
     * @param receiptLineSize
     * @return String
     */
    public String getPrintString(String data, int receiptLineSize)
    {
        // Same as getPrintString(String), but wraps to the given width instead of the field.
        StringBuilder formattedLines = new StringBuilder("");
        List<String> lines = new ArrayList<String>();
        StringTokenizer tokens = new StringTokenizer(data, "\n");
        while (tokens.hasMoreTokens())
        {
            lines.addAll(getLines(tokens.nextToken(), receiptLineSize));
        }

        for (String line : lines)
        {
            formattedLines.append("\n" + line);
        }

        return formattedLines.toString();
    }
    
    protected List<String> getLines(String data)
    {
        return getLines(data, receiptLineSize);
    }

    /**
     * Returns one input line as printable lines no wider than receiptLineSize characters. The
     * width is measured after escape sequences are removed.
     */
    protected List<String> getLines(String data, int receiptLineSize)
    {
        // lines holding only these escape sequences produce no output
        if (data.trim().equals("\u001b|1B")
                || data.trim().equals("\u001b|90fP"))
        {
            // Matching ignores surrounding whitespace. The immutable empty list means the caller
            // adds nothing for this line.
            return Collections.emptyList();
        }

        // strip escape sequences
        data = data.replaceAll("\u001b.*?[A-Z]", "");

        // Stripping ran on the untrimmed text: each run from ESC up to and including the next
        // uppercase letter is removed. Leading and trailing spaces still count toward the width.
        List<String> lines = new ArrayList<String>();

        // A line of exactly receiptLineSize characters stays whole, and an empty line still yields
        // one empty entry.
        if (data.length() <= receiptLineSize)
        {
            // the line is not too long
            lines.add(data);
            return lines;
        }
        else
        {
            // split the line
            while (data.length() > receiptLineSize)
            {
                // Full-width pieces are cut from the front; with width 10, a 25-character line
                // gives 10, 10 and 5 characters. The width must be at least 1 or data never
                // shrinks.
                lines.add(data.substring(0, receiptLineSize));
                data = data.substring(receiptLineSize);
            }
            // The remainder, 1 to receiptLineSize characters long, becomes the last line.
            lines.add(data);
        }
        return lines;
    }
}
