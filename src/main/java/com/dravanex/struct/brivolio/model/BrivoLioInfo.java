/*
 * Holds the scale and Bluetooth version numbers and the raw division and status words a scale
 * reports, and turns single bits of those words into weight ratios, a work mode and capability
 * flags. Every derived getter reads one bit through ConvertUtils.getBit, so the setters only store
 * raw ints and nothing is decoded until a getter is called. The object moves between components as
 * a Parcelable. writeToParcel, readFromParcel and the Parcel constructor share one field order,
 * which must stay the same in all three.
 */
package com.dravanex.struct.brivolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;

public class BrivoLioInfo implements Parcelable {
    public int scaleVer;
    public int bleVer;
    /**
     * Bit field: bit 0 chooses the weight ratio and bit 4 the charge flag. The other division
     * words and scaleStatus are likewise decoded only by the getters below.
     */
    public int scaleDivision;
    public int scaleStatus;
    public int bleType;
    public int scaleDivision1;
    public int scaleDivision2;
    public int scaleDivision3;
    /**
     * Nested Parcelable that sits inside this object's parcel, between scaleDivision3 and
     * hardwareVersion.
     */
    public BrivoLioFeatureConfig brivoLioFeatureConfig;
    public int hardwareVersion;

    public int getBleType() {
        return bleType;
    }

