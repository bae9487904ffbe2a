/*
 * Describes one user slot of a device: fields inherited from BleDeviceUser plus algorithm,
 * athlete, registration, visitor, fat grade, base weight, user type and work mode. buildUser fills
 * every field except userId in one call. The accessors are plain reads and writes, apart from
 * indexIn1To8, which passes the inherited index to ConvertUtils.isIntIn1To8. Parcelling writes
 * this class's fields first and the inherited gender, age, height, userId, index and key after
 * them, and both readers expect that same order.
 */
package com.dravanex.struct.brivolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.base.BleDeviceUser;
import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.brivolio.constant.SlimAlgorithm;
import com.dravanex.struct.brivolio.constant.SlimUserType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;

public class BrivoLioUser extends BleDeviceUser implements Parcelable {
    /**
     * Held as an enum and sent in parcels by its ordinal; null is allowed and travels as -1.
     */
    public SlimAlgorithm userAlgorithm;

    /**
     * 运动员模式
     */
    public boolean isAthlete;

    /**
     * 是否需要注册
     */
    public boolean needRegister;

    public boolean isVisitor;
    public int fatGrade;
    public double baseWeight;
    /**
     * userType and workMode may also be null and are parcelled the same way as userAlgorithm.
     */
    public SlimUserType userType;
    public SlimWorkMode workMode;

    public BrivoLioUser() {
    }

    /**
     * Static factory that assigns each argument to its field, including the inherited gender, age,
     * height, index and key. userId is not a parameter and keeps its default, so callers that need
     * it must set it afterwards.
     */
    public static BrivoLioUser buildUser(Gender gender, int age, double height,
                                          SlimAlgorithm algorithm, int index,
                                          int key, boolean isAthlete,
                                          boolean needRegister, boolean visitor,
                                          int fatGrade, double baseWeight,
                                          SlimUserType userType, SlimWorkMode workMode
    ) {
        BrivoLioUser user = new BrivoLioUser();
        user.gender = gender;
        user.age = age;
        user.height = height;
        // The algorithm argument lands in userAlgorithm and the visitor argument in isVisitor;
        // these are the two fields whose names differ from their parameters.
        user.userAlgorithm = algorithm;
        user.index = index;
        user.key = key;
        user.isAthlete = isAthlete;
        user.needRegister = needRegister;
        user.isVisitor = visitor;
        user.fatGrade = fatGrade;
        user.baseWeight = baseWeight;
        user.userType = userType;
        user.workMode = workMode;
        return user;
    }

    public double getBaseWeight() {
        return baseWeight;
    }

    public int getFatGrade() {
        return fatGrade;
    }

    public SlimAlgorithm getUserAlgorithm() {
        return userAlgorithm;
    }

    public SlimUserType getUserType() {
        return userType;
    }

    public SlimWorkMode getWorkMode() {
        return workMode;
    }

    public boolean indexIn1To8() {
        // Tests the inherited index, not a field of this class; the bounds check itself is done by
        // ConvertUtils.isIntIn1To8.
        return ConvertUtils.isIntIn1To8(index);
    }

    public boolean isAthlete() {
        return isAthlete;
    }

