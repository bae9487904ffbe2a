/*
 * Bundles a scanned device with its parsed advertisement, signal strength and the platform scan
 * result, and carries them across process boundaries as a Parcelable. Name lookups prefer the
 * advertised name and fall back to the system device name. In a parcel the parsed record travels
 * as raw bytes and is parsed again on the receiving side.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一次扫描到的设备：系统设备、解析后的广播包、信号强度以及系统的扫描结果（可为 null）
 */
public class ScanResult implements Parcelable {
    private final BluetoothDevice device;
    private final ScanRecord scanRecord;
    private final int rssi;
    private final android.bluetooth.le.ScanResult androidScanResult;

    public ScanResult(BluetoothDevice device, ScanRecord scanRecord, int rssi, android.bluetooth.le.ScanResult androidScanResult) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        this.androidScanResult = androidScanResult;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Null when the scan produced no device, so callers must check before using the address as a
     * key.
     */
    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public android.bluetooth.le.ScanResult getAndroidScanResult() {
        return androidScanResult;
    }

    /**
     * 广播包中的设备名原文
     */
    public String getTruthLocalName() {
        return scanRecord == null ? null : scanRecord.getDeviceName();
    }

    /**
     * 广播名，广播包中没有时取系统设备名，去掉首尾空白
     */
    public String getLocalName() {
        // Trimming happens only here: no advertised name and a system name of " Scale " gives
        // "Scale", while both missing gives null.
        String name = getTruthLocalName();
        if (name == null && device != null) {
            name = device.getName();
        }
        return name == null ? null : name.trim();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.device, flags);
        // The record goes out as its raw bytes; a null record writes a null array, which
        // createByteArray reads back as null.
        dest.writeByteArray(this.scanRecord == null ? null : this.scanRecord.getBytes());
        dest.writeInt(this.rssi);
        dest.writeParcelable(this.androidScanResult, flags);
    }

    /**
     * Reads must follow the exact order of writeToParcel: device, record bytes, rssi, then the
     * platform result.
     */
    protected ScanResult(Parcel in) {
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.scanRecord = ScanRecord.parseFromBytes(in.createByteArray());
        this.rssi = in.readInt();
        this.androidScanResult = in.readParcelable(android.bluetooth.le.ScanResult.class.getClassLoader());
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel source) {
            return new ScanResult(source);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
}
