/*
 * Mutable record of one queued GATT operation: the gatt it runs on, its action, and its target,
 * either a characteristic or, for writes, a GattWriteResult naming the service and characteristic
 * by UUID.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One queued GATT operation of a handler, on the gatt it was queued for.
 */
public class GattEvent {
    private final BluetoothGatt gatt;
    private final GattWriteResult writeResult;
    private BluetoothGattCharacteristic characteristic;
    /**
     * Unknown is the default; GattEventProcessor refuses to start it, so an event queued without
     * setAction is reported as failed.
     */
    private CharacteristicAction action = CharacteristicAction.Unknown;
    private String writeStatus;
    private boolean printEnabled;
    /**
     * Read only for RequestMtu, as the size passed to requestMtu.
     */
    private int mtu;

    public GattEvent(BluetoothGatt gatt) {
        this(gatt, null);
    }

    public GattEvent(BluetoothGatt gatt, GattWriteResult writeResult) {
        this.gatt = gatt;
        this.writeResult = writeResult;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public GattWriteResult getWriteResult() {
        return writeResult;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public CharacteristicAction getAction() {
        return action;
    }

    public void setAction(CharacteristicAction action) {
        this.action = action;
    }

    public void setWriteStatus(String writeStatus) {
        this.writeStatus = writeStatus;
    }

    public boolean isPrintEnabled() {
        return printEnabled;
    }

    public void setPrintEnabled(boolean printEnabled) {
        this.printEnabled = printEnabled;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public String getDescription() {
        // A set characteristic wins over the write result's UUID; with neither, the target is
        // empty. Example: WriteCharacteristic with only a write result and status "busy" gives
        // "WriteCharacteristic <uuid> [busy]".
        String target = characteristic != null ? " " + characteristic.getUuid()
                : writeResult != null ? " " + writeResult.getCharacteristicUuid() : "";
        return action + target + (writeStatus != null ? " [" + writeStatus + "]" : "");
    }

    @Override
    public String toString() {
        return "GattEvent{" + getDescription() + '}';
    }
}
