/*
 * Stands in for the JavaPOS POSKeyboard device control (jpos.POSKeyboard): no
 * registry serves it and there is no device here. The stand-in acts as the
 * device: open(String) succeeds, and fails with JPOS_E_NOSERVICE only after
 * StandInControl.setServiceAvailable(false).
 */
package jpos;

/**
 * POSKeyboard is a stand-in for the JavaPOS POS keyboard control. A test
 * "presses" a key by setting the key data properties and firing a data event
 * (see {@link StandInInputControl#fireDataEvent(jpos.events.DataEvent)}).
 */
public class POSKeyboard extends StandInInputControl
{
    /**
     * The POSKeyData property.
     */
    private int posKeyData = 0;

    /**
     * The POSKeyEventType property.
     */
    private int posKeyEventType = POSKeyboardConst.KBD_KET_KEYDOWN;

    /**
     * The EventTypes property.
     */
    private int eventTypes = POSKeyboardConst.KBD_ET_DOWN;

    /**
     * Constructs a closed control.
     */
    public POSKeyboard()
    {
        super("POSKeyboard");
    }

    /**
     * @return the POSKeyData property, the code of the key
     */
    public int getPOSKeyData() throws JposException
    {
        return posKeyData;
    }

    /**
     * Sets the POSKeyData property, as the keyboard does when a key is pressed.
     * @param posKeyData the code of the key
     */
    public void setPOSKeyData(int posKeyData)
    {
        this.posKeyData = posKeyData;
    }

    /**
     * @return the POSKeyEventType property, KBD_KET_KEYDOWN or KBD_KET_KEYUP
     */
    public int getPOSKeyEventType() throws JposException
    {
        return posKeyEventType;
    }

    /**
     * Sets the POSKeyEventType property, as the keyboard does when a key is
     * pressed or let go.
     * @param posKeyEventType KBD_KET_KEYDOWN or KBD_KET_KEYUP
     */
    public void setPOSKeyEventType(int posKeyEventType)
    {
        this.posKeyEventType = posKeyEventType;
    }

    /**
     * Sets the EventTypes property.
     * @param eventTypes KBD_ET_DOWN for key presses only, KBD_ET_DOWN_UP for
     *            presses and releases
     * @throws JposException JPOS_E_ILLEGAL for any other value
     */
    public void setEventTypes(int eventTypes) throws JposException
    {
        if (eventTypes != POSKeyboardConst.KBD_ET_DOWN && eventTypes != POSKeyboardConst.KBD_ET_DOWN_UP)
        {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Unknown event types: " + eventTypes);
        }
        this.eventTypes = eventTypes;
    }
}
