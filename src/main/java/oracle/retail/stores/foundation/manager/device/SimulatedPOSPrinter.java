package oracle.retail.stores.foundation.manager.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import jpos.JposException;
import jpos.POSPrinter;

/**
 * SimulatedPOSPrinter simulates a printiner device.
 */
public class SimulatedPOSPrinter extends POSPrinter
{
    /**
    * simulated printer bean key
    */
    public static final String BEAN_KEY = "device_SimulatedPOSPrinter";

    /**
     * Number of characters that are in a line.
     */
    protected int receiptLineSize;
    
    /**
     * simulater printerEnabled
     * <p>true if the simulator is enabled.
     */
    protected boolean enabled = true;

    /**
     * char charset 
     */
    protected int characterSet = 999;
    
    /**
     * barcode 128 parsed alphanumeric prefix
     */
    protected CharSequence barcode128ParsedAlphaPrefix = "{B";
    
    /**
     * barcode 128 parsed numeric prefix
     */
    protected CharSequence  barcode128ParsedNumericPrefix = "{C";
    
    /**
     * constant empty string
     */
    protected CharSequence empty = "";

   
    /**
     * Clears the output; the simulator has none.
     * <P>
     * 
     * @exception JposException
     */
    @Override
    public void clearOutput() throws JposException
    {
        // Do nothing
    }

    /**
     * Gets the current state (enabled or disabled) of the asynchronous mode.
     * <P>
     *
     * @return <ul>
     *         <li> true: enabled 
     *         <li> false: disabled 
     *         </ul>
     * @exception JposException
     */
    @Override
    public boolean getAsyncMode() throws JposException
    {
        // Always reports asynchronous mode, although output is printed synchronously.
        return(true);
    }

    /**
     * @return     Returns the receiptLineSize.
     */
    public int getReceiptLineSize()
    {
        return receiptLineSize;
    }
    /**
     * @param receiptLineSize   The receiptLineSize to set.
     */
    public void setReceiptLineSize(int receiptLineSize)
    {
        // Zero or a negative value turns line wrapping off in getLines.
        this.receiptLineSize = receiptLineSize;
    }
    /**
     * @return     Returns the enabled.
     */
    public boolean isEnabled()
    {
        return enabled;
    }
    /**
     * @param enabled   The enabled to set.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }    
        
    /**
     * Performs specified print operations on the print transaction buffer;
     * does nothing in the simulator.
     * <P>
     * 
     * @param station the print station to accept the commands in
     *            printControlString
     * @param control performs one of the following controls: JPOS_TP_TRANSACTION,
     *            JPOS_TP_NORMAL
     * @exception JposException
     */
    @Override
    public void transactionPrint(int station, int control) throws JposException
    {
        // Do nothing
    }
    
