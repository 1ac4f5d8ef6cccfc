package oracle.retail.stores.foundation.manager.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import jpos.BaseControl;
import jpos.Biometrics;
import jpos.FiscalPrinter;
import jpos.FiscalPrinterConst;
import jpos.LineDisplay;
import jpos.MICR;
import jpos.MSR;
import jpos.PINPad;
import jpos.POSKeyboard;
import jpos.POSPrinter;
import jpos.Scanner;
import jpos.SignatureCapture;
import jpos.StandInControl;
import jpos.StandInInputControl;
import jpos.events.DataEvent;

import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;
import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.encryption.KeyStoreEncryptionTest;
import oracle.retail.stores.foundation.manager.ifc.DeviceTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.KeyStoreEncryptionManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceSessionIfc;
import oracle.retail.stores.foundation.manager.ifc.device.ReceiptPrinterIfc;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 20: the JavaPOS sessions of a device script open, claim and enable their (stand-in)
 * controls, which cannot open without a service, and data events reach the sessions' models and listeners; a swipe becomes masked,
 * enciphered card data through the encryption manager; receipts go through the printer and
 * fiscal printer sessions, and device errors come out localized. The tier runs with a key store of its own.
 */
public class JposSessionsTest
{
    /**
     * The folder is created and deleted by hand, since it is not registered as a JUnit rule; it
     * lives for the whole class.
     */
    private static final TemporaryFolder folder = new TemporaryFolder();

    private static DeviceTechnicianIfc technician;

    @BeforeClass
    public static void startTier() throws Exception
    {
        folder.create();
        // The key store is set up before the tier starts, so the tier runs with it; the swipe test
        // later deciphers card data through the tier's encryption manager.
        KeyStoreEncryptionTest.useNewKeyStore(folder.getRoot());
        Dispatcher dispatcher = TierTestSupport.startTier("classpath://device/jpos-conduit.xml");
        technician = (DeviceTechnicianIfc)dispatcher.getLocalTechnician("DeviceTechnician");
    }

    @AfterClass
    public static void removeFiles()
    {
        // Only the tier's lock file is removed; the tier itself is not stopped.
        new File("jpostest.lock").delete();
        folder.delete();
    }

    @Test
    public void sessionsOpenClaimAndEnableTheirControls() throws Exception
    {
        // Output sessions are already claimed and enabled after startup.
        String[] enabled = { "CashDrawerSession", "PrinterSession", "LineDisplaySession", "HardTotalsSession", "FiscalPrinterSession" };
        for (String name : enabled)
        {
            BaseControl control = (BaseControl)technician.getDeviceSession(name).getDevice();
            assertTrue(name, control.getClaimed() && control.getDeviceEnabled());
        }
        // Input sessions stay open but unclaimed until a test activates them; whether they are
        // enabled is not checked.
        String[] released = { "MSRSession", "ScannerSession", "PINPadSession", "MICRSession", "SigCapSession",
            "POSKeyboardSession", "FingerprintReaderSession" };
        for (String name : released)
        {
            BaseControl control = (BaseControl)technician.getDeviceSession(name).getDevice();
            assertTrue(name, control.getState() != jpos.JposConst.JPOS_S_CLOSED && !control.getClaimed());
        }
    }

    @Test
    public void withoutAServiceTheDrawerCannotOpen() throws Exception
    {
        DeviceSessionIfc session = technician.getDeviceSession("CashDrawerSession");
        // Closed first, so the switch to ready-to-open below has to go through the control, where
        // the missing service makes it fail.
        session.setDeviceMode(mode(CashDrawerSession.MODE_CLOSED));
        // The flag is set through a static method, so it is reset in finally to keep the other
        // tests' controls working.
        StandInControl.setServiceAvailable(false);
        try
        {
            session.setDeviceMode(mode(CashDrawerSession.MODE_READY_TO_OPEN));
            fail("the drawer opened without a service");
        }
        catch (DeviceException e)
        {
            // The device exception's message names the JavaPOS error JPOS_E_NOSERVICE.
            assertTrue(e.getMessage(), e.getMessage().contains("JPOS_E_NOSERVICE"));
        }
        finally
        {
            StandInControl.setServiceAvailable(true);
        }
        // With the service back, the same change succeeds and leaves the drawer ready to open for
        // the later tests.
        session.setDeviceMode(mode(CashDrawerSession.MODE_READY_TO_OPEN));
    }

