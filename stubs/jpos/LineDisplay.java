/*
 * Stands in for the JavaPOS LineDisplay device control (jpos.LineDisplay): no
 * registry serves it and there is no device here. The stand-in acts as the
 * device: open(String) succeeds, and fails with JPOS_E_NOSERVICE only after
 * StandInControl.setServiceAvailable(false).
 */
package jpos;

/**
 * LineDisplay is a stand-in for the JavaPOS line display control. Besides
 * open, claim, enable, release and close from {@link StandInControl}, it
 * keeps the text an application displays (the simulated display that extends
 * it prints that text instead).
 */
public class LineDisplay extends StandInControl
{
    /**
     * The text shown, one entry a displayText or displayTextAt call since the
     * last clearText.
     */
    private final StringBuilder text = new StringBuilder();

    /**
     * Constructs a closed control.
     */
    public LineDisplay()
    {
        super("LineDisplay");
    }

    /**
     * Clears the display.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public synchronized void clearText() throws JposException
    {
        checkEnabled();
        text.setLength(0);
    }

    /**
     * Displays text after the text shown.
     * @param data the text
     * @param attribute ignored: the stand-in shows no blinking or reverse text
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public synchronized void displayText(String data, int attribute) throws JposException
    {
        checkEnabled();
        text.append(data).append('\n');
    }

    /**
     * Displays text at a position; the stand-in keeps it after the text shown.
     * @param row ignored
     * @param column ignored
     * @param data the text
     * @param attribute ignored
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void displayTextAt(int row, int column, String data, int attribute) throws JposException
    {
        displayText(data, attribute);
    }

    /**
     * @return the text shown since the last clearText, one line a call
     */
    public synchronized String getText()
    {
        return text.toString();
    }
}
