/*
 * Models a scale found by a Bluetooth LE scan and decides whether a scan can become one.
 * buildDevice rejects invalid records and records of other device types, copies the name, address
 * and RSSI from the platform ScanResult, and then lets BrivoLioScanDecoder fill in the
 * scale-specific fields before a final checkValid gate. The query methods turn the decoded
 * scaleType and scaleFunction values into flags; scaleFunction is a bit field whose bit 0 selects
 * the screen type and whose bits 1 to 5 report tone settings. The device crosses component
 * boundaries as a Parcelable, so writeToParcel, the Parcel constructor and readFromParcel must
 * keep one field order.
 */
package com.dravanex.struct.brivolio.model;

import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.constant.ScreenState;
import com.dravanex.struct.blecenter.constant.ScreenType;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;

import ssfi.BrivoLioScanDecoder;

public class BrivoLioDevice extends BaseDevice {

    /**
     * Raw screen status value, turned into a ScreenState by getScreenState.
     */
    public int status;
    public int storeDataCount;
    public int scaleType;
    public int totalUserCount;
    public int registeredUserCount;
    /**
     * Feature bit field read by getScreenType and the tone-support methods. Bit 0 is the screen
     * type and bits 1 to 5 are tone settings.
     */
    public int scaleFunction;
    /**
     * Can stay null when decoding does not set it; logDeviceSupportFeature checks for that before
     * reading it.
     */
    public BrivoLioInfo brivoLioInfo;

    /**
     * 根据ScanRecord内容，构建设备，内部包含了{@link LibraryDeviceType}判定和有效性校验
     *
     * @param record 扫描到的结果
     * @return 构建的新设备，如果不然合法或不支持，则返回null
     */
    public static BrivoLioDevice buildDevice(ScanRecord record) {
        // An invalid record yields null before any type detection, so callers must handle a null
        // result.
        if (!record.isValid()) {
            return null;
        }
        // The detected type serves both as the filter below and as the stored libDeviceType.
        LibraryDeviceType st = BrivoLioScanDecoder.checkDeviceType(record);
        ScanResult scanResult = record.getScanResult();
        // Records whose detected type is not this scale family yield null.
        if (false == BrivoLioScanDecoder.isBrivoLio(st)) {
            return null;
        }

        // Base fields come from the platform ScanResult. Android may report a null name, which is
        // stored as is.
        BrivoLioDevice device = new BrivoLioDevice();
        device.bluetoothName = scanResult.getDevice().getName();
        device.mac = scanResult.getDevice().getAddress();
        device.rssi = scanResult.getRssi();
        device.libDeviceType = st;
        device.scanRecord = record;

        // The decoder writes the scale-specific fields into this device. It runs before checkValid
        // so that the check sees the decoded values.
        BrivoLioScanDecoder.decodeOtherInfo(record, device);

        // A device that fails the check is logged through toString and dropped, so buildDevice
        // returns only checked devices or null.
        if (!device.checkValid()) {
            BrivoLioLogger.getInstance().logE("无效的设备! " + device);
            return null;
        }
        return device;
    }

    /**
     * 是否是减肥体脂秤
     */
    public boolean isWeightLossBodyFatScale() {
        // scaleType is compared with fixed codes, 99 here and 100 below, so at most one of these
        // two methods can return true.
        return 99 == this.scaleType;
    }

    /**
     * 是否是抱婴体重秤
     */
    public boolean isHoldBabyWeightScale() {
        return 100 == this.scaleType;
    }

    /**
     * 获取当前屏幕状态
     */
    public ScreenState getScreenState() {
        return ScreenState.createByByte(this.status);
    }

    /**
     * 获取设备显示屏类型
     */
    public ScreenType getScreenType() {
        // Only bit 0 survives the mask, so the value passed is always 0 or 1; for example,
        // scaleFunction 0x1F gives 0x1F & 0x01 = 1.
        return ScreenType.createByByte(this.scaleFunction & 0xFF & 0x01);
    }

    /**
     * 是否支持闹钟提示音设置
     *
     * @return true , 支持 ; false ,不支持
     */
    public boolean isSupportSetAlarmTone() {
        // The tone flags for bits 1 to 4 are inverted: a bit that reads 0 means the setting is
        // supported.
        return ConvertUtils.getBit(this.scaleFunction, 1) == 0;
    }

    /**
     * 是否支持上秤测量提示音设置
     *
     * @return true , 支持 ; false ,不支持
     */
    public boolean isSupportSetStartMeasureTone() {
        return ConvertUtils.getBit(this.scaleFunction, 2) == 0;
    }

    /**
     * 是否支持测量完成提示音设置
     *
     * @return true , 支持 ; false ,不支持
     */
    public boolean isSupportSetFinishMeasureTone() {
        return ConvertUtils.getBit(this.scaleFunction, 3) == 0;
    }

