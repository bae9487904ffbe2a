/*
 * Holds the scan and connect timeouts, each defaulting to a fixed value. The setters return this
 * so calls can be chained, and a non-positive input resets that field to its default. The scan
 * timeout is passed straight to a main-thread postDelayed, so it is in milliseconds.
 */
package com.dravanex.struct.blecenter.opera;

import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

public class BleParamsConfig {

    /**
     * 扫描超时时长
     */
    public long scanTimeout = 6 * 1000;

    /**
     * 连接超时时长
     */
    public long connectTimeout = 15 * 1000;

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    /**
     * 设置扫描超时时间
     * 自动扫描最大持续时间（默认为 6*1000）
     **/
    public BleParamsConfig setScanTimeout(long scanTimeout) {
        // Zero or negative falls back to the default: setScanTimeout(0) stores 6000, while
        // setScanTimeout(3000) stores 3000.
        if (scanTimeout <= 0) {
            this.scanTimeout = 6 * 1000;
        } else {
            this.scanTimeout = scanTimeout;
        }
        BleCenterLogger.logI(ModuleTag.CENTER, "Set scan timeout ===> in " + scanTimeout + " set to " + this.scanTimeout);
        return this;
    }

    /**
     * 设置连接超时时间（默认为 15*1000）
     **/
    public BleParamsConfig setConnectTimeout(long connectTimeout) {
        // Same rule as the scan timeout: setConnectTimeout(-1) stores 15000.
        if (connectTimeout <= 0) {
            this.connectTimeout = 15 * 1000;
        } else {
            this.connectTimeout = connectTimeout;
        }
        BleCenterLogger.logI(ModuleTag.CENTER, "Set connect timeout ===> in " + connectTimeout + " set to " + this.connectTimeout);
        return this;
    }
}
