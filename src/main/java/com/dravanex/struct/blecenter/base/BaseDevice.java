/*
 * Abstract, Parcelable description of a discovered BLE device: its name, MAC, signal strength,
 * internal model, library device type and scan record, all held in public fields. Subclasses must
 * provide the Parcelable methods and logDeviceSupportFeature.
 */
package com.dravanex.struct.blecenter.base;

import android.os.Parcelable;

import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

public abstract class BaseDevice implements Parcelable {

    public String bluetoothName;

    /**
     * No setter exists for mac, rssi, libDeviceType or scanRecord; these are assigned directly
     * through their public fields.
     */
    public String mac;

    public int rssi;

    public String internalModel;

    public LibraryDeviceType libDeviceType;

    public ScanRecord scanRecord;

    /**
     * 检查设备有效性：蓝牙名、MAC、内部型号均不为空且设备类型已设置
     *
     * @return 返回true则为设备有效
     */
    public boolean checkValid() {
        // rssi and scanRecord are not checked. For example, a device with rssi 0 and a null
        // scanRecord is still valid if its name, MAC, model and type are set.
        return !ConvertUtils.isEmpty(bluetoothName) && !ConvertUtils.isEmpty(mac)
                && !ConvertUtils.isEmpty(internalModel) && libDeviceType != null;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public LibraryDeviceType getLibDeviceType() {
        return libDeviceType;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    /**
     * 记录设备所拥有的功能
     */
    public abstract void logDeviceSupportFeature();
}
