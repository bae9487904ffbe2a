/*
 * Builds a Parcelable description of a Bluetooth scale from a scan result, optionally paired with
 * a richer BaseDevice. getBleDevice first rejects devices that fail recognition, filter or
 * name-list checks, returning null without touching any field. It then fills identity fields from
 * the scan and a FileDataUtils model lookup, sets screen state and display type, and sets
 * capability flags chosen by the base device or by the advertised scale type, returning this.
 * buildDevice turns raw advertisement bytes into a ScanResult and feeds getBleDevice, while
 * initFromModel fills only identity fields. Fields a call does not assign keep their earlier
 * values, and the Parcel constructor, readFromParcel and writeToParcel must share one field order.
 */
package com.qn.device.out;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.constant.ScreenState;
import com.dravanex.struct.blecenter.constant.ScreenType;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.qn.device.constant.QNDisplayModuleType;
import com.qn.device.constant.QNScreenState;

import java.util.List;

import sdk.DeviceFilter;
import sdk.device.FileDataUtils;
import sdk.SdkLog;

/**
 * 广播设备实例
 */
public class QNBleDevice implements Parcelable {
    private static final String TAG = "QNBleDevice";

    /**
     * Rebuilds instances through the Parcel constructor, so it reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<QNBleDevice> CREATOR = new Parcelable.Creator<QNBleDevice>() {
        @Override
        public QNBleDevice createFromParcel(Parcel source) {
            return new QNBleDevice(source);
        }

        @Override
        public QNBleDevice[] newArray(int size) {
            return new QNBleDevice[size];
        }
    };

    private String mac;
    /**
     * The name "Scale" and model id "0000" stay in place until getBleDevice, initFromModel or a
     * parcel read replaces them.
     */
    private String name = "Scale";
    private String modeId = "0000";
    private String bluetoothName;
    private int rssi;
    private boolean supportWifi;//是否支持WIFI
    private boolean oneToOne;
    private boolean supportChangeUnit;
    private int maxUserNum;//最大用户数量
    private int registeredUserNum;//已注册的用户数
    private boolean supportEightElectrodes;//是否支持8电极算法
    private boolean supportBleOTA;
    private int firmwareVer;
    private int hardwareVer;
    private int softwareVer;
    private boolean supportHttps;
    private boolean supportReadDeviceInfo;
    private boolean supportReadSN;
    private boolean supportUpdateIdentifyWeight;
    private boolean supportControlFatMeasurement;
    private boolean supportVisitorResistanceAdjust; // 是否支持访客阻抗的调整
    private boolean supportOverwriteResistance;
    private boolean supportAdjustBodyAge;
    private boolean supportBabyCarryingModel;
    /**
     * A new instance starts with DEFAULT display and OPEN screen; getBleDevice changes these only
     * on the paths that detect a simple display or read a screen state.
     */
    private QNDisplayModuleType displayModuleType = QNDisplayModuleType.DEFAULT;
    private QNScreenState screenState = QNScreenState.OPEN;
    private boolean supportEncryptRes;
    private boolean supportBuzzer;
    private int connectMethod;
    private int scaleType;  //秤类型，用来判断设备是否匹配的sdk属性
    private boolean supportSpecialMode;
    private boolean supportBow; //是否支持弓形模式
    /**
     * Starts at 100 and is replaced by the scale-type or base-device branch in getBleDevice, or by
     * setDeviceType.
     */
    private int deviceType = 100; // 设备类型，为API对外暴露的属性
    private boolean supportSetAlarmTone;
    private boolean supportSetStartMeasureTone;
    private boolean supportSetFinishMeasureTone;
    private boolean supportSetReachGoalTone;
    /**
     * Set only when getBleDevice receives a non-null base device; it is parceled last, so
     * BaseDevice must itself be Parcelable.
     */
    private BaseDevice baseDevice;

    public BaseDevice getBaseDevice() {
        return baseDevice;
    }

    /**
     * Checks the library device type reported by the stored base device, separately from the
     * BrivoLioDevice instanceof tests in getBleDevice; it is false whenever no base device was
     * stored.
     */
    public boolean isBrivoLio() {
        return baseDevice != null && baseDevice.getLibDeviceType() == LibraryDeviceType.SLIM_SCALE;
    }

