package oracle.retail.stores.foundation.manager.device;

import jpos.JposException;
import jpos.LineDisplay;

/**
 * SimulatedLineDisplay simulates line display functionality. out is the
 * standard output stream. Writes value to that stream.
 */
public class SimulatedLineDisplay extends LineDisplay
{

    /**
     * Clears the line display.
     * 
     * @exception JposException
     */
    public void clearText() throws JposException
    {

    }

    /**
     * Displays the string at the display position indicated.
     * 
     * @param data the string to be displayed
     * @param attribute value controls the display of the data
     * @exception JposException
     */
    public void displayText(String data, int attribute) throws JposException
    {
        // The attribute is ignored; each call prints on its own line on standard output.
        System.out.println(data);
    }

    /**
     * Displays the string at the display position indicated.
     * 
     * @param row the line number of the displayed row
     * @param col the column offset from the left of the display
     * @param data the string to be displayed
     * @param attribute value controls the display of the data
     * @exception JposException
     */
    public void displayTextAt(int row, int col, String data, int attribute) throws JposException
    {
        // Row, column and attribute are ignored, so positioned text is printed like displayText.
        System.out.println(data);
    }

}
