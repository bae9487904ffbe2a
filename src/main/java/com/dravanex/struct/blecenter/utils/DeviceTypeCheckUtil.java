/*
 * Deprecated helpers that read manufacturer-specific data and service UUIDs from a BLE scan result
 * to check a device type and decode a model string. They rely on ScanResultUtil for the first
 * manufacturer entry and its key.
 */
package com.dravanex.struct.blecenter.utils;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.List;

/**
 * @desc 判断是否为当前设备的工具类
 */
@Deprecated
public final class DeviceTypeCheckUtil {


    /**
     * Returns the value of the first manufacturer entry. The result is null when there is no scan
     * record or the manufacturer data is null or empty.
     */
    @Deprecated
    public static byte[] getManufacturerSpecificDataValues(ScanResult scanResult) {
        byte[] manufacturerSpecificBytes = null;
        byte[] result;
        ScanRecord scanRecord = scanResult.getScanRecord();
        if (scanRecord != null) {
            SparseArray<byte[]> manufacturerSpecificData = scanRecord.getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                manufacturerSpecificBytes = manufacturerSpecificData.valueAt(0);
            }
            result = manufacturerSpecificBytes;
        } else
            return null;
        return result;
    }

    @Deprecated
    public static List<ParcelUuid> getParcelUuidList(ScanResult scanResult, String companyIdentification) {
        if (DeviceTypeCheckUtil.isCompany(scanResult)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                return scanResult.getScanRecord().getServiceUuids();
            } else
                return null;

        } else
            return null;

    }

    @Deprecated
    public static boolean isCompany(ScanResult scanResult) {

        int ID = Integer.parseInt("FFFF", 16);
        Integer firstKey = ScanResultUtil.getFirstManufacturerKey(scanResult);
        return firstKey != null && ID == firstKey;
    }


    @Deprecated
    public static String commonDecodeInternalModel(ScanResult scanResult) {
        String internalModel = "";
        if (ScanResultUtil.isValid(scanResult)) {
            byte[] manufacturerValue = ScanResultUtil.getFirstManufacturerValue(scanResult);
            if (manufacturerValue.length >= 2) {
                internalModel = ConvertUtils.byteArrayToHexStr("", manufacturerValue[0], manufacturerValue[1]);
            }
        }
        return internalModel;
    }
}
