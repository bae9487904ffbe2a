package com.dravanex.scale.config;

/**
 * desc: 双模（蓝牙 + WIFI）秤解码器对外的适配接口
 */
public interface DoubleDecoderAdapter {

    /**
     * 下发 WIFI 配网信息
     */
    void sendWIFIInfo(String ssid, String pwd, int ssidType, int pwdType);
}
