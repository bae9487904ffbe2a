/*
 * Builds the 20-byte command packets for the device. Every packet starts from one of the two
 * initPack helpers. They put the command type in byte 0, zero in byte 1, the shared STATUS_CLIENT
 * value in byte 2 and, in the two-argument form, a sub-byte in byte 3. Each builder then writes
 * its own arguments into byte 1 or byte 3 onward; bytes it does not write stay zero. Multi-byte
 * numbers are written big-endian.
 */
package io.mega.megablelib;

/**
 * 手表命令保留
 */
class CmdMaker {
    /**
     * Zero until setStatusClient is called. Packets built earlier keep the value they were made
     * with; later ones carry the new value.
     */
    private static byte STATUS_CLIENT;

    public static void setStatusClient(byte status) {
        STATUS_CLIENT = status;
    }

    //绑定
    static byte[] makeBindMacPackage(String sn, String addr) {
        byte[] cmd = initPack((byte) 0xb0);
        System.arraycopy(UtilsData.userIdToBytes(sn), 0, cmd, 3, 12);
        System.arraycopy(UtilsCrypt.encryptMac(addr), 0, cmd, 3 + 12, 5);
        return cmd;
    }

    //绑定手表
    static byte[] makeBindTokenPackage(String sn, String token) {
        byte[] cmd = initPack((byte) 0xb0);
        System.arraycopy(UtilsData.userIdToBytes(sn), 0, cmd, 3, 12);
        System.arraycopy(UtilsCrypt.encryptToken(token), 0, cmd, 3 + 12, 5);
        return cmd;
    }

    /**
     * A fresh random 12-character token fills bytes 3-14, and bytes 11 to 15 of its MD5 digest
     * fill bytes 15-19. The token is not returned, so it exists only inside this packet.
     */
    static byte[] makeBindMasterPackage() {
        byte[] cmd = initPack((byte) 0xb0);
        String token = UtilsData.getRandomString(12);
        System.arraycopy(token.getBytes(), 0, cmd, 3, 12);
        System.arraycopy(UtilsData.md5ToBytes(token), 11, cmd, 3 + 12, 5);
        return cmd;
    }



    static byte[] makeHeartBeatCmd() {
        byte[] cmd = initPack((byte) 0xd3);
        cmd[3] = 0x01;
        return cmd;
    }

    static byte[] makeSetTimeCmd() {
        // Seconds since the epoch; only the low 32 bits are written, big-endian, into bytes 3-6.
        // For example, 0x5F5E1000 gives 5F 5E 10 00.
        long time = System.currentTimeMillis() / 1000;
        //cmd
        byte[] cmd = initPack((byte) 0xe0);
        cmd[3] = (byte) ((time & 0xff000000L) >> (4 * 6));
        cmd[4] = (byte) ((time & 0x00ff0000) >> (4 * 4));
        cmd[5] = (byte) ((time & 0x0000ff00) >> (4 * 2));
        cmd[6] = (byte) ((time & 0x000000ff));
        return cmd;
    }

    static byte[] makeUserInfoCmd(byte h, byte w, byte age, byte sex, byte stepLength) {
        byte[] cmd = initPack((byte) 0xe3);
        cmd[3] = h;
        cmd[4] = w;
        cmd[5] = age;
        cmd[6] = sex;
        cmd[7] = stepLength;
        return cmd;
    }

    /**
     * The encoding is inverted: on writes 0 and off writes 1, into both byte 1 and byte 3.
     * makeMonitorCmd uses the opposite 1/0 encoding.
     */
    static byte[] makeLiveCmd(boolean on) {
        byte[] cmd = initPack((byte) 0xED);
        cmd[1] = (byte) (on ? 0 : 1);
        cmd[3] = (byte) (on ? 0 : 1);
        return cmd;
    }

    /**
     * Same inverted encoding as makeLiveCmd (on is 0, off is 1), but written to byte 3 only.
     */
    static byte[] makeRawdataCmd(boolean on) {
        byte[] cmd = initPack((byte) 0xf0);
        cmd[3] = (byte) (on ? 0 : 1);
        return cmd;
    }

    static byte[] makeMonitorCmd(boolean on) {
        byte[] cmd = initPack((byte) 0xd0);
        cmd[1] = (byte) (on ? 1 : 0);
        cmd[3] = (byte) (on ? 1 : 0);
        return cmd;
    }

    static byte[] makeEcgCmd(boolean on) {
        byte[] cmd = initPack((byte) 0xD4);
        // 01 and 00 are octal literals, equal to 1 and 0.
        cmd[3] = (byte) (on ? 01 : 00);
        return cmd;
    }

    /**
     * Shares type 0xEB with makeSyncDailyDataCmd; the two differ only in the selector in byte 3
     * (0xEF here, 0xF1 there).
     */
    static byte[] makeSyncMonitorDataCmd() {
        byte[] cmd = initPack((byte) 0xEB);
        cmd[3] = (byte) 0xEF;
        return cmd;
    }

