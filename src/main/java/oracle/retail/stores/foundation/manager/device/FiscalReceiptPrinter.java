/*
 * Sends receipt output to a JavaPOS FiscalPrinter, mapping each fiscal receipt step (line items,
 * adjustments, refunds, subtotal, total, tenders, messages) onto the matching printRec call.
 * setFiscalPrinter stores the device and reads its amount decimal places, quantity decimal places
 * and description length until one read succeeds; convertToLong, convertQuantity and
 * getSafeDescription then use those values to scale amounts and trim text before each device call.
 * The job-started flag kept by AbstractReceiptPrinter gates write, the barcode and credit note
 * methods, cutPaper and endJob, and the fiscal and non-fiscal start and end methods clear it when
 * the device refuses. Device failures in the printing methods are rethrown as DeviceException
 * through a static registry filled when the class loads, while executeDirectIO wraps its failures
 * itself. Barcode and credit note output depend on direct IO settings injected through their
 * setters.
 */
package oracle.retail.stores.foundation.manager.device;

import java.util.Locale;
import java.util.Map;

import jpos.FiscalPrinter;
import jpos.FiscalPrinterConst;
import jpos.JposException;

import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;
import oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc;

import org.apache.log4j.Logger;

/**
 * The purpose of this class is to abstract out fiscal printer specific
 * commands. The implementation of certian fiscal receipt printer methods are
 * treated as a superset of existing Non-Fiscal receipt printing.
 * 
 */