    public int getBleVer() {
        return bleVer;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public int getLbPrecision() {
        // Returns the raw value of bit 1 of scaleDivision2, not a boolean, so callers compare it
        // to 1 as getLbWeightRatio does.
        return ConvertUtils.getBit(scaleDivision2, 1);
    }

    public Double getLbWeightRatio() {
        // A bit value of 1 gives 0.1 and any other bit value gives 0.2. The result is a boxed
        // Double, unlike getWeightRatio.
        return getLbPrecision() == 1 ? 0.1 : 0.2;
    }

    public int getScaleDivision() {
        return scaleDivision;
    }

    public int getScaleDivision1() {
        return scaleDivision1;
    }

    public int getScaleDivision2() {
        return scaleDivision2;
    }

    public int getScaleDivision3() {
        return scaleDivision3;
    }

    public int getScaleStatus() {
        return scaleStatus;
    }

    public int getScaleVer() {
        return scaleVer;
    }

    public BrivoLioFeatureConfig getBrivoLioFeatureConfig() {
        return brivoLioFeatureConfig;
    }

    public double getWeightRatio() {
        // Bit 0 of scaleDivision chooses the step: a clear bit gives 0.1 and a set bit gives 0.01.
        if (ConvertUtils.getBit(scaleDivision, 0) == 0) {
            return 0.1d;
        } else {
            return 0.01d;
        }
    }

    public SlimWorkMode getWorkMode() {
        // Only bit 1 of scaleStatus reaches SlimWorkMode.createByByte, so the other status bits
        // never affect the mode.
        return SlimWorkMode.createByByte(ConvertUtils.getBit(scaleStatus, 1));
    }

    public boolean isSupportAppIdentifyWeight() {
        // Each isSupport flag is true only when its bit reads exactly 1. The bits used are
        // scaleDivision bit 4, scaleDivision1 bit 3, scaleDivision2 bits 0 and 5, and
        // scaleDivision3 bits 0 and 2 through 6.
        return ConvertUtils.getBit(scaleDivision2, 5) == 1;
    }

    public boolean isSupportCharge() {
        return ConvertUtils.getBit(scaleDivision, 4) == 1;
    }

    public boolean isSupportJin() {
        return ConvertUtils.getBit(scaleDivision3, 4) == 1;
    }

    public boolean isSupportKg() {
        return ConvertUtils.getBit(scaleDivision3, 2) == 1;
    }

    public boolean isSupportLb() {
        return ConvertUtils.getBit(scaleDivision3, 3) == 1;
    }

    public boolean isSupportReadScaleUserInfo() {
        return ConvertUtils.getBit(scaleDivision2, 0) == 1;
    }

    public boolean isSupportSetShowResultSeconds() {
        return ConvertUtils.getBit(scaleDivision1, 3) == 1;
    }

    public boolean isSupportSt() {
        return ConvertUtils.getBit(scaleDivision3, 6) == 1;
    }

    public boolean isSupportStLb() {
        return ConvertUtils.getBit(scaleDivision3, 5) == 1;
    }

    public boolean isSupportUpdateUserInfoWithoutVisit() {
        return ConvertUtils.getBit(scaleDivision3, 0) == 1;
    }

    public void setBleType(int bleType) {
        this.bleType = bleType;
    }

    public void setBleVer(int bleVer) {
        this.bleVer = bleVer;
    }

    public void setHardwareVersion(int hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * Setters store the raw word, and the derived getters see the new bits on their next call
     * because nothing is cached.
     */
    public void setScaleDivision(int scaleDivision) {
        this.scaleDivision = scaleDivision;
    }

    public void setScaleDivision1(int scaleDivision1) {
        this.scaleDivision1 = scaleDivision1;
    }

    public void setScaleDivision2(int scaleDivision2) {
        this.scaleDivision2 = scaleDivision2;
    }

    public void setScaleDivision3(int scaleDivision3) {
        this.scaleDivision3 = scaleDivision3;
    }

    public void setScaleStatus(int scaleStatus) {
        this.scaleStatus = scaleStatus;
    }

    public void setScaleVer(int scaleVer) {
        this.scaleVer = scaleVer;
    }

    public void setBrivoLioFeatureConfig(BrivoLioFeatureConfig brivoLioFeatureConfig) {
        this.brivoLioFeatureConfig = brivoLioFeatureConfig;
    }

    @Override
    public String toString() {
        // The output is JSON-shaped for logging. brivoLioFeatureConfig is inserted unquoted
        // through its own toString, and it prints null when unset.
        return "{" +
                "\"BrivoLioInfo\": {" +
                "\"scaleVer\":" + scaleVer +
                ", \"bleVer\":" + bleVer +
                ", \"scaleDivision\":" + scaleDivision +
                ", \"scaleStatus\":" + scaleStatus +
                ", \"bleType\":" + bleType +
                ", \"scaleDivision1\":" + scaleDivision1 +
                ", \"scaleDivision2\":" + scaleDivision2 +
                ", \"scaleDivision3\":" + scaleDivision3 +
                ", \"brivoLioFeatureConfig\":" + brivoLioFeatureConfig + 
                ", \"hardwareVersion\":" + hardwareVersion + 
                "}}";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. readFromParcel and the Parcel constructor read the
        // same ten values in this order, so any field added here must be added at the same
        // position in both.
        dest.writeInt(this.scaleVer);
        dest.writeInt(this.bleVer);
        dest.writeInt(this.scaleDivision);
        dest.writeInt(this.scaleStatus);
        dest.writeInt(this.bleType);
        dest.writeInt(this.scaleDivision1);
        dest.writeInt(this.scaleDivision2);
        dest.writeInt(this.scaleDivision3);
        // writeParcelable stores the nested config with its class name, so the readers use
        // readParcelable with a class loader that can find BrivoLioFeatureConfig.
        dest.writeParcelable(this.brivoLioFeatureConfig, flags);
        dest.writeInt(this.hardwareVersion);
    }

    /**
     * Refills an existing instance from a parcel produced by writeToParcel, mirroring the Parcel
     * constructor field for field.
     */
    public void readFromParcel(Parcel source) {
        this.scaleVer = source.readInt();
        this.bleVer = source.readInt();
        this.scaleDivision = source.readInt();
        this.scaleStatus = source.readInt();
        this.bleType = source.readInt();
        this.scaleDivision1 = source.readInt();
        this.scaleDivision2 = source.readInt();
        this.scaleDivision3 = source.readInt();
        this.brivoLioFeatureConfig = source.readParcelable(BrivoLioFeatureConfig.class.getClassLoader());
        this.hardwareVersion = source.readInt();
    }

    public BrivoLioInfo() {
    }

    /**
     * Used by CREATOR. Since most fields are plain ints, reading a parcel laid out in another
     * order would silently swap values instead of failing.
     */
    public BrivoLioInfo(Parcel in) {
        this.scaleVer = in.readInt();
        this.bleVer = in.readInt();
        this.scaleDivision = in.readInt();
        this.scaleStatus = in.readInt();
        this.bleType = in.readInt();
        this.scaleDivision1 = in.readInt();
        this.scaleDivision2 = in.readInt();
        this.scaleDivision3 = in.readInt();
        this.brivoLioFeatureConfig = in.readParcelable(BrivoLioFeatureConfig.class.getClassLoader());
        this.hardwareVersion = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild instances. newArray only allocates an array of
     * nulls.
     */
    public static final Creator<BrivoLioInfo> CREATOR = new Creator<BrivoLioInfo>() {
        @Override
        public BrivoLioInfo createFromParcel(Parcel source) {
            return new BrivoLioInfo(source);
        }

        @Override
        public BrivoLioInfo[] newArray(int size) {
            return new BrivoLioInfo[size];
        }
    };
}