    @Test
    public void receiptAndDisplayTextReachTheirControls() throws Exception
    {
        DeviceSessionIfc printerSession = technician.getDeviceSession("PrinterSession");
        POSPrinter printer = (POSPrinter)printerSession.getDeviceInMode(printerSession.getDeviceMode());
        ReceiptPrinterIfc receipt = (ReceiptPrinterIfc)BeanLocator.getDeviceBean(ReceiptPrinterIfc.BEAN_KEY);
        receipt.setPrinter(printer);
        receipt.startJob();
        receipt.writeln("Coffee beans   12.50");
        receipt.writeln("Total          12.50");
        // Nothing reaches the control while the job is open; the lines appear only after cutPaper
        // and endJob.
        assertEquals("", printer.getPrintedText());
        receipt.cutPaper();
        receipt.endJob();
        printerSession.releaseDevice();
        // The lines arrive in the order written, each ending in a newline.
        assertEquals("Coffee beans   12.50\nTotal          12.50\n", printer.getPrintedText());

        DeviceSessionIfc displaySession = technician.getDeviceSession("LineDisplaySession");
        LineDisplay display = (LineDisplay)displaySession.getDeviceInMode(displaySession.getDeviceMode());
        display.displayText("Total 12.50", 0);
        displaySession.releaseDevice();
        assertEquals("Total 12.50\n", display.getText());
    }

    @Test
    public void swipeBecomesMaskedEncipheredCardData() throws Exception
    {
        MSRSession session = (MSRSession)technician.getDeviceSession("MSRSession");
        BlockingQueue<PropertyChangeEvent> events = listen(session);
        session.activate(MSRSession.MODE_DECODESCAN);
        MSR msr = (MSR)session.getDevice();
        msr.setAccountNumber("4111111111111111");
        msr.setExpirationDate("2812");
        msr.setSurname("DOE");
        msr.setTrack2Data("4111111111111111=2812".getBytes());
        msr.fireDataEvent(new DataEvent(msr, 0));

        PropertyChangeEvent event = events.poll(5, TimeUnit.SECONDS);
        assertEquals(MSRSession.MSR_DATA, event.getPropertyName());
        MSRModel model = (MSRModel)event.getNewValue();
        assertEquals("DOE", model.getSurname());
        EncipheredCardDataIfc card = model.getEncipheredCardData();
        // Masking keeps the last four digits and truncation keeps the first six; the other digits
        // of the 16 become asterisks.
        assertEquals("************1111", card.getMaskedAcctNumber());
        assertEquals("411111**********", card.getTruncatedAcctNumber());
        KeyStoreEncryptionManagerIfc encryption = (KeyStoreEncryptionManagerIfc)Gateway.getDispatcher().getManager("KeyStoreEncryptionManager");
        // The account number comes Base64 encoded and is decoded before decryption, while the
        // track 2 data is decrypted as it is; both give back exactly what was swiped.
        assertEquals("4111111111111111", new String(encryption.decrypt(encryption.getBase64decode(card.getEncryptedAcctNumber()))));
        assertEquals("4111111111111111=2812", new String(encryption.decrypt(card.getEncryptedTrack2Data())));
        session.deactivate();
    }

