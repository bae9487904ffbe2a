/*
 * Extracts the parts of a Bluetooth LE scan result used during advertising: the service UUID list,
 * manufacturer data keyed by ID, and the raw advertisement bytes as ints, while keeping the
 * ScanResult itself. parseFromScanResult builds it with empty fallbacks. The helper methods read
 * those fields to find the first manufacturer entry, test for a UUID, or build log text. Instances
 * can also cross process boundaries through Parcel, which reads and writes the fields in one fixed
 * order.
 */
package com.dravanex.struct.blecenter.model;

import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.SparseArray;

import com.dravanex.struct.blecenter.abstraction.StringBuilders;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 广播数据开放解析记录，主要用于广播阶段
 */

public class ScanRecord implements Parcelable {
    /**
     * Service UUIDs.
     */
    public List<ParcelUuid> serviceUuids;

    /**
     * 厂商ID与厂商数据
     */
    public SparseArray<byte[]> manufacturerSpecificData;

    /**
     * Raw advertisement bytes from the platform scan record, converted to ints by ConvertUtils;
     * empty when the record or its bytes are missing.
     */
    public int[] originBytes;
    /**
     * 原始数据
     */
    public ScanResult scanResult;

    /**
     * Starts from empty defaults and replaces each one only when the result, its scan record and
     * that getter are all non-null. The three collections it produces are therefore never null,
     * even for a null scanResult. An exception is logged and the values already assigned are kept,
     * so a failure on the raw bytes still leaves the UUIDs and manufacturer data in place.
     */
    public static ScanRecord parseFromScanResult(ScanResult scanResult) {
        List<ParcelUuid> uuids = Collections.emptyList();
        SparseArray<byte[]> princess = new SparseArray<>();
        int[] originBytes = new int[]{};
        try {
            if (scanResult != null) {
                android.bluetooth.le.ScanRecord scanRecord = scanResult.getScanRecord();
                if (scanRecord != null) {
                    // 获取 UUID.
                    uuids = scanRecord.getServiceUuids() != null
                            ? scanRecord.getServiceUuids()
                            : Collections.emptyList();
                    // 获取 数据.
                    princess = scanRecord.getManufacturerSpecificData() != null
                            ? scanRecord.getManufacturerSpecificData()
                            : new SparseArray<>();
                    // 获取 原始数据.
                    originBytes = scanRecord.getBytes() != null
                            ? ConvertUtils.byteArrayToIntArray(scanRecord.getBytes())
                            : new int[]{};
                }
            }
        } catch (Exception ex) {
            BleCenterLogger.logE(ModuleTag.CENTER, "parseFromBytes 出错 " + ex);
        }
        return new ScanRecord(uuids, princess, originBytes, scanResult);
    }

    /**
     * Stores the given references directly; callers of this constructor decide whether any field
     * may be null.
     */
    public ScanRecord(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerSpecificData, int[] originBytes, ScanResult scanResult) {
        this.serviceUuids = serviceUuids;
        this.manufacturerSpecificData = manufacturerSpecificData;
        this.originBytes = originBytes;
        this.scanResult = scanResult;
    }