    /**
     * Package-private, so callers outside the package obtain instances through CREATOR; fields
     * keep their declared defaults until a builder method runs.
     */
    QNBleDevice() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them; moving, adding or removing one
     * field in either place shifts every later value.
     */
    protected QNBleDevice(Parcel in) {
        this.mac = in.readString();
        this.name = in.readString();
        this.modeId = in.readString();
        this.bluetoothName = in.readString();
        this.rssi = in.readInt();
        this.supportWifi = in.readByte() != 0;
        this.oneToOne = in.readByte() != 0;
        this.supportChangeUnit = in.readByte() != 0;
        this.maxUserNum = in.readInt();
        this.registeredUserNum = in.readInt();
        this.supportEightElectrodes = in.readByte() != 0;
        this.supportBleOTA = in.readByte() != 0;
        this.firmwareVer = in.readInt();
        this.hardwareVer = in.readInt();
        this.softwareVer = in.readInt();
        this.supportHttps = in.readByte() != 0;
        this.supportReadDeviceInfo = in.readByte() != 0;
        this.supportReadSN = in.readByte() != 0;
        this.supportUpdateIdentifyWeight = in.readByte() != 0;
        this.supportControlFatMeasurement = in.readByte() != 0;
        this.supportVisitorResistanceAdjust = in.readByte() != 0;
        this.supportOverwriteResistance = in.readByte() != 0;
        int tmpDisplayModuleType = in.readInt();
        // A stored -1 restores null; any other value indexes values(), so the constant order of
        // QNDisplayModuleType and QNScreenState must not change while parcels are in use.
        this.displayModuleType = tmpDisplayModuleType == -1 ? null : QNDisplayModuleType.values()[tmpDisplayModuleType];
        int tmpScreenState = in.readInt();
        this.screenState = tmpScreenState == -1 ? null : QNScreenState.values()[tmpScreenState];
        this.supportAdjustBodyAge = in.readByte() != 0;
        this.supportBabyCarryingModel = in.readByte() != 0;
        this.supportEncryptRes = in.readByte() != 0;
        this.supportBuzzer = in.readByte() != 0;
        this.connectMethod = in.readInt();
        this.scaleType = in.readInt();
        this.supportSpecialMode = in.readByte() != 0;
        this.supportBow = in.readByte() != 0;
        this.deviceType = in.readInt();
        this.supportSetAlarmTone = in.readByte() != 0;
        this.supportSetStartMeasureTone = in.readByte() != 0;
        this.supportSetFinishMeasureTone = in.readByte() != 0;
        this.supportSetReachGoalTone = in.readByte() != 0;
        this.baseDevice = (BaseDevice) in.readParcelable(BaseDevice.class.getClassLoader());
    }

    /**
     * Returns true when the device must be dropped. One fixed Bluetooth name is dropped regardless
     * of model. A model listed in BleConst.SEB_INTERNAL_MODEL_LIST is dropped only with a second
     * fixed name. A listed model with any other name passes, and so does an unlisted model. A null
     * model never matches the list, so it can only be dropped by the first name check.
     */
    private boolean isFilteredModel(String btName, String internalModel) {
        if ("SEB-Scale".equals(btName)) {
            return true;
        }
        boolean isInModeFilter = false;
        for (String s : BleConst.SEB_INTERNAL_MODEL_LIST) {
            if (s.equals(internalModel)) {
                isInModeFilter = true;
                break;
            }
        }

        if (isInModeFilter) {
            // 当前model在目标范围，进行二次过滤
            return "QN-Scale".equals(btName);
        } else {
            // 当前model不需要过滤
            return false;
        }
    }

