/*
 * Adapter from the processor's GattMessageListener to IBGattHandler: finished groups go to
 * callbackCharacteristicStatusChange, and operations that could not start go to
 * postGattOperationTimeout.
 */
package com.pridevan.plugin.ble.link.gatt;

import java.util.UUID;

/**
 * Passes the processor's reports to the handler's status change and operation timeout hooks.
 */
class GattMessageListenerImpl implements GattMessageListener {
    final IBGattHandler handler;

    GattMessageListenerImpl(IBGattHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onActionDone(CharacteristicAction action, UUID serviceUuid, UUID characteristicUuid) {
        handler.callbackCharacteristicStatusChange(action, serviceUuid, characteristicUuid);
    }

    @Override
    public void onActionFailed(CharacteristicAction action, GattEvent event) {
        // A failed start is reported through the timeout hook, together with the dropped event.
        handler.postGattOperationTimeout(action, event);
    }
}