    /**
     * 是否支持目标达成提示音设置
     *
     * @return true , 支持 ; false ,不支持
     */
    public boolean isSupportSetReachGoalTone() {
        return ConvertUtils.getBit(this.scaleFunction, 4) == 0;
    }

    /**
     * 是否支持BabyMode提示音设置
     *
     * @return true , 支持 ; false ,不支持
     */
    public boolean isSupportSetBabyModeTone() {
        // Unlike the four methods above, BabyMode tone support requires its bit to read 1.
        return ConvertUtils.getBit(this.scaleFunction, 5) == 1;
    }

    public int getStatus() {
        return status;
    }

    public int getStoreDataCount() {
        return storeDataCount;
    }

    public int getScaleType() {
        return scaleType;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public int getRegisteredUserCount() {
        return registeredUserCount;
    }

    public int getScaleFunction() {
        return scaleFunction;
    }

    public BrivoLioInfo getBrivoLioInfo() {
        return brivoLioInfo;
    }

    @Override
    public void logDeviceSupportFeature() {
        // The info reference is read once into a local, so the null check and the reads below use
        // the same object.
        final BrivoLioInfo info = this.brivoLioInfo;
        BrivoLioLogger.getInstance().logInteriorD("是否为减肥体脂秤: " + isWeightLossBodyFatScale());
        BrivoLioLogger.getInstance().logInteriorD("是否为抱婴体重秤: " + isHoldBabyWeightScale());
        BrivoLioLogger.getInstance().logInteriorD("屏幕状态: " + getScreenState());
        BrivoLioLogger.getInstance().logInteriorD("屏幕类型: " + getScreenType());
        BrivoLioLogger.getInstance().logInteriorD("是否支持闹钟提示音设置: " + isSupportSetAlarmTone());
        BrivoLioLogger.getInstance().logInteriorD("是否支持上秤测量提示音设置: " + isSupportSetStartMeasureTone());
        BrivoLioLogger.getInstance().logInteriorD("是否支持测量完成提示音设置: " + isSupportSetFinishMeasureTone());
        BrivoLioLogger.getInstance().logInteriorD("是否支持目标达成提示音设置: " + isSupportSetReachGoalTone());
        BrivoLioLogger.getInstance().logInteriorD("是否支持BabyMode提示音设置: " + isSupportSetBabyModeTone());

        // brivoLioInfo can be null, for example when the parser did not set it, so its lines are
        // skipped then.
        if (null != info) {
            BrivoLioLogger.getInstance().logInteriorD("ScaleVer Hex: 0x" + ConvertUtils.byte2HexString(info.getScaleVer()));
            BrivoLioLogger.getInstance().logInteriorD("BleVer Hex: 0x" + ConvertUtils.byte2HexString(info.getBleVer()));
            BrivoLioLogger.getInstance().logInteriorD("当前工作模式: " + info.getWorkMode());
            BrivoLioLogger.getInstance().logInteriorD("重量分辨度: " + info.getWeightRatio());
            BrivoLioLogger.getInstance().logInteriorD("是否支持充电: " + info.isSupportCharge());
            BrivoLioLogger.getInstance().logInteriorD("是否支持结果显示时间修改: " + info.isSupportSetShowResultSeconds());
            BrivoLioLogger.getInstance().logInteriorD("是否支持读取秤端用户信息: " + info.isSupportReadScaleUserInfo());
            BrivoLioLogger.getInstance().logInteriorD("lb重量分辨度: " + info.getLbWeightRatio());
            BrivoLioLogger.getInstance().logInteriorD("是否支持app下发用户识别重量: " + info.isSupportAppIdentifyWeight());
            BrivoLioLogger.getInstance().logInteriorD("是否支持直接更新用户信息: " + info.isSupportUpdateUserInfoWithoutVisit());
            BrivoLioLogger.getInstance().logInteriorD("是否支持kg: " + info.isSupportKg());
            BrivoLioLogger.getInstance().logInteriorD("是否支持lb: " + info.isSupportLb());
            BrivoLioLogger.getInstance().logInteriorD("是否支持斤: " + info.isSupportJin());
            BrivoLioLogger.getInstance().logInteriorD("是否支持st:lb: " + info.isSupportStLb());
            BrivoLioLogger.getInstance().logInteriorD("是否支持st: " + info.isSupportSt());
            BrivoLioLogger.getInstance().logInteriorD("功能设置项现状: " + info.getBrivoLioFeatureConfig());
        }
        // The full toString dump ends the log, including the raw scanRecord.
        BrivoLioLogger.getInstance().logInteriorD("logDeviceSupportFeature brivoLio: " + this);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreDataCount(int storeDataCount) {
        this.storeDataCount = storeDataCount;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public void setRegisteredUserCount(int registeredUserCount) {
        this.registeredUserCount = registeredUserCount;
    }

    public void setScaleFunction(int scaleFunction) {
        this.scaleFunction = scaleFunction;
    }

    public void setBrivoLioInfo(BrivoLioInfo brivoLioInfo) {
        this.brivoLioInfo = brivoLioInfo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor and readFromParcel field for field.
        // scanRecord is not written, so an unparceled device has no scanRecord.
        dest.writeInt(this.status);
        dest.writeInt(this.storeDataCount);
        dest.writeInt(this.scaleType);
        dest.writeInt(this.totalUserCount);
        dest.writeInt(this.registeredUserCount);
        dest.writeInt(this.scaleFunction);
        dest.writeParcelable(this.brivoLioInfo, flags);
        dest.writeString(this.bluetoothName);
        dest.writeString(this.mac);
        dest.writeInt(this.rssi);
        dest.writeString(this.internalModel);
        // The enum travels as its ordinal, with -1 for null. Reordering the LibraryDeviceType
        // constants would change the meaning of stored ordinals.
        dest.writeInt(this.libDeviceType == null ? -1 : this.libDeviceType.ordinal());
    }

    /**
     * Used by buildDevice, which then fills the fields directly.
     */
    public BrivoLioDevice() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Reading in any other order would
     * shift every later value.
     */
    public BrivoLioDevice(Parcel in) {
        this.status = in.readInt();
        this.storeDataCount = in.readInt();
        this.scaleType = in.readInt();
        this.totalUserCount = in.readInt();
        this.registeredUserCount = in.readInt();
        this.scaleFunction = in.readInt();
        // BrivoLioInfo's class loader lets the Parcel instantiate the nested object.
        this.brivoLioInfo = in.readParcelable(BrivoLioInfo.class.getClassLoader());
        this.bluetoothName = in.readString();
        this.mac = in.readString();
        this.rssi = in.readInt();
        this.internalModel = in.readString();
        int tmpStDeviceType = in.readInt();
        // -1 restores null, and any other value is an index into LibraryDeviceType.values().
        this.libDeviceType = tmpStDeviceType == -1 ? null : LibraryDeviceType.values()[tmpStDeviceType];
    }

    /**
     * Refills an existing instance from a Parcel using the same order as the constructor.
     */
    public void readFromParcel(Parcel source) {
        this.status = source.readInt();
        this.storeDataCount = source.readInt();
        this.scaleType = source.readInt();
        this.totalUserCount = source.readInt();
        this.registeredUserCount = source.readInt();
        this.scaleFunction = source.readInt();
        this.brivoLioInfo = source.readParcelable(BrivoLioInfo.class.getClassLoader());
        this.bluetoothName = source.readString();
        this.mac = source.readString();
        this.rssi = source.readInt();
        this.internalModel = source.readString();
        int tmpStDeviceType = source.readInt();
        this.libDeviceType = tmpStDeviceType == -1 ? null : LibraryDeviceType.values()[tmpStDeviceType];
    }

    /**
     * The Parcelable framework finds this CREATOR to rebuild devices, and it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<BrivoLioDevice> CREATOR = new Parcelable.Creator<BrivoLioDevice>() {
        @Override
        public BrivoLioDevice createFromParcel(Parcel source) {
            return new BrivoLioDevice(source);
        }

        @Override
        public BrivoLioDevice[] newArray(int size) {
            // Returns an array whose elements are all null, for the framework to fill.
            return new BrivoLioDevice[size];
        }
    };

    @Override
    public String toString() {
        // The output is shaped like JSON. String fields are always wrapped in quotes, so a null
        // name prints as "null". brivoLioInfo and scanRecord are inserted through their own
        // toString.
        return "{" +
                "\"BrivoLioDevice\": " +
                "{" +
                "\"status\":" + status +
                ", \"storeDataCount\":" + storeDataCount +
                ", \"scaleType\":" + scaleType +
                ", \"totalUserCount\":" + totalUserCount +
                ", \"registeredUserCount\":" + registeredUserCount +
                ", \"scaleFunction\":" + scaleFunction +
                ", \"brivoLioInfo\":" + brivoLioInfo +
                ", \"bluetoothName\": \"" + bluetoothName + '"' +
                ", \"mac\": \"" + mac + '"' +
                ", \"rssi\":" + rssi +
                ", \"internalModel\": \"" + internalModel + '"' +
                ", \"libDeviceType\": \"" + libDeviceType + '"' +
                ", \"scanRecord\":" + scanRecord +
                "}" +
                "}";
    }
}
