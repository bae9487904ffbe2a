/*
 * Holds the wrist scan and connect timeouts in milliseconds, with chained setters that fall back
 * to the default for zero or negative input and log both the requested and stored value.
 */
package com.dravanex.struct.blecenter.opera;

import com.dravanex.struct.blecenter.utils.WristLogger;

public class WristBleParamsConfig {
    /**
     * 扫描超时（默认6秒）
     */
    public long scanTimeout = 6000;
    /**
     * 连接超时（默认15秒）
     */
    public long connectTimeout = 15000;

    public WristBleParamsConfig setScanTimeout(long scantimeout) {
        // For example, setScanTimeout(0) or setScanTimeout(-5) stores 6000, while
        // setScanTimeout(3000) stores 3000.
        if (scantimeout > 0) {
            this.scanTimeout = scantimeout;
        } else {
            this.scanTimeout = 6000;
        }
        WristLogger.getInstance().logI("Set scan timeout ===> in " + scantimeout + " set to " + scanTimeout);
        return this;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public WristBleParamsConfig setConnectTimeout(long connectTimeout) {
        // Same fallback as the scan timeout: setConnectTimeout(0) leaves 15000 stored.
        if (connectTimeout > 0) {
            this.connectTimeout = connectTimeout;
        } else {
            this.connectTimeout = 15000;
        }
        WristLogger.getInstance().logI("Wrist set connect timeout ===> in " + connectTimeout + " set to " + this.connectTimeout);
        return this;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }
}
