/*
 * Stands in for the JavaPOS POSPrinter device control (jpos.POSPrinter): no
 * registry serves it and there is no device here. The stand-in acts as the
 * device: open(String) succeeds, and fails with JPOS_E_NOSERVICE only after
 * StandInControl.setServiceAvailable(false).
 */
package jpos;

/**
 * POSPrinter is a stand-in for the JavaPOS receipt printer control. It keeps
 * the printer properties the callers read and set; the print operations check
 * that the device is enabled, and the text printed with printNormal is kept as
 * the paper would keep it (see getPrintedText).
 */
public class POSPrinter extends StandInControl
{
    /**
     * The character sets the stand-in accepts, as the CharacterSetList
     * property lists them.
     */
    private static final int[] CHARACTER_SETS =
    {
        POSPrinterConst.PTR_CS_UNICODE, POSPrinterConst.PTR_CS_ASCII, POSPrinterConst.PTR_CS_ANSI
    };

    /**
     * The AsyncMode property.
     */
    private boolean asyncMode = false;

    /**
     * The CharacterSet property.
     */
    private int characterSet = POSPrinterConst.PTR_CS_ASCII;

    /**
     * The SlpLineChars property.
     */
    private int slpLineChars = 40;

    /**
     * The text printed with printNormal, in order.
     */
    private final StringBuilder printedText = new StringBuilder();

    /**
     * Constructs a closed control.
     */
    public POSPrinter()
    {
        super("POSPrinter");
    }

    /**
     * @return the AsyncMode property
     */
    public boolean getAsyncMode() throws JposException
    {
        return asyncMode;
    }

    /**
     * Sets the AsyncMode property.
     * @param asyncMode true to print asynchronously
     */
    public void setAsyncMode(boolean asyncMode) throws JposException
    {
        this.asyncMode = asyncMode;
    }

    /**
     * @return PTR_CCS_ASCII, the default character set capability
     */
    public int getCapCharacterSet() throws JposException
    {
        return POSPrinterConst.PTR_CCS_ASCII;
    }

    /**
     * @return true: the stand-in maps characters to the selected character set
     */
    public boolean getCapMapCharacterSet() throws JposException
    {
        return true;
    }

    /**
     * @return the CharacterSet property
     */
    public int getCharacterSet() throws JposException
    {
        return characterSet;
    }

    /**
     * Sets the CharacterSet property.
     * @param characterSet one of the character sets in the CharacterSetList
     * @throws JposException JPOS_E_ILLEGAL if the character set is not in the list
     */
    public void setCharacterSet(int characterSet) throws JposException
    {
        for (int supported : CHARACTER_SETS)
        {
            if (supported == characterSet)
            {
                this.characterSet = characterSet;
                return;
            }
        }
        throw new JposException(JposConst.JPOS_E_ILLEGAL,
                "Character set " + characterSet + " is not one of " + getCharacterSetList());
    }

    /**
     * @return the character sets the stand-in accepts, comma separated
     */
    public String getCharacterSetList() throws JposException
    {
        StringBuilder list = new StringBuilder();
        for (int supported : CHARACTER_SETS)
        {
            if (list.length() > 0)
            {
                list.append(',');
            }
            list.append(supported);
        }
        return list.toString();
    }

    /**
     * @return the SlpLineChars property, the characters on a slip line
     */
    public int getSlpLineChars() throws JposException
    {
        return slpLineChars;
    }

    /**
     * Sets the SlpLineChars property.
     * @param slpLineChars the characters on a slip line, at least 1
     * @throws JposException JPOS_E_ILLEGAL if the value is less than 1
     */
    public void setSlpLineChars(int slpLineChars) throws JposException
    {
        if (slpLineChars < 1)
        {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "SlpLineChars must be at least 1: " + slpLineChars);
        }
        this.slpLineChars = slpLineChars;
    }

    /**
     * Clears output not yet printed; the stand-in keeps none.
     * @throws JposException JPOS_E_CLOSED if the control is not open
     */
    public void clearOutput() throws JposException
    {
        checkOpen();
    }

    /**
     * Prints text on a station: the stand-in keeps it, escape sequences and all.
     * @param station the print station
     * @param data the text and escape sequences to print
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public synchronized void printNormal(int station, String data) throws JposException
    {
        checkEnabled();
        printedText.append(data);
    }

    /**
     * @return the text printed with printNormal so far
     */
    public synchronized String getPrintedText()
    {
        return printedText.toString();
    }

    /**
     * Prints a bar code; the stand-in prints nothing.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void printBarCode(int station, String data, int symbology, int height, int width, int alignment,
            int textPosition) throws JposException
    {
        checkEnabled();
    }

    /**
     * Prints a bitmap file; the stand-in prints nothing.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void printBitmap(int station, String fileName, int width, int alignment) throws JposException
    {
        checkEnabled();
    }

    /**
     * Stores a bitmap for later printing; the stand-in keeps nothing.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void setBitmap(int bitmapNumber, int station, String fileName, int width, int alignment)
        throws JposException
    {
        checkEnabled();
    }

    /**
     * Starts or ends a print transaction; the stand-in prints nothing.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void transactionPrint(int station, int control) throws JposException
    {
        checkEnabled();
    }

    /**
     * Cuts the receipt paper; the stand-in has none.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void cutPaper(int percentage) throws JposException
    {
        checkEnabled();
    }
}
