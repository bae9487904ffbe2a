/*
 * Builds thermometer request frames. encodeCmdBytes writes a body made of a 1 byte, the command
 * code, a payload length and the payload. formatBytes then adds 0xAA in front and an XOR of the
 * body at the end. SyncTime and NewSyncTime carry time bytes from BTCurrentTime, ConfigMode
 * carries mode and unit, and every other command is sent with an empty payload.
 */
package com.pridevan.plugin.ble.data.temp;

import com.pridevan.plugin.ble.data.BTCurrentTime;
import com.pridevan.plugin.ble.data.BTDeviceSyncSetting;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AHTempSetting extends BTDeviceSyncSetting {
    /**
     * Read only for ConfigMode, so setMode must be called before that command is encoded.
     */
    private AHTempMode mode;
    private int unit;

    public AHTempSetting(AHTempCmd cmd) {
        this.cmd = cmd.getValue();
    }

    /**
     * XOR of every body byte; sign extension of negative bytes only sets bits that the later byte
     * cast drops, so the low 8 bits match an unsigned XOR.
     */
    private int checkXor(byte[] cmdBytes){
        int checkXorRs = 0;
        for (byte b: cmdBytes){
            checkXorRs = b ^ checkXorRs;
        }
        return checkXorRs;
    }

    private byte[] formatBytes(byte[] cmdBytes){
        int checkSum = checkXor(cmdBytes);
        // The capacity is the body length plus the lead byte and the checksum, so the frame fills
        // it exactly.
        ByteBuffer buffer = ByteBuffer.allocate(cmdBytes.length + 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte)0xAA);
        buffer.put(cmdBytes);
        // The 0xAA lead byte is not included in the checksum.
        buffer.put((byte)checkSum);

        return Arrays.copyOf(buffer.array(), buffer.position());
    }

    @Override
    public byte[] encodeCmdBytes() {
        if(cmd == AHTempCmd.SyncTime.getValue()){
            // The boolean passed to getAojProtocolTime is the only difference from the NewSyncTime
            // branch, and the length byte follows whatever size it returns.
            byte[] timeBytes = BTCurrentTime.getAojProtocolTime(false);
            ByteBuffer cmdBuffer = ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN);
            cmdBuffer.put((byte)1);
            cmdBuffer.put((byte) cmd);
            cmdBuffer.put((byte) timeBytes.length);
            cmdBuffer.put(timeBytes);

            return formatBytes(Arrays.copyOf(cmdBuffer.array(), cmdBuffer.position()));
        }else if(cmd == AHTempCmd.NewSyncTime.getValue()){
            byte[] timeBytes = BTCurrentTime.getAojProtocolTime(true);
            ByteBuffer cmdBuffer = ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN);
            cmdBuffer.put((byte)1);
            cmdBuffer.put((byte) cmd);
            cmdBuffer.put((byte) timeBytes.length);
            cmdBuffer.put(timeBytes);

            return formatBytes(Arrays.copyOf(cmdBuffer.array(), cmdBuffer.position()));
        }else if(cmd == AHTempCmd.ConfigMode.getValue()){
            ByteBuffer cmdBuffer = ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN);
            cmdBuffer.put((byte)1);
            cmdBuffer.put((byte) cmd);
            cmdBuffer.put((byte) 0x02);
            // mode must be non-null here, or this line throws NullPointerException.
            cmdBuffer.put((byte) mode.getValue());
            cmdBuffer.put((byte) unit);
            return formatBytes(Arrays.copyOf(cmdBuffer.array(), cmdBuffer.position()));
        }

        // E.g. SyncData 0xD3 gives body {01, D3, 00}, checksum 01^D3^00 = D2, and frame {AA, 01,
        // D3, 00, D2}.
        byte[] cmdBytes = {1, (byte)cmd, 0};
        return formatBytes(cmdBytes);
    }

    @Override
    public int getCmd() {
        return this.cmd;
    }

    public AHTempMode getMode() {
        return mode;
    }

    public int getUnit() {
        return unit;
    }

    public void setMode(AHTempMode mode) {
        this.mode = mode;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "AHTempSetting{" +
                "mode=" + mode +
                ", unit=" + unit +
                '}';
    }
}
