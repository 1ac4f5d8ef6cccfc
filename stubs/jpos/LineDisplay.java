/*
 * Stands in for the JavaPOS LineDisplay device control (jpos.LineDisplay): no
 * registry serves it and there is no device here. open(String) fails with
 * JPOS_E_NOSERVICE unless StandInControl.setServiceAvailable(true) was called.
 */
package jpos;

/**
 * LineDisplay is a stand-in for the JavaPOS line display control. The
 * callers in this project only open, claim, enable, release and close it,
 * which {@link StandInControl} provides; the simulated display that extends
 * it adds the text methods.
 */
public class LineDisplay extends StandInControl
{
    /**
     * Constructs a closed control.
     */
    public LineDisplay()
    {
        super("LineDisplay");
    }
}
