/*
 * Parcelable profile of a scale user: gender, age, height, algorithm number and athlete flag.
 * Values come either from plain setters or from the two scale-data setters, which translate raw
 * codes into fields. writeToParcel, readFromParcel and the protected Parcel constructor share one
 * field order: gender, age, height, algorithm, athlete. VaScaleUserInfo builds on that order, so a
 * change must be made in all three methods and in the subclass.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.constant.Gender;

public class SimpleScaleUserInfo implements Parcelable {
    protected Gender gender;
    protected int age;
    protected double height;
    protected int algorithm;
    protected boolean isAthlete;

    public SimpleScaleUserInfo() {
    }

    public int getAge() {
        return age;
    }

    public int getAlgorithm() {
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

    /**
     * Refills an existing object in the order writeToParcel used. A gender of -1 becomes null. Any
     * other value indexes Gender.values(), so a number outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public void readFromParcel(Parcel in) {
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        this.algorithm = in.readInt();
        this.isAthlete = in.readByte() != 0;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Codes 1 to 6 and 11 to 16 map to the same algorithm numbers, since a code and the code plus
     * 10 agree. For example, 13 gives algorithm 2 and athlete true, while 3 gives algorithm 2 and
     * athlete false.
     */
    public void setAlgorithmScaleData(int scaleValue) {
        switch (scaleValue) {
            case 1:
                this.algorithm = 3;
                break;
            case 2:
                this.algorithm = 4;
                break;
            case 3:
                this.algorithm = 2;
                break;
            case 4:
                this.algorithm = 5;
                break;
            case 5:
                this.algorithm = 6;
                break;
            case 6:
                this.algorithm = 1;
                break;
            case 11:
                this.algorithm = 3;
                break;
            case 12:
                this.algorithm = 4;
                break;
            case 13:
                this.algorithm = 2;
                break;
            case 14:
                this.algorithm = 5;
                break;
            case 15:
                this.algorithm = 6;
                break;
            case 16:
                this.algorithm = 1;
                break;
        }

        // Runs for every code, including ones the switch ignores: 20 leaves algorithm unchanged
        // but still sets athlete to true, while 7 leaves it unchanged and sets false.
        this.isAthlete = scaleValue > 10;
    }

    public void setAthlete(boolean athlete) {
        this.isAthlete = athlete;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * Only 0 maps to MALE; every other value, unexpected ones included, yields FEMALE.
     */
    public void setGenderFromScaleData(int gender) {
        this.gender = gender == 0 ? Gender.MALE : Gender.FEMALE;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gender is stored by ordinal, so reordering the Gender constants changes what an already
        // written parcel reads back as.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm);
        dest.writeByte((byte) (this.isAthlete ? 1 : 0));
    }

    protected SimpleScaleUserInfo(Parcel in) {
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        this.algorithm = in.readInt();
        this.isAthlete = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SimpleScaleUserInfo> CREATOR = new Parcelable.Creator<SimpleScaleUserInfo>() {
        @Override
        public SimpleScaleUserInfo createFromParcel(Parcel source) {
            return new SimpleScaleUserInfo(source);
        }

        @Override
        public SimpleScaleUserInfo[] newArray(int size) {
            return new SimpleScaleUserInfo[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The outer key reads VaScaleSimpleUserInfo, and a null gender prints as the quoted text
        // "null".
        sb.append("{\"VaScaleSimpleUserInfo\": {");
        sb.append("\"gender\": \"").append(gender).append("\"");
        sb.append(", \"age\":").append(age);
        sb.append(", \"height\":").append(height);
        sb.append(", \"algorithm\":").append(algorithm);
        sb.append(", \"isAthlete\":").append(isAthlete);
        sb.append("}}");
        return sb.toString();
    }
}
