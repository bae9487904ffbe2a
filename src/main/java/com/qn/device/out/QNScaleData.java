/*
 * Wraps one measurement for callers. convertData copies the device, the user and the body values
 * out of a parsed BleScaleData and returns this, so it can be chained after the constructor;
 * getAllItem then exposes the values as named items.
 */
package com.qn.device.out;

import com.dravanex.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 一次测量的结果，对外提供体重与各项指标
 */
public class QNScaleData {
    private QNBleDevice device;
    private QNUser user;
    private double weight;
    private double bmi;
    private double bodyfat;
    private int resistance50;
    private int resistance500;
    private Date measureTime;
    private int protocolType;
    private String barCode;

    /**
     * 取测量数据中的各项值，device 可为 null（如扫码分享的数据）
     */
    public QNScaleData convertData(QNBleDevice device, BleScaleData data, QNUser user) {
        // data must not be null, since every value is read from it; protocol type and bar code are
        // not touched here and are set separately.
        this.device = device;
        this.user = user;
        this.weight = data.getWeight();
        this.bmi = data.getBmi();
        this.bodyfat = data.getBodyfat();
        this.resistance50 = data.getResistance50();
        this.resistance500 = data.getResistance500();
        this.measureTime = data.getMeasureTime();
        return this;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Builds a fresh list on each call with five items in a fixed order; the two resistances are
     * widened from int to double.
     */
    public List<QNScaleItemData> getAllItem() {
        List<QNScaleItemData> items = new ArrayList<>();
        items.add(new QNScaleItemData("weight", weight));
        items.add(new QNScaleItemData("BMI", bmi));
        items.add(new QNScaleItemData("body fat rate", bodyfat));
        items.add(new QNScaleItemData("resistance 50khz", resistance50));
        items.add(new QNScaleItemData("resistance 500khz", resistance500));
        return items;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }
}
