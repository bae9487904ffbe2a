/*
 * Decodes delta-coded samples one byte at a time, keeping a running value per channel and a parse
 * state between calls. decodeSamples returns null until a full set is ready, then a new array of
 * size values. With one channel, escape bytes switch to an absolute 16-bit value or to a long
 * delta; with several, plain bytes are per-channel deltas, and 0x80 starts a frame whose flags
 * byte marks the channels sent as absolute values.
 */
package doah;

public class DeltaDecoder {
    /**
     * These are compared against signed bytes, hence the negative values for 0x80 and 0x81; D and
     * E are the offsets for the long-delta byte.
     */
    public int startCodeA = -128;    // 0x80
    public int startCodeB = 127;     // 0x7F
    public int startCodeC = -127;    // 0x81
    public int startCodeD = 127;     // 0x7F
    public int startCodeE = -127;    // 0x81
    /**
     * 382 is 127 plus 255, the largest step a long delta can make.
     */
    public int maxDelta = 382;
    public int minDelta = -382;
    public int shiftBits = 8;
    int[] values = null;
    int[] buffer = null;
    public byte flags = 0;
    int index = 0;
    int state = 0;
    int size;

    /**
     * size sets the number of channels and the length of each array returned.
     */
    public DeltaDecoder(int size){
        this.size = size;
        this.values = new int[size];
        this.buffer = new int[size];
    }
    public int[] decodeSamples(byte value){
        int[] output = new int[this.size];

        switch(this.state) {
            case 0:
                if (this.size == 1) {
                    if (value == this.startCodeA) {
                        this.state = 1;
                        return null;
                    }
                    if (value == this.startCodeB) {
                        this.state = 3;
                        return null;
                    }
                    if (value == this.startCodeC) {
                        this.state = 4;
                        return null;
                    }
                    this.values[0] += value;
                    output[0] = this.values[0];
                    return output;
                }

                if (value == this.startCodeA) {
                    this.state = 0x11;
                    this.flags = 0;
                    this.index = 0;
                    return null;
                }
                this.values[this.index] += value;
                this.buffer[this.index] = this.values[this.index];

                this.index += 1;
                if (this.index < this.size) {
                    return null;
                }

                System.arraycopy(this.buffer, 0, output, 0, this.size);
                    this.index = 0;
                    return output;

            // Absolute value with the low byte first: 0x34 then 0x12 gives 0x1234 = 4660. The high
            // byte is signed, so a high byte above 0x7F makes the value negative.
            case 1:
                this.values[0] = value & 0xFF;
                this.state = 2;

                return null;

            case 2:
                this.values[0] += (value << 8) ;
                output[0] = this.values[0];
                this.state = 0;
                return output;

            // Long positive delta of 127 plus the unsigned byte, so 0x05 adds 132.
            case 3:
                this.values[0] += this.startCodeD + (value & 0xFF);
                output[0] = this.values[0];
                this.state = 0;
                return output;

            // Long negative delta that subtracts 127 plus the unsigned byte, so 0x05 takes off
            // 132.
            case 4:
                this.values[0] += this.startCodeE - (value & 0xFF);
                output[0] = this.values[0];
                this.state = 0;
                return output;

            case 0x11:
                this.flags = value;
                if ((value != (byte) 0xFF) && (value != (byte) 0)) {
                    this.buffer[0] = 0;
                }
                this.state = 0x12;
                return null;

            case 0x12:
                // A set bit at this channel's index means an absolute low/high pair follows; a
                // clear bit means the byte is a signed delta.
                boolean isNegative = (this.flags & (1 << this.index)) != 0;
                if (isNegative) {
                    this.values[this.index] = value & 0xFF;
                    this.state = 0x13;
                    return null;
                }

                this.values[this.index] += value;
                this.buffer[this.index] = this.values[this.index];

                this.index += 1;
                if (this.index < this.size) {
                    return null;
                }

                System.arraycopy(this.buffer, 0, output, 0, this.size);
                this.state = 0;
                this.index = 0;

                return output;

            // Reached through state 0x13 set above; ORs in the signed high byte, then moves on to
            // the next channel.
            case 19:
                this.values[this.index] |= (value << 8);
                this.buffer[this.index] = this.values[this.index];
                this.state = 0x12;

                this.index += 1;
                if (this.index < this.size) {
                    return null;
                }

                System.arraycopy(this.buffer, 0, output, 0, this.size);
                this.state = 0;
                this.index = 0;

                return output;

            default:
                return null;
        }
    }
}
