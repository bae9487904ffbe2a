/*
 * Mutable holder for one scale's identity and settings: its MAC string, BLE and scale versions,
 * unit, broadcast device type and category. Values are set and read through plain accessors with
 * no checks.
 */
package com.dravanex.scale.model;

public class ScaleInfo {
    private String mac;
    private int bleVersion;
    private int scaleVersion;
    private int scaleUnit;
    private int broadCastDeviceType;
    /**
     * Starts at 100, the value marked as the default category. Every other int field starts at 0,
     * and mac starts at null until it is set.
     */
    private int scaleCategory=100; // 100: 默认

    public int getBleVersion() {
        return bleVersion;
    }

    public int getBroadCastDeviceType() {
        return broadCastDeviceType;
    }

    public String getMac() {
        return mac;
    }

    public int getScaleCategory() {
        return scaleCategory;
    }

    public int getScaleUnit() {
        return scaleUnit;
    }

    public int getScaleVersion() {
        return scaleVersion;
    }

    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setBroadCastDeviceType(int broadCastDeviceType) {
        this.broadCastDeviceType = broadCastDeviceType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }

    public void setScaleVersion(int scaleVersion) {
        this.scaleVersion = scaleVersion;
    }
}
