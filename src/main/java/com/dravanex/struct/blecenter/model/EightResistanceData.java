/*
 * Holds one eight-electrode impedance reading: ten resistance values, one per body segment at each
 * of two frequencies, 20k and 100k. It also stores weight, a user slot, a timestamp and a scene
 * string. Fields are public and also reachable through plain getters and setters, none of which
 * check values, so checkValid is the only place ranges are enforced. toString renders every field
 * as JSON-style text.
 */
package com.dravanex.struct.blecenter.model;

import com.dravanex.struct.blecenter.abstraction.StringBuilders;

/**
 * 八电极阻抗数据，两个频率20k 100k
 */

public class EightResistanceData {
    /**
     * The 20k group follows the getter docs: right hand, left hand, trunk, right foot, left foot;
     * the 100k group below repeats the same order.
     */
    public double resistanceRH20;
    public double resistanceLH20;
    public double resistanceT20;
    public double resistanceRF20;
    public double resistanceLF20;
    public double resistanceRH100;
    public double resistanceLH100;

    public double resistanceT100;
    public double resistanceRF100;
    public double resistanceLF100;

    /**
     * Defaults are 0, so a newly created object fails checkValid until weight, userIndex and all
     * ten resistances are set.
     */
    public double weight;
    public int userIndex;
    public long timestamp;
    /**
     * Free-form string with no checks; checkValid ignores it, and the timestamp too.
     */
    public String overwriteScene;
    /**
     * @return 当前对象是否是一个有效对象
     */
    public boolean checkValid() {
        // Every condition must hold: userIndex from 1 to 8, and weight plus all ten resistances
        // strictly positive. Example: userIndex 9, or a single resistance of 0, gives false. A NaN
        // value also gives false, because every comparison with NaN is false.
        return userIndex > 0 && userIndex < 9
                && weight > 0
                && resistanceRH20 > 0
                && resistanceLH20 > 0
                && resistanceT20 > 0
                && resistanceRF20 > 0
                && resistanceLF20 > 0
                && resistanceRH100 > 0
                && resistanceLH100 > 0
                && resistanceT100 > 0
                && resistanceRF100 > 0
                && resistanceLF100 > 0;
    }


    public String getOverwriteScene() {
        return overwriteScene;
    }

    /**
     * @return 左脚100k阻抗值
     */
    public double getResistanceLF100() {
        return resistanceLF100;
    }

    /**
     * @return 左脚20k阻抗值
     */
    public double getResistanceLF20() {
        return resistanceLF20;
    }

    /**
     * @return 左手100k阻抗值
     */
    public double getResistanceLH100() {
        return resistanceLH100;
    }

    /**
     * @return 左手20k阻抗值
     */
    public double getResistanceLH20() {
        return resistanceLH20;
    }

    /**
     * @return 右脚100k阻抗值
     */
    public double getResistanceRF100() {
        return resistanceRF100;
    }

    /**
     * @return 右脚20k阻抗值
     */
    public double getResistanceRF20() {
        return resistanceRF20;
    }

    /**
     * @return 右手100k阻抗值
     */
    public double getResistanceRH100() {
        return resistanceRH100;
    }

    /**
     * @return 右手20k阻抗值
     */
    public double getResistanceRH20() {
        return resistanceRH20;
    }

    /**
     * @return 躯干100k阻抗值
     */
    public double getResistanceT100() {
        return resistanceT100;
    }

    /**
     * @return 躯干20k阻抗值
     */
    public double getResistanceT20() {
        return resistanceT20;
    }

    /**
     * @return 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return 用户序号
     */
    public int getUserIndex() {
        return userIndex;
    }

    /**
     * @return 体重
     */
    public double getWeight() {
        return weight;
    }

    public void setOverwriteScene(String overwriteScene) {
        this.overwriteScene = overwriteScene;
    }

    /**
     * Setters only assign; they trigger no recalculation and no validation.
     */
    public void setResistanceLF100(double resistanceLF100) {
        this.resistanceLF100 = resistanceLF100;
    }

    public void setResistanceLF20(double resistanceLF20) {
        this.resistanceLF20 = resistanceLF20;
    }

    public void setResistanceLH100(double resistanceLH100) {
        this.resistanceLH100 = resistanceLH100;
    }

    public void setResistanceLH20(double resistanceLH20) {
        this.resistanceLH20 = resistanceLH20;
    }

    public void setResistanceRF100(double resistanceRF100) {
        this.resistanceRF100 = resistanceRF100;
    }

    public void setResistanceRF20(double resistanceRF20) {
        this.resistanceRF20 = resistanceRF20;
    }

    public void setResistanceRH100(double resistanceRH100) {
        this.resistanceRH100 = resistanceRH100;
    }

    public void setResistanceRH20(double resistanceRH20) {
        this.resistanceRH20 = resistanceRH20;
    }

    public void setResistanceT100(double resistanceT100) {
        this.resistanceT100 = resistanceT100;
    }

    public void setResistanceT20(double resistanceT20) {
        this.resistanceT20 = resistanceT20;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Accepts any int; values outside 1 to 8 are only caught later by checkValid.
     */
    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    /**
     * No check here; a zero or negative weight makes checkValid return false.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes while numeric fields are appended bare, in the order
        // scene, user, weight, timestamp, then the 20k and 100k groups.
        return StringBuilders.create("{\"EightResistanceData\": {")
                .append("\"overwriteScene\": \"").append(overwriteScene).append('\"')
                .append(", \"userIndex\":").append(userIndex)
                .append(", \"weight\":").append(weight)
                .append(", \"timestamp\":").append(timestamp)
                .append(", \"resistanceRH20\":").append(resistanceRH20)
                .append(", \"resistanceLH20\":").append(resistanceLH20)
                .append(", \"resistanceT20\":").append(resistanceT20)
                .append(", \"resistanceRF20\":").append(resistanceRF20)
                .append(", \"resistanceLF20\":").append(resistanceLF20)
                .append(", \"resistanceRH100\":").append(resistanceRH100)
                .append(", \"resistanceLH100\":").append(resistanceLH100)
                .append(", \"resistanceT100\":").append(resistanceT100)
                .append(", \"resistanceRF100\":").append(resistanceRF100)
                .append(", \"resistanceLF100\":").append(resistanceLF100)
                .append("}}")
                .toString();
    }
}
