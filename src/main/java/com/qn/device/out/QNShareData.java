/*
 * Write-only holder pairing a scale's serial number with the shared measurement.
 */
package com.qn.device.out;

/**
 * 扫码分享得到的数据：秤的 SN 与测量结果
 */
public class QNShareData {
    private String sn;
    private QNScaleData qnScaleData;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setQNScaleData(QNScaleData qnScaleData) {
        this.qnScaleData = qnScaleData;
    }
}
