/*
 * Contract for outgoing commands: the command code plus the complete bytes to transmit.
 */
package com.pridevan.plugin.ble.data;

public interface IPacketEncoder {

    /**
     * Encode cmd bytes.
     */
    byte[] encodeCmdBytes();
    
    int getCmd();
}
