/*
 * Deprecated scan-result helpers that check for a scan record and fetch the first
 * manufacturer-specific entry. Exceptions are swallowed, so missing or unreadable data comes back
 * as a null key or an empty array, never as a thrown error.
 */
package com.dravanex.struct.blecenter.utils;

import android.bluetooth.le.ScanResult;
import android.util.SparseArray;

import androidx.annotation.NonNull;

@Deprecated
public class ScanResultUtil {

    @Deprecated
    public static boolean isValid(ScanResult scanResult) {
        return scanResult != null && scanResult.getScanRecord() != null;
    }

    @Deprecated
    public static Integer getFirstManufacturerKey(ScanResult scanResult) {
        try {
            SparseArray<byte[]> manufacturerSpecificData = null;
            if (isValid(scanResult)) {
                manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            }
            if (!ConvertUtils.isEmpty(manufacturerSpecificData)) {
                return manufacturerSpecificData.keyAt(0);
            }
        } catch (Exception ignore) {
        }

        return null;
    }

    @Deprecated
    @NonNull
    public static byte[] getFirstManufacturerValue(ScanResult scanResult) {
        byte[] result = new byte[0];
        Integer pairKey = getFirstManufacturerKey(scanResult);
        if (pairKey != null) {
            try {
                if (isValid(scanResult)) {
                    result = scanResult.getScanRecord().getManufacturerSpecificData().get(pairKey);
                    return result == null ? new byte[0] : result;
                }
            } catch (Exception ignore) {
            }
        }

        return result;
    }
}