    /**
     * SparseArray keeps keys in ascending order, so index 0 is the smallest manufacturer ID, not
     * necessarily the first one in the packet. Returns null when there are no entries or the
     * lookup fails.
     */
    public Integer getFirstManufacturerKey() {
        try {
            SparseArray<byte[]> manufacturerSpecificData = getManufacturerSpecificData();
            if (!ConvertUtils.isEmpty(manufacturerSpecificData)) {
                // 厂商ID
                return manufacturerSpecificData.keyAt(0);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Looks up the bytes under the smallest manufacturer ID and converts them; returns an empty
     * array when there is no ID or no data for it.
     */
    public int[] getFirstManufacturerValue() {
        int[] values = new int[0];
        Integer ID = getFirstManufacturerKey();
        if (ID == null) {
            return values;
        }
        try {
            // manufacturerSpecificData是厂商数据
            byte[] value = getManufacturerSpecificData().get(ID);
            if (value != null) {
                values = ConvertUtils.byteArrayToIntArray(value);
            }
        } catch (Exception ignored) {
        }
        return values;
    }

    /**
     * 返回广播包中的厂商数据
     */
    public String getManufacturerInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            // manufacturerSpecificData是厂商数据
            SparseArray<byte[]> manufacturerSpecificData = getManufacturerSpecificData();
            if (!ConvertUtils.isEmpty(manufacturerSpecificData)) {
                for (int index = 0; index < manufacturerSpecificData.size(); index++) {
                    // 厂商ID
                    int manufacturerId = manufacturerSpecificData.keyAt(index);
                    byte[] value = manufacturerSpecificData.get(manufacturerId);
                    // %04X pads to four uppercase hex digits, so ID 343 prints as 0157.
                    sb.append(" [Manufacturer ID: ").append(String.format("%04X", manufacturerId)).append("]");
                    sb.append(" [Manufacturer Data: ").append(ConvertUtils.bytes2HexString(value)).append("]");
                }
            }
        } catch (Exception ignored) {
        }
        return sb.toString();
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    public int[] getOriginBytes() {
        return originBytes;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    /**
     * 返回广播包中的服务信息
     */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    /**
     * 返回广播包中包含的服务的描述文本
     */
    public String getServiceUuidsInfo() {
        StringBuilder sb = new StringBuilder(" [广播服务: ");
        try {
            List<ParcelUuid> uuids = getServiceUuids();
            if (!ConvertUtils.isEmpty(uuids)) {
                for (int i = 0; i < uuids.size(); i++) {
                    // Locale.US keeps the uppercase conversion independent of the device language.
                    sb.append(uuids.get(i).getUuid().toString().toUpperCase(Locale.US));
                    if (i < uuids.size() - 1) {
                        sb.append(" ");
                    }
                }
            }
        } catch (Exception ignored) {
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * @param uuid 要判断的UUID
     * @return 广播是否包含某个广播UUID
     */
    public boolean includeUUID(UUID uuid) {
        // ParcelUuid equality compares the wrapped UUID, so a fresh wrapper matches an entry
        // parsed from the advertisement.
        return getServiceUuids().contains(new ParcelUuid(uuid));
    }

    /**
     * @return 广播是否是厂商ID广播
     */
    public boolean isCompanyID() {
        Integer id = getFirstManufacturerKey();
        // True only when the smallest manufacturer ID is exactly 0xFFFF; a record with no
        // manufacturer data gives false.
        return id != null && 0xFFFF == id;
    }

    /**
     * @return 是否有扫描结果及其广播数据
     */
    public boolean isValid() {
        return scanResult != null && scanResult.getScanRecord() != null;
    }

    /**
     * Parcel读取内容
     */
    public void readFromParcel(Parcel in) {
        // Fields are read in the same order writeToParcel writes them; changing the order in one
        // method without the other misreads every later field.
        serviceUuids = in.createTypedArrayList(ParcelUuid.CREATOR);
        manufacturerSpecificData = in.readSparseArray(byte[].class.getClassLoader());
        originBytes = in.createIntArray();
        scanResult = in.readParcelable(ScanResult.class.getClassLoader());
    }

    /**
     * Parcel写内容
     *
     * @param dest  写入到
     * @param flags 写入标记
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(serviceUuids);
        dest.writeSparseArray(manufacturerSpecificData);
        dest.writeIntArray(originBytes);
        dest.writeParcelable(scanResult, flags);
    }

    public String commonDecodeInternalModel() {
        String internalModel = "";
        int[] values = getFirstManufacturerValue();
        if (values.length >= 2) {
            // Needs at least two values; with fewer, the result stays the empty string. The first
            // two values are formatted together through ConvertUtils.intArrayToHexStr.
            internalModel = ConvertUtils.intArrayToHexStr("", values[0], values[1]);
        }
        return internalModel;
    }

    @Override
    public String toString() {
        String scanSimpleRecord = "";
        // The device name and the details are added only when isValid holds; otherwise the wrapper
        // contains an empty string.
        if (isValid()) {
            scanSimpleRecord = StringBuilders.create(" [蓝牙名: ").append(scanResult.getDevice().getName()).append("]")
                    .append(getServiceUuidsInfo())
                    .append(getManufacturerInfo())
                    .append(getOriginBytesInfo())
                    .toString();
        }

        return StringBuilders.create("{\"ScanRecord\":\"")
                .append(scanSimpleRecord)
                .append("\"}")
                .toString();
    }

    public String getOriginBytesInfo() {
        try {
            // Any exception from the conversion yields an empty string instead of a partial line.
            return " [Origin Bytes: " + ConvertUtils.int2HexString(getOriginBytes()) + "]";
        } catch (Exception ignored) {
            return "";
        }
    }

    public ScanRecord(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the Parcel
     * constructor, which calls readFromParcel.
     */
    public static final Parcelable.Creator<ScanRecord> CREATOR = new Parcelable.Creator<ScanRecord>() {
        @Override
        public ScanRecord createFromParcel(Parcel in) {
            return new ScanRecord(in);
        }

        @Override
        public ScanRecord[] newArray(int size) {
            return new ScanRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel contains no file descriptors.
        return 0;
    }
}
