/*
 * A Parcelable holder for five boolean flags, each reporting the outcome of one settings change.
 * writeToParcel writes each flag as one byte in the order weight unit, height unit, voice, user
 * mode, volume. The Parcel constructor and readFromParcel read them back in that same order, so
 * all three must change together. toString renders the flags as JSON-shaped text.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CompatHeightScaleConfigResult implements Parcelable
{
    /**
     * Package-private, so other classes in this package can set the flags directly; all five start
     * as false.
     */
    boolean changeWeightUnitResult;
    boolean changeHeightUnitResult;
    boolean changeVoiceSetResult;
    boolean changeUserModeResult;
    boolean changeVolumeSetResult;

    public boolean isChangeHeightUnitResult() {
        return changeHeightUnitResult;
    }

    public void setChangeHeightUnitResult(boolean changeHeightUnitResult) {
        this.changeHeightUnitResult = changeHeightUnitResult;
    }

    public boolean isChangeUserModeResult() {
        return changeUserModeResult;
    }

    public void setChangeUserModeResult(boolean changeUserModeResult) {
        this.changeUserModeResult = changeUserModeResult;
    }

    public boolean isChangeVoiceSetResult() {
        return changeVoiceSetResult;
    }

    public void setChangeVoiceSetResult(boolean changeVoiceSetResult) {
        this.changeVoiceSetResult = changeVoiceSetResult;
    }

    public boolean isChangeVolumeSetResult() {
        return changeVolumeSetResult;
    }

    public void setChangeVolumeSetResult(boolean changeVolumeSetResult) {
        this.changeVolumeSetResult = changeVolumeSetResult;
    }

    public boolean isChangeWeightUnitResult() {
        return changeWeightUnitResult;
    }

    public void setChangeWeightUnitResult(boolean changeWeightUnitResult) {
        this.changeWeightUnitResult = changeWeightUnitResult;
    }

    public CompatHeightScaleConfigResult() {
    }


    /**
     * Overwrites all five flags on an existing instance rather than building a new one; any
     * nonzero byte reads as true.
     */
    public void readFromParcel(final Parcel parcel) {
        changeWeightUnitResult = (parcel.readByte() != 0);
        changeHeightUnitResult = (parcel.readByte() != 0);
        changeVoiceSetResult = (parcel.readByte() != 0);
        changeUserModeResult = (parcel.readByte() != 0);
        changeVolumeSetResult = (parcel.readByte() != 0);
    }


    @Override
    public String toString() {
        // The flag values appear unquoted as true or false, so the text parses as JSON with
        // boolean members.
        return "{\"CompatHeightScaleConfigResult\": {\"changeWeightUnitResult\":" + changeWeightUnitResult + ", \"changeHeightUnitResult\":" + changeHeightUnitResult + ", \"changeVoiceSetResult\":" + changeVoiceSetResult + ", \"changeUserModeResult\":" + changeUserModeResult + ", \"changeVolumeSetResult\":" + changeVolumeSetResult + "}" + "}";
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument n is not used; each flag becomes byte 1 when true and 0 when false, so a
     * true weight-unit flag followed by four false ones writes 1,0,0,0,0.
     */
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeByte((byte)(byte)(this.changeWeightUnitResult ? 1 : 0));
        parcel.writeByte((byte)(byte)(this.changeHeightUnitResult ? 1 : 0));
        parcel.writeByte((byte)(byte)(this.changeVoiceSetResult ? 1 : 0));
        parcel.writeByte((byte)(byte)(this.changeUserModeResult ? 1 : 0));
        parcel.writeByte((byte)(byte)(this.changeVolumeSetResult ? 1 : 0));
    }


    /**
     * Same read sequence as readFromParcel; used by CREATOR when Android rebuilds the object from
     * a parcel.
     */
    protected CompatHeightScaleConfigResult(final Parcel parcel) {
        changeWeightUnitResult = (parcel.readByte() != 0);
        changeHeightUnitResult = (parcel.readByte() != 0);
        changeVoiceSetResult = (parcel.readByte() != 0);
        changeUserModeResult = (parcel.readByte() != 0);
        changeVolumeSetResult = (parcel.readByte() != 0);
    }

    /**
     * Android looks up this static CREATOR field to unparcel the type.
     */
    public static final Parcelable.Creator<CompatHeightScaleConfigResult> CREATOR = new Parcelable.Creator<CompatHeightScaleConfigResult>() {
        public CompatHeightScaleConfigResult createFromParcel(final Parcel parcel) {
            return new CompatHeightScaleConfigResult(parcel);
        }

        // Returns an array of n null slots for Android to fill.
        public CompatHeightScaleConfigResult[] newArray(final int n) {
            return new CompatHeightScaleConfigResult[n];
        }
    };

}
