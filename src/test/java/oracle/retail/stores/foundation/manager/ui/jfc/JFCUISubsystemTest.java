package oracle.retail.stores.foundation.manager.ui.jfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.ui.UIModel;

import org.junit.Test;

/**
 * Job 25: the older UI stack, from the shipped conduit. The example tour shows a screen of the
 * JFCUISubsystem with a model through the ui.BaseUIManager; the ui/jfc text fields filter what is
 * typed; the button of the CRFButtonBar (key F2 from the KeyTable) mails its letter through the
 * MailAction to the tour, which reads the screen's model.
 */
public class JFCUISubsystemTest
{
    @Test
    public void buttonMailsLetterAndTourReadsTypedFields() throws Exception
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try
        {
            TierTestSupport.startTier("classpath://config/conduit-jfc.xml");
            // the example's entry screen: id, amount and note fields above the button bar
            final JComponent entry = ((JFCScreen)((UIModel)JFCUISubsystem.getInstance().model).getScreen("entry")).getComponent();
            final ValidatingTextField id = (ValidatingTextField)entry.getComponent(0);
            final ValidatingTextField note = (ValidatingTextField)entry.getComponent(2);
            final CRFButtonBar bar = (CRFButtonBar)entry.getComponent(3);
            assertTrue(TierTestSupport.waitFor(20000, () -> entry.isShowing() && bar.buttons[0].isEnabled()));
            assertEquals("A1", id.getText());
            assertEquals(KeyEvent.VK_F2, bar.buttons[0].getMnemonic());

            SwingUtilities.invokeAndWait(() ->
            {
                type(id, "B-2");
                type((ValidatingTextField)entry.getComponent(1), "12345");
                type(note, "abcdef");
            });
            assertEquals("A1B2", id.getText());
            assertEquals("abcd", note.getText());
            SwingUtilities.invokeAndWait(() -> bar.buttons[0].doClick());

            assertTrue(out.toString(), TierTestSupport.waitFor(20000, () -> out.toString().contains("Entry model: ")));
            assertTrue(out.toString(), out.toString().contains("Entry model: A1B2 123.45 abcd"));
        }
        finally
        {
            System.setOut(console);
        }
    }

    /**
     * Types text into a field one character at a time.
     * @param field the field
     * @param text the text
     */
    private static void type(ValidatingTextField field, String text)
    {
        Document document = field.getDocument();
        try
        {
            for (char c : text.toCharArray())
            {
                document.insertString(document.getLength(), String.valueOf(c), null);
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