    /**
     * Reads byte index 3 of the first manufacturer-specific entry (SparseArray keeps keys sorted,
     * so this is the lowest manufacturer id). For example, a value of 0x02 there yields
     * NEW_MODE_OPEN. Missing data, an array of three bytes or fewer, or a value outside 0x00 to
     * 0x03 all leave OPEN.
     */
    private QNScreenState parseScreenState(ScanRecord scanRecord) {
        QNScreenState screenState = QNScreenState.OPEN;
        SparseArray<byte[]> manufacturerData = scanRecord.getManufacturerSpecificData();
        if (manufacturerData != null && manufacturerData.size() > 0) {
            byte[] obj = manufacturerData.valueAt(0);
            if (obj != null && obj.length > 3) {
                byte screenByte = obj[3];
                switch (screenByte) {
                    case 0x00:
                        screenState = QNScreenState.OPEN;
                        break;
                    case 0x01:
                        screenState = QNScreenState.CLOSE;

                        break;
                    case 0x02:
                        screenState = QNScreenState.NEW_MODE_OPEN;
                        break;
                    case 0x03:
                        screenState = QNScreenState.NEW_MODE_CLOSE;

                        break;
                    default:
                        break;
                }
            }
        }
        return screenState;
    }

    /**
     * Holds the connect method copied from the FileDataUtils model entry by getBleDevice or
     * initFromModel.
     */
    int getConnectMethod() {
        return connectMethod;
    }

    boolean hasChangeUnit() {
        return supportChangeUnit;
    }

    /**
     * Scan-only path: without a base device, the advertisement itself must be recognised as a
     * supported scale.
     */
    public QNBleDevice getBleDevice(ScanResult scanResult) {
        return getBleDevice(scanResult, null);
    }

