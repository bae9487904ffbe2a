/*
 * Reads scale facts out of a scan result's manufacturer data. Every byte lookup first goes through
 * manufacturerValue, which yields the payload only for the expected company id. When the payload
 * is absent or too short, byte reads fall back to 0 and the model string falls back to empty.
 * Capability checks return fixed values, and resistance encryption comes from the file-based
 * configuration.
 */
package com.dravanex.scale.utils;

import android.content.Context;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.WspOTAInfo;

import sdk.device.FileDataUtils;

/**
 * 从扫描结果读取秤的信息。广播的厂商数据以 0xFFFF 为公司标识，其值的第 0~1 字节为内部型号，
 * 第 11 字节为秤类型，第 12、13 字节为总用户数与已注册用户数（与减重秤广播的布局相同）。
 * 仓库中没有其他能力位在广播中的位置，这些能力按不支持处理。
 */
public final class ScaleBleUtils {
    private static final int COMPANY_ID = 0xFFFF;

    private ScaleBleUtils() {
    }

    /**
     * A null scan result, record or manufacturer data each give null, so callers need only one
     * check.
     */
    private static byte[] manufacturerValue(ScanResult scanResult) {
        if (scanResult == null) {
            return null;
        }
        ScanRecord record = scanResult.getScanRecord();
        if (record == null) {
            return null;
        }
        SparseArray<byte[]> data = record.getManufacturerSpecificData();
        // Only the first entry is examined; if its company id differs, the payload is treated as
        // absent.
        if (data == null || data.size() == 0 || data.keyAt(0) != COMPANY_ID) {
            return null;
        }
        return data.valueAt(0);
    }

    private static int byteAt(ScanResult scanResult, int index) {
        byte[] value = manufacturerValue(scanResult);
        if (value == null || value.length <= index) {
            return 0;
        }
        // Masked to 0..255, so a stored byte of 0xC8 reads as 200 rather than -56. A payload too
        // short for the index also gives 0, the same as a real zero byte.
        return value[index] & 0xFF;
    }

    public static boolean isQNScale(ScanResult scanResult) {
        byte[] value = manufacturerValue(scanResult);
        // Two bytes are the minimum decodeInternalModel needs to build a model string.
        return value != null && value.length >= 2;
    }

    public static String decodeInternalModel(ScanResult scanResult) {
        byte[] value = manufacturerValue(scanResult);
        if (value == null || value.length < 2) {
            return "";
        }
        // %02X prints a negative byte as its unsigned value, so the bytes 0x12 and 0xAB give
        // "12AB".
        return String.format("%02X%02X", value[0], value[1]);
    }

    public static int checkScaleType(ScanResult scanResult) {
        return byteAt(scanResult, 11);
    }

    public static int getWSPToTalNumber(ScanResult scanResult) {
        return byteAt(scanResult, 12);
    }

    public static int getWSPRegisterNumber(ScanResult scanResult) {
        return byteAt(scanResult, 13);
    }

    /**
     * VA counts read the same bytes, 12 and 13, as the WSP counts.
     */
    public static int getVAToTalNumber(ScanResult scanResult) {
        return byteAt(scanResult, 12);
    }

    public static int getVARegisterNumber(ScanResult scanResult) {
        return byteAt(scanResult, 13);
    }

    /**
     * 阻抗加密由配置文件的 encrypt_res_flag 决定
     */
    public static boolean isUseResistanceEncrypt(ScanResult scanResult) {
        return FileDataUtils.isEncrypted();
    }

    /**
     * From here on, each check ignores its arguments and returns a fixed false or null.
     */
    public static boolean is18888Screen(ScanResult scanResult) {
        return false;
    }

    public static boolean getWspSupportBow(ScanResult scanResult) {
        return false;
    }

    public static boolean isWspSupportEight(ScanResult scanResult) {
        return false;
    }

    public static boolean isWspsupportHttps(ScanResult scanResult) {
        return false;
    }

    public static boolean isWspSupportReadDeviceInfo(ScanResult scanResult) {
        return false;
    }

    public static boolean isWspSupportReadSN(ScanResult scanResult) {
        return false;
    }

    public static boolean isWspSupportIdentifyWeight(ScanResult scanResult) {
        return false;
    }

    public static boolean isWspSupportVisitorResistanceAdjust(ScanResult scanResult) {
        return false;
    }

    public static boolean isWspSupportOverwriteResistance(ScanResult scanResult) {
        return false;
    }

    public static WspOTAInfo isWspSupportBleOTA(ScanResult scanResult) {
        return null;
    }

    public static WspOTAInfo getWspOTAInfo(ScanResult scanResult) {
        return null;
    }

    public static boolean isCompatHeightScaleSupportWifi(ScanResult scanResult) {
        return false;
    }

    public static boolean isSupportChangeScaleBodyAge(ScanResult scanResult) {
        return false;
    }

    public static boolean isVaSupportBabyMeasure(ScanResult scanResult) {
        return false;
    }

    public static boolean isVaSupportBuzzer(ScanResult scanResult) {
        return false;
    }

    /**
     * 一对一广播秤是否已被本应用的广播连接占用；仓库中没有广播秤的连接，始终为未占用
     */
    public static boolean checkoutBroadCastConnected(ScanResult scanResult, Context context) {
        return false;
    }
}