    static byte[] makeSyncDailyDataCmd() {
        byte[] cmd = initPack((byte) 0xEB);
        cmd[3] = (byte) 0xF1;
        return cmd;
    }


    /**
     * The argument-free commands are the bare initPack header, with bytes 3-19 left zero.
     */
    static byte[] makeResetCmd() {
        return initPack((byte) 0xe2);
    }

    static byte[] makeShutdownCmd() {
        return initPack((byte) 0xb2);
    }

    static byte[] makeFindMeCmd() {
        return initPack((byte) 0xb1);
    }

    static byte[] makeCrashLogCmd() {
        return initPack((byte) 0xf3);
    }

    static byte[] makeTestCPUCmd() {
        return initPack((byte) 0x70);
    }

    static byte[] makeTestGsensorCmd() {
        return initPack((byte) 0x72);
    }

    /**
     * Both overloads use type 0x73. Here byte 4 holds state; in the five-argument form byte 4
     * holds mA, with ppg, ir and gain in bytes 5-7.
     */
    static byte[] makeTestHrCmd(byte mode, byte state) {
        byte[] cmd = initPack((byte) 0x73);
        cmd[3] = mode;
        cmd[4] = state;
        return cmd;
    }

    static byte[] makeTestHrCmd(byte mode, byte mA, byte ppg, byte ir, byte gain) {
        byte[] cmd = initPack((byte) 0x73);
        cmd[3] = mode;
        cmd[4] = mA;
        cmd[5] = ppg;
        cmd[6] = ir;
        cmd[7] = gain;
        return cmd;
    }

    static byte[] makeTestScreenCmd() {
        return initPack((byte) 0x74);
    }

    static byte[] makeTestChargerCmd(byte mode) {
        byte[] cmd = initPack((byte) 0x75);
        cmd[3] = mode;
        return cmd;
    }

    static byte[] makeTestBQ25120Cmd() {
        return initPack((byte) 0x78);
    }

    static byte[] makeTestAD8232Cmd(byte mode, byte state) {
        byte[] cmd = initPack((byte) 0x77);
        cmd[3] = mode;
        cmd[4] = state;
        return cmd;
    }

    static byte[] makeTestPDCmd(boolean on) {
        return initPack((byte) 0x76, (byte) (on ? 1 : 0));
    }

    static byte[] makeTestCopyImageCmd() {
        return initPack((byte) 0x9F);
    }

    /**
     * The cast keeps only the low 8 bits: errorCode 300 becomes 44, and 255 becomes byte 0xFF.
     */
    static byte[] makeTestOverCmd(int errorCode) {
        return initPack((byte) 0xA0, (byte) errorCode);
    }

    static byte[] makeEnableFastOldCmd(boolean on) {
        return initPack((byte) 0xFD, (byte) (on ? 1 : 0));
    }

    //V2 协议
    static byte[] makeEnableV2ModeSpoMonitor(boolean on, int countDownSec) {
        byte[] cmd = initPack((byte) 0xd0);
        cmd[1] = (byte) 0xD0;
        cmd[3] = (byte) (on ? 0x53 : 0x00);
        // The int shift is arithmetic, so a negative count sign-extends, but the byte cast still
        // keeps just the intended 8 bits.
        cmd[4] = (byte) ((countDownSec & 0xff000000) >> (4 * 6));
        cmd[5] = (byte) ((countDownSec & 0x00ff0000) >> (4 * 4));
        cmd[6] = (byte) ((countDownSec & 0x0000ff00) >> (4 * 2));
        cmd[7] = (byte) ((countDownSec & 0x000000ff));
        return cmd;
    }

    /**
     * Same layout as makeEnableV2ModeSpoMonitor except that byte 1 stays 0. The following mode
     * builders differ only in their type byte.
     */
    static byte[] makeEnableV2ModeEcgBp(boolean on, int countDownSec) {
        byte[] cmd = initPack((byte) 0xD4);
        cmd[3] = (byte) (on ? 0x53 : 0x00);
        cmd[4] = (byte) ((countDownSec & 0xff000000) >> (4 * 6));
        cmd[5] = (byte) ((countDownSec & 0x00ff0000) >> (4 * 4));
        cmd[6] = (byte) ((countDownSec & 0x0000ff00) >> (4 * 2));
        cmd[7] = (byte) ((countDownSec & 0x000000ff));
        return cmd;
    }


    static byte[] makeEnableV2ModeSport(boolean on, int countDownSec) {
        byte[] cmd = initPack((byte) 0xD5);
        cmd[3] = (byte) (on ? 0x53 : 0x00);
        cmd[4] = (byte) ((countDownSec & 0xff000000) >> (4 * 6));
        cmd[5] = (byte) ((countDownSec & 0x00ff0000) >> (4 * 4));
        cmd[6] = (byte) ((countDownSec & 0x0000ff00) >> (4 * 2));
        cmd[7] = (byte) ((countDownSec & 0x000000ff));
        return cmd;
    }