    public QNBleDevice getBleDevice(ScanResult scanResult, BaseDevice baseDevice) {
        // Without a base device, one of the three recognition checks must pass; a base device
        // skips those checks. DeviceFilter.isAllowed must pass in both cases. Rejection returns
        // null and leaves this unchanged.
        if ((!ScaleBleUtils.isQNScale(scanResult) && !DeviceFilter.isSpecialScale(scanResult) && !DeviceFilter.isExtendedScale(scanResult) && baseDevice == null) || !DeviceFilter.isAllowed(scanResult, baseDevice)) return null;

        // model获取，优先从BaseDevice获取，其次从广播解析
        String internalModel;
        // The name and model come from the base device when one is given, otherwise from the
        // advertised local name and the model decoded from the advertisement.
        String btName;
        if (baseDevice != null) {
            btName = baseDevice.getBluetoothName();
            internalModel = baseDevice.getInternalModel();
        } else {
            btName = scanResult.getLocalName();
            internalModel = ScaleBleUtils.decodeInternalModel(scanResult);
        }
        // 特定型号过滤
        boolean filteredModel = isFilteredModel(btName, internalModel);

        // Every early return happens before the first field assignment, so a rejected call never
        // leaves a partly filled object.
        if (filteredModel) {
            SdkLog.i(TAG, "BrandX设备，需要过滤 " + scanResult.getMac());
            return null;
        }

        // 特定广播名过滤
        if ("Homedics-Scale".equals(scanResult.getTruthLocalName())) {
            SdkLog.i(TAG, "BrandY-Scale，需要过滤 " + scanResult.getMac());
            return null;
        }
        // The allow-list applies only when FileDataUtils.defaultScaleNames is non-empty, and an
        // empty list accepts every name. It compares getLocalName, while the fixed-name rejection
        // just above compares getTruthLocalName.
        List<String> defaultScaleNames = FileDataUtils.defaultScaleNames;
        if (defaultScaleNames.size() > 0 && !defaultScaleNames.contains(scanResult.getLocalName())) {
            SdkLog.i(TAG, "设备不在可连接的蓝牙名列表中 " + scanResult.getMac());
            return null;

        }

        // From here the call always completes and mutates this instance in place.
        rssi = scanResult.getRssi();
        mac = scanResult.getMac();
        modeId = internalModel;
        // The special-scale override is applied before the model lookup, so name and connect
        // method come from the "0334" entry.
        if (DeviceFilter.isSpecialScale(scanResult)) {
            modeId = "0334";
        }

        // Both values come from the entry for the current modeId. The height-scale branches later
        // replace modeId with a decoded id but keep the name and connect method found here.
        connectMethod = FileDataUtils.findModel(modeId).getMethod();
        name = FileDataUtils.findModel(modeId).getModel();

        // 优先使用系统返回的设备名，为空时使用广播名
        String deviceBluetoothName = scanResult.getDevice().getName();
        // The system-reported device name is preferred; a null name falls back to the truthful
        // advertised local name.
        bluetoothName = deviceBluetoothName == null ? scanResult.getTruthLocalName() : deviceBluetoothName;

        // Screen state is only set for scan-only devices and BrivoLioDevice; any other baseDevice
        // keeps the current value, OPEN by default.
        if (baseDevice instanceof BrivoLioDevice || baseDevice == null) {
            if (baseDevice == null) {
                QNScreenState screenState = parseScreenState(scanResult.getScanRecord());
                this.screenState = screenState;
            } else {
                BrivoLioDevice brivoLioDevice = (BrivoLioDevice) baseDevice;
                ScreenState tempScreenState = brivoLioDevice.getScreenState();
                // OPEN and NEW_MODE_OPEN both map to OPEN, and every other state, including null,
                // maps to CLOSE.
                this.screenState = tempScreenState == ScreenState.OPEN || tempScreenState == ScreenState.NEW_MODE_OPEN ? QNScreenState.OPEN : QNScreenState.CLOSE;
            }
        }

        // The scale type is always computed from the scan, but it is stored only on the scan-only
        // path. With a base device the field keeps its previous value, which is 0 on a new
        // instance, so the scaleType-based queries below return false.
        int scaleType = ScaleBleUtils.checkScaleType(scanResult);
        if (baseDevice == null) {
            this.scaleType = scaleType;
            supportEncryptRes = ScaleBleUtils.isUseResistanceEncrypt(scanResult);
            // A simple display is recorded only when detected; otherwise the current display type,
            // DEFAULT for a new instance, is kept.
            if (ScaleBleUtils.is18888Screen(scanResult)) {
                displayModuleType = QNDisplayModuleType.SIMPLE;
            }
        } else if (baseDevice instanceof BrivoLioDevice) {
            if (((BrivoLioDevice) baseDevice).getScreenType() == ScreenType.DISPLAY_18888_1) {
                displayModuleType = QNDisplayModuleType.SIMPLE;
            }
        }

        // Any baseDevice takes this branch, so the scaleType cases below only apply to plain scan
        // results. A baseDevice that is not a BrivoLioDevice is stored but leaves deviceType and
        // the capability flags untouched.
        if (baseDevice != null) {
            this.baseDevice = baseDevice;
            if (baseDevice instanceof BrivoLioDevice) {
                // A BrivoLioDevice becomes a user scale (deviceType 140) with unit change and
                // weight-identification update enabled; user counts and tone support are copied
                // from the device.
                deviceType = 140;
                supportWifi = false;
                supportChangeUnit = true;
                supportUpdateIdentifyWeight = true;
                BrivoLioDevice brivoLioDevice = (BrivoLioDevice) baseDevice;
                this.maxUserNum = brivoLioDevice.getTotalUserCount();
                this.registeredUserNum = brivoLioDevice.getRegisteredUserCount();

                this.supportSetAlarmTone = brivoLioDevice.isSupportSetAlarmTone();
                this.supportSetStartMeasureTone = brivoLioDevice.isSupportSetStartMeasureTone();
                this.supportSetFinishMeasureTone = brivoLioDevice.isSupportSetFinishMeasureTone();
                this.supportSetReachGoalTone = brivoLioDevice.isSupportSetReachGoalTone();
            }
        } else if (scaleType == 120) {
            // Types 120, 121, 123, 101 and 124 set only the device type and a few flags: 120 gives
            // 120 with a fixed unit, 121 gives 120 with unit change, 123 gives 130 with a fixed
            // unit, 101 gives 130 with unit change (the type isBleKitchen tests), and 124 gives
            // 120 with unit change and oneToOne.
            deviceType = 120;
            supportWifi = false;
            supportChangeUnit = false;
        } else if (scaleType == 121) {
            deviceType = 120;
            supportWifi = false;
            supportChangeUnit = true;
        } else if (scaleType == 123) {
            deviceType = 130;
            supportWifi = false;
            supportChangeUnit = false;

        } else if (scaleType == 101) {
            deviceType = 130;
            supportWifi = false;
            supportChangeUnit = true;

        } else if (scaleType == 124) {
            deviceType = 120;
            oneToOne = true;
            supportWifi = false;
            supportChangeUnit = true;
        } else if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            // 公版秤
            deviceType = 140;
            supportWifi = true;
            supportChangeUnit = true;
            // An advertised total of 0 is replaced by 8, so a scan reporting 0 gives maxUserNum 8
            // and one reporting 4 gives 4.
            int tempTotalUserNum = ScaleBleUtils.getWSPToTalNumber(scanResult);
            this.maxUserNum = tempTotalUserNum == 0 ? 8 : tempTotalUserNum;
            this.registeredUserNum = ScaleBleUtils.getWSPRegisterNumber(scanResult);
            this.supportBow = ScaleBleUtils.getWspSupportBow(scanResult);
            this.supportEightElectrodes = ScaleBleUtils.isWspSupportEight(scanResult);

            this.supportHttps = ScaleBleUtils.isWspsupportHttps(scanResult);
            this.supportReadDeviceInfo = ScaleBleUtils.isWspSupportReadDeviceInfo(scanResult);
            this.supportReadSN = ScaleBleUtils.isWspSupportReadSN(scanResult);
            this.supportUpdateIdentifyWeight = ScaleBleUtils.isWspSupportIdentifyWeight(scanResult);
            this.supportVisitorResistanceAdjust = ScaleBleUtils.isWspSupportVisitorResistanceAdjust(scanResult);
            this.supportOverwriteResistance = ScaleBleUtils.isWspSupportOverwriteResistance(scanResult);
            // 检测是否支持BLEOTA
            WspOTAInfo bleOtaInfo = ScaleBleUtils.isWspSupportBleOTA(scanResult);
            // getBleDevice only ever sets this flag to true; a null result leaves the flag as it
            // was.
            if (bleOtaInfo != null) {
                this.supportBleOTA = true;
            }
            // Version numbers come from a separate OTA-info decode; if it returns null, the three
            // version fields keep their previous values.
            WspOTAInfo wspOTAInfo = ScaleBleUtils.getWspOTAInfo(scanResult);
            if (wspOTAInfo != null) {
                this.firmwareVer = wspOTAInfo.getCurrent_firmware_version();
                this.hardwareVer = wspOTAInfo.getHardware_model();
                this.softwareVer = wspOTAInfo.getScaleVersion();
            }
        } else if (scaleType == 138) {
            // 身高秤
            deviceType = 160;
            // Height-scale types 138, 139 and 144 replace modeId with an id decoded from the scan.
            // Wi-Fi is fixed on for 138, fixed off for 139, and read from the advertisement for
            // 144.
            modeId = DeviceFilter.decodeModeId(scanResult);
            supportWifi = true;
        } else if (scaleType == 139) {
            deviceType = 160;
            modeId = DeviceFilter.decodeModeId(scanResult);
            supportWifi = false;
        } else if (scaleType == 144) {
            deviceType = 160;
            modeId = DeviceFilter.decodeModeId(scanResult);
            supportWifi = ScaleBleUtils.isCompatHeightScaleSupportWifi(scanResult);
        } else if (scaleType == 127) {
            // Type 127 stays at deviceType 100 but reports eight-electrode support.
            deviceType = 100;
            supportWifi = false;
            supportChangeUnit = true;
            supportEightElectrodes = true;
        } else if (scaleType == 128
                || scaleType == 143
                || scaleType == 129) {
            // The user counts use the VA decoders, and unlike the branch for 131 to 133 there is
            // no fallback when the total is 0.
            deviceType = 140;
            supportWifi = false;
            supportChangeUnit = true;
            this.maxUserNum = ScaleBleUtils.getVAToTalNumber(scanResult);
            this.registeredUserNum = ScaleBleUtils.getVARegisterNumber(scanResult);

            this.supportAdjustBodyAge = ScaleBleUtils.isSupportChangeScaleBodyAge(scanResult);
            this.supportBabyCarryingModel = ScaleBleUtils.isVaSupportBabyMeasure(scanResult);
            this.supportBuzzer = ScaleBleUtils.isVaSupportBuzzer(scanResult);
        } else if (scaleType == 134) {
            // Type 134 matches the previous branch, and also fixes eight-electrode support and
            // visitor resistance adjustment to true.
            deviceType = 140;
            supportWifi = false;
            supportChangeUnit = true;
            this.maxUserNum = ScaleBleUtils.getVAToTalNumber(scanResult);
            this.registeredUserNum = ScaleBleUtils.getVARegisterNumber(scanResult);
            this.supportEightElectrodes = true;
            this.supportVisitorResistanceAdjust = true;
            this.supportAdjustBodyAge = ScaleBleUtils.isSupportChangeScaleBodyAge(scanResult);
            this.supportBabyCarryingModel = ScaleBleUtils.isVaSupportBabyMeasure(scanResult);
            this.supportBuzzer = ScaleBleUtils.isVaSupportBuzzer(scanResult);
        } else {
            // Type 130 is the only default-path type with Wi-Fi. isNormalPregnantScale reads
            // this.scaleType, which was already stored above because this branch runs only without
            // a base device; that assignment must stay before this point.
            deviceType = 100;
            supportWifi = scaleType == 130;
            supportChangeUnit = true;
            supportSpecialMode = DeviceFilter.isSpecialScale(scanResult);
            supportControlFatMeasurement = isNormalPregnantScale();
        }
        // Returns the same instance the caller invoked it on, not a copy.
        return this;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    /**
     * Returns 100 unless a branch in getBleDevice, a parcel read or setDeviceType replaced it.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public QNDisplayModuleType getDisplayModuleType() {
        return displayModuleType;
    }

    public int getFirmwareVer() {
        return firmwareVer;
    }

    public int getHardwareVer() {
        return hardwareVer;
    }

    public String getMac() {
        return mac;
    }

    public int getMaxUserNum() {
        return maxUserNum;
    }

    public String getModeId() {
        return modeId;
    }

    public String getName() {
        return name;
    }

    public boolean getOneToOne() {
        return oneToOne;
    }

    public int getRegisteredUserNum() {
        return registeredUserNum;
    }

    public int getRssi() {
        return rssi;
    }

    public QNScreenState getScreenState() {
        return screenState;
    }

    public int getSoftwareVer() {
        return softwareVer;
    }

    /**
     * 是否是厨房秤
     *
     * @return true 厨房秤
     */
    public boolean isBleKitchen() {
        // Reads the stored scale type, which getBleDevice sets only on the scan-only path; type
        // 101 is also the branch that sets deviceType 130 with unit change.
        return scaleType == 101;
    }

