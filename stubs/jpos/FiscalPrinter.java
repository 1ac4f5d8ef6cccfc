/*
 * Stands in for the JavaPOS FiscalPrinter device control (jpos.FiscalPrinter):
 * no registry serves it and there is no device here. The stand-in acts as the
 * device: open(String) succeeds, and fails with JPOS_E_NOSERVICE only after
 * StandInControl.setServiceAvailable(false).
 */
package jpos;

/**
 * FiscalPrinter is a stand-in for the JavaPOS fiscal printer control. It has
 * no fiscal memory and prints nothing, but it keeps the printer state the
 * callers check: monitor, fiscal receipt (with its total and ending states)
 * and non-fiscal, moved by the begin, end, total and reset calls, and it
 * refuses a call made in the wrong state with JPOS_E_EXTENDED and
 * JPOS_EFPTR_WRONG_STATE, as a fiscal printer does.
 */
public class FiscalPrinter extends StandInControl
{
    /**
     * The PrinterState property.
     */
    private int printerState = FiscalPrinterConst.FPTR_PS_MONITOR;

    /**
     * The amount paid so far on the current fiscal receipt.
     */
    private long receiptPaid = 0;

    /**
     * The AsyncMode property.
     */
    private boolean asyncMode = false;

    /**
     * The DayOpened property; the stand-in never opens a fiscal day.
     */
    private boolean dayOpened = false;

    /**
     * The TrainingModeActive property.
     */
    private boolean trainingModeActive = false;

    /**
     * The AdditionalHeader property.
     */
    private String additionalHeader = "";

    /**
     * The AdditionalTrailer property.
     */
    private String additionalTrailer = "";

    /**
     * The PreLine property.
     */
    private String preLine = "";

    /**
     * The PostLine property.
     */
    private String postLine = "";

