package com.pridevan.plugin.ble.link.gatt;

import java.util.UUID;

/**
 * What the event processor reports back to its handler: a group of operations is done, or an
 * operation could not be started.
 */
interface GattMessageListener {

    void onActionDone(CharacteristicAction action, UUID serviceUuid, UUID characteristicUuid);

    /**
     * Called when an operation could not be started, with the event that failed.
     */
    void onActionFailed(CharacteristicAction action, GattEvent event);
}
