/*
 * Parcelable description of the person being measured: identity, body data, birthday, slot on the
 * scale and measurement options. calcAge derives whole years from the birthday against the current
 * date. The parcel form writes a null birthday as -1 and visitor mode as one byte.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * 测量用户：性别 0 为女、1 为男；身高单位 cm
 */
public class BleUser implements Parcelable {
    private String userId;
    private double height;
    private int gender;
    private Date birthday;
    private int userIndex;
    private int userKey;
    private int algorithm;
    private int athleteType;
    private boolean visitorMode;
    private int fatGrade;

    public BleUser() {
    }

    /**
     * 按生日计算周岁，今年生日未到则减一
     */
    public int calcAge() {
        // Without a birthday the age is 0, which callers cannot tell apart from a real age of 0.
        if (birthday == null) {
            return 0;
        }
        // Uses the default time zone and the current clock, so the result can change between
        // calls.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // Born on day 70 of 2000 with today being day 32 of 2024 gives 24, then 23 because day 32
        // comes before day 70. A birthday in a later year than now gives a negative age.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getUserKey() {
        return userKey;
    }

    public void setUserKey(int userKey) {
        this.userKey = userKey;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public boolean isVisitorMode() {
        return visitorMode;
    }

    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
    }

    public int getFatGrade() {
        return fatGrade;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeDouble(this.height);
        dest.writeInt(this.gender);
        // -1 encodes a null birthday, and the constructor turns -1 back into null.
        dest.writeLong(this.birthday == null ? -1 : this.birthday.getTime());
        dest.writeInt(this.userIndex);
        dest.writeInt(this.userKey);
        dest.writeInt(this.algorithm);
        dest.writeInt(this.athleteType);
        // Any nonzero byte reads back as true.
        dest.writeByte(this.visitorMode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fatGrade);
    }

    /**
     * Read order and types must match writeToParcel exactly, so a new field needs the same slot on
     * both sides.
     */
    protected BleUser(Parcel in) {
        this.userId = in.readString();
        this.height = in.readDouble();
        this.gender = in.readInt();
        long tmpBirthday = in.readLong();
        this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
        this.userIndex = in.readInt();
        this.userKey = in.readInt();
        this.algorithm = in.readInt();
        this.athleteType = in.readInt();
        this.visitorMode = in.readByte() != 0;
        this.fatGrade = in.readInt();
    }

    public static final Creator<BleUser> CREATOR = new Creator<BleUser>() {
        @Override
        public BleUser createFromParcel(Parcel source) {
            return new BleUser(source);
        }

        @Override
        public BleUser[] newArray(int size) {
            return new BleUser[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out userKey and fatGrade.
        return "BleUser{userId='" + userId + "', height=" + height + ", gender=" + gender + ", birthday=" + birthday
                + ", userIndex=" + userIndex + ", algorithm=" + algorithm + ", athleteType=" + athleteType
                + ", visitorMode=" + visitorMode + "}";
    }
}
