/*
 * Assembles one outgoing frame. Callers set the command, sequence and payload, then call build,
 * which allocates the array, writes the header and payload, and appends a ChecksumTable checksum.
 * getFrame returns null until build runs, and start and flags are fixed at 0xA5 and 0.
 */
package doac;

public class FrameBuilder {
    protected final byte start = (byte) 0xa5;
    protected final byte flags = (byte) 0x00;
    protected byte command;
    protected byte sequence;
    protected byte complement;
    protected int length = 0;
    protected byte checksum;
    protected byte[] payload = new byte[0];
    protected byte[] frame;

    public FrameBuilder() {

    }

    public FrameBuilder setCommand(byte v) {
        this.command = v;
        // The complement is set here, so every command change keeps byte 2 equal to the bitwise
        // inverse of byte 1.
        this.complement = (byte)~v;
        return this;
    }

    public FrameBuilder setSequence(byte sequence) {
        this.sequence = sequence;
        return this;
    }

    public byte[] getFrame() {
        return frame;
    }

    public FrameBuilder setPayload(byte[] data) {
        // A null payload keeps the previous one, which starts out empty.
        if (data == null) {
            return this;
        }
        payload = data;
        length = payload.length;
        return this;
    }

    public FrameBuilder build() {
        // Calculate the total frame length: 7 header/length bytes + payload length + 1 checksum byte.
        int frameLength = payload.length + 8; // 1+1+1+1+1+2+payload length+1
        frame = new byte[frameLength];

        // --- Step 1: Build the header ---
        // [START] [CMD] [!CMD] [FLAGS] [SEQ] [LEN_LOW] [LEN_HIGH]
        frame[0] = start;
        frame[1] = command;
        frame[2] = complement;
        frame[3] = flags;
        frame[4] = sequence;
        // An empty payload gives length bytes 00 00 and an 8-byte frame; a 300-byte payload gives
        // 0x2C, 0x01.
        frame[5] = (byte) ((length) & 0xFF);
        frame[6] = (byte) ((length >> 8) & 0xFF);

        for (int i = 0; i < payload.length; i++) {
            frame[i + 7] = payload[i];
        }

        // Calculate the checksum here
        checksum = ChecksumTable.tableChecksum(frame);
        // The checksum is computed while the final byte is still zero, then stored in that byte.
        frame[frame.length - 1] = checksum;
        return this;
    }
}
