package com.ellelor.communication.base.ecg;

/**
 * A stand-in for the iHealth SDK core's ECG analysis engine (filtering, heart rate, features and
 * lead-off times of a recording). The engine is not part of this stand-in: it analyses nothing,
 * so offlineDataFiltering reports no result (0) and the result arrays are empty.
 */
public class ECGOffline {

    /** A bit mask of the results produced: 1 filtered data, 2 heart rate, 4 features, 8 lead-off. */
    public int offlineDataFiltering(byte[] samples, int firstSample) {
        return 0;
    }

    public byte[] getOfflineData() {
        return new byte[0];
    }

    public int[] getOfflineHR() {
        return new int[0];
    }

    public int[] getOfflineFeature() {
        return new int[0];
    }

    public int[] getOfflineLeadoff() {
        return new int[0];
    }
}
