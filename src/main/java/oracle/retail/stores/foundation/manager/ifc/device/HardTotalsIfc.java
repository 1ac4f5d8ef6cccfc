package oracle.retail.stores.foundation.manager.ifc.device;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.device.DeviceException;

/**
 * This interface defines utilities for storing and retrieving hard totals
 * from/to non-volitale media.
 */
public interface HardTotalsIfc {
    /**
     * Defines the default name base of the files used to store hard
     * totals.
     */
    String DEFAULT_FILE_NAMEBASE = "ht";
    /**
     * The extension of the file name used to store hard totals file
     * part names.
     */
    String FILE_NAME_SUFFIX = ".dat";
    /**
     * The number of files.
     */
    int BLOCK_SIZE = 999;
    /**
     * The offset used for hard totals files.
     */
    int HT_OFFSET = 1000;
    /**
     * The maxiunm number of bytes that one files may hold.
     */
     int MAXIMUM_SIZE = 16384;

    /**
     * Write the Serializable data object.
     * @param data Serializable
     * @throws DeviceException
     */
    public void write(Serializable data)
            throws DeviceException;

    /**
     * Read the Serializable data object from a file.
     * @return Object
     * @throws DeviceException
     */
    public Object read()
            throws DeviceException;
}
