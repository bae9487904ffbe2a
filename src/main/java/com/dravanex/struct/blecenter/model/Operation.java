/*
 * Carries settings the app chooses for a connection: units for body, length and kitchen scales, a
 * reference weight for the rope scale's impedance, and a flag marking a reconnect made for OTA.
 * Unit fields start as NO_CHANGE, the weight at 0 and the flag false. Accessors only read or
 * assign.
 */
package com.dravanex.struct.blecenter.model;

import com.dravanex.struct.blecenter.abstraction.StringBuilders;
import com.dravanex.struct.blecenter.constant.KitchenWeightUnit;
import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.constant.WeightUnit;

/**
 * 操作设置选项。
 * 用于App操作设定。
 *
 */
public class Operation {
    /**
     * 人秤的用户体重单位设置
     */
    public WeightUnit weightUnit = WeightUnit.NO_CHANGE;
    /**
     * 围度体脂秤的长度单位
     */
    public LengthUnit lengthUnit = LengthUnit.NO_CHANGE;
    /**
     * 厨房秤用的单位设置
     */
    public KitchenWeightUnit kitchenWeightUnit = KitchenWeightUnit.NO_CHANGE;
    /**
     * 跳绳秤阻抗参考体重
     */
    public double ropeUserWeight;

    /**
     * 标记这次连接是否为OTA而回连
     */
    public boolean reconnectForOta;

    public KitchenWeightUnit getKitchenWeightUnit() {
        return kitchenWeightUnit;
    }

    public LengthUnit getLengthUnit() {
        return lengthUnit;
    }

    public double getRopeUserWeight() {
        return ropeUserWeight;
    }

    /**
     * Returns NO_CHANGE unless a setter or a direct field write replaced it.
     */
    public WeightUnit getWeightUnit() {
        return weightUnit;
    }

    public boolean isReconnectForOta() {
        return reconnectForOta;
    }

    public void setKitchenWeightUnit(KitchenWeightUnit kitchenWeightUnit) {
        this.kitchenWeightUnit = kitchenWeightUnit;
    }

    public void setLengthUnit(LengthUnit lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    public void setReconnectForOta(boolean reconnectForOta) {
        this.reconnectForOta = reconnectForOta;
    }

    /**
     * Stored without any range check; 0, the default, is kept as given.
     */
    public void setRopeUserWeight(double ropeUserWeight) {
        this.ropeUserWeight = ropeUserWeight;
    }

    /**
     * Assigns whatever is passed, null included, with no check.
     */
    public void setWeightUnit(WeightUnit weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public String toString() {
        // Enum units are written inside quotes using their toString text, while the weight and the
        // flag are appended bare.
        return StringBuilders.create("{\"Operation\": {")
                .append("\"weightUnit\": \"").append(weightUnit).append('\"')
                .append(", \"lengthUnit\": \"").append(lengthUnit).append('\"')
                .append(", \"kitchenWeightUnit\": \"").append(kitchenWeightUnit).append('\"')
                .append(", \"ropeUserWeight\":").append(ropeUserWeight)
                .append(", \"reconnectForOta\":").append(reconnectForOta)
                .append("}}")
                .toString();
    }
}
