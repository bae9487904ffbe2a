/*
 * Parses a raw BLE advertising payload into service UUIDs, manufacturer data by company id and the
 * local name, and keeps the raw bytes as well. parseFromBytes walks the length-type-data
 * structures in order. It hands UUID lists to parseServiceUuids, which expands each entry with
 * parseUuid, and it copies slices out with extract. A structure that runs past the end of the
 * array makes a copy throw, and the whole parse then returns null rather than a partial record.
 */
package com.dravanex.qnble.scanner;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 广播包（AD 结构：长度、类型、数据）的解析结果
 */
public final class ScanRecord {
    /**
     * The Bluetooth Base UUID. A 16- or 32-bit UUID is added into the top 32 bits of its most
     * significant half.
     */
    private static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    private final List<ParcelUuid> serviceUuids;
    private final SparseArray<byte[]> manufacturerSpecificData;
    private final String deviceName;
    private final byte[] bytes;

    private ScanRecord(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerSpecificData, String deviceName, byte[] bytes) {
        this.serviceUuids = serviceUuids;
        this.manufacturerSpecificData = manufacturerSpecificData;
        this.deviceName = deviceName;
        this.bytes = bytes;
    }

    /**
     * 解析原始广播数据，数据为空或格式错误时返回 null
     */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        List<ParcelUuid> serviceUuids = new ArrayList<>();
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        String localName = null;
        int index = 0;
        try {
            while (index < scanRecord.length) {
                // The length byte counts the type byte plus the data. A length of 0 ends the walk,
                // which stops at zero padding after the last structure.
                int length = scanRecord[index++] & 0xFF;
                if (length == 0) {
                    break;
                }
                int dataLength = length - 1;
                int type = scanRecord[index++] & 0xFF;
                switch (type) {
                    // AD types for incomplete and complete lists of 16-bit (0x02, 0x03), 32-bit
                    // (0x04, 0x05) and 128-bit (0x06, 0x07) service UUIDs.
                    case 0x02:
                    case 0x03:
                        parseServiceUuids(scanRecord, index, dataLength, 2, serviceUuids);
                        break;
                    case 0x04:
                    case 0x05:
                        parseServiceUuids(scanRecord, index, dataLength, 4, serviceUuids);
                        break;
                    case 0x06:
                    case 0x07:
                        parseServiceUuids(scanRecord, index, dataLength, 16, serviceUuids);
                        break;
                    case 0x08:
                    case 0x09:
                        // Shortened and complete names are both taken, decoded with the platform
                        // default charset. A later name structure replaces an earlier one.
                        localName = new String(extract(scanRecord, index, dataLength));
                        break;
                    case 0xFF:
                        // The company id is the first two data bytes, little-endian: 0x34 0x12
                        // gives 0x1234. The remaining dataLength - 2 bytes are stored, and a
                        // repeated id replaces the earlier entry.
                        int companyId = ((scanRecord[index + 1] & 0xFF) << 8) + (scanRecord[index] & 0xFF);
                        manufacturerData.put(companyId, extract(scanRecord, index + 2, dataLength - 2));
                        break;
                    default:
                        break;
                }
                // The index advances from just after the type byte whatever the type was, so
                // unknown types are skipped whole.
                index += dataLength;
            }
            // An empty UUID list becomes null. The manufacturer array is always present, even when
            // empty.
            return new ScanRecord(serviceUuids.isEmpty() ? null : serviceUuids, manufacturerData, localName, scanRecord);
        } catch (Exception e) {
            return null;
        }
    }

    private static void parseServiceUuids(byte[] scanRecord, int index, int dataLength, int uuidLength, List<ParcelUuid> out) {
        // Takes uuidLength bytes at a time until dataLength is used up. Four data bytes of 16-bit
        // UUIDs yield two UUIDs.
        while (dataLength > 0) {
            byte[] uuidBytes = extract(scanRecord, index, uuidLength);
            out.add(new ParcelUuid(parseUuid(uuidBytes)));
            dataLength -= uuidLength;
            index += uuidLength;
        }
    }

    /**
     * 16 位与 32 位 UUID 按蓝牙基础 UUID 展开，128 位 UUID 为小端序
     */
    private static UUID parseUuid(byte[] uuidBytes) {
        if (uuidBytes.length == 16) {
            long lsb = 0;
            long msb = 0;
            // A 128-bit UUID arrives little-endian, so bytes 7 down to 0 build the low half and
            // bytes 15 down to 8 build the high half.
            for (int i = 7; i >= 0; i--) {
                lsb = (lsb << 8) | (uuidBytes[i] & 0xFF);
            }
            for (int i = 15; i >= 8; i--) {
                msb = (msb << 8) | (uuidBytes[i] & 0xFF);
            }
            return new UUID(msb, lsb);
        }
        // A 2- or 4-byte UUID is read little-endian. Bytes 0x0D 0x18 give 0x180D, which shifted
        // left by 32 and added to the base yields 0000180D-0000-1000-8000-00805F9B34FB.
        long shortUuid = 0;
        for (int i = uuidBytes.length - 1; i >= 0; i--) {
            shortUuid = (shortUuid << 8) | (uuidBytes[i] & 0xFF);
        }
        return new UUID(BASE_UUID.getMostSignificantBits() + (shortUuid << 32), BASE_UUID.getLeastSignificantBits());
    }

    private static byte[] extract(byte[] scanRecord, int start, int length) {
        byte[] bytes = new byte[length];
        // Throws for a negative length or a range past the array end; parseFromBytes catches it.
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }

    /**
     * Null when the payload has no service UUID structure.
     */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    /**
     * Null when there is no name structure.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The same array passed to parseFromBytes, including any trailing padding.
     */
    public byte[] getBytes() {
        return bytes;
    }
}