public class FiscalReceiptPrinter extends AbstractReceiptPrinter implements
		FiscalReceiptPrinterIfc {
	/**
     * This class's log4j logger for debugging
     */
    private static Logger logger = Logger.getLogger(FiscalReceiptPrinter.class);
    /**
	 * <p>
	 * Constant: VAT_CODE
	 * </p>
	 */
	protected int VAT_CODE = 0;
	/*
	 * Default amount decimal places
	 */
	private int DEFAULT_AMOUNT_DECIMAL_PLACES = 4;
	/*
	 * Default quantity decimal places
	 */
	private int DEFAULT_QUANTITY_DECIMAL_PLACES = 3;

	/*
	 * Deafult max description length
	 */
	private int DEFAULT_MAX_DESCRIPTION_LENGTH = 32;

	/*
	 * Amount decimal places
	 */
	private int amount_decimal_places = DEFAULT_AMOUNT_DECIMAL_PLACES;
	/*
	 * Quantity decimal places
	 */
	private int quantity_decimal_multiple = DEFAULT_QUANTITY_DECIMAL_PLACES;
	/*
	 * Max description length
	 */
	private int max_description_length = DEFAULT_MAX_DESCRIPTION_LENGTH;
	/*
	 * Printer properties initialized or not
	 */
	private boolean  propertiesInitialized = false;

	/**
	 * <p>
	 * Variable: printer
	 * </p>
	 */
	protected FiscalPrinter printer;
	/**
	 * Tells if in testMode or not.
	 */
	protected boolean testMode = false;
	/**
	 * Output buffer
	 */
	protected StringBuilder buffer = new StringBuilder();
	/*
	 * Barcode IO properties
	 */
	protected Map<String, String> barcodeDirectIO;
	/*
	 * Credit note IO properties
	 */
	protected Map<String, String> creditNoteDirectIO;
	/**
	 * Trnaslator registry
	 */
	protected static final DeviceExceptionTranslatorRegistry TRANSLATOR_REGISTRY = new DeviceExceptionTranslatorRegistry();

	static {
		// The registrations run once when the class loads, and the registry is shared by all
		// instances because it is static. Each entry pairs a device error code with a message key.
		// The catch blocks below hand the caught exception and a fallback DeviceException with
		// code 1 to translateException.
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						201, "FiscalPrinter.PrinterCoverOpen"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						202, "FiscalPrinter.JournalStationOutOfPaper"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						203, "FiscalPrinter.ReceiptStationOutOfPaper"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						204, "FiscalPrinter.SliptEmpty"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						205, "FiscalPrinter.SlipForm"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						206, "FiscalPrinter.MissingDevices"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						207, "FiscalPrinter.WrongState"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						209, "FiscalPrinter.ClockError"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						210, "FiscalPrinter.FiscalMemoryFull"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						211, "FiscalPrinter.FiscalMemoryDisconnected"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						212, "FiscalPrinter.FiscalTotalsError"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						213, "FiscalPrinter.BadItemQuantity"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						215, "FiscalPrinter.BadItemDescription"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						216, "FiscalPrinter.ReceiptTotalOverflow"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						217, "FiscalPrinter.BadVAT"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						218, "FiscalPrinter.BadPrice"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						219, "FiscalPrinter.BadDate"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						220, "FiscalPrinter.NegativeTotal"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						221, "FiscalPrinter.WordNotAllowed"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						222, "FiscalPrinter.BadLength"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						223, "FiscalPrinter.MissingSetCurrency"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						224, "FiscalPrinter.DayEndRequired"));
		TRANSLATOR_REGISTRY
				.registerDeviceExceptionTranslator(new JposDeviceExceptionTranslator(
						109, "FiscalPrinter.UnableToLocateResource"));

	}

	/**
	 * Escapes the argument command for JavaPOS
	 * 
	 * @param command
	 *            The command to escape
	 * @return The escaped command.
	 */
	public static String escape(String command) {
		// The capacity of 7 is only a starting size; the builder grows for longer commands.
		StringBuilder builder = new StringBuilder(7);
		// Characters 27 and 124 are ESC and '|', the prefix JavaPOS uses for escape sequences, so
		// escape("N") returns ESC followed by "|N".
		builder.append((char) 27).append((char) 124);
		return builder.append(command).toString();
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc
	 * #setFiscalPrinter
	 * (jpos.FiscalPrinter)
	 */
	public void setFiscalPrinter(FiscalPrinter printer) {
		// The printer is stored before the properties are read because initializePrinterProperties
		// reaches the device through getPrinter, which throws while the field is null.
		this.printer = printer;
		// Properties are read only until one read succeeds. After that, a later call with another
		// printer keeps the first device's values unless setPropertiesInitialized(false) is called
		// first. If the read failed, the flag stays false and the next call retries, while the
		// defaults of 4 amount places, 3 quantity places and 32 description characters stay in
		// effect.
		if(!isPropertiesInitialized()){
			initializePrinterProperties();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc
	 * # startNonFiscalPrinting()
	 */
	public void startNonFiscalPrinting() throws DeviceException {

		// A DeviceException from getPrinter when no printer is set is not caught here, so it
		// reaches the caller and leaves the job flag untouched.
		try {
			if (logger.isDebugEnabled()) logger.debug("Starting Non fiscal printing");
			getPrinter().beginNonFiscal();
		} catch (JposException e) {
			// Reset the start job flag set in the parent implementaion.
			setJobStarted(false);

			// Clearing the job flag before throwing means later write or endJob calls fail their
			// startJob check instead of sending text to a document the device never opened. The
			// fallback carries code 1 and wraps the JposException as its cause.
			DeviceException defaultException = new DeviceException(1,
					"Unable to start job", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * endNonFiscalPrinting()
	 */
	public void endNonFiscalPrinting() throws DeviceException {

		try {
			if (logger.isDebugEnabled()) logger.debug("Ending Non fiscal printing");
			// Closes the document opened by startNonFiscalPrinting; on failure the job flag is
			// cleared and the error is translated in the same way as on start.
			getPrinter().endNonFiscal();
		} catch (JposException e) {
			// Reset the start job flag set in the parent implementaion.
			setJobStarted(false);

			DeviceException defaultException = new DeviceException(1,
					"Unable to start job", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * startFiscalPrinting()
	 */
	public void startFiscalPrinting() throws DeviceException {
		try {
			if (logger.isDebugEnabled()) logger.debug("Starting fiscal receipt printing");
			// Passing true fills the JavaPOS printHeader parameter, so the device prints the
			// receipt header as the fiscal receipt begins. The device's fiscal receipt states are
			// what printReceiptMessage and printAmountDue test later.
			getPrinter().beginFiscalReceipt(true);
		} catch (JposException e) {
			// Reset the start job flag set in the parent implementaion.
			setJobStarted(false);

			DeviceException defaultException = new DeviceException(1,
					"Unable to start job", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * endFiscalPrinting()
	 */
	public void endFiscalPrinting() throws DeviceException {
		try {
			if (logger.isDebugEnabled()) logger.debug("Ending fiscal receipt printing");
			// false fills the printHeader parameter of endFiscalReceipt. On failure the job flag
			// is cleared, so the caller has to start a new job before printing again.
			getPrinter().endFiscalReceipt(false);
		} catch (JposException e) {
			// Reset the start job flag set in the parent implementaion.
			setJobStarted(false);

			DeviceException defaultException = new DeviceException(1,
					"Unable to start job", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * startTrainingModePrinting()
	 */
	public void startTrainingModePrinting() throws DeviceException {
		try {
			// Training mode is refused both when the device lacks the capability and when its
			// fiscal day is already open. Because of the short-circuit, getDayOpened is not
			// queried on devices without training support. This DeviceException is not a
			// JposException, so it bypasses the catch and reaches the caller untranslated.
			if (!getPrinter().getCapTrainingMode() || getPrinter().getDayOpened()) {
				logger.error("Training mode not supported/Fiscal printer day is open");
				throw new DeviceException(
						"Training mode not supported/Fiscal printer day is open");
			}

			if (logger.isDebugEnabled()) logger.debug("Starting training mode printing");
			getPrinter().beginTraining();
		} catch (JposException e) {
			// Unlike the receipt start and end methods, the training methods only log the failure
			// and leave the job-started flag as it is.
			logger.error(
					"Caught exception while starting training mode "
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Caught exception while starting training mode ", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * endTrainingModePrinting()
	 */
	public void endTrainingModePrinting() throws DeviceException {
		try {
			// Ending checks only the capability; the open-day condition used when starting is not
			// tested here.
			if (!getPrinter().getCapTrainingMode()) {
				logger.error("Training mode is not supported by the fiscal printer");
				throw new DeviceException(
						"Training mode not supported by the fiscal printer");
			}

			if (logger.isDebugEnabled()) logger.debug("Ending training mode printing");
			getPrinter().endTraining();
		} catch (JposException e) {
			logger.error(
					"Caught exception while ending training mode"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Caught exception while ending training mode", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printBarcode39(java.lang.String)
	 */
	public void printBarcode39(String barcode) throws DeviceException {
		// Delegates to printBarcode(String, int) with a fixed type code; the barcode text is
		// passed unchanged.
		printBarcode(barcode, 108);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printBarcode128(java.lang.String)
	 */
	public void printBarcode128(String barcode) throws DeviceException {
		// Same delegation with another fixed type code and the raw barcode text.
		printBarcode(barcode, 110);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printBarcode128_Parsed(java.lang.String)
	 */
	public void printBarcode128_Parsed(String barcode) throws DeviceException {
		// Calling get Barcode
		String barcodeToPrint = getBarcodeUtils().getPrintableBarcodeString(
				barcode);
		// The barcode is converted to its printable form before delegating, so the two-argument
		// method sends it without further conversion. printBarcode(String) does this conversion on
		// its own path.
		printBarcode(barcodeToPrint, 123);

	}

	/**
	 * Prints Barcode
	 * 
	 * @param barcode
	 *            <P>
	 * @param barcodeType
	 *            <P>
	 * @throws DeviceException
	 */
	public void printBarcode(String barcode, int barcodeType)
			throws DeviceException {
		// If job not started, exception
		if (!isJobStarted()) {
			// Barcode output belongs to a print job, so the parent's job flag must already be set;
			// nothing is sent otherwise.
			throw new DeviceException(
					"startJob must be called prior to this method.");
		}
		// The command comes from the map injected by setBarcodeDirectIO, which must be called
		// before any barcode method. A missing or empty "command" entry makes the call a silent
		// no-op, and a non-numeric value fails in Integer.parseInt with NumberFormatException. The
		// data string is the configured "parameters" prefix followed directly by the barcode, so
		// prefix "P" and barcode "123" give "P123".
		String command = barcodeDirectIO.get("command");
		if (command != null && command.length() > 0) {
			if (logger.isDebugEnabled()) logger.debug("Printing barcode using direct IO");
			executeDirectIO(Integer.parseInt(barcodeDirectIO.get("command")),
					barcodeDirectIO.get("parameters") + barcode);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printBarcode(java.lang.String)
	 */
	public void printBarcode(String barcode) throws DeviceException {

		// The log runs before the job check, so the message appears even when the call is then
		// rejected.
		if (logger.isDebugEnabled()) logger.debug("Printing barcode using direct IO");

		// If job not started, exception
		if (!isJobStarted()) {
			throw new DeviceException(
					"startJob must be called prior to this method.");
		}
		// Same lookup as printBarcode(String, int), but here the barcode passes through
		// getPrintableBarcodeString before being appended to the parameters prefix.
		String command = barcodeDirectIO.get("command");
		if (command != null && command.length() > 0) {
			executeDirectIO(Integer.parseInt(command),
					barcodeDirectIO.get("parameters")
							+ getBarcodeUtils().getPrintableBarcodeString(
									barcode));
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * openCreditNote(java.lang.String)
	 */
	public void openCreditNote(String transactionID) throws DeviceException {
		// The credit note is opened only through direct IO, configured by setCreditNoteDirectIO,
		// and needs a started job.
		if (logger.isDebugEnabled()) logger.debug("Opening credit note using direct IO");
		// If job not started, exception
		if (!isJobStarted()) {
			throw new DeviceException(
					"startJob must be called prior to this method.");
		}
		// An absent or empty command skips the call silently. The data string puts one space
		// between the configured parameters and the transaction ID, so parameters "P" and ID "42"
		// give "P 42", while the barcode path joins its parts with no separator.
		String command = creditNoteDirectIO.get("command");
		if (command != null && command.length() > 0) {
			executeDirectIO(Integer.parseInt(command),
					creditNoteDirectIO.get("parameters") + " " + transactionID);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * cutPaper()
	 */
	public void cutPaper() throws DeviceException {
		// Only the job precondition is enforced and no cut command reaches the device: outside a
		// job the caller gets an exception, inside one nothing happens.
		if (!isJobStarted()) {
			throw new DeviceException(
					"startJob must be called prior to this method.");
		}
		// Do nothing
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * write(java.lang.String)
	 */
	public void write(String text) throws DeviceException {
		// Text goes straight to the receipt station with printNormal rather than into the buffer
		// that printBuffer flushes.
		if (!isJobStarted()) {
			throw new DeviceException(
					"startJob must be called prior to this method.");
		}

		try {		 
			getPrinter().printNormal(FiscalPrinterConst.FPTR_S_RECEIPT, text);
		} catch (JposException e) {
			logger.error(
					"Exception while setting receipt sepecific footer lines"
							+ e.getCause(), e);
			// The job flag is not reset on this failure, so the job stays open for a later endJob.
			DeviceException defaultException = new DeviceException(1,
					"Exception while setting receipt sepecific footer lines ",
					e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * writeln(java.lang.String)
	 */
	public void writeln(String text) throws DeviceException {
		// Null and empty text both print a bare newline, and other text gets one newline appended,
		// so writeln("Total") sends "Total\n" in a single write call. write also applies the
		// job-started check.
		if (text == null) {
			write("\n");
		} else if (text.length() > 0) {
			write(text + "\n");
		}
		else {
			write ("\n");
		}

	}

	/**
	 * Prints remaining buffer data
	 * 
	 * @throws DeviceException
	 */

	public void printBuffer() throws DeviceException {
		// An empty buffer sends nothing and does not need a printer to be set.
		if (buffer.length() > 0) {
			try {
				getPrinter().printNormal(FiscalPrinterConst.FPTR_S_RECEIPT,
						buffer.toString());
				// The buffer is cleared only after printNormal returns, so a failed print keeps
				// the text for a retry.
				buffer.setLength(0); // Reset buffer length.
			} catch (JposException e) {
				DeviceException defaultException = new DeviceException(1,
						"Unable to print out buffer.", e);
				throw TRANSLATOR_REGISTRY.translateException(e,
						defaultException);
			}
		}
	}

	/**
	 * @return the fiscal printer
	 * @throws DeviceException if no printer has been set
	 */
	public FiscalPrinter getPrinter() throws DeviceException {
		// Every device call except executeDirectIO goes through this check, which turns a missing
		// printer into a DeviceException instead of a NullPointerException.
		if (printer == null) {
			throw new DeviceException("Printer has not been set");
		}
		return this.printer;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * switchCharacterSet(java.util.Locale, java.util.Locale)
	 */
	public void switchCharacterSet(Locale textLocale, Locale dateTimeLocale)
			throws DeviceException {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * endJob()
	 */
	public void endJob() throws DeviceException {
		// Ending a job that was never started is an error.
		if (!isJobStarted()) {
			throw new DeviceException(
					"startJob must be called prior to this method.");
		}
		try {
			// clearOutput discards output still queued in the device. If it fails, the exception
			// is thrown before super.endJob runs, so the job flag stays set and endJob can be
			// retried.
			getPrinter().clearOutput();
		} catch (JposException e) {
			DeviceException defaultException = new DeviceException(1,
					"Unable to clear the printer", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
		super.endJob();
	}

	/**
	 * Sets the testMode flag.
	 * 
	 * @param testMode
	 *            if true we are in test mode.
	 */
	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	/**
	 * Returns whether in testMode or not.
	 * 
	 * @return true if in test mode
	 */
	public boolean getTestMode() {
		return this.testMode;
	}

	/*
	 * Sets the additional header lines; only allowed in monitor state.
	 */
	public void setAdditionalHeaderLines(String headerLines)
			throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Setting transaction header to fiscal printer");
		try {
			// Additional header text is accepted only in the monitor state, where no document is
			// open, so it has to be set before startFiscalPrinting. The wrong-state
			// DeviceException is not a JposException and reaches the caller directly.
			if (getPrinter().getPrinterState() != FiscalPrinterConst.FPTR_PS_MONITOR) {
				logger.error("Fiscal Printer is in wrong state,setAdditionalHeader command is only allowed in MONITOR state");
				throw new DeviceException(
						"Exception caught while setting additional header lines : Wrong State");
			}

			getPrinter().setAdditionalHeader(headerLines);
		} catch (JposException e) {
			logger.error(
					"Exception while setting receipt sepecific header lines"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while setting receipt sepecific header lines ",
					e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}

	}

	/*
	 * Sets the additional footer (trailer) lines; only allowed in monitor
	 * state.
	 */
	public void setAdditionalFooterLines(String footerLines)
			throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Setting additional footer lines to fiscal printer");

		try {
			// Same monitor-state rule as for the header; the footer text goes to
			// setAdditionalTrailer, the JavaPOS name for trailer lines.
			if (getPrinter().getPrinterState() != FiscalPrinterConst.FPTR_PS_MONITOR) {
				logger.error("Fiscal Printer is in wrong state,setAdditionalFooter command is only allowed in MONITOR state");
				throw new DeviceException(
						"Exception caught while setting additional footer lines : Wrong State");
			}

			getPrinter().setAdditionalTrailer(footerLines);
		} catch (JposException e) {
			logger.error(
					"Exception while setting receipt sepecific footer lines"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while setting receipt sepecific footer lines ",
					e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printReceiptLineItem(java.lang.String,
	 * oracle.retail.stores.commerceservices.common.currency.CurrencyIfc,
	 * java.lang.Number, oracle.retail.stores.commerceservices.common.currency.CurrencyIfc,
	 * java.lang.String)
	 */
	public void printReceiptLineItem(String description, CurrencyIfc price,
			Number quantity, CurrencyIfc unitPrice, String uom)
			throws DeviceException {

		try {
			// The price is scaled to the device's integer amount and its sign dropped, so 12.34
			// with 4 amount decimal places becomes 123400. A null price becomes 0.
			long fpPrice = convertToLong(price);
			// The description is trimmed to the device length before both logging and printing, so
			// the log shows what the printer receives.
			description = getSafeDescription(description);
			if (logger.isDebugEnabled()) logger.debug("Printing fiscal receicpt line item details: Description: "
					+ description + " Price: " + fpPrice + "Quantity:"
					+ quantity);

			// Quantity is scaled in the same way, so 2.5 with 3 quantity places becomes 2500.
			// VAT_CODE is 0 unless a subclass changes it. 0 is passed in the unit price position
			// and uom fills the unit name.
			getPrinter().printRecItem(description, fpPrice,
					convertQuantity(quantity), VAT_CODE, 0, uom);
		} catch (JposException e) {
			logger.error(
					"Exception while printing  fiscal receipt line item"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while printing fiscal receipt line item ", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}

	}

	/*
	 * Sets the message printed before the next line item.
	 */
	public void setItemPrelineMessage(String preLine) throws DeviceException {
		try {
			if (logger.isDebugEnabled()) logger.debug("Setting pre line message for fiscal rececipt line item");
			// The printer uses the pre-line property with the next printRec item call, so it has
			// to be set before printReceiptLineItem rather than after.
			getPrinter().setPreLine(preLine);
		} catch (JposException e) {
			logger.error(
					"Exception while setting fiscal printer preline property"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while setting fiscal printer preline property ",
					e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * Sets the message printed after the next line item.
	 */
	public void setItemPostlineMessage(String postLine) throws DeviceException {
		try {
			if (logger.isDebugEnabled()) logger.debug("Setting post line message for fiscal rececipt line item");
			// Likewise, the post-line text applies to the next item call and has to be set before
			// it.
			getPrinter().setPostLine(postLine);
		} catch (JposException e) {
			logger.error(
					"Exception while setting fiscal printer post line property"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while setting fiscal printer post line property ",
					e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * Resets the fiscal printer.
	 */
	public void resetPrinter() throws DeviceException {
		try {
			if (logger.isDebugEnabled()) logger.debug("Resetting fiscal printer mode");
			// In JavaPOS, resetPrinter returns the device to the monitor state and abandons any
			// open receipt; the parent's job flag is not changed here.
			getPrinter().resetPrinter();
		} catch (JposException e) {
			logger.error(
					"Exception while resetting the fiscal printer mode"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while resetting the fiscal printer mode", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printReceiptLineItemDiscount
	 * (java.lang.String,
	 * oracle.retail.stores.commerceservices.common.currency.CurrencyIfc)
	 */
	public void printReceiptLineItemDiscount(String description,
			CurrencyIfc discountAmount) throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Printing fiscal receipt line item discount details ");
		try {
			// Because convertToLong drops the sign, a negative discount prints as the same
			// positive amount. A zero or null amount, or a null description, prints nothing and
			// raises no error. The amount is converted twice, once for the test and once for the
			// call.
			if (description != null && convertToLong(discountAmount) > 0) {
				getPrinter().printRecItemAdjustment(
						FiscalPrinterConst.FPTR_AT_AMOUNT_DISCOUNT,
						getSafeDescription(description),
						convertToLong(discountAmount), VAT_CODE);
			}
		} catch (JposException e) {
			logger.error(
					"Exception while printing receipt line item discount"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while printing receipt line item discount ", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printReceiptLineItemSurcharge
	 * (java.lang.String,oracle.retail.stores.commerceservices.common.currency.CurrencyIfc)
	 */
	public void printReceiptLineItemSurcharge(String description,
			CurrencyIfc surcharge) throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Printing fiscl receipt line item surcharge details ");
		try {
			long fee = convertToLong(surcharge);
			// A surcharge is printed only when it is non-zero and the device reports support for
			// positive adjustments. Any other case, including a zero or null amount, raises a
			// DeviceException with code 1. That exception is not a JposException, so it reaches
			// the caller untranslated.
			if (fee > 0 && getPrinter().getCapPositiveAdjustment()) {
				getPrinter().printRecItemAdjustment(
						FiscalPrinterConst.FPTR_AT_AMOUNT_SURCHARGE,
						getSafeDescription(description),
						fee, VAT_CODE);
			} else {
				logger.error("Positive item price adjustment is not supported by the printer");
				throw new DeviceException(1,
						"Positive item adjustment is not supported by the printer");
			}
		} catch (JposException e) {
			logger.error(
					"Exception while printing receipt line item surcharge"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while printing receipt line item surcharge ", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printReceiptSubtotalAdjustment
	 * (java.lang.String,oracle.retail.stores.commerceservices.common.currency.CurrencyIfc)
	 */
	public void printReceiptSubtotalAdjustment(String description,
			CurrencyIfc adjustment) throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Printing fiscl receipt return line item surcharge details ");
		try {
			long discount = convertToLong(adjustment);
			// The adjustment is always sent to the subtotal as an amount discount. A zero or null
			// value prints nothing, and a negative value prints as its absolute amount.
			if (discount > 0) {
				getPrinter().printRecSubtotalAdjustment(
						FiscalPrinterConst.FPTR_AT_AMOUNT_DISCOUNT,
						getSafeDescription(description),
						convertToLong(adjustment));
			}
		} catch (JposException e) {
			logger.error(
					"Exception while printing return line item surcharge"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while printing return line item surcharge ", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printReturnItem(java.lang.String,
	 * oracle.retail.stores.commerceservices.common.currency.CurrencyIfc,
	 * java.lang.Number, java.lang.String)
	 */
	public void printReturnItem(String description, CurrencyIfc price,
			Number quantity, String uom) throws DeviceException {
		// Quantity and uom appear only in this log; the device receives just the trimmed
		// description, the scaled price and the VAT code.
		if (logger.isDebugEnabled()) logger.debug("Printing fiscal receipt return item details. Description: "
				+ description + " Price: " + convertToLong(price)
				+ " Quantity:" + quantity + " UOM: " + uom);
		try {
			// printRecRefund receives an amount that convertToLong has already made non-negative,
			// so a refund passed as -3.00 prints the same as 3.00.
			getPrinter().printRecRefund(getSafeDescription(description),
					convertToLong(price), VAT_CODE);
		} catch (JposException e) {
			logger.error("Caught exception while printing return item"
					+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Caught exception while printing return item", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printReturnItemFee(java.lang.String,
	 * oracle.retail.stores.commerceservices.common.currency.CurrencyIfc)
	 */
	public void printReturnItemFee(String description, CurrencyIfc surcharge)
			throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Printing fiscal receipt return line item fee details ");
		try {
			long restockingFee = convertToLong(surcharge);
			// The restocking fee is sent with the amount-discount adjustment type to the item
			// printed just before it. Zero or null fees print nothing.
			if (restockingFee > 0) {
				getPrinter().printRecItemAdjustment(
						FiscalPrinterConst.FPTR_AT_AMOUNT_DISCOUNT,
						getSafeDescription(description),
						restockingFee, VAT_CODE);
			}
		} catch (JposException e) {
			logger.error(
					"Exception while printing return line item surcharge"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while printing return line item surcharge ", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printRefund(java.lang.String,
	 * oracle.retail.stores.commerceservices.common.currency.CurrencyIfc)
	 */
	public void printRefund(String description, CurrencyIfc refund)
			throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Printing fiscal receipt refund");
		try {
			// This is the same device call as printReturnItem, without quantity data; the sign of
			// the refund is dropped before printing.
			getPrinter().printRecRefund(getSafeDescription(description),
					convertToLong(refund), VAT_CODE);
		} catch (JposException e) {
			logger.error(
					"Caught exception while printing refund" + e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Caught exception while printing refund", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printAmountDue(java.lang.String,
	 * oracle.retail.stores.commerceservices.common.currency.CurrencyIfc)
	 */
	public void printAmountDue(String description, CurrencyIfc balanceDue)
			throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Printing fiscal receipt balance due detail");
		try {
			long amountDue = convertToLong(balanceDue);
			// Nothing is printed for a zero or null balance. For a non-zero balance the device
			// must already be in its total or ending state, which JavaPOS reaches after
			// printRecTotal; otherwise an untranslated DeviceException is thrown. A balance of
			// -5.00 prints as the scaled 5.00, since convertToLong drops the sign.
			if (amountDue > 0) {
				if (getPrinter().getPrinterState() == FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_TOTAL
						|| getPrinter().getPrinterState() == FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_ENDING) {
					getPrinter().printRecNotPaid(
							getSafeDescription(description), amountDue);
				} else {
					logger.error("Fiscal Printer is in wrong state,printRecNotPaid command is only allowed in FPTR_PS_FISCAL_RECEIPT_TOTAL or FPTR_PS_FISCAL_RECEIPT_ENDING state");
					throw new DeviceException(1,
							"Exception caught while printing amount not paid : Wrong State");

				}
			}
		} catch (JposException e) {
			logger.error(
					"Exception while setting receipt sepecific footer lines"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while setting receipt sepecific footer lines ",
					e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printReceiptMessage(java.lang.String)
	 */
	public void printReceiptMessage(String message) throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Printing fiscal receipt message");
		try {
			// The state is read once and compared with the three open-receipt states. Outside an
			// open fiscal receipt the message is dropped silently rather than raising an error.
			int printerState = getPrinter().getPrinterState();
			if (printerState == FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT
					|| printerState == FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_TOTAL
					|| printerState == FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_ENDING) {
				getPrinter().printRecMessage(message);
			}
		} catch (JposException e) {
			logger.error(
					"Exception while printing fiscal receipt message"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while printing fiscal receipt message ", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printReceiptCash
	 * (oracle.retail.stores.commerceservices.common.currency.CurrencyIfc)
	 */
	public void printReceiptCash(CurrencyIfc cash) throws DeviceException {
		try {
			// There are no state or amount checks here: the scaled, unsigned cash amount goes
			// straight to printRecCash and the device applies its own rules.
			getPrinter().printRecCash(convertToLong(cash));
		} catch (JposException e) {
			logger.error(
					"Exception while printing cash tender" + e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while printing fiscal recipt cash tender ", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printReceiptSubtotal
	 * (oracle.retail.stores.commerceservices.common.currency.CurrencyIfc)
	 */
	public void printReceiptSubtotal(CurrencyIfc subTotal)
			throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Printing fiscal receipt subtotal");
		try {
			// The subtotal is scaled and made unsigned like the other amounts before
			// printRecSubtotal.
			getPrinter().printRecSubtotal(convertToLong(subTotal));
		} catch (JposException e) {
			logger.error(
					"Exception while printing receipt subtotal"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while printing receipt subtotal", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printReceiptSubtotalSurcharge
	 * (java.lang.String,oracle.retail.stores.commerceservices.common.currency.CurrencyIfc)
	 */
	public void printReceiptSubtotalSurcharge(String description,
			CurrencyIfc surcharge) throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Printing fiscal receipt subtotal surcharge");
		try {
			// Unlike the item surcharge, the amount is not checked, so a zero surcharge is still
			// sent. Only the subtotal adjustment capability decides, and if it is missing an
			// untranslated DeviceException is raised.
			if (getPrinter().getCapSubAmountAdjustment()) {
				getPrinter().printRecSubtotalAdjustment(
						FiscalPrinterConst.FPTR_AT_AMOUNT_SURCHARGE,
						getSafeDescription(description),
						convertToLong(surcharge));
			} else {
				logger.error("Positive item price adjustment is not supported by the printer");
				throw new DeviceException(1,
						"Positive item adjustment is not supported by the printer");
			}
		} catch (JposException e) {
			logger.error(
					"Exception while printing receipt line item surcharge"
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while printing receipt line item surcharge ", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc #
	 * printReceiptTotal
	 * (oracle.retail.stores.commerceservices.common.currency.CurrencyIfc,oracle.retail.stores.commerceservices.common.currency.CurrencyIfc,java.lang.String)
	 */
	public void printReceiptTotal(CurrencyIfc total, CurrencyIfc payment,
			String description) throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Printing fiscal receipt total detail");
		try {
			// In the ending state JavaPOS considers the receipt fully paid, so a repeated total is
			// skipped rather than sent again. In every other state printRecTotal receives the
			// scaled total, the scaled payment and the trimmed description.
			if(getPrinter().getPrinterState() != FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_ENDING)
				getPrinter().printRecTotal(convertToLong(total),
					convertToLong(payment), getSafeDescription(description));
		} catch (Exception e) {
			// This catch takes any Exception, so a DeviceException from getPrinter, or a runtime
			// failure during conversion, is also logged and handed to the translator.
			logger.error(
					"Exception while printing receipt total" + e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while printing fiscal receipt total ", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	/**
	 * Passes the given tax ID unchanged to printRecTaxID; failures are logged and translated like
	 * the other receipt calls.
	 */
	public void printTaxID(String taxID) throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Printing fiscal printer tax id");
		try {
			getPrinter().printRecTaxID(taxID);
		} catch (JposException e) {
			logger.error(
					"Exception while printing fiscal receipt tax id "
							+ e.getCause(), e);
			DeviceException defaultException = new DeviceException(1,
					"Exception while printing fiscal receipt tax id ", e);
			throw TRANSLATOR_REGISTRY.translateException(e, defaultException);
		}
	}

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.manager.ifc.device.FiscalReceiptPrinterIfc
	 * #executeDirectIO(int, java.lang.String)
	 */
	public void executeDirectIO(int command, String data)
			throws DeviceException {
		if (logger.isDebugEnabled()) logger.debug("Executing direct io Command: " + command
				+ " with Parameters: " + data);
		// The configured command goes into the int array, and 0 is passed as the directIO command
		// argument. The string buffer carries the data and may be rewritten by the driver, so its
		// content after the call is logged as the response.
		int [] dt = {0};
		StringBuffer bjct = new StringBuffer(data);
		try {
			dt[0] = command;
			// The field is used directly instead of getPrinter, so a missing printer surfaces as a
			// NullPointerException that the catch below wraps.
			this.printer.directIO(0, dt, bjct);
			if (logger.isDebugEnabled()) logger.debug("Direct io command response: " + bjct);
		} catch (Exception e) {
			logger.error(
					"Exeception while executing fiscal printer Direct IO"
							+ e.getMessage());
			DeviceException defaultException = new DeviceException(1,
					"Exeception while executing fiscal printer Direct IO", e);
			// The wrapped exception always has code 1 and does not pass through the registry, so
			// direct IO failures do not get registered messages.
			throw defaultException;
		}

	}

	/*
	 * Converts amount to long value based on the printer amount decimial
	 * places.
	 */
	private long convertToLong(CurrencyIfc price) {
		// Null counts as zero, so the greater-than-zero checks in the callers treat a missing
		// amount as nothing to print.
		if (price == null)
			return 0;
		// Dropping the sign makes every amount reach the device as non-negative: with 4 places,
		// -3.50 and 3.50 both become 35000.
		if (price.signum() == -1) {
			price = price.negate();
		}
		// The value is multiplied by 10 to the power of the device's amount decimal places and
		// Math.round picks the nearest whole number, so 1.23456 with 4 places gives 12345.6 and
		// then 12346.
		double doubleValue = price.getDoubleValue()
				* Math.pow(10, amount_decimal_places);
		return Math.round(doubleValue);
	}

	/*
	 * Converts the quantity to int value based on the printer quantity
	 * decimal places.
	 */
	private int convertQuantity(Number quantity) {
		// Null becomes 0. Unlike amounts, quantities keep their sign, and 3 with 3 places gives
		// 3000. The long from Math.round is narrowed to int, so results beyond the int range lose
		// their high bits.
		if (quantity == null)
			return 0;
		return (int) Math.round(quantity.doubleValue() * Math
				.pow(10, quantity_decimal_multiple));
	}

	/*
	 * Returns description adjusted to the max description length suported by
	 * the printer
	 */
	private String getSafeDescription(String description) {
		// A null description becomes a single space.
		if (description == null) {
			return " ";
		}
		// Longer text is cut to the first max_description_length characters, so with the default
		// of 32 a 40-character description keeps characters 0 to 31. Shorter text is returned
		// unchanged.
		if (description.length() > max_description_length) {
			if (logger.isDebugEnabled()) logger.debug("Description exceeds fiscal printer maximum description length. Max description length: "
					+ max_description_length
					+ " Actual "
					+ description.length());
			description = description.substring(0, max_description_length);
		}
		return description;
	}

	/**
	 * Initializes fiscal printer properties
	 */
	private void initializePrinterProperties() {
		try {
			// The three reads run in order and the flag is set only if all of them succeed. A
			// failure partway leaves the earlier values updated and the later ones at their
			// defaults.
			amount_decimal_places = getPrinter().getAmountDecimalPlaces();
			quantity_decimal_multiple = getPrinter()
					.getQuantityDecimalPlaces();
			max_description_length = getPrinter().getDescriptionLength();
			setPropertiesInitialized(true);

		} catch (DeviceException e) {
			// Failures are only logged, so setFiscalPrinter never throws and later calls use the
			// default scaling; a missing printer also ends up here.
			logger.error(
					"Exception caught while initializing printer properties ", e);
		} catch (JposException e) {
			logger.error(
					"Exception caught while initializing printer properties ", e);
		}
	}

	/*
	 * Sets the direct IO command and parameters used to print barcodes.
	 */
	public void setBarcodeDirectIO(Map<String, String> barcodeDirectIO) {
		// The map needs a "command" entry holding an integer string and may hold a "parameters"
		// prefix. The reference is stored as given.
		this.barcodeDirectIO = barcodeDirectIO;
	}

	/*
	 * Sets the direct IO command and parameters used to open a credit note.
	 */
	public void setCreditNoteDirectIO(Map<String, String> creditNoteDirectIO) {
		// Same layout as the barcode map, with the parameters separated from the transaction ID by
		// a space when used.
		this.creditNoteDirectIO = creditNoteDirectIO;
	}

	/**
	 * setFiscalPrinter uses this flag to skip rereading the device properties.
	 */
	public boolean isPropertiesInitialized() {
		return propertiesInitialized;
	}

	/**
	 * Setting false makes the next setFiscalPrinter call read the device properties again.
	 */
	public void setPropertiesInitialized(boolean propertiesInitialized) {
		this.propertiesInitialized = propertiesInitialized;
	}


}
