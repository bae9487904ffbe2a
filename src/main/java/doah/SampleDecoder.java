/*
 * Single-channel version of the same delta decoding: feed keeps a running value across calls, and
 * decode runs a fresh decoder over a whole buffer.
 */
package doah;

public class SampleDecoder {
    /**
     * 0 reads deltas, 1 and 2 read an absolute value low byte first, and 3 and 4 read the byte of
     * a long positive or negative delta.
     */
    public byte state = 0;
    public int accumulator = 0;

    // Escape bytes switch to multi-byte states; other bytes are deltas. Short.MIN_VALUE means no sample yet.
    public short feed(byte value){
        switch(state){
            case 0:
                if(value == (byte)0x80){
                    state = 1;
                    return Short.MIN_VALUE;
                }
                if(value == (byte)0x7F){
                    state = 3;
                    return Short.MIN_VALUE;
                }
                if(value == (byte) 0x81){
                    state = 4;
                    return Short.MIN_VALUE;
                }
                accumulator += value;
                return (short)accumulator;
            case 1:
                state = 2;
                accumulator = value & 0xFF;
                return Short.MIN_VALUE;
            case 2:
                state = 0;
                accumulator += (value << 8);
                return (short)accumulator;
            case 3:
                state = 0;
                // A long delta covers 127 to 382; byte 0x05 after 0x7F adds 132.
                accumulator += ((value&0xFF) + 127);
                return (short)accumulator;
            case 4:
                state = 0;
                accumulator -= (value&0xFF) + 127;
                return (short)accumulator;
            default:
                return 0;
        }
    }

    /**
     * Drops the no-sample markers, turns Short.MAX_VALUE into 0 and trims the result: {0x80, 0x10,
     * 0x00, 0x05} gives {16, 21}.
     */
    public static short[] decode(byte[] data){
        short[] output = new short[data.length];
        int count = 0;
        SampleDecoder decoder = new SampleDecoder();

        for (byte d : data) {
            short s = decoder.feed(d);
            if (s != Short.MIN_VALUE) {
                if (s == Short.MAX_VALUE) {
                    s = 0;
                }
                output[count++] = s;
            }
        }

        short[] samples = new short[count];
        System.arraycopy(output, 0, samples, 0, count);
        return samples;
    }
}
