/*
 * Starts the UI tier from its tier loader configuration and watches three sources: text printed to
 * System.out, the JPanelBean log captured into a string, and the showing Swing windows. After the
 * first screen and dialog appear, it closes the dialog through a window-closing event and waits
 * for the tour to show MAIN again in the fr_CA locale. The second test checks, without a UI, that
 * a property given on an AssignmentSpec wins over the same property on its BeanSpec while other
 * bean spec properties still apply.
 */
package oracle.retail.stores.foundation.manager.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.util.Locale;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.gui.beans.BaseJFrame;
import oracle.retail.stores.foundation.manager.gui.beans.JPanelBean;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * Job 24: the shipped UI tier (config/tierloader-ui.xml) shows the screens of the shipped
 * config/uiCfg.xml from the example tour; closing the dialog mails its letter to the tour, which
 * then shows the cached screen again in another UI locale.
 */
public class UISubsystemTest
{
    @Test
    public void shippedUITierShowsScreensAndDialogLetterReachesTour() throws Exception
    {
        // The JPanelBean log is captured at INFO so the popupMenu() entry can be checked; the
        // appender stays attached after the test.
        StringWriter beanLog = new StringWriter();
        Logger beanLogger = Logger.getLogger(JPanelBean.class);
        beanLogger.setLevel(Level.INFO);
        beanLogger.addAppender(new WriterAppender(new SimpleLayout(), beanLog));
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Console output is redirected until the finally block restores it, so every assertion on
        // printed text reads this buffer.
        System.setOut(new PrintStream(out, true));
        try
        {
            TierTestSupport.startTier("classpath://config/tierloader-ui.xml");
            // Waits for both the printed text and a showing dialog, since either can come first.
            assertTrue(out.toString(), TierTestSupport.waitFor(20000,
                () -> out.toString().contains("close its window") && find(UIDialog.class) != null));
            assertTrue(out.toString().contains("Showing screen MAIN"));
            assertTrue(out.toString().contains("Model of MAIN holds greeting: true"));
            assertTrue(beanLog.toString(), beanLog.toString().contains("JPanelBean.popupMenu()"));
            BaseJFrame frame = find(BaseJFrame.class);
            assertEquals("Store tier", frame.getTitle());
            final UIDialog dialog = find(UIDialog.class);
            // The closing event is dispatched on the event dispatch thread, as Swing requires,
            // rather than from the test thread.
            EventQueue.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));

            assertTrue(out.toString(), TierTestSupport.waitFor(20000,
                () -> out.toString().contains("Showing screen MAIN in UI locale fr_CA")));
            assertTrue(out.toString().contains("Letter Close from the UI reached site Relocale"));
            assertTrue(!dialog.isVisible());
            // The work area is found by its component name; its first child is the shown screen,
            // whose locale must now be Canadian French.
            Container area = (Container)UISubsystem.findComponent(frame.getContentPane(), "WorkArea");
            assertNotNull(area);
            assertEquals(Locale.CANADA_FRENCH, area.getComponent(0).getLocale());
        }
        finally
        {
            System.setOut(console);
        }
    }

    @Test
    public void assignmentPropertyOverridesItsBeanSpec() throws Exception
    {
        // The bean spec sets toolTipText and name; the assignment sets only toolTipText.
        BeanSpec beanSpec = new BeanSpec();
        beanSpec.addBeanproperty(trio("toolTipText", "Any screen"));
        beanSpec.addBeanproperty(trio("name", "Work"));
        AssignmentSpec assignment = new AssignmentSpec();
        assignment.addBeanProperty(trio("toolTipText", "This screen"));
        JPanelBean bean = new JPanelBean();
        // The three null arguments are not needed for plain property assignment here.
        assignment.configureBean(bean, beanSpec, null, null, null);
        // The assignment's value "This screen" replaces the bean spec's "Any screen", while name
        // comes from the bean spec alone.
        assertEquals("This screen", bean.getToolTipText());
        assertEquals("Work", bean.getName());
    }

    private static PropertyTrio trio(String name, String value)
    {
        PropertyTrio trio = new PropertyTrio();
        trio.setPropName(name);
        trio.setPropValue(value);
        return trio;
    }

    /**
     * Returns the showing window of a class.
     * @param type the window class
     * @return the window, or null
     */
    private static <T extends Window> T find(Class<T> type)
    {
        // Returns the first showing match in the order Window.getWindows gives, or null when none
        // is showing.
        for (Window window : Window.getWindows())
        {
            if (type.isInstance(window) && window.isShowing())
            {
                return type.cast(window);
            }
        }
        return null;
    }
}
