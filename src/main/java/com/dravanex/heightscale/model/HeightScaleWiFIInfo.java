/*
 * A Parcelable carrying network and server settings: Wi-Fi name and password, server and firmware
 * URLs, an encryption key and a signal strength. Five strings are parceled first, in declaration
 * order, followed by rssi as an int. writeToParcel, readFromParcel and the Parcel constructor all
 * use this same sequence, so a change to one must be made in all three. Any of the string fields
 * may be null.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HeightScaleWiFIInfo implements Parcelable
{
    private String wifiName;
    private String wifiPassword;
    private String serverUrl;
    private String fotaUrl;
    private String encryptionKey;
    private int rssi;

    public HeightScaleWiFIInfo() {
    }

    /**
     * Refills an existing instance in place, in exactly the write order.
     */
    public void readFromParcel(final Parcel parcel) {
        wifiName = parcel.readString();
        wifiPassword = parcel.readString();
        serverUrl = parcel.readString();
        fotaUrl = parcel.readString();
        encryptionKey = parcel.readString();
        rssi = parcel.readInt();
    }


    public int describeContents() {
        return 0;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getFotaUrl() {
        return fotaUrl;
    }

    public int getRssi() {
        return rssi;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setFotaUrl(String fotaUrl) {
        this.fotaUrl = fotaUrl;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    @Override
    public String toString() {
        // Every field is included, wifiPassword and encryptionKey among them, and rssi is quoted
        // just like the string fields.
        return "HeightScaleWiFIInfo{wifiName='" + wifiName + '\'' + ", wifiPassword='" + wifiPassword + '\'' + ", serverUrl='" + serverUrl + '\'' + ", fotaUrl='" + fotaUrl + '\'' + ", encryptionKey='" + encryptionKey + '\'' + ", rssi='" + rssi + '\'' + '}';
    }

    /**
     * Parcel.writeString accepts null and readString returns it as null, so unset strings survive
     * the round trip.
     */
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeString(this.wifiName);
        parcel.writeString(this.wifiPassword);
        parcel.writeString(this.serverUrl);
        parcel.writeString(this.fotaUrl);
        parcel.writeString(this.encryptionKey);
        parcel.writeInt(this.rssi);
    }


    /**
     * Reads the same six values as readFromParcel, for use by CREATOR.
     */
    protected HeightScaleWiFIInfo(final Parcel parcel) {
        this.wifiName = parcel.readString();
        this.wifiPassword = parcel.readString();
        this.serverUrl = parcel.readString();
        this.fotaUrl = parcel.readString();
        this.encryptionKey = parcel.readString();
        this.rssi = parcel.readInt();
    }

    /**
     * Android reads this static field to unparcel the type; newArray returns n null slots.
     */
    public static final Parcelable.Creator<HeightScaleWiFIInfo> CREATOR = new Parcelable.Creator<HeightScaleWiFIInfo>() {
        public HeightScaleWiFIInfo createFromParcel(final Parcel parcel) {
            return new HeightScaleWiFIInfo(parcel);
        }

        public HeightScaleWiFIInfo[] newArray(final int n) {
            return new HeightScaleWiFIInfo[n];
        }
    };

}
