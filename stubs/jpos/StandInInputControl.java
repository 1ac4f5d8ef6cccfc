/*
 * Stands in for the JavaPOS input device controls (jpos.MSR, jpos.Scanner and
 * the like): no registry serves them and there is no device here. This is the
 * common base of the input stand-ins; it registers data and error listeners
 * and lets a test deliver events to them (see fireDataEvent).
 */
package jpos;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;

/**
 * StandInInputControl adds to {@link StandInControl} what the JavaPOS input
 * devices share: data and error listeners, the DataEventEnabled and
 * AutoDisable properties, and the queue of input not yet delivered.
 * <P>
 * Input comes from a test rather than a device: the test sets the data
 * properties of the stand-in and calls {@link #fireDataEvent(DataEvent)}.
 * Delivery follows JavaPOS: an event is queued, and it is delivered to the
 * data listeners only while DataEventEnabled is true and events are not
 * frozen; DataEventEnabled is set to false before each delivery, so a
 * listener that wants the next event sets it to true again. With AutoDisable
 * on, the device disables itself when input arrives. Listeners run on the
 * thread that fires the event, or on the thread that sets DataEventEnabled
 * or unfreezes events when queued input is waiting.
 */
public abstract class StandInInputControl extends StandInControl
{
    /**
     * Registered data listeners; copied on write, so a listener may add or
     * remove listeners while an event is delivered.
     */
    private final List<DataListener> dataListeners = new CopyOnWriteArrayList<DataListener>();

    /**
     * Registered error listeners.
     */
    private final List<ErrorListener> errorListeners = new CopyOnWriteArrayList<ErrorListener>();

    /**
     * Data events fired but not yet delivered, oldest first.
     */
    private final LinkedList<DataEvent> pendingDataEvents = new LinkedList<DataEvent>();

    /**
     * The DataEventEnabled property.
     */
    private boolean dataEventEnabled = false;

    /**
     * The AutoDisable property.
     */
    private boolean autoDisable = false;

    /**
     * True while data listeners run, so that a listener re-enabling data
     * events does not deliver the next event inside the current one.
     */
    private boolean delivering = false;

    /**
     * Constructs a closed control.
     * @param deviceCategory the JavaPOS device category, such as "Scanner"
     */
    protected StandInInputControl(String deviceCategory)
    {
        super(deviceCategory);
    }

    /**
     * Registers a data listener.
     * @param listener the listener to add
     */
    public void addDataListener(DataListener listener)
    {
        dataListeners.add(listener);
    }

    /**
     * Removes a data listener.
     * @param listener the listener to remove
     */
    public void removeDataListener(DataListener listener)
    {
        dataListeners.remove(listener);
    }

    /**
     * Registers an error listener.
     * @param listener the listener to add
     */
    public void addErrorListener(ErrorListener listener)
    {
        errorListeners.add(listener);
    }

    /**
     * Removes an error listener.
     * @param listener the listener to remove
     */
    public void removeErrorListener(ErrorListener listener)
    {
        errorListeners.remove(listener);
    }

    /**
     * @return the DataEventEnabled property
     */
    public synchronized boolean getDataEventEnabled() throws JposException
    {
        return dataEventEnabled;
    }

    /**
     * Sets the DataEventEnabled property; setting it true delivers input
     * that is waiting.
     * @param dataEventEnabled true to deliver data events
     */
    public void setDataEventEnabled(boolean dataEventEnabled) throws JposException
    {
        synchronized (this)
        {
            this.dataEventEnabled = dataEventEnabled;
        }
        deliverDataEvents();
    }

    /**
     * @return the AutoDisable property
     */
    public synchronized boolean getAutoDisable() throws JposException
    {
        return autoDisable;
    }

    /**
     * Sets the AutoDisable property.
     * @param autoDisable true to disable the device when input arrives
     */
    public synchronized void setAutoDisable(boolean autoDisable) throws JposException
    {
        this.autoDisable = autoDisable;
    }

    /**
     * Sets the FreezeEvents property; unfreezing delivers input that is waiting.
     * @param freezeEvents true to hold events back
     */
    @Override
    public void setFreezeEvents(boolean freezeEvents) throws JposException
    {
        super.setFreezeEvents(freezeEvents);
        deliverDataEvents();
    }

    /**
     * @return the number of data events fired and not yet delivered
     */
    public synchronized int getDataCount() throws JposException
    {
        return pendingDataEvents.size();
    }

    /**
     * Discards the input not yet delivered. The data properties keep the
     * values of the last input.
     * @throws JposException JPOS_E_CLOSED if the control is not open
     */
    public synchronized void clearInput() throws JposException
    {
        checkOpen();
        pendingDataEvents.clear();
    }

    /**
     * Delivers input to the data listeners as if the device had read it. The
     * event is queued and delivered at once if DataEventEnabled is true and
     * events are not frozen, or later when they are. The test sets the data
     * properties of the stand-in before it fires the event.
     * @param event the event to deliver; its source is normally this control
     */
    public void fireDataEvent(DataEvent event)
    {
        synchronized (this)
        {
            pendingDataEvents.addLast(event);
            if (autoDisable)
            {
                disableDevice();
            }
        }
        deliverDataEvents();
    }

    /**
     * Delivers an error event to the error listeners at once, on the calling
     * thread.
     * @param event the event to deliver; its source is normally this control
     */
    public void fireErrorEvent(ErrorEvent event)
    {
        for (ErrorListener listener : errorListeners)
        {
            listener.errorOccurred(event);
        }
    }

    /**
     * Delivers queued data events one at a time while DataEventEnabled is
     * true and events are not frozen, setting DataEventEnabled to false before
     * each delivery as JavaPOS does.
     */
    protected void deliverDataEvents()
    {
        while (true)
        {
            DataEvent event;
            synchronized (this)
            {
                if (delivering || !dataEventEnabled || isFreezeEvents() || pendingDataEvents.isEmpty())
                {
                    return;
                }
                event = pendingDataEvents.removeFirst();
                dataEventEnabled = false;
                delivering = true;
            }
            try
            {
                for (DataListener listener : dataListeners)
                {
                    listener.dataOccurred(event);
                }
            }
            finally
            {
                synchronized (this)
                {
                    delivering = false;
                }
            }
        }
    }
}
