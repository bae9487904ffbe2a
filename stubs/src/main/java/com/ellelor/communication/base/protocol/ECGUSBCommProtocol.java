package com.ellelor.communication.base.protocol;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.utils.Log;

/**
 * A stand-in for the iHealth SDK core's framing over the ECG recorder's USB link (head 0xB0). Until
 * the recorder is identified only the identification exchange is sent; other commands are dropped.
 */
public class ECGUSBCommProtocol extends BaseCommProtocol {

    private boolean identified;

    public ECGUSBCommProtocol(BaseComm comm, NewDataCallback insSet) {
        super(comm, null, (byte) 0xB0);
        setInsSet(insSet);
    }

    public void setIdentified(boolean identified) {
        this.identified = identified;
    }

    /** Identification packets (second byte 0xFA or 0xFC). */
    public void packageData(byte[] command) {
        super.packageData(null, command);
    }

    @Override
    public void packageData(String mac, byte[] command) {
        if (!identified) {
            Log.w("ECGUSBCommProtocol", "dropped: the ECG recorder is not identified");
            return;
        }
        super.packageData(mac, command);
    }
}