    /**
     * 是否是新公版秤
     *
     * @return true 新公版秤
     */
    public boolean isNewWspScale() {
        // Types 132 and 133 are the new variants; together with 131 in isOldWspScale they make up
        // the branch that decodes Wi-Fi and OTA details.
        return scaleType == 132 || scaleType == 133;
    }

    public boolean isNormalPregnantScale() {
        // Types 135 and 142 reach the default branch of getBleDevice, where this result becomes
        // supportControlFatMeasurement.
        return scaleType == 135 ||
                scaleType == 142;
    }

    /**
     * 是否是旧公版秤
     *
     * @return true 旧公版秤
     */
    public boolean isOldWspScale() {
        return scaleType == 131;
    }

    public boolean isOneToOne() {
        return oneToOne;
    }

    /**
     * 是否为用户秤
     *
     * @return true 用户秤
     */
    public boolean isUserScale() {
        // Device type 140 is set for a BrivoLioDevice, for types 128 to 134 and 143 excluding 130,
        // or through setDeviceType.
        return deviceType == 140;
    }

    /**
     * 是否为VA秤
     *
     * @return true va秤
     */
    public boolean isVaScale() {
        // The same four types that take the VA user-count branches in getBleDevice.
        return scaleType == 128
                || scaleType == 129
                || scaleType == 134
                || scaleType == 143;

    }

