/*
 * Mutable bean holding a scale model's production settings: an internal model name, minimum,
 * maximum and overweight limits as strings, plus integer battery-type and heart-rate codes. Each
 * field is set and read on its own with no checks, and toString renders all six values as
 * JSON-like text.
 */
package com.dravanex.scale.config;

/**
 * @Note：根据私有协议，整理的配置
 * 用户的体重称、肌肉称的生产导入配置
 */

public class ProductionConfig {

    /**
     * 机型内部名称
     */
    private String internalModel;

    /**
     * 最小称量
     */
    private String minWeight;

    /**
     * 最大称量
     */
    private String maxWeight;

    /**
     * 超重称量
     */
    private String overWeight;

    /**
     * 电池类型
     * 1代表碳性
     * 2代表碱性
     * 3代表锂电
     */
    private int batteryType;

    /**
     * 心率标识位
     * 0:不支持心率
     * 1:支持心率
     */
    private int heartRateFlag;


    /**
     * 机型内部名称
     */
    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    /**
     * 最小称量
     */
    public String getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(String minWeight) {
        this.minWeight = minWeight;
    }

    /**
     * 最大称量
     */
    public String getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
    }

    /**
     * 超重称量
     */
    public String getOverWeight() {
        return overWeight;
    }

    public void setOverWeight(String overWeight) {
        this.overWeight = overWeight;
    }

    /**
     * 电池类型
     * 1代表碳性
     * 2代表碱性
     * 3代表锂电
     */
    public int getBatteryType() {
        return batteryType;
    }

    /**
     * Any int is stored; the codes 1 to 3 in the field comment are not enforced here.
     */
    public void setBatteryType(int batteryType) {
        this.batteryType = batteryType;
    }

    /**
     * 心率标识位
     * 0:不支持心率
     * 1:支持心率
     */
    public int getHeartRateFlag() {
        return heartRateFlag;
    }

    /**
     * Stored as given, so values other than 0 and 1 pass through unchanged.
     */
    public void setHeartRateFlag(int heartRateFlag) {
        this.heartRateFlag = heartRateFlag;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes while the two ints are written bare, so a null
        // minWeight prints as "null" inside quotes and an unset batteryType as 0.
        return "{\"ProductionConfig\": {\"internalModel\": \"" + internalModel + "\", \"minWeight\": \"" + minWeight
                + "\", \"maxWeight\": \"" + maxWeight + "\", \"overWeight\": \"" + overWeight
                + "\", \"batteryType\":" + batteryType + ", \"heartRateFlag\":" + heartRateFlag + "}}";
    }
}
