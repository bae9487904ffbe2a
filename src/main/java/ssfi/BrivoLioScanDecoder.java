/*
 * Reads BLE advertisements to recognise these scales and to copy advertised status values onto a
 * device object. Both methods catch any exception and log it instead of throwing, so a malformed
 * advertisement yields UNKNOWN or a partly filled device.
 */
package ssfi;

import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.brivolio.constant.BrivoLioUUID;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

public final class BrivoLioScanDecoder {

    public static LibraryDeviceType checkDeviceType(ScanRecord scanRecord) {
        LibraryDeviceType libraryDeviceType = LibraryDeviceType.UNKNOWN;
        try {
            // All three checks must pass: a company ID, the F500 service UUID, and at least 15
            // manufacturer values with 0x63 or 0x64 at index 11.
            if (scanRecord.isCompanyID() &&
                    scanRecord.includeUUID(BrivoLioUUID.SLIM_SCALE_SERVICE_F500.getUUID())) {
                int[] manufacturer = scanRecord.getFirstManufacturerValue();
                if (manufacturer.length >= 15) {
                    final int scaleType = manufacturer[11];
                    if (scaleType == 0x63 || scaleType == 0x64) {
                        libraryDeviceType = LibraryDeviceType.SLIM_SCALE;
                    }
                }
            }
        } catch (Exception e) {
            BrivoLioLogger.getInstance().logE("checkDeviceType 出错 " + e);
        }
        return libraryDeviceType;
    }

    public static boolean isBrivoLio(LibraryDeviceType libraryDeviceType) {
        return libraryDeviceType == LibraryDeviceType.SLIM_SCALE;
    }

    public static void decodeOtherInfo(ScanRecord scanRecord, BrivoLioDevice scaleDevice) {
        try {
            // No length check here; for a 12-value array, status, stored-data count and scale type
            // are set, then index 12 throws and the remaining fields keep their earlier values.
            int[] manufacturer = scanRecord.getFirstManufacturerValue();
            scaleDevice.setInternalModel(scanRecord.commonDecodeInternalModel());
            scaleDevice.setStatus(manufacturer[3]);
            scaleDevice.setStoreDataCount(manufacturer[4]);
            scaleDevice.setScaleType(manufacturer[11]);
            scaleDevice.setTotalUserCount(manufacturer[12]);
            scaleDevice.setRegisteredUserCount(manufacturer[13]);
            scaleDevice.setScaleFunction(manufacturer[14]);
        } catch (Exception e) {
            BrivoLioLogger.getInstance().logE("decodeOtherInfo 出错 " + e);
        }
    }
}
