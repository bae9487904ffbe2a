package com.pridevan.plugin.ble.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of every record a device sends: the raw bytes it came from, the command byte, the
 * measurement time (UTC seconds and as text) and the broadcast ID of the device.
 */
public abstract class IDeviceData {
    protected byte[] srcData;
    protected int cmd;
    protected long utc;
    protected String measureTime;
    protected String broadcastId;

    protected int toUnsignedInt(byte value) {
        // Java bytes are signed, and masking gives 0..255. For example, (byte) 0xC8 becomes 200,
        // not -56.
        return value & 0xFF;
    }

    protected int toUnsignedInt(short value) {
        // Same for shorts, giving 0..65535.
        return value & 0xFFFF;
    }

    /** Seconds since 1970 as local "yyyy-MM-dd HH:mm:ss". */
    protected String formatUtc(long utc) {
        // SimpleDateFormat is not thread-safe, so a new one is made per call. It uses the default
        // time zone, and the US locale keeps digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(utc * 1000L));
    }

    public int getCmd() {
        return cmd;
    }

    public long getUtc() {
        return utc;
    }

    public void setSrcData(byte[] srcData) {
        this.srcData = srcData;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }
}