    /**
     * Prints the specified barcode data as text, without the code 128
     * prefixes.
     * <P>
     *
     * @param station
     * @param data contains the barcode data and/ or parameters to be printed.
     * @param symbology
     * @param height contains the height of the barcode in 1/ 150 inch units.
     *            Any value greater than zero is valid.
     * @param width contains the width of the barcode in 2540ths.
     * @param alignment indicates whether the starting location of the barcode
     *            aligns with the left margin, the center or the right margin.
     * @param textPosition <ul>
     *            <li> JPOS_BC_TEXT_NONE: No text is to be printed (default). 
     *            <li> JPOS_BC_TEXT_ABOVE: Text is to be printed above the barcode. 
     *            <li> JPOS_BC_TEXT_BELOW: Text is to be printed below the
     *            barcode. </ul>
     * @exception JposException
     */
    @Override
    public void printBarCode(int station, String data, int symbology,
            int height, int width, int alignment, int textPosition)
            throws JposException
    {
      // Symbology, size, alignment and text position are ignored; only the data text is printed.
      String printOut = data;
      if (data.contains(barcode128ParsedAlphaPrefix))
      {
          // Every occurrence is removed, not just a leading one: "{B12{C34" prints as "Barcode
          // 1234".
          printOut = printOut.replace(barcode128ParsedAlphaPrefix,empty);
      }
      if (data.contains(barcode128ParsedNumericPrefix))
      {
          printOut = printOut.replace(barcode128ParsedNumericPrefix,empty);
      }
      // Goes through printNormal, so the enabled flag and line wrapping apply.
      printNormal(station,"Barcode " + printOut);
    }

    
    /**
     * Prints the bitmap contained in station, fileName, width, and alignment
     * parameters at the end of the print transaction buffer.
     * <P>
     *
     * @param station <ul>
     *            <li> JPOS_PS_RECEIPT 
     *            <li> JPOS_PS_SLIP 
     *            <li> JPOS_PS_JOURNAL 
     *            <li> PTR_S_VALIDATION </ul>
     * @param fileName contains the bitmap file name
     * @param width <ul>
     *            <li> JPOS_BM_ASIS 
     *            <li> JPOS_BM_DOUBLE_WIDTH 
     *            <li> JPOS_BM_REDUCED_TO_PRINTER_WIDTH 
     *            <li> 0 is the same as JPOS_BM_ASIS </ul>
     * @param alignment <ul>
     *            <li> JPOS_BM_LEFT 
     *            <li> JPOS_BM_RIGHT 
     *            <li> JPOS_BM_CENTER 
     *            <li> offset in pixels from left margin </ul>
     * @exception JposException
     */
    @Override
    public void printBitmap(int station, String fileName, int width,
            int alignment) throws JposException
    {
      // Do nothing for now
      }
    

    /**
     * Associates a place-holder number with a bitmap file name and optionally
     * its width and alignment. The specified place-holder replaces the contents
     * of the bitmap that might have been previously assigned for that place
     * holder.
     * <P>
     * 
     * @param number the number of the Bitmap to be associated (e.g. 9 for
     *            "\9003")
     * @param station <ul>
     *            <li> JPOS_PS_RECEIPT 
     *            <li> JPOS_PS_SLIP 
     *            <li> JPOS_PS_JOURNAL 
     *            <li> PTR_S_VALIDATION </ul>
     * @param fileName contains the bitmap file name
     * @param width <ul>
     *            <li> JPOS_BM_ASIS 
     *            <li> JPOS_BM_DOUBLE_WIDTH 
     *            <li> JPOS_BM_REDUCED_TO_PRINTER_WIDTH 
     *            <li> 0 is the same as JPOS_BM_ASIS </ul>
     * @param alignment <ul>
     *            <li> JPOS_BM_LEFT 
     *            <li> JPOS_BM_RIGHT 
     *            <li> JPOS_BM_CENTER 
     *            <li> offset in pixels from left margin </ul>
     *            
     * @exception JposException
     */
    @Override
    public void setBitmap(int number, int station, String fileName, int width,
            int alignment) throws JposException
    {
      // Do nothing for now
    }
    
    /**
     * Causes the specified roll-forward of paper from the current print station
     * to the next print station.
     * <P>
     * 
     * @param percentage specifies what percentage of the paper will be left on
     *            the roll.
     */
    @Override
    public void cutPaper(int percentage) throws JposException
    {
        // Do nothing for now
    }
    
    /**
     * Gets a bit mask for all character sets that could be supported through
     * this Control.
     * <P>
     * 
     * @return JPOS_CCS_xxxxx
     * @exception JposException never.
     */
    @Override
    public int getCapCharacterSet() throws JposException
    {
        // Reported whatever characterSet is currently set to.
        return 999;
    }
    
    /**
     * Gets the current character set.
     * <P>
     *
     * @return JPOS_CCS_xxxxx
     * @exception JposException never.
     */
    @Override
    public int getCharacterSet() throws JposException
    {
        return characterSet;
    }
    
