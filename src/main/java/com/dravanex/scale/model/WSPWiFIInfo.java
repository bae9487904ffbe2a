package com.dravanex.scale.model;

/**
 * WSP 秤的 WIFI 信息
 */
public class WSPWiFIInfo {
}
