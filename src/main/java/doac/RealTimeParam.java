/*
 * Decodes the 20-byte parameter header of a real-time data block into heart rate, system flags,
 * percent, recording time and run status. Helper methods extract bit fields from the two status
 * bytes. An array that is not exactly 20 bytes long leaves every field at zero.
 */
package doac;

public class RealTimeParam {
    private int hr;           // 0-1: Heart rate value (2 bytes)
    private byte sysFlag;     // 2: System flags (1 byte)
    private int percent;      // 3: Percent (1 byte)
    private int recordTime;   // 4-7: Recording time (4 bytes)
    private byte runStatus;

    public RealTimeParam(byte[] data) {
        if (data == null || data.length != 20) {
            return;
        }
        hr = data[0] & (0xFF + ((data[1] & 0xFF) << 8));
        sysFlag = data[2];
        percent = data[3] & 0xFF;
        // Bytes 4 to 7 are read little-endian; a top byte of 0x80 or more makes the int negative.
        recordTime = ((data[4] & 0xFF) + ((data[5] & 0xFF) << 8) + ((data[6] & 0xFF) << 16) + ((data[7] & 0xFF) << 24));
        runStatus = data[8];
    }

    /**
     * Returns the top two bits of sysFlag. The shift sign-extends the byte, so the 0x03 mask is
     * what limits the result to 0..3; for example, 0xC5 gives 3.
     */
    public int getSysFlagHigh() {
        int status = (getSysFlag() >> 6);
        return ((status) & 0x03);
    }

    /**
     * Returns the low nibble of runStatus, for example 3 for 0x23; the mask also drops any sign
     * extension.
     */
    public int getRunStatusLow() {
        int status = getRunStatus();

        return status & 0x0F;
    }

    public int getHr() {
        return hr;
    }

    public int getPercent() {
        return percent;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public byte getRunStatus() {
        return runStatus;
    }

    public byte getSysFlag() {
        return sysFlag;
    }

    public boolean hasSysFlagBit4() {
        return (getSysFlag() & (1 << 2)) > 0;
    }

    public boolean hasSysFlagBit0() {
        return (getSysFlag() & (1 << 0)) > 0;
    }

    @Override
    public String toString() {
        return "Er2RTParam{" +
                "hr=" + hr +
                ", sysFlag=" + sysFlag +
                ", percent=" + percent +
                ", recordTime=" + recordTime +
                ", runStatus=" + runStatus +
                '}';
    }
}
