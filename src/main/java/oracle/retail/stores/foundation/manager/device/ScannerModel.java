package oracle.retail.stores.foundation.manager.device;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

/**
 * This class is a container for the data the scanner is retrieving.
 */
public class ScannerModel implements DeviceModelIfc
{
    /** serialVersionUID **/
    static final long serialVersionUID = -8796849923812374308L;

    /**
     * class revision number
     **/
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** The bytes of the bar code data. **/
    protected byte[] scanData = null;

    /** The bytes of the bar code label data. **/
    protected byte[] scanLabelData = null;

    /** The type of scan. **/
    protected int scanType = 0;

    /**
     * Returns the bytes of the bar code data.
     * 
     * @return the bytes of the bar code data
     */
    public byte[] getScanData()
    {
        // The stored array itself is returned, not a copy, so a caller's changes show up in this
        // model.
        return scanData;
    }

    /**
     * Sets the bytes of the bar code data.
     * 
     * @param data the bytes of the bar code data
     */
    public void setScanData(byte[] data)
    {
        // The caller's array is kept by reference.
        scanData = data;
    }

    /**
     * Returns the bytes of the bar code label data.
     * 
     * @return the bytes of the bar code label data
     */
    public byte[] getScanLabelData()
    {
        return scanLabelData;
    }

    /**
     * Sets the bytes of the bar code label data.
     * 
     * @param data the bytes of the bar code label data
     */
    public void setScanLabelData(byte[] data)
    {
        scanLabelData = data;
    }

    /**
     * Returns the type of scan.
     * 
     * @return the type of scan
     */
    public int getScanType()
    {
        return scanType;
    }

    /**
     * Sets the type of scan.
     * 
     * @param data the type of scan
     */
    public void setScanType(int data)
    {
        scanType = data;
        return;
    }

    /**
     * return a string representation of the object.
     * 
     * @return String representation of object
     */
    @Override
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("Class: ScannerModel Revision: " + revisionNumber + "\n");
        // Appending an array prints its type and identity hash, not its bytes.
        buff.append("scanData      [" + scanData + "]\n");
        buff.append("scanLabelData [" + scanLabelData + "]\n");
        buff.append("scanType      [" + scanType + "]\n");
        // The bytes become text using the platform default charset.
        buff.append("scanData      [" + (scanData == null ? "null" : new String(scanData)) + "]\n");
        return (buff.toString());
    }

}
