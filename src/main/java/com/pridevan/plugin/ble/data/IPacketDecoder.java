/*
 * Contract for types that fill their own state by parsing a raw received byte array.
 */
package com.pridevan.plugin.ble.data;

public interface IPacketDecoder {
    /**
     * Parse data.
     */
    void parse(byte[] data);
}