    boolean isSpecialScale() {
        return supportSpecialMode;
    }

    protected int getScaleType() {
        return scaleType;
    }

    /**
     * Parses raw advertisement bytes and returns null if the record cannot be parsed. The hex dump
     * of the bytes is logged only when the app-id check in BleScanManager returns false.
     */
    QNBleDevice buildDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
        if (record == null) {
            SdkLog.e(TAG, "buildDevice--scanRecord为null");
            return null;
        }

        if (!BleScanManager.isRenphoAppId()) {
            SdkLog.d(TAG, "buildDevice--广播数据：" + ConvertUtils.bytes2HexString(scanRecord));
        }
        // Builds the scan result with no base device, so the recognition checks apply and cannot
        // be skipped.
        ScanResult scanResult = new ScanResult(device, record, rssi, null);
        // This path filters with DeviceFilter.isAllowedScan, and getBleDevice then applies
        // DeviceFilter.isAllowed, so a raw advertisement must pass both to produce a device.
        if ((!ScaleBleUtils.isQNScale(scanResult) && !DeviceFilter.isSpecialScale(scanResult) && !DeviceFilter.isExtendedScale(scanResult)) || !DeviceFilter.isAllowedScan(scanResult)) {
            if (!BleScanManager.isRenphoAppId()) {
                SdkLog.d(TAG, "buildDevice--scanRecord不是SDK匹配的设备");
            }
            return null;
        }

