/*
 * Holds the network name, password, upload server address, OTA address and encryption key handed
 * over during network setup. It offers length and format checks for the first three fields and
 * travels through an Android Parcel in a fixed field order.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class QNWiFiConfig implements Parcelable {
    //wifi信息
    private String ssid;//WiFi名称
    private String pwd;//WiFi密码

    private String serveUrl;//上传服务地址
    private String fotaUrl;//OTA地址
    private String encryptionKey;//加密校验key

    public QNWiFiConfig() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them, so adding or reordering a field
     * means changing both methods.
     */
    protected QNWiFiConfig(Parcel in) {
        ssid = in.readString();
        pwd = in.readString();
        serveUrl = in.readString();
        fotaUrl = in.readString();
        encryptionKey = in.readString();
    }

    public static final Creator<QNWiFiConfig> CREATOR = new Creator<QNWiFiConfig>() {
        @Override
        public QNWiFiConfig createFromParcel(Parcel in) {
            return new QNWiFiConfig(in);
        }

        @Override
        public QNWiFiConfig[] newArray(int size) {
            return new QNWiFiConfig[size];
        }
    };

    /**
     * 构造函数
     */
    public QNWiFiConfig(String ssid, String pwd) {
        this.ssid = ssid;
        this.pwd = pwd;
    }

    /**
     * 构造函数
     */
    public QNWiFiConfig(String ssid, String pwd, String serveUrl) {
        this.ssid = ssid;
        this.pwd = pwd;
        this.serveUrl = serveUrl;
    }

    /**
     * 构造函数
     */
    public QNWiFiConfig(String ssid, String pwd, String serveUrl, String fotaUrl, String encryptionKey) {
        this.ssid = ssid;
        this.pwd = pwd;
        this.serveUrl = serveUrl;
        this.fotaUrl = fotaUrl;
        this.encryptionKey = encryptionKey;
    }

    /*-----------------配网信息验证--------------------*/
    public boolean checkPWDVail() {
        // A null or empty password passes; any other password must be 8 to 64 characters long,
        // inclusive.
        if (!TextUtils.isEmpty(pwd)) {
            return pwd.length() >= 8 && pwd.length() <= 64;
        }
        return true;
    }

    /**
     * Unlike the password, a null or empty SSID fails this check.
     */
    public boolean checkSSIDVail() {
        //不能为空
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        //长度需小于32
        return ssid.length() < 32;
    }

    /**
     * Requires a non-empty URL that starts with "http" (so "https" also passes), ends with "/" and
     * is at most 128 characters long. These checks run only when a caller invokes them.
     */
    public boolean checkServerVail() {
        if (TextUtils.isEmpty(serveUrl)) {
            return false;
        }

        if (!serveUrl.startsWith("http")) {
            return false;
        }

        if (!serveUrl.endsWith("/")) {
            return false;
        }

        return serveUrl.length() <= 128;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * setSsid and setPwd return this so calls can be chained; the other setters return nothing.
     */
    public QNWiFiConfig setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public String getPwd() {
        return pwd;
    }

    public QNWiFiConfig setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public String getServeUrl() {
        return serveUrl;
    }

    public void setServeUrl(String serveUrl) {
        this.serveUrl = serveUrl;
    }

    public void setFotaUrl(String fotaUrl) {
        this.fotaUrl = fotaUrl;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public String getFotaUrl() {
        return fotaUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(pwd);
        dest.writeString(serveUrl);
        dest.writeString(fotaUrl);
        dest.writeString(encryptionKey);
    }
}
