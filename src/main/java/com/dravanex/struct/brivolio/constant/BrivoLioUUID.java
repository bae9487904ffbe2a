/*
 * Holds the Bluetooth GATT service UUID and its two characteristic UUIDs. Each is written in the
 * 128-bit Bluetooth base form that wraps a 16-bit short value: F500, F501 or F502.
 */
package com.dravanex.struct.brivolio.constant;

import java.util.UUID;

public enum BrivoLioUUID {
    /**
     * 美化秤的服务UUID
     */
    SLIM_SCALE_SERVICE_F500(UUID.fromString("0000F500-0000-1000-8000-00805F9B34FB")),
    /**
     * 读写
     */
    SLIM_SCALE_CHARACTERISTIC_F501(UUID.fromString("0000F501-0000-1000-8000-00805F9B34FB")),
    /**
     * 通知
     */
    SLIM_SCALE_CHARACTERISTIC_F502(UUID.fromString("0000F502-0000-1000-8000-00805F9B34FB"));
    public final UUID uuid;

    BrivoLioUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}
