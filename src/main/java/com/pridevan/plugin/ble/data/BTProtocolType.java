package com.pridevan.plugin.ble.data;

/**
 * Device protocols, by the service that carries them.
 */
public enum BTProtocolType {
}