    @Test
    public void inputEventsReachTheModels() throws Exception
    {
        ScannerSession scannerSession = (ScannerSession)technician.getDeviceSession("ScannerSession");
        Scanner scanner = (Scanner)scannerSession.getDevice();
        // Raw scan data and label differ; the model keeps the label, which lacks the leading 0 of
        // the raw data.
        scanner.setScanData("04012345678901".getBytes());
        scanner.setScanDataLabel("4012345678901".getBytes());
        ScannerModel scan = (ScannerModel)fire(scannerSession, ScannerSession.MODE_SINGLESCAN, scanner, 0);
        assertArrayEquals("4012345678901".getBytes(), scan.getScanLabelData());

        PINPadSession pinPadSession = (PINPadSession)technician.getDeviceSession("PINPadSession");
        PINPad pinPad = (PINPad)pinPadSession.getDevice();
        pinPad.setEncryptedPIN("9F3A77C2");
        // The amount is set as an int on the control and comes back unchanged as the transaction
        // amount.
        pinPad.setAmount(1250);
        PINPadModel pin = (PINPadModel)fire(pinPadSession, PINPadSession.MODE_OPENED, pinPad, 0);
        assertEquals(1250, pin.getTransactionAmount());
        // The model's PIN is not empty and is not the value the control reported, so the PIN is
        // not passed on as it is.
        assertTrue(pin.getEncryptedPIN().length() > 0 && !pin.getEncryptedPIN().equals("9F3A77C2"));

        SigCapSession sigCapSession = (SigCapSession)technician.getDeviceSession("SigCapSession");
        SignatureCapture sigCap = (SignatureCapture)sigCapSession.getDevice();
        sigCap.setRawData(new byte[] { 1, 2, 3 });
        // The signature session is activated with activateSigCap, not activate, so fire cannot be
        // used and the steps are written out.
        BlockingQueue<PropertyChangeEvent> events = listen(sigCapSession);
        sigCapSession.activateSigCap(SigCapSession.MODE_READY_TO_CAPTURE);
        sigCap.fireDataEvent(new DataEvent(sigCap, 0));
        assertArrayEquals(new byte[] { 1, 2, 3 }, ((SigCapModel)events.poll(5, TimeUnit.SECONDS).getNewValue()).getRawData());
        sigCapSession.deactivateSigCap();

        FingerprintReaderSession readerSession = (FingerprintReaderSession)technician.getDeviceSession("FingerprintReaderSession");
        Biometrics reader = (Biometrics)readerSession.getDevice();
        reader.setBIR(new byte[] { 7, 7 });
        // Verify mode is fired with status 2, where the other sessions are fired with 0.
        FingerprintReaderModel fingerprint = (FingerprintReaderModel)fire(readerSession, FingerprintReaderSessionIfc.MODE_VERIFY, reader, 2);
        assertArrayEquals(new byte[] { 7, 7 }, fingerprint.getFingerprintData());

        POSKeyboardSession keyboardSession = (POSKeyboardSession)technician.getDeviceSession("POSKeyboardSession");
        POSKeyboard keyboard = (POSKeyboard)keyboardSession.getDevice();
        keyboard.setPOSKeyData(13);
        // Key code 13 reaches the model as the string "13".
        assertEquals("13", ((POSKeyboardModel)fire(keyboardSession, POSKeyboardSession.MODE_RELEASED, keyboard, 0)).getPOSKeyboardData());

        MICRSession micrSession = (MICRSession)technician.getDeviceSession("MICRSession");
        MICR micr = (MICR)micrSession.getDevice();
        // The MICR event is produced by insertCheck and not by fireDataEvent, so this session is
        // also driven by hand.
        events = listen(micrSession);
        micrSession.activate(MICRSession.MODE_INSERTION);
        micr.setAccountNumber("0001234567");
        micr.insertCheck("T123456789T 0001234567O");
        MICRModel check = (MICRModel)events.poll(5, TimeUnit.SECONDS).getNewValue();
        // The model marks that a data event arrived and holds the account number set on the
        // control.
        assertTrue(check.getDataEventFlag());
        assertEquals("0001234567", check.getAccountNumber());
        micrSession.deactivate();
    }

    @Test
    public void simulatedHardTotalsWaitsForAReleaseAndClosesWithoutAFile() throws Exception
    {
        // The hard totals control is used directly, outside any session, so no totals file is
        // configured for it.
        SimulatedHardTotals totals = new SimulatedHardTotals();
        totals.open();
        totals.claim(0);
        // Releases the claim from another thread after 200 ms, so the second claim below, with a
        // 5000 ms timeout, has to wait for it.
        Thread releaser = new Thread(() ->
        {
            try
            {
                Thread.sleep(200);
                totals.release();
            }
            catch (Exception e)
            {
                // the claim below times out then
            }
        });
        releaser.start();
        // Claiming a device that is already claimed waits until it is released or the timeout
        // ends; here it returns after the release.
        totals.claim(5000);
        assertTrue(totals.getClaimed());
        releaser.join();
        // close succeeds and leaves the control closed even though no totals file was opened.
        totals.close();
        assertEquals(jpos.JposConst.JPOS_S_CLOSED, totals.getState());
    }

    @Test
    public void receiptPrintsTheRequestedBitmap() throws Exception
    {
        DeviceSessionIfc printerSession = technician.getDeviceSession("PrinterSession");
        POSPrinter printer = (POSPrinter)printerSession.getDeviceInMode(printerSession.getDeviceMode());
        ReceiptPrinterIfc receipt = (ReceiptPrinterIfc)BeanLocator.getDeviceBean(ReceiptPrinterIfc.BEAN_KEY);
        receipt.setPrinter(printer);
        receipt.startJob();
        // Requests bitmap number 2; the printed text must then contain the escape sequence that
        // ReceiptPrinter builds for "2B".
        receipt.printBitmap(2);
        receipt.endJob();
        printerSession.releaseDevice();
        assertTrue(printer.getPrintedText().contains(ReceiptPrinter.escape("2B")));
    }

