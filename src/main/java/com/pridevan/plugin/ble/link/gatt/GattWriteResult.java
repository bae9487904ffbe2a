/*
 * Mutable record of one write packet, filled by the caller before queuing and read by
 * GattEventProcessor, which uses the service and characteristic UUIDs to find the target,
 * writeType for setWriteType and data as the value.
 */
package com.pridevan.plugin.ble.link.gatt;

import java.util.UUID;

/**
 * One packet of a write: where it goes, its bytes, its place among the packets of the command and
 * the message key (description) of the command, plus whether the write was accepted.
 */
public class GattWriteResult {
    private int dataType;
    private byte[] data;
    private UUID serviceUuid;
    private UUID characteristicUuid;
    private int writeType;
    private String description;
    private int packetCount;
    private int packetIndex;
    /**
     * Set only inside the gatt package: true just before writeCharacteristic, then the value the
     * stack returned.
     */
    private boolean success;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }

    public void setCharacteristicUuid(UUID characteristicUuid) {
        this.characteristicUuid = characteristicUuid;
    }

    public int getWriteType() {
        return writeType;
    }

    /**
     * Passed to BluetoothGattCharacteristic.setWriteType, which expects one of its WRITE_TYPE_*
     * constants.
     */
    public void setWriteType(int writeType) {
        this.writeType = writeType;
    }

    /**
     * Returns description; the message key and the description are the same field.
     */
    public String getMsgKey() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }

    public int getPacketIndex() {
        return packetIndex;
    }

    public void setPacketIndex(int packetIndex) {
        this.packetIndex = packetIndex;
    }

    public boolean isSuccess() {
        return success;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // Example: dataType 5, packetIndex 2, packetCount 3, description "k" and an accepted write
        // give GattWriteResult{cmd=5, packet=2/3, key=k, success=true}.
        return "GattWriteResult{cmd=" + dataType + ", packet=" + packetIndex + "/" + packetCount
                + ", key=" + description + ", success=" + success + '}';
    }
}