    public boolean isNeedRegister() {
        return needRegister;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    public void setAthlete(boolean athlete) {
        isAthlete = athlete;
    }

    public void setBaseWeight(double baseWeight) {
        this.baseWeight = baseWeight;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    public void setNeedRegister(boolean needRegister) {
        this.needRegister = needRegister;
    }

    public void setUserAlgorithm(SlimAlgorithm userAlgorithm) {
        this.userAlgorithm = userAlgorithm;
    }

    public void setUserType(SlimUserType userType) {
        this.userType = userType;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    public void setWorkMode(SlimWorkMode workMode) {
        this.workMode = workMode;
    }

    @Override
    public String toString() {
        // String concatenation turns an unset userId or enum into the text null, which here
        // appears inside quotes.
        return "{" +
                "\"BrivoLioUser\": {" +
                "\"userAlgorithm\": \"" + userAlgorithm + '\"' +
                ", \"isAthlete\":" + isAthlete +
                ", \"needRegister\":" + needRegister +
                ", \"isVisitor\":" + isVisitor +
                ", \"fatGrade\":" + fatGrade +
                ", \"baseWeight\":" + baseWeight +
                ", \"userType\": \"" + userType + '\"' +
                ", \"workMode\": \"" + workMode + '\"' +
                ", \"gender\": \"" + gender + '\"' +
                ", \"age\":" + age +
                ", \"height\":" + height +
                ", \"userId\": \"" + userId + '\"' +
                ", \"index\":" + index +
                ", \"key\":" + key +
                "}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stream layout: userAlgorithm, three boolean bytes, fatGrade, baseWeight, userType,
        // workMode, gender, age, height, userId, index, key. readFromParcel and the Parcel
        // constructor depend on this exact sequence, and each enum ordinal must resolve to the
        // same constant on both ends.
        dest.writeInt(this.userAlgorithm == null ? -1 : this.userAlgorithm.ordinal());
        dest.writeByte(this.isAthlete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needRegister ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVisitor ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fatGrade);
        dest.writeDouble(this.baseWeight);
        dest.writeInt(this.userType == null ? -1 : this.userType.ordinal());
        dest.writeInt(this.workMode == null ? -1 : this.workMode.ordinal());
        // The inherited fields are written directly by this class, not through a call into
        // BleDeviceUser. A new superclass field is therefore not parcelled unless it is added to
        // all three methods.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        // writeString accepts null and readString returns it as null, so an unset userId survives
        // the round trip.
        dest.writeString(this.userId);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
    }

    public void readFromParcel(Parcel source) {
        int tmpUserAlgorithm = source.readInt();
        // A stored -1 yields null. Any other value indexes values(), which throws if the ordinal
        // is beyond the enum.
        this.userAlgorithm = tmpUserAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpUserAlgorithm];
        this.isAthlete = source.readByte() != 0;
        this.needRegister = source.readByte() != 0;
        this.isVisitor = source.readByte() != 0;
        this.fatGrade = source.readInt();
        this.baseWeight = source.readDouble();
        int tmpUserType = source.readInt();
        this.userType = tmpUserType == -1 ? null : SlimUserType.values()[tmpUserType];
        int tmpWorkMode = source.readInt();
        this.workMode = tmpWorkMode == -1 ? null : SlimWorkMode.values()[tmpWorkMode];
        int tmpGender = source.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = source.readInt();
        this.height = source.readDouble();
        this.userId = source.readString();
        this.index = source.readInt();
        this.key = source.readInt();
    }

    /**
     * Used by CREATOR. It reads the same sequence as readFromParcel and sets the inherited fields
     * directly.
     */
    public BrivoLioUser(Parcel in) {
        int tmpUserAlgorithm = in.readInt();
        this.userAlgorithm = tmpUserAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpUserAlgorithm];
        this.isAthlete = in.readByte() != 0;
        this.needRegister = in.readByte() != 0;
        this.isVisitor = in.readByte() != 0;
        this.fatGrade = in.readInt();
        this.baseWeight = in.readDouble();
        int tmpUserType = in.readInt();
        this.userType = tmpUserType == -1 ? null : SlimUserType.values()[tmpUserType];
        int tmpWorkMode = in.readInt();
        this.workMode = tmpWorkMode == -1 ? null : SlimWorkMode.values()[tmpWorkMode];
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        this.userId = in.readString();
        this.index = in.readInt();
        this.key = in.readInt();
    }

    /**
     * Android uses this field to rebuild a BrivoLioUser from a parcel produced by writeToParcel.
     */
    public static final Creator<BrivoLioUser> CREATOR = new Creator<BrivoLioUser>() {
        @Override
        public BrivoLioUser createFromParcel(Parcel source) {
            return new BrivoLioUser(source);
        }

        @Override
        public BrivoLioUser[] newArray(int size) {
            return new BrivoLioUser[size];
        }
    };
}
