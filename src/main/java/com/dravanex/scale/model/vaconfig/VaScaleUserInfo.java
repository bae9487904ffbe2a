/*
 * User record that adds index, key, fat grade, algorithm body age and weight to the base profile.
 * writeToParcel, readFromParcel and the protected constructor all follow the same layout, so the
 * three must change together. On reading, the second copy of the base fields replaces the values
 * taken from the first copy, so only the later copy decides the final state.
 */
package com.dravanex.scale.model.vaconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.constant.Gender;
import com.dravanex.scale.model.SimpleScaleUserInfo;

public class VaScaleUserInfo extends SimpleScaleUserInfo {
    private int index;
    private int key;
    private int fatGrade;
    private int algorithmBodyAge;
    private double weight;

    public VaScaleUserInfo() {
    }

    public int getAlgorithmBodyAge() {
        return algorithmBodyAge;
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

    public double getWeight() {
        return weight;
    }

    // The base fields are written once by the superclass and once more after the own fields
    @Override
    public void readFromParcel(Parcel in) {
        // Reads the base block first through the superclass. This sets the same five base fields
        // that the reads below set again.
        super.readFromParcel(in);
        this.index = in.readInt();
        this.key = in.readInt();
        this.fatGrade = in.readInt();
        this.algorithmBodyAge = in.readInt();
        this.weight = in.readDouble();
        // Whatever this read finds replaces the gender the superclass read, with the same rule: -1
        // means null, and any other value must be a valid ordinal.
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        this.algorithm = in.readInt();
        this.isAthlete = in.readByte() != 0;
    }

    public void setAlgorithmBodyAge(int algorithmBodyAge) {
        this.algorithmBodyAge = algorithmBodyAge;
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

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
        dest.writeInt(this.fatGrade);
        dest.writeInt(this.algorithmBodyAge);
        dest.writeDouble(this.weight);
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm);
        dest.writeByte((byte) (this.isAthlete ? 1 : 0));
    }

    protected VaScaleUserInfo(Parcel in) {
        // The superclass constructor consumes the first base block, so the subclass fields are
        // read from the right position.
        super(in);
        this.index = in.readInt();
        this.key = in.readInt();
        this.fatGrade = in.readInt();
        this.algorithmBodyAge = in.readInt();
        this.weight = in.readDouble();
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        this.algorithm = in.readInt();
        this.isAthlete = in.readByte() != 0;
    }

    /**
     * Builds VaScaleUserInfo, so a parcel from this class must be read with this CREATOR.
     * SimpleScaleUserInfo.CREATOR would stop after the first base block.
     */
    public static final Parcelable.Creator<VaScaleUserInfo> CREATOR = new Parcelable.Creator<VaScaleUserInfo>() {
        @Override
        public VaScaleUserInfo createFromParcel(Parcel source) {
            return new VaScaleUserInfo(source);
        }

        @Override
        public VaScaleUserInfo[] newArray(int size) {
            return new VaScaleUserInfo[size];
        }
    };

    /**
     * Prints the subclass fields before the base ones, under the key VaScaleUserInfo; a null
     * gender appears as the quoted text "null".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"VaScaleUserInfo\": {");
        sb.append("\"index\":").append(index);
        sb.append(", \"key\":").append(key);
        sb.append(", \"fatGrade\":").append(fatGrade);
        sb.append(", \"algorithmBodyAge\":").append(algorithmBodyAge);
        sb.append(", \"weight\":").append(weight);
        sb.append(", \"gender\": \"").append(gender).append("\"");
        sb.append(", \"age\":").append(age);
        sb.append(", \"height\":").append(height);
        sb.append(", \"algorithm\":").append(algorithm);
        sb.append(", \"isAthlete\":").append(isAthlete);
        sb.append("}}");
        return sb.toString();
    }
}
