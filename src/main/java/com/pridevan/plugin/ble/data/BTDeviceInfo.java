/*
 * Plain mutable holder for one device. It hands its address, type code and advertised data to the
 * link layer through the DeviceParams hooks it overrides. The setters store values exactly as
 * given, with no checks and no derivation between fields.
 */
package com.pridevan.plugin.ble.data;

import com.pridevan.plugin.ble.link.gatt.DeviceParams;

/**
 * A device as found by a scan or set by the app: address, advertised name and data, type code and
 * the versions read from it once connected. Its broadcast ID is the address without colons.
 */
public class BTDeviceInfo extends DeviceParams {
    /**
     * Not computed from macAddress here, so a caller sets both. The scan turns "AA:BB:CC:DD:EE:FF"
     * into "AABBCCDDEEFF".
     */
    private String broadcastID;
    private String macAddress;
    private String deviceName;
    private int deviceType;
    private String manufactureData;
    /**
     * protocolType and firmwareVersion start as empty strings. The other string fields start as
     * null, which toString and getDeviceSimplifyInfo print as "null".
     */
    private String protocolType = "";
    private String firmwareVersion = "";
    private String hardwareVersion;
    private String softwareVersion;
    private int battery;

    public String getBroadcastID() {
        return broadcastID;
    }

    public void setBroadcastID(String broadcastID) {
        this.broadcastID = broadcastID;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getManufactureData() {
        return manufactureData;
    }

    public void setManufactureData(String manufactureData) {
        this.manufactureData = manufactureData;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public int getBattery() {
        return battery;
    }

    /**
     * Short form used in log lines, for example "[Thermo,AA:BB:CC:DD:EE:FF,type=3]", where 3 is
     * the Thermometer code.
     */
    public String getDeviceSimplifyInfo() {
        return "[" + deviceName + "," + macAddress + ",type=" + deviceType + "]";
    }

    /**
     * The three hooks below give DeviceParams macAddress, deviceType and manufactureData under its
     * own method names.
     */
    @Override
    protected String getDeviceMac() {
        return macAddress;
    }

    @Override
    protected int getType() {
        return deviceType;
    }

    @Override
    protected String getAdvertisementData() {
        return manufactureData;
    }

    /** No wait is set between connecting this device and the next one. */
    @Override
    protected int getConnectionInterval() {
        return 0;
    }

    /**
     * Lists every field except battery.
     */
    @Override
    public String toString() {
        return "BTDeviceInfo{broadcastID=" + broadcastID + ", macAddress=" + macAddress + ", deviceName="
                + deviceName + ", deviceType=" + deviceType + ", manufactureData=" + manufactureData
                + ", protocolType=" + protocolType + ", firmwareVersion=" + firmwareVersion
                + ", hardwareVersion=" + hardwareVersion + ", softwareVersion=" + softwareVersion + '}';
    }
}
