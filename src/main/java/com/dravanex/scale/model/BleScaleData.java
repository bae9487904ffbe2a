/*
 * Mutable record of one measurement that can be cloned, parceled and updated in place from user
 * data. initWithSecAthlete records the algorithm and recomputes BMI from the stored weight, so the
 * weight must be set before it is called. Cloning and parceling both give the measurement time its
 * own Date.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 一次测量的数据：体重（kg）、BMI、体脂率（%）、阻抗、测量时间、设备地址与算法
 */
public class BleScaleData implements Parcelable, Cloneable {
    private double weight;
    private double bmi;
    private double bodyfat;
    private int resistance50;
    private int resistance500;
    private int trueResistance50;
    private int trueResistance500;
    private Date measureTime;
    private String mac;
    private int method;
    private int lbPrecision;

    public BleScaleData() {
    }

    /**
     * 由用户信息计算本次测量的指标。仓库中只有 BMI 的计算（体重 / 身高(m) 的平方，保留一位小数），
     * 身高无效时 BMI 不变；其他成分指标沿用秤端的值。
     *
     * @param algorithm   算法
     * @param height      身高（cm）
     * @param age         年龄
     * @param gender      性别，0 为女、1 为男
     * @param athleteType 1 为运动员
     * @param reserved    保留
     */
    public void initWithSecAthlete(int algorithm, double height, int age, int gender, int athleteType, int reserved) {
        // Stored even when BMI is not recomputed.
        this.method = algorithm;
        // A height or weight of zero or below leaves the previous BMI untouched and avoids
        // division by zero.
        if (height > 0 && weight > 0) {
            double meter = height / 100d;
            // Rounded to one decimal. Height 170 and weight 65 give 65 / 2.89 = 22.49; times 10 is
            // 224.9, which rounds to 225, so BMI is 22.5.
            this.bmi = Math.round(weight / (meter * meter) * 10) / 10d;
        }
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies every field; the primitives and the immutable mac string need no
            // extra work.
            BleScaleData copy = (BleScaleData) super.clone();
            // Date is mutable, so the copy gets its own instance; a shared one would let a change
            // to one object's time change the other's.
            copy.measureTime = measureTime == null ? null : new Date(measureTime.getTime());
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable, which the AssertionError
            // marks.
            throw new AssertionError(e);
        }
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public int getResistance50() {
        return resistance50;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setLbPrecision(int lbPrecision) {
        this.lbPrecision = lbPrecision;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.weight);
        dest.writeDouble(this.bmi);
        dest.writeDouble(this.bodyfat);
        dest.writeInt(this.resistance50);
        dest.writeInt(this.resistance500);
        dest.writeInt(this.trueResistance50);
        dest.writeInt(this.trueResistance500);
        // -1 stands for a null time, and the parcel constructor maps it back to null.
        dest.writeLong(this.measureTime == null ? -1 : this.measureTime.getTime());
        dest.writeString(this.mac);
        dest.writeInt(this.method);
        dest.writeInt(this.lbPrecision);
    }

    /**
     * Fields must be read in the same order and with the same types as writeToParcel writes them,
     * so adding a field means changing both.
     */
    protected BleScaleData(Parcel in) {
        this.weight = in.readDouble();
        this.bmi = in.readDouble();
        this.bodyfat = in.readDouble();
        this.resistance50 = in.readInt();
        this.resistance500 = in.readInt();
        this.trueResistance50 = in.readInt();
        this.trueResistance500 = in.readInt();
        long tmpMeasureTime = in.readLong();
        this.measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);
        this.mac = in.readString();
        this.method = in.readInt();
        this.lbPrecision = in.readInt();
    }

    public static final Creator<BleScaleData> CREATOR = new Creator<BleScaleData>() {
        @Override
        public BleScaleData createFromParcel(Parcel source) {
            return new BleScaleData(source);
        }

        @Override
        public BleScaleData[] newArray(int size) {
            return new BleScaleData[size];
        }
    };
}
