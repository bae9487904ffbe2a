/*
 * Gathers what is sent to a scale during configuration: a QNWiFiConfig, a list of users to delete
 * given as integers, the current QNUser, an OTA config, data and OTA addresses, an encryption
 * string, location strings and several boolean flags. Apart from the defaults for deleteUsers,
 * otaUrl and encryption, it only stores what its setters are given. Instances travel as an Android
 * Parcelable, so the constructor that reads a Parcel and writeToParcel must keep exactly the same
 * field order.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QNWspConfig implements Parcelable {
    private QNWiFiConfig wifiConfig;
    /**
     * Starts as an empty list rather than null, so callers can add to the list that getDeleteUsers
     * returns. setDeleteUsers keeps the caller's list itself instead of a copy.
     */
    private List<Integer> deleteUsers = new ArrayList<>();
    private QNUser curUser;

    private boolean isRegist;
    private boolean isChange;
    private String dataUrl;                 //数据传输服务器地址
    /**
     * otaUrl and encryption keep built-in defaults until a setter changes them; reading from a
     * parcel always overwrites both with the values that were written.
     */
    private String otaUrl = "https://ota.vendor.example";
    private String encryption = "REPLACE_WITH_KEY";
    private boolean isVisitor;              //是否是游客模式
    private String longitude;
    private String latitude;

    private boolean isReadSN;
    /**
     * otaConfig is declared after the other fields but is parceled fourth, right after curUser.
     */
    private QNBleOTAConfig otaConfig;

    //体脂称参数
    private boolean isDelayScreenOff;   //测量结束后，延迟关屏
    private boolean isHideWeight;   //不显示测量中数据
    private boolean isCloseHeartRate;   //关闭心率测量
    private boolean isBleTransfer;  //是否蓝牙透传

    public QNWspConfig() {
    }

    public QNWiFiConfig getWifiConfig() {
        return wifiConfig;
    }

    public void setWifiConfig(QNWiFiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    public List<Integer> getDeleteUsers() {
        // Returns the live list, so changes made through it change this config.
        return deleteUsers;
    }

    public void setDeleteUsers(List<Integer> deleteUsers) {
        this.deleteUsers = deleteUsers;
    }

    public QNUser getCurUser() {
        return curUser;
    }

    public void setCurUser(QNUser curUser) {
        this.curUser = curUser;
    }

    public boolean isRegist() {
        return isRegist;
    }

    public void setRegist(boolean regist) {
        isRegist = regist;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getOtaUrl() {
        return otaUrl;
    }

    public void setOtaUrl(String otaUrl) {
        this.otaUrl = otaUrl;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public boolean isReadSN() {
        return isReadSN;
    }

    public void setReadSN(boolean readSN) {
        isReadSN = readSN;
    }

    public QNBleOTAConfig getOtaConfig() {
        return otaConfig;
    }

    public void setOtaConfig(QNBleOTAConfig otaConfig) {
        this.otaConfig = otaConfig;
    }

    public boolean isDelayScreenOff() {
        return isDelayScreenOff;
    }

    public void setDelayScreenOff(boolean delayScreenOff) {
        isDelayScreenOff = delayScreenOff;
    }

    public boolean isHideWeight() {
        return isHideWeight;
    }

    public void setHideWeight(boolean hideWeight) {
        isHideWeight = hideWeight;
    }

    public boolean isCloseHeartRate() {
        return isCloseHeartRate;
    }

    public void setCloseHeartRate(boolean closeHeartRate) {
        isCloseHeartRate = closeHeartRate;
    }

    public boolean isBleTransfer() {
        return isBleTransfer;
    }

    public void setBleTransfer(boolean bleTransfer) {
        isBleTransfer = bleTransfer;
    }

    /**
     * Reads mirror writeToParcel one for one, and a mismatch would shift every later value. Nested
     * parcelables are read with their own class loaders.
     */
    protected QNWspConfig(Parcel in) {
        wifiConfig = in.readParcelable(QNWiFiConfig.class.getClassLoader());
        // A fresh list is created because Parcel.readList appends into the list it is given.
        deleteUsers = new ArrayList<>();
        in.readList(deleteUsers, Integer.class.getClassLoader());
        curUser = in.readParcelable(QNUser.class.getClassLoader());
        otaConfig = in.readParcelable(QNBleOTAConfig.class.getClassLoader());
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        isRegist = in.readByte() != 0;
        isChange = in.readByte() != 0;
        dataUrl = in.readString();
        otaUrl = in.readString();
        encryption = in.readString();
        isVisitor = in.readByte() != 0;
        longitude = in.readString();
        latitude = in.readString();
        isReadSN = in.readByte() != 0;
        isDelayScreenOff = in.readByte() != 0;
        isHideWeight = in.readByte() != 0;
        isCloseHeartRate = in.readByte() != 0;
        isBleTransfer = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(wifiConfig, flags);
        dest.writeList(deleteUsers);
        dest.writeParcelable(curUser, flags);
        dest.writeParcelable(otaConfig, flags);
        dest.writeByte((byte) (isRegist ? 1 : 0));
        dest.writeByte((byte) (isChange ? 1 : 0));
        dest.writeString(dataUrl);
        dest.writeString(otaUrl);
        dest.writeString(encryption);
        dest.writeByte((byte) (isVisitor ? 1 : 0));
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeByte((byte) (isReadSN ? 1 : 0));
        dest.writeByte((byte) (isDelayScreenOff ? 1 : 0));
        dest.writeByte((byte) (isHideWeight ? 1 : 0));
        dest.writeByte((byte) (isCloseHeartRate ? 1 : 0));
        dest.writeByte((byte) (isBleTransfer ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<QNWspConfig> CREATOR = new Creator<QNWspConfig>() {
        @Override
        public QNWspConfig createFromParcel(Parcel in) {
            return new QNWspConfig(in);
        }

        @Override
        public QNWspConfig[] newArray(int size) {
            return new QNWspConfig[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field except otaConfig.
        return "QNWspConfig{" +
                "wifiConfig=" + wifiConfig +
                ", deleteUsers=" + deleteUsers +
                ", curUser=" + curUser +
                ", isRegist=" + isRegist +
                ", isChange=" + isChange +
                ", dataUrl='" + dataUrl + '\'' +
                ", otaUrl='" + otaUrl + '\'' +
                ", encryption='" + encryption + '\'' +
                ", isVisitor=" + isVisitor +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", isReadSN=" + isReadSN +
                ", isDelayScreenOff=" + isDelayScreenOff +
                ", isHideWeight=" + isHideWeight +
                ", isCloseHeartRate=" + isCloseHeartRate +
                ", isBleTransfer=" + isBleTransfer +
                '}';
    }
}