    /**
     * Constructs a closed control.
     */
    public FiscalPrinter()
    {
        super("FiscalPrinter");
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
     * @return 2, the decimal places of amounts
     */
    public int getAmountDecimalPlaces() throws JposException
    {
        return 2;
    }

    /**
     * @return 3, the decimal places of quantities
     */
    public int getQuantityDecimalPlaces() throws JposException
    {
        return 3;
    }

    /**
     * @return 24, the longest item description printed
     */
    public int getDescriptionLength() throws JposException
    {
        return 24;
    }

    /**
     * @return true: the stand-in accepts surcharges as item adjustments
     */
    public boolean getCapPositiveAdjustment() throws JposException
    {
        return true;
    }

    /**
     * @return true: the stand-in accepts amount adjustments of the subtotal
     */
    public boolean getCapSubAmountAdjustment() throws JposException
    {
        return true;
    }

    /**
     * @return true: the stand-in has a training mode
     */
    public boolean getCapTrainingMode() throws JposException
    {
        return true;
    }

    /**
     * @return the DayOpened property, always false as the stand-in opens no fiscal day
     */
    public boolean getDayOpened() throws JposException
    {
        return dayOpened;
    }

    /**
     * @return the PrinterState property, one of the FPTR_PS constants
     */
    public synchronized int getPrinterState() throws JposException
    {
        return printerState;
    }

    /**
     * Sets the AdditionalHeader property.
     * @param additionalHeader the lines printed after the receipt header
     */
    public void setAdditionalHeader(String additionalHeader) throws JposException
    {
        this.additionalHeader = additionalHeader;
    }

    /**
     * Sets the AdditionalTrailer property.
     * @param additionalTrailer the lines printed before the receipt trailer
     */
    public void setAdditionalTrailer(String additionalTrailer) throws JposException
    {
        this.additionalTrailer = additionalTrailer;
    }

    /**
     * Sets the PreLine property, printed before the next item line.
     * @param preLine the text of the line
     */
    public void setPreLine(String preLine) throws JposException
    {
        this.preLine = preLine;
    }

    /**
     * Sets the PostLine property, printed after the next item line.
     * @param postLine the text of the line
     */
    public void setPostLine(String postLine) throws JposException
    {
        this.postLine = postLine;
    }

    /**
     * Starts a fiscal receipt.
     * @param printHeader ignored
     * @throws JposException if the device is not enabled or not in monitor state
     */
    public synchronized void beginFiscalReceipt(boolean printHeader) throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_MONITOR);
        printerState = FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT;
        receiptPaid = 0;
    }

    /**
     * Ends the fiscal receipt and returns to monitor state.
     * @param printHeader ignored
     * @throws JposException if the device is not enabled or no fiscal receipt is open
     */
    public synchronized void endFiscalReceipt(boolean printHeader) throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT, FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_TOTAL,
                FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_ENDING);
        printerState = FiscalPrinterConst.FPTR_PS_MONITOR;
    }

    /**
     * Starts non-fiscal printing.
     * @throws JposException if the device is not enabled or not in monitor state
     */
    public synchronized void beginNonFiscal() throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_MONITOR);
        printerState = FiscalPrinterConst.FPTR_PS_NONFISCAL;
    }

    /**
     * Ends non-fiscal printing and returns to monitor state.
     * @throws JposException if the device is not enabled or not printing non-fiscal
     */
    public synchronized void endNonFiscal() throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_NONFISCAL);
        printerState = FiscalPrinterConst.FPTR_PS_MONITOR;
    }

    /**
     * Starts training mode.
     * @throws JposException if the device is not enabled, not in monitor state
     *             or already in training mode
     */
    public synchronized void beginTraining() throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_MONITOR);
        if (trainingModeActive)
        {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Training mode is already active");
        }
        trainingModeActive = true;
    }

    /**
     * Ends training mode.
     * @throws JposException if the device is not enabled or not in training mode
     */
    public synchronized void endTraining() throws JposException
    {
        checkEnabled();
        if (!trainingModeActive)
        {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Training mode is not active");
        }
        trainingModeActive = false;
    }

    /**
     * Abandons any receipt or document and returns to monitor state.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public synchronized void resetPrinter() throws JposException
    {
        checkEnabled();
        printerState = FiscalPrinterConst.FPTR_PS_MONITOR;
        receiptPaid = 0;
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
     * Prints non-fiscal text; the stand-in prints nothing.
     * @param station the print station
     * @param data the text to print
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void printNormal(int station, String data) throws JposException
    {
        checkEnabled();
    }

    /**
     * Prints a sale item.
     * @throws JposException if the device is not enabled or no fiscal receipt is open
     */
    public synchronized void printRecItem(String description, long price, int quantity, int vatInfo,
            long unitPrice, String unitName) throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT);
    }

    /**
     * Prints a discount or surcharge on the last item.
     * @throws JposException if the device is not enabled or no fiscal receipt is open
     */
    public synchronized void printRecItemAdjustment(int adjustmentType, String description, long amount,
            int vatInfo) throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT);
    }

    /**
     * Prints a refund.
     * @throws JposException if the device is not enabled or no fiscal receipt is open
     */
    public synchronized void printRecRefund(String description, long amount, int vatInfo) throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT);
    }

    /**
     * Prints the subtotal.
     * @throws JposException if the device is not enabled or no fiscal receipt is open
     */
    public synchronized void printRecSubtotal(long amount) throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT);
    }

    /**
     * Prints a discount or surcharge on the subtotal.
     * @throws JposException if the device is not enabled or no fiscal receipt is open
     */
    public synchronized void printRecSubtotalAdjustment(int adjustmentType, String description, long amount)
        throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT);
    }

    /**
     * Prints a cash-in or cash-out amount.
     * @throws JposException if the device is not enabled or no fiscal receipt is open
     */
    public synchronized void printRecCash(long amount) throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT);
    }

    /**
     * Prints the total and a payment. The receipt goes to the ending state
     * once the payments reach the total, and to the total state until then.
     * @param total the receipt total
     * @param payment the amount paid
     * @param description the payment description
     * @throws JposException if the device is not enabled or the receipt is not
     *             open or already paid
     */
    public synchronized void printRecTotal(long total, long payment, String description) throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT, FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_TOTAL);
        receiptPaid += payment;
        printerState = receiptPaid >= total ? FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_ENDING
                : FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_TOTAL;
    }

    /**
     * Prints an amount that stays unpaid, which settles the rest of the receipt.
     * @param description the description of the unpaid amount
     * @param amount the unpaid amount
     * @throws JposException if the device is not enabled or the receipt is not
     *             in its total or ending state
     */
    public synchronized void printRecNotPaid(String description, long amount) throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_TOTAL,
                FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_ENDING);
        printerState = FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_ENDING;
    }

    /**
     * Prints a message line on the receipt.
     * @throws JposException if the device is not enabled or no fiscal receipt is open
     */
    public synchronized void printRecMessage(String message) throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT, FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_TOTAL,
                FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_ENDING);
    }

    /**
     * Prints the customer tax identifier.
     * @throws JposException if the device is not enabled or no fiscal receipt is open
     */
    public synchronized void printRecTaxID(String taxID) throws JposException
    {
        checkPrinterState(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT, FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_TOTAL,
                FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_ENDING);
    }

    /**
     * Checks that the device is enabled and the printer is in one of the
     * given states.
     * @param allowed the FPTR_PS states the call is allowed in
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is
     *             not enabled, JPOS_E_EXTENDED with JPOS_EFPTR_WRONG_STATE in
     *             any other state
     */
    protected void checkPrinterState(int... allowed) throws JposException
    {
        checkEnabled();
        for (int state : allowed)
        {
            if (printerState == state)
            {
                return;
            }
        }
        throw new JposException(JposConst.JPOS_E_EXTENDED, FiscalPrinterConst.JPOS_EFPTR_WRONG_STATE,
                "Fiscal printer is in the wrong state: " + printerState);
    }
}
