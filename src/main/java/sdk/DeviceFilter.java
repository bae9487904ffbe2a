/*
 * Decides which scanned devices the SDK may use, from the scan record or from a device already
 * built. isAllowedScan and isAllowed share one check. The special and extended checks always
 * answer false, and decodeModeId reads the model from the scan alone.
 */
package sdk;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.dravanex.struct.blecenter.base.BaseDevice;

import sdk.device.FileDataUtils;

/**
 * 按 SDK 配置文件过滤扫描到的设备：内部型号在配置的型号表中，或配置允许连接其他设备（connect_other 为 1）
 */
public final class DeviceFilter {

    private DeviceFilter() {
    }

    public static boolean isAllowed(ScanResult scanResult, BaseDevice baseDevice) {
        // A known BaseDevice supplies the model; only when it is null is the model decoded from
        // the scan.
        String internalModel = baseDevice != null ? baseDevice.getInternalModel() : ScaleBleUtils.decodeInternalModel(scanResult);
        // connectOther equal to 1 short-circuits, so the model table is consulted only when other
        // devices are not allowed.
        return FileDataUtils.connectOther == 1 || FileDataUtils.containsInternalModel(internalModel);
    }

    public static boolean isAllowedScan(ScanResult scanResult) {
        return isAllowed(scanResult, null);
    }

    /**
     * 特殊秤（按固定型号 0334 处理）；仓库中没有它的广播特征，不识别
     */
    public static boolean isSpecialScale(ScanResult scanResult) {
        return false;
    }

    /**
     * 扩展秤；仓库中没有它的广播特征，不识别
     */
    public static boolean isExtendedScale(ScanResult scanResult) {
        return false;
    }

    public static String decodeModeId(ScanResult scanResult) {
        return ScaleBleUtils.decodeInternalModel(scanResult);
    }
}
