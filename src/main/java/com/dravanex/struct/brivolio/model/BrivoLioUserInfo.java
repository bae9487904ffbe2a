/*
 * Extends the simple profile with slot index, key, fat grade, base weight, a nested
 * SlimWeightConfig, user type and pregnancy data. The parcel starts with the superclass block from
 * super.writeToParcel, then this class's fields, then the inherited gender, age, height, algorithm
 * and athlete values a second time. readFromParcel and the Parcel constructor consume the same
 * three parts in the same order, so all three methods must change together.
 */
package com.dravanex.struct.brivolio.model;

import android.os.Parcel;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.brivolio.constant.SlimAlgorithm;
import com.dravanex.struct.brivolio.constant.SlimUserType;

public class BrivoLioUserInfo extends BrivoLioSimpleUserInfo {
    /**
     * index and key belong to this class; the superclass has no such fields.
     */
    public int index;
    public int key;
    public int fatGrade;
    public double baseWeight;
    /**
     * Nested Parcelable written after baseWeight; writeParcelable and readParcelable carry a null
     * value through as null.
     */
    public SlimWeightConfig slimWeightConfig;
    public SlimUserType userType;
    public double prePregnancyWeight;
    /**
     * Stored and parcelled as a long, with no conversion in this class.
     */
    public long pregnancyTime;

    public double getBaseWeight() {
        return baseWeight;
    }

    public int getFatGrade() {
        return fatGrade;
    }

    public int getIndex() {
        return index;
    }

    public int getKey() {
        return key;
    }

    public double getPrePregnancyWeight() {
        return prePregnancyWeight;
    }

    public long getPregnancyTime() {
        return pregnancyTime;
    }

    public SlimWeightConfig getSlimWeightConfig() {
        return slimWeightConfig;
    }

    public SlimUserType getUserType() {
        return userType;
    }

    public void setBaseWeight(double baseWeight) {
        this.baseWeight = baseWeight;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setPrePregnancyWeight(double prePregnancyWeight) {
        this.prePregnancyWeight = prePregnancyWeight;
    }

    public void setPregnancyTime(long pregnancyTime) {
        this.pregnancyTime = pregnancyTime;
    }

    public void setSlimWeightConfig(SlimWeightConfig slimWeightConfig) {
        this.slimWeightConfig = slimWeightConfig;
    }

    public void setUserType(SlimUserType userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // slimWeightConfig is inserted unquoted through its own toString, so the output is
        // JSON-shaped only if that method prints JSON.
        return "{" +
                "\"BrivoLioUserInfo\": {" +
                "\"index\":" + index +
                ", \"key\":" + key +
                ", \"fatGrade\":" + fatGrade +
                ", \"baseWeight\":" + baseWeight +
                ", \"slimWeightConfig\":" + slimWeightConfig +
                ", \"userType\": \"" + userType + '\"' +
                ", \"prePregnancyWeight\":" + prePregnancyWeight +
                ", \"pregnancyTime\":" + pregnancyTime +
                ", \"gender\": \"" + gender + '\"' +
                ", \"age\":" + age +
                ", \"height\":" + height +
                ", \"algorithm\": \"" + algorithm + '\"' +
                ", \"isAthlete\":" + isAthlete +
                "}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes gender, age, height, algorithm and isAthlete through the superclass first. Both
        // readers call the superclass reader first to consume that block.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
        dest.writeInt(this.fatGrade);
        dest.writeDouble(this.baseWeight);
        dest.writeParcelable(this.slimWeightConfig, flags);
        dest.writeInt(this.userType == null ? -1 : this.userType.ordinal());
        dest.writeDouble(this.prePregnancyWeight);
        dest.writeLong(this.pregnancyTime);
        // These five values repeat the superclass block at the end of the stream, and the readers
        // read them again at the same point. The copy read last is the one kept.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm == null ? -1 : this.algorithm.ordinal());
        dest.writeByte(this.isAthlete ? (byte) 1 : (byte) 0);
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Must run before this class's reads so that the stream position matches what
        // writeToParcel produced.
        super.readFromParcel(source);
        this.index = source.readInt();
        this.key = source.readInt();
        this.fatGrade = source.readInt();
        this.baseWeight = source.readDouble();
        // Passing SlimWeightConfig's class loader lets readParcelable find that type's CREATOR.
        this.slimWeightConfig = source.readParcelable(SlimWeightConfig.class.getClassLoader());
        int tmpUserType = source.readInt();
        this.userType = tmpUserType == -1 ? null : SlimUserType.values()[tmpUserType];
        this.prePregnancyWeight = source.readDouble();
        this.pregnancyTime = source.readLong();
        int tmpGender = source.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = source.readInt();
        this.height = source.readDouble();
        int tmpAlgorithm = source.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpAlgorithm];
        this.isAthlete = source.readByte() != 0;
    }

    public BrivoLioUserInfo() {
    }

    public BrivoLioUserInfo(Parcel in) {
        // Reads the superclass block through BrivoLioSimpleUserInfo(Parcel) before this class's
        // fields, in the same order as readFromParcel.
        super(in);
        this.index = in.readInt();
        this.key = in.readInt();
        this.fatGrade = in.readInt();
        this.baseWeight = in.readDouble();
        this.slimWeightConfig = in.readParcelable(SlimWeightConfig.class.getClassLoader());
        int tmpUserType = in.readInt();
        this.userType = tmpUserType == -1 ? null : SlimUserType.values()[tmpUserType];
        this.prePregnancyWeight = in.readDouble();
        this.pregnancyTime = in.readLong();
        int tmpGender = in.readInt();
        // The same trailing repeat as in readFromParcel. An ordinal outside the enum throws
        // instead of yielding null.
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        int tmpAlgorithm = in.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpAlgorithm];
        this.isAthlete = in.readByte() != 0;
    }

    /**
     * Declared here so that unparcelling through this CREATOR produces a BrivoLioUserInfo instead
     * of the superclass type.
     */
    public static final Creator<BrivoLioUserInfo> CREATOR = new Creator<BrivoLioUserInfo>() {
        @Override
        public BrivoLioUserInfo createFromParcel(Parcel source) {
            // Builds the subclass through its Parcel constructor, so all three parts of the stream
            // are read.
            return new BrivoLioUserInfo(source);
        }

        @Override
        public BrivoLioUserInfo[] newArray(int size) {
            return new BrivoLioUserInfo[size];
        }
    };
}
