/*
 * Write-only holder for a height-and-weight station's settings: the four values arrive through
 * setters, and this class offers no getters or range checks.
 */
package com.qn.device.out;

/**
 * 身高一体机的设置：语言、体重单位与身高单位（序号，-1 为未识别）、音量
 */
public class QNHeightDeviceFunction {
    private int language;
    private int weightUnit;
    private int heightUnit;
    private int volume;

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
