/*
 * Holds the body profile a scale computes with: gender, age, height, algorithm and athlete flag.
 * It also decodes the scale's combined algorithm code and its gender code into those fields.
 * setAlgorithmScaleData and setGenderFromScaleData fill it from raw scale data, while the plain
 * setters fill it from the app side. Parcel writing and both readers share one field order, and
 * enums travel as ordinals with -1 for null.
 */
package com.dravanex.struct.brivolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.brivolio.constant.SlimAlgorithm;

public class BrivoLioSimpleUserInfo implements Parcelable {
    public Gender gender;
    public int age;
    public double height;
    public SlimAlgorithm algorithm;
    public boolean isAthlete;

    public int getAge() {
        return age;
    }

    public SlimAlgorithm getAlgorithm() {
        return algorithm;
    }

    public Gender getGender() {
        return gender;
    }

    public double getHeight() {
        return height;
    }

    public boolean isAthlete() {
        return isAthlete;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlgorithm(SlimAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * 称量数据中存在一个字段，包含算法和运动员模式
     * <p>
     * 1,2,3,4,5,6 为普通模式，双频 V1，双频 V2，单频 V1，单频 V2, 单频 V3, 体重算法
     * <p>
     * 11, 12, 13, 14, 15, 16 为运动员模式，双频 V1，双频 V2，单频 V1，单频 V2, 单频 V3, 体重算法
     */
    public void setAlgorithmScaleData(int n) {
        // The athlete flag depends only on n being above 10, so it is set even when n matches no
        // case. For example, n = 13 gives athlete true with SINGLE_FREQUENCY_V1, while n = 20
        // gives athlete true and leaves algorithm as it was.
        isAthlete = n > 10;
        switch (n) {
            case 1:
            case 11:
                algorithm = SlimAlgorithm.DOUBLE_FREQUENCY_V1;
                break;
            case 2:
            case 12:
                algorithm = SlimAlgorithm.DOUBLE_FREQUENCY_V2;
                break;
            case 3:
            case 13:
                algorithm = SlimAlgorithm.SINGLE_FREQUENCY_V1;
                break;
            case 4:
            case 14:
                algorithm = SlimAlgorithm.SINGLE_FREQUENCY_V2;
                break;
            case 5:
            case 15:
                algorithm = SlimAlgorithm.SINGLE_FREQUENCY_V3;
                break;
            case 6:
            case 16:
                algorithm = SlimAlgorithm.WEIGHT_ALGORITHM;
                break;
        }
    }

    public void setAthlete(boolean athlete) {
        isAthlete = athlete;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setGenderFromScaleData(int n) {
        // Only 0 maps to MALE; every other value, including negatives, maps to FEMALE.
        if (n == 0) gender = Gender.MALE;
        else gender = Gender.FEMALE;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "{" +
                "\"BrivoLioSimpleUserInfo\": {" +
                "\"gender\": \"" + gender + '\"' +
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
        // Enums are sent as ordinals with -1 for null, so Gender and SlimAlgorithm must keep the
        // same constant order on the writing and reading sides. Otherwise values()[n] returns
        // another constant, or throws for an out-of-range index.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm == null ? -1 : this.algorithm.ordinal());
        // The boolean goes as one byte, and the readers treat any non-zero byte as true.
        dest.writeByte(this.isAthlete ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors the Parcel constructor. BrivoLioUserInfo calls this first and then reads its own
     * fields, so changing this layout shifts the subclass stream too.
     */
    public void readFromParcel(Parcel source) {
        int tmpGender = source.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = source.readInt();
        this.height = source.readDouble();
        int tmpAlgorithm = source.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpAlgorithm];
        this.isAthlete = source.readByte() != 0;
    }

    public BrivoLioSimpleUserInfo() {
    }

    public BrivoLioSimpleUserInfo(Parcel in) {
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        int tmpAlgorithm = in.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpAlgorithm];
        this.isAthlete = in.readByte() != 0;
    }

    /**
     * Rebuilds only this base type; BrivoLioUserInfo declares its own CREATOR.
     */
    public static final Creator<BrivoLioSimpleUserInfo> CREATOR = new Creator<BrivoLioSimpleUserInfo>() {
        @Override
        public BrivoLioSimpleUserInfo createFromParcel(Parcel source) {
            return new BrivoLioSimpleUserInfo(source);
        }

        @Override
        public BrivoLioSimpleUserInfo[] newArray(int size) {
            return new BrivoLioSimpleUserInfo[size];
        }
    };
}
