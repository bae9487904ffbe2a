/*
 * Holds one decoded scale notification: its type, user index, measurement time and count, weight,
 * body fat rate, BMI, two impedance readings and the work mode. All fields are public and also
 * have plain getters and setters with no validation, so any field a caller leaves unset keeps its
 * default of 0 or null. isUnknownStorageData picks out one kind of stored record, and toString
 * renders the whole state as a JSON-like string.
 */
package com.dravanex.struct.brivolio.model;

import com.dravanex.struct.brivolio.constant.BrivoLioDataType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;

public class BrivoLioData {
    //具体数据类型
    public BrivoLioDataType dataType;
    //用户index
    public int userIndex;
    public long measureTime;
    public int measureCnt;
    public double weight;
    public double bodyFatRate;
    public double bmi;
    //体质测量时 上半身人体阻抗
    public int resistance50;
    //体质测量时 下半身人体阻抗
    public int resistance500;
    //测量模式
    public SlimWorkMode workMode;

    /**
     * Each getter and setter only reads or writes the matching public field, so direct field
     * access and the accessors always see the same value.
     */
    public double getBmi() {
        return bmi;
    }

    public double getBodyFatRate() {
        return bodyFatRate;
    }

    public BrivoLioDataType getDataType() {
        return dataType;
    }

    public int getMeasureCnt() {
        return measureCnt;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public int getResistance50() {
        return resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public double getWeight() {
        return weight;
    }

    public SlimWorkMode getWorkMode() {
        return workMode;
    }

    /**
     * True only when both conditions hold: the type is STORAGE and the user index is 0xF0. The
     * same index on a REAL_TIME_WEIGHT record returns false, and so does a STORAGE record with any
     * other index, such as 0x01.
     */
    public boolean isUnknownStorageData() {
        return dataType == BrivoLioDataType.STORAGE && userIndex == 0xF0;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyFatRate(double bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    public void setDataType(BrivoLioDataType dataType) {
        this.dataType = dataType;
    }

    public void setMeasureCnt(int measureCnt) {
        this.measureCnt = measureCnt;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWorkMode(SlimWorkMode workMode) {
        this.workMode = workMode;
    }

    @Override
    public String toString() {
        // dataType and workMode are printed by their enum names, or as the text null when unset.
        // measureCnt comes last in the output even though it is declared earlier.
        return '{' +
                "\"BrivoLioData\": {" +
                ", \"dataType\": \"" + dataType + '"' +
                ", \"userIndex\":" + userIndex +
                ", \"measureTime\":" + measureTime +
                ", \"weight\":" + weight +
                ", \"bodyFatRate\":" + bodyFatRate +
                ", \"bmi\":" + bmi +
                ", \"resistance50\":" + resistance50 +
                ", \"resistance500\":" + resistance500 +
                ", \"workMode\": \"" + workMode + '"' +
                ", \"measureCnt\":" + measureCnt +
                '}' +
                '}';
    }
}
