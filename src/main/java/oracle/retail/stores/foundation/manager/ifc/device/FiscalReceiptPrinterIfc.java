package oracle.retail.stores.foundation.manager.ifc.device;

import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;
import oracle.retail.stores.foundation.manager.device.DeviceException;

/**
 *    The interface for a fiscal receipt printer device.
 */
public interface FiscalReceiptPrinterIfc
{
    /**
     * Start non-fiscal printing
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void startNonFiscalPrinting()
        throws DeviceException;

    /**
     * End non-fiscal printing
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void endNonFiscalPrinting()
        throws DeviceException;

    /**
     * Start fiscal printing
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void startFiscalPrinting()
        throws DeviceException;

    /**
     * End fiscal printing
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void endFiscalPrinting()
        throws DeviceException;

    /**
     * Start training mode printing
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void startTrainingModePrinting()
        throws DeviceException;

    /**
     * End training mode printing
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void endTrainingModePrinting()
        throws DeviceException;


    /**
     * Print a barcode.
     * @param code barcode string
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printBarcode(String code)
        throws DeviceException;

    /**
     * Start credit note. 
     * @param desc credit note description
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void openCreditNote(String desc)
        throws DeviceException;

    /**
     * Send a return item to the printer.
     * @param itemName the name of the item
     * @param unitPrice the unit price of the item
     * @param qty the quantity of this item
     * @param itemTax the tax for this item
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printReturnItem(String itemName,
                                CurrencyIfc unitPrice,
                                Number qty,
                                String itemTax)
        throws DeviceException;

    /**
     * Send a new line item to the printer.
     * @param itemName the name of the item
     * @param unitPrice the unit price of the item
     * @param qty the quantity of this item
     * @param amount the amount for this item
     * @param itemTax the tax for this item
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printReceiptLineItem(String itemName,
                                     CurrencyIfc unitPrice,
                                     Number qty,
                                     CurrencyIfc amount,
                                     String itemTax)
        throws DeviceException;

    /**
     * Send a line item surcharge to the printer.
     * @param itemName the name of the item
     * @param discAmount the absolute amount of the surcharge
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printReceiptLineItemSurcharge(String itemName, CurrencyIfc discAmount)
        throws DeviceException;

    /**
     * Send a line item discount to the printer.
     * @param itemName the name of the item
     * @param discAmount the absolute amount of the discount
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printReceiptLineItemDiscount(String itemName, CurrencyIfc discAmount)
        throws DeviceException;

    /**
     * Send a message to the printer.
     * @param message message to print in the transaction
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printReceiptMessage(String message)
        throws DeviceException;

    /**
     * Send a return item fee to the fiscal printer.
     * @param desc the description of the fee
     * @param price the amount of the fee
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printReturnItemFee(String desc, CurrencyIfc price)
        throws DeviceException;

    /**
     * Prints the refund amount.
     * @param desc the description of the refund
     * @param refund the amount of refund to print
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printRefund(String desc, CurrencyIfc refund)
        throws DeviceException;

    /**
     * Tenders the transaction with cash.
     * @param due the amount of cash tender
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printReceiptCash(CurrencyIfc due)
        throws DeviceException;

    /**
     * Prints the subtotal.
     * @param subtotal the subtotal amount
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printReceiptSubtotal(CurrencyIfc subtotal)
        throws DeviceException;


    /**
     * Set the surcharge amount.
     * @param desc Description of the surcharge
     * @param amount the amount of the surcharge
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printReceiptSubtotalSurcharge(String desc, CurrencyIfc amount)
        throws DeviceException;

    /**
     * Set the discount amount.
     * @param desc Description of the Discount
     * @param amount the amount to discount
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printReceiptSubtotalAdjustment(String desc, CurrencyIfc amount)
        throws DeviceException;

    /**
     * Sends the total and the tax amounts to the printer to be printed
     * @param total the transaction total
     * @param taxAmount the taxAmount against the transaction total
     * @param desc description of the total
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printReceiptTotal(CurrencyIfc total,
                                  CurrencyIfc taxAmount,
                                  String desc)
        throws DeviceException;

    /**
     * Sends the amount due at the end of uncompleted transaction.
     * @param desc type of query
     * @param due the money due
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printAmountDue(String desc, CurrencyIfc due)
        throws DeviceException;


    /**
     * Prints tax ID string.
     * @param id tax id
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void printTaxID(String id)
        throws DeviceException;

    /**
     * Sends direct io to fiscal printer controller
     * @param cmd the command that needs to be sent to the controller
     * @param params the params that needs to be sent to the controller
     * @exception DeviceException Thrown if not supported in a fiscal mode.
     */
    public void executeDirectIO(int cmd, String params)
        throws DeviceException;
}