    /**
     * Sets the current character set.
     * <P>
     * 
     * @param i the JPOS_CCS_xxxxx value of the character set to use.
     * @exception JposException never.
     */
    @Override
    public void setCharacterSet(int i) throws JposException
    {
        // Any value is accepted without checking it against the capability.
        characterSet = i;
    }
    
    /**
     * Prepares the printer for a validation document.
     * <P>
     * 
     * @param timeout the maximum wait time for successful paper insertion
     *            operation completion.
     * @exception JposException
     */
    public void beginInsertion(int timeout) throws JposException
    {
      // Do nothing, just wait two seconds and return
      long start = System.currentTimeMillis();
      // Busy-waits for two seconds on the calling thread, whatever the timeout.
      while((System.currentTimeMillis()-start) < 2000)
      {
          // Do nothing
      }
    }
    
    /**
     * Ends the mode that the printer was placed into by beginInsertion.
     * <P>
     * 
     * @exception JposException
     */
    public void endInsertion() throws JposException
    {
        // Do nothing
    }
    
    /**
     * Prepares the printer to have a user remove a validation document.
     * <P>
     * 
     * @param timeout the maximum wait time for completion of paper removal
     *            operation.
     * @exception JposException
     */
    public void beginRemoval(int timeout) throws JposException
    {
       // Do nothing, just wait two seconds and return
      long start = System.currentTimeMillis();
      // Busy-waits for two seconds on the calling thread, whatever the timeout.
      while((System.currentTimeMillis()-start) < 2000)
      {
          // Do nothing
      }
    }
    
    /**
     * Ends the mode that the printers was placed in by beginRemoval.
     * <P>
     * 
     * @exception JposException
     */
    public void endRemoval() throws JposException
    {
        // Do nothing
    }

    /**
     * Prints the specified data to the standard output stream when enabled.
     * <P>
     * 
     * @param station <ul>
     *            <li> PTR_S_JOURNAL 
     *            <li> PTR_S_RECEIPT 
     *            <li> PTR_S_SLIP 
     *            <li> PTR_S_JOURNAL_RECEIPT </ul>
     * @param data contains the data to be printed.
     * @exception JposException
     */
    @Override
    public void printNormal(int station, String data) throws JposException
    {
        List<String> lines = new ArrayList<String>();
        // StringTokenizer skips empty tokens, so blank lines from consecutive newlines are not
        // printed.
        StringTokenizer tokens = new StringTokenizer(data, "\n");
        while (tokens.hasMoreTokens()){
            lines.addAll(getLines(tokens.nextToken()));
        }
        for (String line : lines){
            // Lines are still split when printing is disabled; they are just not written.
            if (isEnabled()){
                System.out.println(line);
            }
        }
    }
    
    
    /**
     * Splits a line into lines of at most the receipt line size, with escape
     * sequences removed.
     * @param data
     * @return List
     */
    protected List<String> getLines(String data)
    {
        List<String> lines;
        // These two whole-line sequences print nothing at all, whereas a line of other escapes
        // still prints as an empty line.
        if(data.trim().equals("\u001B|1B") || data.trim().equals("\u001B|90fP"))
        {
        	return Collections.emptyList();
        }
        // Remove escape sequences
        data = data.replaceAll("\u001B.*?[A-Z]",  "");
        // Each escape is removed from ESC up to the first capital letter, so ESC "|bC" "Total"
        // becomes "Total".
        lines = new ArrayList<String>();
        //See if the data length is bigger than the receipt line size
        if (getReceiptLineSize() > 0 && data.length() > getReceiptLineSize())
        {
            // Data is bigger then the receipt line size
            while(data.length() > getReceiptLineSize())
            {
                // With a line size of 10, a 25 character line becomes lines of 10, 10 and 5.
                lines.add(data.substring(0, getReceiptLineSize()));
                data = data.substring(getReceiptLineSize());
            }
        }
        // The remainder is always added, so a line made only of escapes prints as one empty line.
        lines.add(data);
        return lines;
    }
}
