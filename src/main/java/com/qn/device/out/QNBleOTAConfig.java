/*
 * Parcelable carrier for OTA settings with no fields: writeToParcel writes nothing and the Parcel
 * constructor reads nothing. Any field given to it must be written and read in the same order in
 * both.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WSP 秤的 OTA 配置，随 QNWspConfig 一起序列化
 */
public class QNBleOTAConfig implements Parcelable {

    public QNBleOTAConfig() {
    }

    protected QNBleOTAConfig(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<QNBleOTAConfig> CREATOR = new Creator<QNBleOTAConfig>() {
        @Override
        public QNBleOTAConfig createFromParcel(Parcel in) {
            return new QNBleOTAConfig(in);
        }

        @Override
        public QNBleOTAConfig[] newArray(int size) {
            return new QNBleOTAConfig[size];
        }
    };
}