    static byte[] makeEnableV2ModeDaily(boolean on, int countDownSec) {
        byte[] cmd = initPack((byte) 0xD6);
        cmd[3] = (byte) (on ? 0x53 : 0x00);
        cmd[4] = (byte) ((countDownSec & 0xff000000) >> (4 * 6));
        cmd[5] = (byte) ((countDownSec & 0x00ff0000) >> (4 * 4));
        cmd[6] = (byte) ((countDownSec & 0x0000ff00) >> (4 * 2));
        cmd[7] = (byte) ((countDownSec & 0x000000ff));
        return cmd;
    }

    static byte[] makeEnableV2ModeLiveSpo(boolean on, int countDownSec) {
        byte[] cmd = initPack((byte) 0xD7);
        cmd[3] = (byte) (on ? 0x53 : 0x00);
        cmd[4] = (byte) ((countDownSec & 0xff000000) >> (4 * 6));
        cmd[5] = (byte) ((countDownSec & 0x00ff0000) >> (4 * 4));
        cmd[6] = (byte) ((countDownSec & 0x0000ff00) >> (4 * 2));
        cmd[7] = (byte) ((countDownSec & 0x000000ff));
        return cmd;
    }

    static byte[] makeEnableV2ModePulse(boolean on, int countDownSec) {
        byte[] cmd = initPack((byte) 0xDB);
        cmd[3] = (byte) (on ? 0x53 : 0x00);
        cmd[4] = (byte) ((countDownSec & 0xff000000) >> (4 * 6));
        cmd[5] = (byte) ((countDownSec & 0x00ff0000) >> (4 * 4));
        cmd[6] = (byte) ((countDownSec & 0x0000ff00) >> (4 * 2));
        cmd[7] = (byte) ((countDownSec & 0x000000ff));
        return cmd;
    }

    static byte[] makeGetV2ModeCmd() {
        return initPack((byte) 0xF6);
    }

    static byte[] makeGetV2BattCmd() {
        return initPack((byte) 0xD2);
    }

    static byte[] makeGetV2BootupTimeCMD() {
        return initPack((byte) 0xF7);
    }

    static byte[] makeV2AppNotifyDfuCMD() {
        return initPack((byte) 0xD8);
    }

    /**
     * Byte 3 is the on flag. When on, byte 4 is includeEcg and the two intervals follow big-endian
     * in bytes 5-8 and 9-12: min 60 and max 3600 give 00 00 00 3C and 00 00 0E 10. When off, both
     * intervals are ignored and bytes 4-19 stay zero.
     */
    static byte[] makeV2EnablePeriodMonitorCMD(boolean on, boolean includeEcg, int minIntervalSeconds, int maxIntervalSeconds) {
        byte[] cmd = initPack((byte) 0xD9, (byte) (on ? 1 : 0));
        if (on) {
            cmd[4] = (byte) (includeEcg ? 1 : 0);
            cmd[5] = (byte) ((minIntervalSeconds & 0xff000000) >> (8 * 3));
            cmd[6] = (byte) ((minIntervalSeconds & 0x00ff0000) >> (8 * 2));
            cmd[7] = (byte) ((minIntervalSeconds & 0x0000ff00) >> (8 * 1));
            cmd[8] = (byte) ((minIntervalSeconds & 0x000000ff));
            cmd[9] = (byte) ((maxIntervalSeconds & 0xff000000) >> (8 * 3));
            cmd[10] = (byte) ((maxIntervalSeconds & 0x00ff0000) >> (8 * 2));
            cmd[11] = (byte) ((maxIntervalSeconds & 0x0000ff00) >> (8 * 1));
            cmd[12] = (byte) ((maxIntervalSeconds & 0x000000ff));
        }
        return cmd;
    }

    static byte[] makeGetV2PeriodSettingCmd() {
        return initPack((byte) 0xF8);
    }

    /**
     * Reuses the 0xB0 type of the bind packets, with ASCII 'Y' or 'N' as the sub-byte in byte 3.
     */
    static byte[] makeEnsureBind(boolean success) {
        byte[] cmd = initPack((byte) 0xB0, (byte) (success ? 'Y' : 'N'));
        return cmd;
    }

    /**
     * Every packet is exactly 20 bytes. Builders that need a nonzero byte 1 overwrite it after
     * this returns.
     */
    private static byte[] initPack(byte type) {
        byte[] cmd = new byte[20];
        cmd[0] = type;
        cmd[1] = 00;
        cmd[2] = STATUS_CLIENT;
        return cmd;
    }

    private static byte[] initPack(byte type, byte sub) {
        byte[] cmd = new byte[20];
        cmd[0] = type;
        cmd[1] = 00;
        cmd[2] = STATUS_CLIENT;
        cmd[3] = sub;
        return cmd;
    }


}
