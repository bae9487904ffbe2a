package com.pridevan.plugin.ble.link.gatt;

/**
 * 连接标识
 */
public interface ConnectionMarker {
}
