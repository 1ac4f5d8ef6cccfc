/*
 * Starts a tier from the device conduit script, whose tour site posts the modes it read, or its
 * exception, to DeviceModesSite.RESULT; the test takes that result, then gets sessions from the
 * DeviceTechnician and drives the simulated cash drawer, printer, line display and hard totals.
 * System.out is redirected to a buffer for the whole test, because the printer and display output
 * is checked there, and it is restored in finally. After the test, the hard totals file and the
 * tier's lock file are deleted from the working directory.
 */
package oracle.retail.stores.foundation.manager.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jpos.HardTotals;
import jpos.LineDisplay;
import jpos.POSPrinter;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.ifc.DeviceTechnicianIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceModeIfc;
import oracle.retail.stores.foundation.manager.ifc.device.DeviceSessionIfc;
import oracle.retail.stores.foundation.manager.ifc.device.ReceiptPrinterIfc;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

import org.junit.After;
import org.junit.Test;

/**
 * Job 20: the DeviceTechnician comes up from the shipped device script with its simulated
 * sessions, a tour reads and sets their modes over valets, and the simulated devices work.
 */
public class DeviceTechnicianTest
{
    /**
     * Removes the files the tier leaves in the working directory: the simulated hard totals file
     * and the lock file of the tier, which stays up until the JVM ends.
     */
    @After
    public void removeTierFiles()
    {
        new File("defaultHardTotals.dat").delete();
        new File("devtest.lock").delete();
    }

    @Test
    public void shippedScriptGivesSimulatedSessionsAndModesOverValets() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush is on, so each printed line is in the buffer before the buffer is searched.
        System.setOut(new PrintStream(out, true));
        try
        {
            Dispatcher dispatcher = TierTestSupport.startTier("classpath://device/conduit.xml");

            // Waits up to 10 seconds for the site, which runs on the tour's thread; a null or an
            // exception fails the assertion, and its message shows what arrived.
            Object modes = DeviceModesSite.RESULT.poll(10, TimeUnit.SECONDS);
            assertTrue(String.valueOf(modes), modes instanceof DeviceModeIfc[]);
            // The shipped script gives seven modes in all.
            assertEquals(7, ((DeviceModeIfc[])modes).length);
            String released = null;
            for (DeviceModeIfc mode : (DeviceModeIfc[])modes)
            {
                if ("CashDrawerSession".equals(mode.getDeviceSessionName()))
                {
                    // The cash drawer's mode must still be released: the site set it, then wrote
                    // back every mode it read, so it survives that round trip.
                    released = mode.getDeviceModeName();
                }
            }
            assertEquals(CashDrawerSession.MODE_RELEASED, released);

            DeviceTechnicianIfc technician = (DeviceTechnicianIfc)dispatcher.getLocalTechnician("DeviceTechnician");

            SimulatedCashDrawerSession drawerSession = (SimulatedCashDrawerSession)technician.getDeviceSession("CashDrawerSession");
            // Keeps the simulated drawer open for 200 ms, so the elapsed time below shows that the
            // closed event waited for it.
            drawerSession.setSimulatedOpenPause(200);
            final CountDownLatch closed = new CountDownLatch(1);
            OpenCashDrawer opener = new OpenCashDrawer();
            opener.setCashDrawerSession(drawerSession);
            // The latch counts down when the drawer reports closed; await gives false if that has
            // not happened within 5 seconds.
            opener.addDrawerClosedListener(closed::countDown);
            long opened = System.currentTimeMillis();
            opener.openCashDrawer();
            assertTrue(closed.await(5, TimeUnit.SECONDS));
            assertTrue(System.currentTimeMillis() - opened >= 200);

            DeviceSessionIfc printerSession = technician.getDeviceSession("PrinterSession");
            ReceiptPrinterIfc receipt = (ReceiptPrinterIfc)BeanLocator.getDeviceBean(ReceiptPrinterIfc.BEAN_KEY);
            // The printer control is taken in the session's current mode and handed to the receipt
            // printer bean before the job starts.
            receipt.setPrinter((POSPrinter)printerSession.getDeviceInMode(printerSession.getDeviceMode()));
            receipt.startJob();
            receipt.writeln("Thank you for shopping");
            receipt.cutPaper();
            receipt.endJob();
            printerSession.releaseDevice();

            DeviceSessionIfc displaySession = technician.getDeviceSession("LineDisplaySession");
            ((LineDisplay)displaySession.getDeviceInMode(displaySession.getDeviceMode())).displayText("Total 9.99", 0);
            // Each printed and displayed line appears in the captured output with its newline.
            assertTrue(out.toString().contains("Thank you for shopping\n"));
            assertTrue(out.toString().contains("Total 9.99\n"));

            DeviceSessionIfc totalsSession = technician.getDeviceSession("HardTotalsSession");
            POSHardTotals totals = new POSHardTotals();
            totals.setHardTotals((HardTotals)totalsSession.getDeviceInMode(totalsSession.getDeviceMode()));
            totals.write("register 1: 42.00");
            // A write followed by a read returns the same text through the simulated hard totals.
            assertEquals("register 1: 42.00", totals.read());
            totalsSession.releaseDevice();
        }
        finally
        {
            System.setOut(console);
        }
    }
}
