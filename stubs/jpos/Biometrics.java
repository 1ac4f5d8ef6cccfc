/*
 * Stands in for the JavaPOS Biometrics device control (jpos.Biometrics): no
 * registry serves it and there is no device here. The stand-in acts as the
 * device: open(String) succeeds, and fails with JPOS_E_NOSERVICE only after
 * StandInControl.setServiceAvailable(false).
 */
package jpos;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateListener;

/**
 * Biometrics is a stand-in for the JavaPOS biometrics control, as a
 * fingerprint reader. Callers hold it as a {@link BiometricsControl111}, so it
 * implements the whole interface; the members no caller uses report a reader
 * without capabilities and refuse operations with JPOS_E_ILLEGAL.
 * <P>
 * A test captures a print by setting the BIR property and firing a data event
 * (see {@link StandInInputControl#fireDataEvent(jpos.events.DataEvent)}).
 * Having no matching algorithm, verifyMatch matches a sample that is byte for
 * byte the reference.
 */
public class Biometrics extends StandInInputControl implements BiometricsControl111
{
    /**
     * The BIR property, the biometric information record of the last capture.
     */
    private byte[] bir = new byte[0];

    /**
     * True between the start and the end of a capture.
     */
    private boolean capturing = false;

    /**
     * Registered direct I/O listeners; the stand-in fires no direct I/O events.
     */
    private final List<DirectIOListener> directIOListeners = new CopyOnWriteArrayList<DirectIOListener>();

    /**
     * Registered status update listeners; the stand-in fires no status updates.
     */
    private final List<StatusUpdateListener> statusUpdateListeners =
        new CopyOnWriteArrayList<StatusUpdateListener>();

    /**
     * Constructs a closed control.
     */
    public Biometrics()
    {
        super("Biometrics");
    }

    /**
     * @return the BIR property, the record of the last capture
     */
    public byte[] getBIR() throws JposException
    {
        return bir;
    }

    /**
     * Sets the BIR property, as the reader does when it captures a print.
     * @param bir the biometric information record
     */
    public void setBIR(byte[] bir)
    {
        this.bir = bir;
    }

