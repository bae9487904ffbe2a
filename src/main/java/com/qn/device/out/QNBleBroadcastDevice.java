/*
 * Identity of a scale read from advertisements without connecting; buildData copies address, name
 * and signal strength from one scan result and decodes its model id from it.
 */
package com.qn.device.out;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.utils.ScaleBleUtils;

/**
 * 广播秤（不连接，数据在广播中）
 */
public class QNBleBroadcastDevice {
    private String mac;
    private String name;
    private String modeId;
    private int rssi;

    /**
     * 从扫描结果取设备信息
     */
    public void buildData(Context context, ScanResult scanResult) {
        this.mac = scanResult.getMac();
        this.name = scanResult.getLocalName();
        this.rssi = scanResult.getRssi();
        this.modeId = ScaleBleUtils.decodeInternalModel(scanResult);
    }
}