    @Test
    public void checkAfterACanadianInsertionIsParsedByTheControl() throws Exception
    {
        MICRSession micrSession = (MICRSession)technician.getDeviceSession("MICRSession");
        MICR micr = (MICR)micrSession.getDevice();
        DeviceMode canadian = new DeviceMode();
        canadian.setDeviceSessionName("MICRSession");
        canadian.setDeviceModeName(MICRSession.MODE_INSERTION_CANADIAN);
        // The Canadian insertion mode is set before activation, and the parsed check still gives
        // the account number set on the control.
        micrSession.setDeviceMode(canadian);
        BlockingQueue<PropertyChangeEvent> events = listen(micrSession);
        micrSession.activate(MICRSession.MODE_INSERTION);
        micr.setAccountNumber("0007654321");
        micr.insertCheck("T123456789T 0007654321O");
        MICRModel check = (MICRModel)events.poll(5, TimeUnit.SECONDS).getNewValue();
        // Deactivated before the assertion, so a failing assertion does not leave the session
        // active.
        micrSession.deactivate();
        assertEquals("0007654321", check.getAccountNumber());
    }

    @Test
    public void fiscalReceiptThroughTheFiscalPrinterSession() throws Exception
    {
        DeviceSessionIfc session = technician.getDeviceSession("FiscalPrinterSession");
        FiscalPrinter fiscalPrinter = (FiscalPrinter)session.getDeviceInMode(session.getDeviceMode());
        FiscalReceiptPrinter receipt = new FiscalReceiptPrinter();
        receipt.setFiscalPrinter(fiscalPrinter);
        try
        {
            // A line item before startFiscalPrinting throws with the localized state text as its
            // message, while a receipt message in the same state is accepted without an exception.
            receipt.printReceiptLineItem("Coffee beans", new Amount("12.50"), 1, new Amount("12.50"), "ea");
            fail("a line item outside a fiscal receipt");
        }
        catch (DeviceException e)
        {
            assertEquals("The fiscal printer is not in a state that allows this operation.", e.getLocalizedMessage());
        }
        receipt.printReceiptMessage("outside a receipt, not printed");

        receipt.startFiscalPrinting();
        receipt.printReceiptLineItem("Coffee beans", new Amount("12.50"), 1, new Amount("12.50"), "ea");
        // Paying 12.49 of 12.50 leaves the receipt in the total state; the second payment of 0.01
        // covers the rest and moves it to ending.
        receipt.printReceiptTotal(new Amount("12.50"), new Amount("12.49"), "Cash");
        assertEquals(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_TOTAL, fiscalPrinter.getPrinterState());
        receipt.printReceiptTotal(new Amount("12.50"), new Amount("0.01"), "Cash");
        assertEquals(FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT_ENDING, fiscalPrinter.getPrinterState());
        receipt.printReceiptMessage("Thank you");
        receipt.endFiscalPrinting();
        // Ending fiscal printing returns the printer to monitor state.
        assertEquals(FiscalPrinterConst.FPTR_PS_MONITOR, fiscalPrinter.getPrinterState());
        session.releaseDevice();
    }

    /**
     * Activates a session in a mode, fires a data event from its control and returns the model
     * the session's listeners got.
     */
    private static Object fire(InputDeviceSession session, String mode, StandInInputControl control, int status)
        throws Exception
    {
        // The listener is added before activation, so an event that the session fires right away
        // is not missed.
        BlockingQueue<PropertyChangeEvent> events = listen(session);
        session.activate(mode);
        control.fireDataEvent(new DataEvent(control, status));
        // Waits up to 5 seconds for the event; the session is deactivated before the model is
        // returned.
        PropertyChangeEvent event = events.poll(5, TimeUnit.SECONDS);
        session.deactivate();
        return event.getNewValue();
    }

    private static DeviceMode mode(String name)
    {
        DeviceMode mode = new DeviceMode();
        // Every mode built here is for the cash drawer session.
        mode.setDeviceSessionName("CashDrawerSession");
        mode.setDeviceModeName(name);
        return mode;
    }

    private static BlockingQueue<PropertyChangeEvent> listen(InputDeviceSession session)
    {
        // Holds up to four events; offer drops any further events instead of blocking the thread
        // that fires them.
        BlockingQueue<PropertyChangeEvent> events = new ArrayBlockingQueue<PropertyChangeEvent>(4);
        session.addPropertyChangeListener(events::offer);
        return events;
    }

    /**
     * The least amount of money the fiscal receipt printer needs from its caller.
     */
    private static class Amount implements CurrencyIfc
    {
        /**
         * An exact decimal parsed from the string, so "12.49" is kept without rounding.
         */
        private final BigDecimal value;

        Amount(String value)
        {
            this.value = new BigDecimal(value);
        }

        public int signum()
        {
            return value.signum();
        }

        public CurrencyIfc negate()
        {
            // Negation builds a new Amount from the plain string, so the value is parsed without
            // an exponent.
            return new Amount(value.negate().toPlainString());
        }

        public double getDoubleValue()
        {
            // Only this method turns the value into a double, where an amount such as 0.01 may not
            // be exact.
            return value.doubleValue();
        }
    }
}