    /**
     * Starts capturing a print to enroll.
     * @param referenceBIR ignored
     * @param payload ignored
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public synchronized void beginEnrollCapture(byte[] referenceBIR, byte[] payload) throws JposException
    {
        checkEnabled();
        capturing = true;
    }

    /**
     * Starts capturing a print to verify.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public synchronized void beginVerifyCapture() throws JposException
    {
        checkEnabled();
        capturing = true;
    }

    /**
     * Ends the capture in progress.
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is
     *             not enabled, JPOS_E_ILLEGAL if no capture is in progress
     */
    public synchronized void endCapture() throws JposException
    {
        checkEnabled();
        if (!capturing)
        {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "No capture in progress");
        }
        capturing = false;
    }

    /**
     * Compares a sample with a reference. The stand-in matches when the two
     * records are equal byte for byte, and then reports a false accept and
     * false reject rate of 0.
     * @param result receives the match in element 0
     * @param FARAchieved receives 0 in element 0, if it has one
     * @param FRRAchieved receives 0 in element 0, if it has one
     * @throws JposException JPOS_E_CLOSED or JPOS_E_DISABLED if the device is not enabled
     */
    public void verifyMatch(int maxFARRequested, int maxFRRRequested, boolean FARPrecedence, byte[] sampleBIR,
            byte[] referenceBIR, byte[][] adaptedBIR, boolean[] result, int[] FARAchieved, int[] FRRAchieved,
            byte[][] payload) throws JposException
    {
        checkEnabled();
        result[0] = sampleBIR != null && referenceBIR != null && Arrays.equals(sampleBIR, referenceBIR);
        if (FARAchieved.length > 0)
        {
            FARAchieved[0] = 0;
        }
        if (FRRAchieved.length > 0)
        {
            FRRAchieved[0] = 0;
        }
    }

    /**
     * Registers a direct I/O listener.
     * @param listener the listener to add
     */
    public void addDirectIOListener(DirectIOListener listener)
    {
        directIOListeners.add(listener);
    }

    /**
     * Removes a direct I/O listener.
     * @param listener the listener to remove
     */
    public void removeDirectIOListener(DirectIOListener listener)
    {
        directIOListeners.remove(listener);
    }

    /**
     * Registers a status update listener.
     * @param listener the listener to add
     */
    public void addStatusUpdateListener(StatusUpdateListener listener)
    {
        statusUpdateListeners.add(listener);
    }

    /**
     * Removes a status update listener.
     * @param listener the listener to remove
     */
    public void removeStatusUpdateListener(StatusUpdateListener listener)
    {
        statusUpdateListeners.remove(listener);
    }

    // The members below are part of BiometricsControl110 but no caller uses
    // them: the stand-in reports a fingerprint reader without capabilities and
    // refuses the operations and property changes.

    /** @return false: no firmware */
    public boolean getCapCompareFirmwareVersion() throws JposException
    {
        return false;
    }

    /** @return JPOS_PR_NONE: no power reporting */
    public int getCapPowerReporting() throws JposException
    {
        return JposConst.JPOS_PR_NONE;
    }

    /** @return false: no prematch data */
    public boolean getCapPrematchData() throws JposException
    {
        return false;
    }

    /** @return false: no raw sensor data */
    public boolean getCapRawSensorData() throws JposException
    {
        return false;
    }

    /** @return false: no real time data */
    public boolean getCapRealTimeData() throws JposException
    {
        return false;
    }

    /** @return BIO_CSC_MONO */
    public int getCapSensorColor() throws JposException
    {
        return BiometricsConst.BIO_CSC_MONO;
    }

    /** @return BIO_CSO_NORMAL */
    public int getCapSensorOrientation() throws JposException
    {
        return BiometricsConst.BIO_CSO_NORMAL;
    }

    /** @return BIO_CST_FINGERPRINT */
    public int getCapSensorType() throws JposException
    {
        return BiometricsConst.BIO_CST_FINGERPRINT;
    }

    /** @return false: no statistics */
    public boolean getCapStatisticsReporting() throws JposException
    {
        return false;
    }

    /** @return false: no template adaptation */
    public boolean getCapTemplateAdaptation() throws JposException
    {
        return false;
    }

    /** @return false: no firmware */
    public boolean getCapUpdateFirmware() throws JposException
    {
        return false;
    }

    /** @return false: no statistics */
    public boolean getCapUpdateStatistics() throws JposException
    {
        return false;
    }

    /** @return 0: the default algorithm */
    public int getAlgorithm() throws JposException
    {
        return 0;
    }

    /** Refused: the stand-in has only the default algorithm. */
    public void setAlgorithm(int algorithm) throws JposException
    {
        throw unsupported("setAlgorithm");
    }

    /** @return an empty list: only the default algorithm */
    public String getAlgorithmList() throws JposException
    {
        return "";
    }

    /** @return JPOS_PN_DISABLED */
    public int getPowerNotify() throws JposException
    {
        return JposConst.JPOS_PN_DISABLED;
    }

    /** Refused: no power reporting. */
    public void setPowerNotify(int powerNotify) throws JposException
    {
        throw unsupported("setPowerNotify");
    }

    /** @return JPOS_PS_UNKNOWN */
    public int getPowerState() throws JposException
    {
        return JposConst.JPOS_PS_UNKNOWN;
    }

    /** @return no raw sensor data */
    public byte[] getRawSensorData() throws JposException
    {
        return new byte[0];
    }

    /** @return false */
    public boolean getRealTimeDataEnabled() throws JposException
    {
        return false;
    }

    /** Refused: no real time data. */
    public void setRealTimeDataEnabled(boolean realTimeDataEnabled) throws JposException
    {
        throw unsupported("setRealTimeDataEnabled");
    }

    /** @return 1 bit per pixel */
    public int getSensorBPP() throws JposException
    {
        return 1;
    }

    /** @return BIO_SC_MONO */
    public int getSensorColor() throws JposException
    {
        return BiometricsConst.BIO_SC_MONO;
    }

    /** Refused: the sensor color is fixed. */
    public void setSensorColor(int sensorColor) throws JposException
    {
        throw unsupported("setSensorColor");
    }

    /** @return 0: no sensor */
    public int getSensorHeight() throws JposException
    {
        return 0;
    }

    /** @return BIO_SO_NORMAL */
    public int getSensorOrientation() throws JposException
    {
        return BiometricsConst.BIO_SO_NORMAL;
    }

    /** Refused: the sensor orientation is fixed. */
    public void setSensorOrientation(int sensorOrientation) throws JposException
    {
        throw unsupported("setSensorOrientation");
    }

    /** @return BIO_ST_FINGERPRINT */
    public int getSensorType() throws JposException
    {
        return BiometricsConst.BIO_ST_FINGERPRINT;
    }

    /** Refused: the sensor type is fixed. */
    public void setSensorType(int sensorType) throws JposException
    {
        throw unsupported("setSensorType");
    }

    /** @return 0: no sensor */
    public int getSensorWidth() throws JposException
    {
        return 0;
    }

    /** Refused: no input properties beyond the BIR. */
    public void clearInputProperties() throws JposException
    {
        throw unsupported("clearInputProperties");
    }

    /** Refused: no firmware. */
    public void compareFirmwareVersion(String firmwareFileName, int[] result) throws JposException
    {
        throw unsupported("compareFirmwareVersion");
    }

    /** Refused: no identification. */
    public void identify(int maxFARRequested, int maxFRRRequested, boolean FARPrecedence, byte[][] referenceBIRPopulation,
            int[][] candidateRanking, int timeout) throws JposException
    {
        throw unsupported("identify");
    }

    /** Refused: no identification. */
    public void identifyMatch(int maxFARRequested, int maxFRRRequested, boolean FARPrecedence, byte[] sampleBIR,
            byte[][] referenceBIRPopulation, int[][] candidateRanking) throws JposException
    {
        throw unsupported("identifyMatch");
    }

    /** Refused: no prematch data. */
    public void processPrematchData(byte[] sampleBIR, byte[] prematchDataBIR, byte[][] processedBIR)
        throws JposException
    {
        throw unsupported("processPrematchData");
    }

    /** Refused: no statistics. */
    public void resetStatistics(String statisticsBuffer) throws JposException
    {
        throw unsupported("resetStatistics");
    }

    /** Refused: no statistics. */
    public void retrieveStatistics(String[] statisticsBuffer) throws JposException
    {
        throw unsupported("retrieveStatistics");
    }

    /** Refused: no firmware. */
    public void updateFirmware(String firmwareFileName) throws JposException
    {
        throw unsupported("updateFirmware");
    }

    /** Refused: no statistics. */
    public void updateStatistics(String statisticsBuffer) throws JposException
    {
        throw unsupported("updateStatistics");
    }

    /** Refused: capture and match in one call is not offered; use a capture and verifyMatch. */
    public void verify(int maxFARRequested, int maxFRRRequested, boolean FARPrecedence, byte[] referenceBIR,
            byte[][] adaptedBIR, boolean[] result, int[] FARAchieved, int[] FRRAchieved, byte[][] payload,
            int timeout) throws JposException
    {
        throw unsupported("verify");
    }

    /**
     * @param operation the refused member
     * @return the JPOS_E_ILLEGAL exception refusing it
     */
    private JposException unsupported(String operation)
    {
        return new JposException(JposConst.JPOS_E_ILLEGAL, "Biometrics stand-in does not support " + operation);
    }
}
