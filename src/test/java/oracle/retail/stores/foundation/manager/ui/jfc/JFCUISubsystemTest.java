package oracle.retail.stores.foundation.manager.ui.jfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import oracle.retail.stores.foundation.TierTestSupport;

import org.junit.Test;

/**
 * Job 25: the older UI stack. The tour shows a screen of the JFCUISubsystem with a model through
 * the ui.BaseUIManager; the ui/jfc text fields filter what is typed; the button of the CRFButtonBar
 * (key F2 from the KeyTable) mails its letter through the MailAction to the tour, which reads the
 * screen's model.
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
            TierTestSupport.startTier("classpath://ui/conduit-jfc.xml");
            final EntryModel.EntryPanel entry = (EntryModel.EntryPanel)((JFCScreen)((EntryModel)
                JFCUISubsystem.getInstance().model).getScreen("entry")).getComponent();
            assertTrue(TierTestSupport.waitFor(20000, () -> entry.isShowing() && entry.bar.buttons[0].isEnabled()));
            assertEquals("A1", entry.id.getText());
            assertEquals(KeyEvent.VK_F2, entry.bar.buttons[0].getMnemonic());

            SwingUtilities.invokeAndWait(() ->
            {
                type(entry.id, "B-2");
                type(entry.amount, "12345");
                type(entry.note, "abcdef");
            });
            assertEquals("A1B2", entry.id.getText());
            assertEquals("abcd", entry.note.getText());
            SwingUtilities.invokeAndWait(() -> entry.bar.buttons[0].doClick());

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
