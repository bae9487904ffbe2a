/*
 * Immutable name and value pair; both fields are final and set once by the constructor.
 */
package com.qn.device.out;

/**
 * 测量结果中的一项指标
 */
public class QNScaleItemData {
    private final String name;
    private final double value;

    public QNScaleItemData(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
