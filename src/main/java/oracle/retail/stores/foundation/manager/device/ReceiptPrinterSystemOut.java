package oracle.retail.stores.foundation.manager.device;

import java.io.PrintStream;

/**
 * Provides basic receipt printing functionality for the receipt printer but simply writes to System.out.
 * 
 */
public class ReceiptPrinterSystemOut extends AbstractReceiptPrinter
{
    /**
     * Constructor.
     */
    public ReceiptPrinterSystemOut()
    {
        setPrintBufferingEnabled(true);
        setRulerInterval(20);
    }

    /**
     * Start a print cycle.
     * 
     * @throws DeviceException upon error
     */
    @Override
    public void startJob() throws DeviceException
    {
        // The superclass runs first so the job counts as started before the marker is written
        // through write.
        super.startJob();
        writeln("StartJob");
    }

    /**
     * Print a barcode39.
     * 
     * @throws DeviceException upon error
     */
    @Override
    public void printBarcode39(String barcode) throws DeviceException
    {
        super.printBarcode39(barcode);
        writeln("Barcode39 " + barcode);
    }

    /**
     * Print a barcode128.
     * 
     * @throws DeviceException upon error
     */
    @Override
    public void printBarcode128(String barcode) throws DeviceException
    {
        super.printBarcode128(barcode);
        writeln("Barcode128 " + barcode);
    }

    /**
     * Print a parsed barcode128.
     * 
     * @throws DeviceException upon error
     */
    @Override
    public void printBarcode128_Parsed(String barcode) throws DeviceException
    {
        super.printBarcode128_Parsed(barcode);
        writeln("Barcode128_Parsed " + barcode);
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

        writeln("");
        writeln("Bitmap " + fileName + ", alignment " + alignment);
        writeln("");
    }

    /**
     * Cut the paper.
     * 
     * @throws DeviceException upon error
     */
    @Override
    public void cutPaper() throws DeviceException
    {
        super.cutPaper();
        writeln("Cutpaper");
    }

    /**
     * Write a text to the receipt printer.
     * 
     * @param text the text to write
     * @throws DeviceException upon error
     */
    @Override
    public void write(String text) throws DeviceException
    {
        super.write(text);
        if (text != null && text.length() > 0)
        {
            // A bare newline becomes 8 spaces plus a newline. A text over 41 characters is cut to
            // 40 and given a newline. For example, writeln of 40 characters gives 41 and passes
            // unchanged, while writeln of 41 characters loses its last character.
            if (text.compareTo("\n") == 0)
                text = "        \n";
            else if (text.length() > 41)
                text = text.substring(0, 40) + "\n";

            // The ruler prints before write calls 0, 20, 40 and so on at the constructor's
            // interval. The ruler text must hold at least 40 characters, and the interval must not
            // be zero.
            if (isRulerOn() && (lineCount % getRulerInterval() == 0))
            {
                getPrintStream().print(getRulerText().substring(0, 40) + "\n");
            }
            // This counts write calls with text, not printed lines, so a write without a newline
            // still advances the count.
            lineCount++;

            getPrintStream().print(text);
        }
    }

    /**
     * Write a line of text to the receipt printer.
     * 
     * @param text the text to write
     * @throws DeviceException upon error
     * @see #write
     */
    @Override
    public void writeln(String text) throws DeviceException
    {
        if (text == null)
        {
            // Null gives 7 spaces and empty gives 8. Neither equals "\n", so write prints them as
            // they are.
            write("       \n");
        }
        else if (text.length() > 0)
        {
            write(text + "\n");
        }
        else
        {
            write("        \n");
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

        writeln("");
        writeln("Bitmap " + cacheBitmaps.get(Integer.valueOf(id)));
        writeln("");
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
        super.setBitmap(id, fileName, alignment);
        writeln("setBitmap id=" + id + ", fileName=" + fileName);
    }

    /**
     * Signals the end of an output cycle.
     * 
     * @throws DeviceException upon error
     */
    @Override
    public void endJob() throws DeviceException
    {
        // The marker is written before the superclass ends the job, while the job is still
        // started.
        writeln("EndJob");
        super.endJob();
    }

    /**
     * Returns the stream the output is written to.
     * 
     * @return System.out
     */
    protected PrintStream getPrintStream()
    {
        // Subclasses can override this to send the output somewhere other than System.out.
        return System.out;
    }
}
