/*
 * Stands in for the JavaPOS SignatureCapture device control
 * (jpos.SignatureCapture): no registry serves it and there is no device here.
 * The stand-in acts as the device: open(String) succeeds, and fails with
 * JPOS_E_NOSERVICE only after StandInControl.setServiceAvailable(false).
 */
package jpos;

import java.awt.Point;

/**
 * SignatureCapture is a stand-in for the JavaPOS signature capture control. A
 * test "signs" by setting the signature properties and firing a data event
 * (see {@link StandInInputControl#fireDataEvent(jpos.events.DataEvent)}).
 */
public class SignatureCapture extends StandInInputControl
{
    /**
     * The PointArray property.
     */
    private Point[] pointArray = new Point[0];

    /**
     * The RawData property.
     */
    private byte[] rawData = new byte[0];

    /**
     * Constructs a closed control.
     */
    public SignatureCapture()
    {
        super("SignatureCapture");
    }

    /**
     * @return the PointArray property, the points of the signature
     */
    public Point[] getPointArray() throws JposException
    {
        return pointArray;
    }

    /**
     * Sets the PointArray property, as the pad does when a signature is captured.
     * @param pointArray the points of the signature
     */
    public void setPointArray(Point[] pointArray)
    {
        this.pointArray = pointArray;
    }

    /**
     * @return the RawData property, the signature as the pad delivers it
     */
    public byte[] getRawData() throws JposException
    {
        return rawData;
    }

    /**
     * Sets the RawData property, as the pad does when a signature is captured.
     * @param rawData the signature as the pad delivers it
     */
    public void setRawData(byte[] rawData)
    {
        this.rawData = rawData;
    }
}
