/*
 * A Parcelable holding four integer device settings: language, weight unit, height unit and
 * volume. Values are stored as plain ints with no range check. The parcel order is language,
 * weightUnit, heightUnit, volumeSet, which differs from the field declaration order, and the
 * writer and the Parcel constructor must keep it identical.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HeightDeviceInfo implements Parcelable
{
    private int heightUnit;
    private int language;
    private int weightUnit;
    private int volumeSet;

    public HeightDeviceInfo() {
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public int getLanguage() {
        return language;
    }

    public int getVolumeSet() {
        return volumeSet;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setVolumeSet(int volumeSet) {
        this.volumeSet = volumeSet;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public String toString() {
        return "HeightDeviceInfo{language=" + language + ", weightUnit=" + weightUnit + ", heightUnit=" + heightUnit + ", volumeSet=" + volumeSet + '}';
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order is language, weightUnit, heightUnit, volumeSet; swapping two writes without
     * changing the constructor would silently swap those two values on the receiving side.
     */
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(this.language);
        parcel.writeInt(this.weightUnit);
        parcel.writeInt(this.heightUnit);
        parcel.writeInt(this.volumeSet);
    }


    /**
     * Reads the four ints in the same order writeToParcel wrote them.
     */
    protected HeightDeviceInfo(final Parcel parcel) {
        language = parcel.readInt();
        weightUnit = parcel.readInt();
        heightUnit = parcel.readInt();
        volumeSet = parcel.readInt();
    }

    public static final Parcelable.Creator<HeightDeviceInfo> CREATOR = new Parcelable.Creator<HeightDeviceInfo>() {
        public HeightDeviceInfo createFromParcel(final Parcel parcel) {
            return new HeightDeviceInfo(parcel);
        }

        public HeightDeviceInfo[] newArray(final int n) {
            return new HeightDeviceInfo[n];
        }
    };

}
