/*
 * Stands in for the JavaPOS Scanner device control (jpos.Scanner): no registry
 * serves it and there is no device here. The stand-in acts as the device:
 * open(String) succeeds, and fails with JPOS_E_NOSERVICE only after
 * StandInControl.setServiceAvailable(false).
 */
package jpos;

/**
 * Scanner is a stand-in for the JavaPOS bar code scanner control. A test
 * "scans" a label by setting the scan data properties and firing a data
 * event (see {@link StandInInputControl#fireDataEvent(jpos.events.DataEvent)}).
 */
public class Scanner extends StandInInputControl
{
    /**
     * The ScanData property.
     */
    private byte[] scanData = new byte[0];

    /**
     * The ScanDataLabel property.
     */
    private byte[] scanDataLabel = new byte[0];

    /**
     * The ScanDataType property.
     */
    private int scanDataType = ScannerConst.SCAN_SDT_UNKNOWN;

    /**
     * The DecodeData property.
     */
    private boolean decodeData = false;

    /**
     * Constructs a closed control.
     */
    public Scanner()
    {
        super("Scanner");
    }

    /**
     * @return the DecodeData property
     */
    public boolean getDecodeData() throws JposException
    {
        return decodeData;
    }

    /**
     * Sets the DecodeData property.
     * @param decodeData true to decode the label into ScanDataLabel and ScanDataType
     */
    public void setDecodeData(boolean decodeData) throws JposException
    {
        this.decodeData = decodeData;
    }

    /**
     * @return the ScanData property, the data as read
     */
    public byte[] getScanData() throws JposException
    {
        return scanData;
    }

    /**
     * Sets the ScanData property, as the scanner does when it reads a label.
     * @param scanData the data as read
     */
    public void setScanData(byte[] scanData)
    {
        this.scanData = scanData;
    }

    /**
     * @return the ScanDataLabel property, the decoded label
     */
    public byte[] getScanDataLabel() throws JposException
    {
        return scanDataLabel;
    }

    /**
     * Sets the ScanDataLabel property, as the scanner does when it reads a label.
     * @param scanDataLabel the decoded label
     */
    public void setScanDataLabel(byte[] scanDataLabel)
    {
        this.scanDataLabel = scanDataLabel;
    }

    /**
     * @return the ScanDataType property, one of the SCAN_SDT constants
     */
    public int getScanDataType() throws JposException
    {
        return scanDataType;
    }

    /**
     * Sets the ScanDataType property, as the scanner does when it reads a label.
     * @param scanDataType one of the SCAN_SDT constants
     */
    public void setScanDataType(int scanDataType)
    {
        this.scanDataType = scanDataType;
    }
}
