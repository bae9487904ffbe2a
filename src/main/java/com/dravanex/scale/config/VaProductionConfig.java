/*
 * Mutable bean for a second form of production settings: weight limits as strings, battery count,
 * heart-rate and kg-lock flags, a weight precision multiplier, temperature display and two
 * indicator codes. Setters store values without validation, and nothing ties one field to another,
 * so callers decide how each is filled. toString emits every field in a JSON-like form.
 */
package com.dravanex.scale.config;

/**
 * @Note：根据私有协议，整理的配置
 * 用户的体重称、肌肉称的生产导入配置
 */

public class VaProductionConfig {


    /**
     * QN-Scale SDK->QNA
     */
    private String qnId;

    /**
     * 最小称量
     */
    private String scaleMin;

    /**
     * 最大称量
     */
    private String scaleMax;

    /**
     * 超重称量
     */
    private String overWeight;

    /**
     * 电池数量：煤电池数量
     * 1代表1节7号电池
     * 2代表2节7号电池
     * 3代表3节7号电池
     */
    private int batteryNum;

    /**
     * 是否有心率功能
     * 1:支持
     * 0:不支持
     */
    private boolean isSupportHeartRate;
    /**
     * 体重精度：体重值乘以精度得到真正的体重值
     */
    private double weightPrecision;
    /**
     * 是否固定为kg  0 不固定
     */
    private boolean isFixKgUnit;
    /**
     * 是否允许温度单位切换 0不允许 不允许  即温度单位与设置里面的温度状态一致
     */
    private boolean isDisplayTemperature;
    /**
     * 锁屏时需要显示在称屏幕上的图标（指示灯类型）
     */
    private int displayIndicator;

    /**
     * 0 0-1：锁定屏幕的指示灯钟表图标显示（无功能）
     * 1 2-3：锁定屏幕时的放大镜图标显示
     * 2 4-5：无功能
     * 3 0-7：只显示数字
     */
    private int indicatorValueDisplayType;

    /**
     * Any int is accepted; the 1 to 3 counts listed on the field are not checked.
     */
    public int getBatteryNum() {
        return batteryNum;
    }

    public void setBatteryNum(int batteryNum) {
        this.batteryNum = batteryNum;
    }

    public String getQnId() {
        return qnId;
    }

    public void setQnId(String qnId) {
        this.qnId = qnId;
    }

    public String getScaleMin() {
        return scaleMin;
    }

    public void setScaleMin(String scaleMin) {
        this.scaleMin = scaleMin;
    }

    public String getScaleMax() {
        return scaleMax;
    }

    public void setScaleMax(String scaleMax) {
        this.scaleMax = scaleMax;
    }

    public String getOverWeight() {
        return overWeight;
    }

    public void setOverWeight(String overWeight) {
        this.overWeight = overWeight;
    }

    public boolean isSupportHeartRate() {
        return isSupportHeartRate;
    }

    /**
     * The field comment speaks of 1 and 0, but the value is a boolean, so true stands for
     * supported.
     */
    public void setSupportHeartRate(boolean supportHeartRate) {
        isSupportHeartRate = supportHeartRate;
    }

    public double getWeightPrecision() {
        return weightPrecision;
    }

    /**
     * Following the field comment, a raw weight of 6520 with precision 0.01 gives 65.2; if this is
     * never set it stays 0.0, which under that rule turns every weight into 0.
     */
    public void setWeightPrecision(double weightPrecision) {
        this.weightPrecision = weightPrecision;
    }

    public boolean isFixKgUnit() {
        return isFixKgUnit;
    }

    /**
     * True locks the unit to kg; the default false leaves it unfixed.
     */
    public void setFixKgUnit(boolean fixKgUnit) {
        isFixKgUnit = fixKgUnit;
    }

    public boolean isDisplayTemperature() {
        return isDisplayTemperature;
    }

    public void setDisplayTemperature(boolean displayTemperature) {
        isDisplayTemperature = displayTemperature;
    }

    public int getDisplayIndicator() {
        return displayIndicator;
    }

    public void setDisplayIndicator(int displayIndicator) {
        this.displayIndicator = displayIndicator;
    }

    /**
     * Stored as a raw int; the meanings 0 to 3 listed on the field are not validated here.
     */
    public int getIndicatorValueDisplayType() {
        return indicatorValueDisplayType;
    }

    public void setIndicatorValueDisplayType(int indicatorValueDisplayType) {
        this.indicatorValueDisplayType = indicatorValueDisplayType;
    }

    @Override
    public String toString() {
        // Strings are quoted while numbers and booleans are written bare, e.g. a weightPrecision
        // of 0.01 prints as 0.01 and an unset qnId as "null" in quotes.
        return "{\"VaProductionConfig\": {\"qnId\": \"" + qnId + "\", \"scaleMin\": \"" + scaleMin
                + "\", \"scaleMax\": \"" + scaleMax + "\", \"overWeight\": \"" + overWeight
                + "\", \"batteryNum\":" + batteryNum + ", \"isSupportHeartRate\":" + isSupportHeartRate + ", \"weightPrecision\":" + weightPrecision + ", \"isFixKgUnit\":" + isFixKgUnit + ", \"isDisplayTemperature\":" + isDisplayTemperature
                + ", \"displayIndicator\":" + displayIndicator + ", \"indicatorValueDisplayType\":" + indicatorValueDisplayType + "}}";
    }
}
