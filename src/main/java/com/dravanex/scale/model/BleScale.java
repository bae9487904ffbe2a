/*
 * Parcelable connect target that carries only the scale's MAC address.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 连接目标秤
 */
public class BleScale implements Parcelable {
    private String mac;

    /**
     * Leaves mac null; only the parcel constructor fills it.
     */
    public BleScale() {
    }

    public String getMac() {
        return mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string written here is the only value the parcel constructor reads back.
        dest.writeString(this.mac);
    }

    protected BleScale(Parcel in) {
        this.mac = in.readString();
    }

    public static final Creator<BleScale> CREATOR = new Creator<BleScale>() {
        @Override
        public BleScale createFromParcel(Parcel source) {
            return new BleScale(source);
        }

        @Override
        public BleScale[] newArray(int size) {
            return new BleScale[size];
        }
    };
}
