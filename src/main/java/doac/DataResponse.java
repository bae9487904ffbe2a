/*
 * Splits a real-time data block into a 20-byte parameter header, parsed by RealTimeParam, and a
 * waveform section, parsed by the inner WaveData class. Blocks shorter than 20 bytes are ignored,
 * so both getters return null.
 */
package doac;

import utils.NumberUtils;

import java.util.Arrays;

public class DataResponse {
    /**
     * Waveform layout: a little-endian 16-bit sample count followed by 16-bit samples, each
     * exposed as a short and as a scaled float. Input under two bytes leaves every array null.
     */
    public class WaveData {
        private byte[] raw;
        private int count;
        private float[] floats;
        private short[] shorts;

        public WaveData(byte[] data) {
            if (data == null || data.length < 2) {
                return;
            }

            raw = data;

            int i = 0;
            count = data[i++];

            count = (count & 0xFF) + (( (data[i++] & 0xFF) << 8));

            // When the declared count does not match the bytes present, the count is taken from
            // the data instead. A 9-byte block declaring 10 samples yields (9 - 2) / 2 = 3
            // samples, and the odd trailing byte is ignored.
            if (count * 2 != data.length - 2) {
                count = (data.length - 2) / 2;
            }

            floats = new float[count];
            shorts = new short[count];
            for (i = 0; i < count; i++) {
                short v = NumberUtils.twoBytesToInt(data[2 + i * 2], data[2 + i * 2 + 1]);
                shorts[i] = (v == 0x7FFF) ? 0 : v;
                floats[i] = decodeFloat(data[2 + i * 2], data[2 + i * 2 + 1]);
            }
        }

        public short[] getShorts() {
            return shorts;
        }

        public float[] getFloats() {
            return floats;
        }

        public byte[] getRaw() {
            return raw;
        }

        /**
         * Rebuilds a signed little-endian 16-bit value (b0 low, b1 high) and multiplies it by
         * range / f, about 0.002467 per count. For example, 0xE8, 0x03 gives 1000, or about 2.467,
         * and 0x18, 0xFC gives about -2.467. The pair 0xFF, 0x7F returns 0, matching the 0x7FFF
         * case in the constructor.
         */
        private float decodeFloat(byte b0, byte b1) {
            if (b0 == (byte)0xFF && b1 == 0x7F) {
                return 0;
            }

            final double range = 1806.3000000000002;
            final double f = 732119.04;

            int w0 = b0 & 0xFF;
            short w1 = (short)(b1 << 8);
            short w = (short)(w0 | w1);
            return (float) (w * range / f);
        }
    }

    private WaveData waveData;
    RealTimeParam param;

    public DataResponse(byte[] data) {
        if (data == null || data.length < 20) {
            return;
        }

        byte[] paramData = Arrays.copyOfRange(data, 0, 20);
        param = new RealTimeParam(paramData);

        byte[] wave = Arrays.copyOfRange(data, 20, data.length);
        waveData = new WaveData(wave);
    }

    public RealTimeParam getParam() {
        return param;
    }

    public WaveData getWaveData() {
        return waveData;
    }
}
