package com.ellelor.communication.base.comm;

/** A stand-in for the iHealth SDK core's receiver of unpacked device replies. */
public interface NewDataCallback {

    void haveNewData(int command, int status, byte[] value);

    void haveNewDataUuid(String uuid, byte[] value);
}
