package com.dravanex.qnble.scanner;

import sdk.device.FileDataUtils;

/**
 * 扫描相关的 SDK 配置查询
 */
public class BleScanManager {

    private BleScanManager() {
    }

    /**
     * 配置文件中的 app id 是否为白名单应用，是则扫描过程不输出逐条设备日志
     */
    public static boolean isRenphoAppId() {
        // Asks FileDataUtils on every call; nothing is cached here.
        return FileDataUtils.isWhitelistedApp();
    }
}