        SdkLog.d(TAG, "buildDevice 传入scanResult " + scanResult);
        return getBleDevice(scanResult);
    }

    public boolean isSupportAdjustBodyAge() {
        return supportAdjustBodyAge;
    }

    protected boolean isSupportVisitorResistanceAdjust() {
        return supportVisitorResistanceAdjust;
    }

    public boolean isSupportBabyCarryingModel() {
        return supportBabyCarryingModel;
    }

    public boolean isSupportBleOTA() {
        return supportBleOTA;
    }

    public boolean isSupportBuzzer() {
        return supportBuzzer;
    }

    public boolean isSupportChangeUnit() {
        return supportChangeUnit;
    }

    public boolean isSupportControlFatMeasurement() {
        return supportControlFatMeasurement;
    }

    public boolean isSupportEightElectrodes() {
        return supportEightElectrodes;
    }

    public boolean isSupportEncryptRes() {
        return supportEncryptRes;
    }

    public boolean isSupportHttps() {
        return supportHttps;
    }

    public boolean isSupportOverwriteResistance() {
        return supportOverwriteResistance;
    }

    public boolean isSupportReadDeviceInfo() {
        return supportReadDeviceInfo;
    }

    public boolean isSupportReadSN() {
        return supportReadSN;
    }

    public boolean isSupportSetAlarmTone() {
        return supportSetAlarmTone;
    }

    public boolean isSupportSetFinishMeasureTone() {
        return supportSetFinishMeasureTone;
    }

    public boolean isSupportSetReachGoalTone() {
        return supportSetReachGoalTone;
    }

    public boolean isSupportSetStartMeasureTone() {
        return supportSetStartMeasureTone;
    }

    public boolean isSupportUpdateIdentifyWeight() {
        return supportUpdateIdentifyWeight;
    }

    public boolean isSupportWifi() {
        return supportWifi;
    }

    /**
     * Fills only the MAC, model id, name, Bluetooth name and connect method; the Bluetooth name is
     * the model name from the lookup, not an advertised one. RSSI, device type and all capability
     * flags keep their current values.
     */
    protected QNBleDevice initFromModel(String modelId, String lastMac) {
        this.mac = lastMac;
        this.modeId = modelId;
        this.name = FileDataUtils.findModel(modeId).getModel();
        this.bluetoothName = FileDataUtils.findModel(modeId).getModel();
        this.connectMethod = FileDataUtils.findModel(modeId).getMethod();
        return this;
    }

    /**
     * Overwrites every field, including the base device, in the same order as the Parcel
     * constructor; the two readers must be changed together with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.mac = in.readString();
        this.name = in.readString();
        this.modeId = in.readString();
        this.bluetoothName = in.readString();
        this.rssi = in.readInt();
        this.supportWifi = in.readByte() != 0;
        this.oneToOne = in.readByte() != 0;
        this.supportChangeUnit = in.readByte() != 0;
        this.maxUserNum = in.readInt();
        this.registeredUserNum = in.readInt();
        this.supportEightElectrodes = in.readByte() != 0;
        this.supportBleOTA = in.readByte() != 0;
        this.firmwareVer = in.readInt();
        this.hardwareVer = in.readInt();
        this.softwareVer = in.readInt();
        this.supportHttps = in.readByte() != 0;
        this.supportReadDeviceInfo = in.readByte() != 0;
        this.supportReadSN = in.readByte() != 0;
        this.supportUpdateIdentifyWeight = in.readByte() != 0;
        this.supportControlFatMeasurement = in.readByte() != 0;
        this.supportVisitorResistanceAdjust = in.readByte() != 0;
        this.supportOverwriteResistance = in.readByte() != 0;
        int tmpDisplayModuleType = in.readInt();
        this.displayModuleType = tmpDisplayModuleType == -1 ? null : QNDisplayModuleType.values()[tmpDisplayModuleType];
        int tmpScreenState = in.readInt();
        this.screenState = tmpScreenState == -1 ? null : QNScreenState.values()[tmpScreenState];
        this.supportAdjustBodyAge = in.readByte() != 0;
        this.supportBabyCarryingModel = in.readByte() != 0;
        this.supportEncryptRes = in.readByte() != 0;
        this.supportBuzzer = in.readByte() != 0;
        this.connectMethod = in.readInt();
        this.scaleType = in.readInt();
        this.supportSpecialMode = in.readByte() != 0;
        this.supportBow = in.readByte() != 0;
        this.deviceType = in.readInt();
        this.supportSetAlarmTone = in.readByte() != 0;
        this.supportSetStartMeasureTone = in.readByte() != 0;
        this.supportSetFinishMeasureTone = in.readByte() != 0;
        this.supportSetReachGoalTone = in.readByte() != 0;
        this.baseDevice = (BaseDevice) in.readParcelable(BaseDevice.class.getClassLoader());
    }

    /**
     * The public setters override values derived by getBleDevice; a later getBleDevice call
     * overwrites them again on any path that assigns the same field.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setMaxUserNum(int maxUserNum) {
        this.maxUserNum = maxUserNum;
    }

    public void setRegisteredUserNum(int registeredUserNum) {
        this.registeredUserNum = registeredUserNum;
    }

    public void setSupportControlFatMeasurement(boolean supportControlFatMeasurement) {
        this.supportControlFatMeasurement = supportControlFatMeasurement;
    }

    public void setSupportEightElectrodes(boolean supportEightElectrodes) {
        this.supportEightElectrodes = supportEightElectrodes;
    }

    public void setSupportOverwriteResistance(boolean supportOverwriteResistance) {
        this.supportOverwriteResistance = supportOverwriteResistance;
    }

    public void setSupportReadDeviceInfo(boolean supportReadDeviceInfo) {
        this.supportReadDeviceInfo = supportReadDeviceInfo;
    }

    public void setSupportUpdateIdentifyWeight(boolean supportUpdateIdentifyWeight) {
        this.supportUpdateIdentifyWeight = supportUpdateIdentifyWeight;
    }

    public void setSupportWifi(boolean supportWifi) {
        this.supportWifi = supportWifi;
    }

    /**
     * Returns 0, flagging no file descriptors among the parceled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.name);
        dest.writeString(this.modeId);
        dest.writeString(this.bluetoothName);
        dest.writeInt(this.rssi);
        dest.writeByte(this.supportWifi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.oneToOne ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportChangeUnit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxUserNum);
        dest.writeInt(this.registeredUserNum);
        dest.writeByte(this.supportEightElectrodes ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportBleOTA ? (byte) 1 : (byte) 0);
        dest.writeInt(this.firmwareVer);
        dest.writeInt(this.hardwareVer);
        dest.writeInt(this.softwareVer);
        dest.writeByte(this.supportHttps ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportReadDeviceInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportReadSN ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportUpdateIdentifyWeight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportControlFatMeasurement ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportVisitorResistanceAdjust ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportOverwriteResistance ? (byte) 1 : (byte) 0);
        dest.writeInt(this.displayModuleType == null ? -1 : this.displayModuleType.ordinal());
        dest.writeInt(this.screenState == null ? -1 : this.screenState.ordinal());
        dest.writeByte(this.supportAdjustBodyAge ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportBabyCarryingModel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportEncryptRes ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportBuzzer ? (byte) 1 : (byte) 0);
        dest.writeInt(this.connectMethod);
        dest.writeInt(this.scaleType);
        dest.writeByte(this.supportSpecialMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportBow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.deviceType);
        dest.writeByte(this.supportSetAlarmTone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportSetStartMeasureTone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportSetFinishMeasureTone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportSetReachGoalTone ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.baseDevice, flags);
    }

    /**
     * getBleDevice assigns this only in the branch for types 131 to 133; otherwise it keeps its
     * earlier or parceled value.
     */
    boolean isSupportBow() {
        return supportBow;
    }
}
