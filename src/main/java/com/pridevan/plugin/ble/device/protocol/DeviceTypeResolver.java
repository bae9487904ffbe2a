/*
 * Maps a scanned device to a BTDeviceType value, and computes the one-byte checksum that
 * AojPacket.buildPacket appends to outgoing frames. The name lookup comes first, and the scan
 * record is the fallback.
 */
package com.pridevan.plugin.ble.device.protocol;

import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class DeviceTypeResolver {

    /**
     * Keys are compared case-sensitively, so resolveDeviceType upper-cases the name before looking
     * it up.
     */
    private static Map<String, BTDeviceType> deviceTypeMap = new ConcurrentSkipListMap<>();

    static {
        deviceTypeMap.put("AOJ-20A", BTDeviceType.Thermometer);
        deviceTypeMap.put("AOJ-70A", BTDeviceType.Oximeter);
        deviceTypeMap.put("AOJ-70B", BTDeviceType.Oximeter);
        deviceTypeMap.put("AOJ-70C", BTDeviceType.Oximeter);
        deviceTypeMap.put("AOJ-70D", BTDeviceType.Oximeter);
        deviceTypeMap.put("AOJ-30B", BTDeviceType.BloodPressureMeter);
    }

    public static int resolveDeviceType(String deviceName, String scanRecord) {

        if (deviceName != null && deviceName.length() > 0) {
            deviceName = deviceName.toUpperCase();
            if (deviceTypeMap.containsKey(deviceName)) {
                return deviceTypeMap.get(deviceName).getValue();
            }
        }

        //scanRecord
        if (scanRecord == null || scanRecord.length() == 0) {
            return BTDeviceType.Unknown.getValue();
        }

        // Fallback: a scan record that decodes to at least 7 bytes yields its first byte,
        // unsigned, as the type value, e.g. hex starting "05" gives 5; shorter or undecodable
        // records give Unknown.
        byte[] bytes = ByteUtils.hexToBytes(scanRecord);
        if (bytes == null || bytes.length < 7) {
            return BTDeviceType.Unknown.getValue();
        }

        return ByteUtils.toUnsigned(bytes[0]);
    }

    /**
     * For each of the first len bytes, XORs the byte into the running value, then runs 8 rounds of
     * shifting right, XORing with 140 whenever the bit shifted out was 1. The result stays within
     * 0..255; e.g. the single byte 1 gives 94.
     */
    public static int computeChecksum(byte[] data, int len) {
        int LRC = 0;
        for (int pos = 0; pos < len; pos++) {
            LRC ^= ByteUtils.toUnsigned(data[pos]);
            for (int bitNum = 0; bitNum < 8; bitNum++) {
                int cs_bit = LRC & 1;
                LRC >>= 1;
                if (cs_bit == (1))
                    LRC = ByteUtils.toUnsigned((byte) (LRC ^ 140));
            }
        }
        return LRC;
    }
}
