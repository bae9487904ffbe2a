/*
 * Holds integer status codes for the Wi-Fi, server, encryption-key and QR-code-URL configuration
 * steps. Interface fields are implicitly static and final, so each code is a fixed int shared by
 * every user of the interface.
 */
package com.dravanex.scale.constant;

public interface DoubleConst {

    public final static int STATE_WIFI_START = 20;//开始配置wifi
    public final static int STATE_SET_WIFI_FAIL = 21;//设置wifi配置失败
    public final static int STATE_SET_WIFI_SUC = 22;//设置WIFI配置成功
    public final static int STATE_WIFI_DATA_FAIL = 23;//配置信息有误
    public final static int STATE_SERVER_SET_WIFI_SUC = 24;//设置服务器成功
    public final static int STATE_SERVER_SET_WIFI_FAIL = 25;//设置服务器失败
    public final static int STATE_SERVER_URL_ERROR = 26;//服务器url有误
    public final static int STATE_FOTA_URL_ERROR = 28;//Fota有误
    public final static int STATE_ENCRYPTION_KEY_ERROR = 29;//加密秘钥有误
    public final static int STATE_SERVER_START = 30;//开始配置服务器
    public final static int STATE_SET_SERVER_FAIL = 31;//配置服务器失败
    public final static int STATE_SET_ENCRYPTION_KEY_SUCCESS = 32;//设置加密秘钥成功
    public final static int STATE_SET_SERVER_WIFI_CONNECT_SUCCESS = 34;//配置成功
    public final static int STATE_SET_SERVER_WIFI_CONNECT_FAIL = 35;//配置失败

    public final static int STATE_QA_CODE_URL_START = 36;//开始配置二维码url
    public final static int STATE_QA_CODE_URL_END = 37;//配置二维码url完成
    public final static int STATE_QA_CODE_URL_FAIL = 38;//配置二维码失败


    /**
     * The two Wi-Fi credential errors sit at 201 and 202, apart from the 20–38 range of step
     * codes. Within that range, 27 and 33 are not assigned.
     */
    public final static int STATE_WIFI_NAME_ERROR = 201;//Wi-Fi名称错误
    public final static int STATE_WIFI_SECRET_ERROR = 202;//Wi-Fi密码错误

}
