/*
 * Describes one kitchen scale and its latest weighing. buildData fills the identity fields from a
 * scan result, and the reading fields are filled only through their setters. Identity fields have
 * getters, while the reading fields have none in this class.
 */
package com.qn.device.out;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.utils.ScaleBleUtils;

/**
 * 厨房秤：设备信息与一次称重的读数（重量 kg、单位、稳定、去皮、负重、超重）
 */
public class QNBleKitchenDevice {
    private String mac;
    private String name;
    private String modeId;
    private int rssi;
    /**
     * Set from the caller's isBluetooth flag in buildData or through setBluetooth.
     */
    private boolean bluetooth;
    /**
     * Weight in kg as given to setWeight; it stays 0 until a reading is set.
     */
    private double weight;
    private int unit;
    private boolean stable;
    private boolean peel;
    private boolean negative;
    private boolean overload;

    /**
     * 从扫描结果取设备信息
     */
    public void buildData(ScanResult scanResult, boolean isBluetooth) {
        // Each call overwrites every identity field, so a rescan replaces a stale name and signal
        // strength; weight and the status flags keep their values.
        this.bluetooth = isBluetooth;
        this.mac = scanResult.getMac();
        this.name = scanResult.getLocalName();
        this.rssi = scanResult.getRssi();
        this.modeId = ScaleBleUtils.decodeInternalModel(scanResult);
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public int getRSSI() {
        return rssi;
    }

    public void setRSSI(int rssi) {
        this.rssi = rssi;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setStable(boolean stable) {
        this.stable = stable;
    }

    public void setPeel(boolean peel) {
        this.peel = peel;
    }

    public void setNegative(boolean negative) {
        this.negative = negative;
    }

    public void setOverload(boolean overload) {
        this.overload = overload;
    }
}
