package com.ellelor.communication.base.protocol;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.NewDataCallback;

/**
 * A stand-in for the iHealth SDK core's packet framing: each command goes out as
 * [head, length, sequence, command bytes..., checksum], the checksum being the low byte of the sum
 * of length, sequence and command bytes. An acknowledgement repeats the sequence it answers.
 */
public class BaseCommProtocol {

    private final BaseComm comm;
    private final String mac;
    private final byte head;
    private int sequence;
    protected NewDataCallback insSet;

    public BaseCommProtocol(BaseComm comm, String mac, byte head) {
        this.comm = comm;
        this.mac = mac;
        this.head = head;
    }

    public void setInsSet(NewDataCallback insSet) {
        this.insSet = insSet;
    }

    /** mac null means the device this protocol serves. */
    public void packageData(String mac, byte[] command) {
        sequence = (sequence + 1) & 0xff;
        comm.sendData(mac == null ? this.mac : mac, frame(sequence, command));
    }

    public void packageDataAsk(byte[] command) {
        comm.sendData(mac, frame(sequence, command));
    }

    private byte[] frame(int seq, byte[] command) {
        byte[] packet = new byte[command.length + 4];
        packet[0] = head;
        packet[1] = (byte) (command.length + 1);
        packet[2] = (byte) seq;
        System.arraycopy(command, 0, packet, 3, command.length);
        int sum = 0;
        for (int i = 1; i < packet.length - 1; i++) {
            sum += packet[i] & 0xff;
        }
        packet[packet.length - 1] = (byte) sum;
        return packet;
    }
}
