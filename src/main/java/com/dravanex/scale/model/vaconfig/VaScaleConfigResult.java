/*
 * Parcelable pair of flags, one for the buzzer setting and one for the strip light setting, both
 * false until set. Each flag is written as a single byte, 1 or 0, buzzer first. readFromParcel and
 * the protected constructor read them back in that order and treat any non-zero byte as true.
 */
package com.dravanex.scale.model.vaconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class VaScaleConfigResult implements Parcelable {
    /**
     * Package-private, so other classes in this package can set these flags directly without the
     * setters.
     */
    boolean setBuzzerResult;
    boolean setStripLightResult;

    public VaScaleConfigResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.setBuzzerResult ? 1 : 0));
        dest.writeByte((byte) (this.setStripLightResult ? 1 : 0));
    }

    /**
     * Overwrites this object in place, so the parcel must be positioned where writeToParcel
     * started.
     */
    public void readFromParcel(Parcel in) {
        this.setBuzzerResult = in.readByte() != 0;
        this.setStripLightResult = in.readByte() != 0;
    }

    protected VaScaleConfigResult(Parcel in) {
        this.setBuzzerResult = in.readByte() != 0;
        this.setStripLightResult = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VaScaleConfigResult> CREATOR = new Parcelable.Creator<VaScaleConfigResult>() {
        @Override
        public VaScaleConfigResult createFromParcel(Parcel source) {
            return new VaScaleConfigResult(source);
        }

        @Override
        public VaScaleConfigResult[] newArray(int size) {
            return new VaScaleConfigResult[size];
        }
    };

    public boolean isSetBuzzerResult() {
        return setBuzzerResult;
    }

    public boolean isSetStripLightResult() {
        return setStripLightResult;
    }

    public void setSetBuzzerResult(boolean setBuzzerResult) {
        this.setBuzzerResult = setBuzzerResult;
    }

    public void setSetStripLightResult(boolean setStripLightResult) {
        this.setStripLightResult = setStripLightResult;
    }

    @Override
    public String toString() {
        // Booleans print unquoted, as true or false, unlike the quoted enum values in the sibling
        // config class.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"VaScaleConfigResult\": {");
        sb.append("\"setBuzzerResult\":").append(setBuzzerResult);
        sb.append(", \"setStripLightResult\":").append(setStripLightResult);
        sb.append("}}");
        return sb.toString();
    }
}
