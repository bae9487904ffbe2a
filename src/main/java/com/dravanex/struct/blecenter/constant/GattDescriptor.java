/*
 * Maps the client characteristic configuration descriptor to its 128-bit UUID, readable through
 * the public field or the getter.
 */
package com.dravanex.struct.blecenter.constant;

import java.util.UUID;

public enum GattDescriptor {

    CLIENT_CHARACTERISTIC_CONFIGURATION(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));

    public final UUID uuid;

    GattDescriptor(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}
