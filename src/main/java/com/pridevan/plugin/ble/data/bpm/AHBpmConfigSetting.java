/*
 * Builds outgoing configuration commands for the blood-pressure monitor. The config chosen at
 * construction drives both getCmd, which gives the command code, and encodeCmdBytes.
 * encodeCmdBytes picks a payload layout for that config and wraps it with AojPacket.buildPacket.
 * Codes above 0xFF are written as two bytes with putShort, and the rest as a single byte, so
 * getCmd and the matching encode branch must change together.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.BTCurrentTime;
import com.pridevan.plugin.ble.data.BTDeviceSyncSetting;
import com.pridevan.plugin.ble.device.protocol.AojPacket;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AHBpmConfigSetting extends BTDeviceSyncSetting {

    /**
     * A null config makes encodeCmdBytes return null.
     */
    private AHBpmConfig config;
    /**
     * The constructor fills this for TimeSync and SystemTime; otherwise encodeCmdBytes fills it on
     * first use.
     */
    private byte[] utcBytes; //同步时间用
    /**
     * Read only by the final else branch of encodeCmdBytes, which serves SwitchUser and any config
     * not listed there, Unknown included.
     */
    private int user;
    private boolean voiceState; //语音控制

    public AHBpmConfigSetting(AHBpmConfig config) {
        super();
        this.config = config;
        // The timestamp is taken at construction. A setting that is encoded later still sends that
        // moment, unless setUtcBytes replaces it.
        if (this.config == AHBpmConfig.TimeSync) {
            utcBytes = BTCurrentTime.getBpmTime();
        }
        if (this.config == AHBpmConfig.SystemTime) {
            utcBytes = BTCurrentTime.getBpmSystemTime();
        }
    }

    public AHBpmConfigSetting(AHBpmConfig config, int user) {
        super();
        this.config = config;
        this.user = user;
    }

    public AHBpmConfigSetting(AHBpmConfig config, boolean voiceState) {
        super();
        this.config = config;
        this.voiceState = voiceState;
    }

    @Override
    public byte[] encodeCmdBytes() {
        if (config == null) {
            return null;
        }

        if (config == AHBpmConfig.TimeSync) {
            if (utcBytes == null) {
                utcBytes = BTCurrentTime.getBpmTime();
            }
            // The buffer is sized with spare room, and only the bytes up to position() are copied
            // out. The (byte) cast keeps the low byte of SyncTime 177, so the payload is B1
            // followed by the time bytes.
            ByteBuffer buf = ByteBuffer.allocate(10 + utcBytes.length).order(ByteOrder.BIG_ENDIAN);
            buf.put((byte) getCmd());
            buf.put(utcBytes);
            return AojPacket.buildPacket(Arrays.copyOf(buf.array(), buf.position()));
        } else if (config == AHBpmConfig.VoiceControl) {
            ByteBuffer buf = ByteBuffer.allocate(10).order(ByteOrder.BIG_ENDIAN);
            // 0xD903 goes out as two bytes, D9 03, then 01 for on or 00 for off.
            buf.putShort((short) getCmd());
            buf.put((byte) (voiceState ? 1 : 0));
            return AojPacket.buildPacket(Arrays.copyOf(buf.array(), buf.position()));
        } else if (config == AHBpmConfig.StatusSync || config == AHBpmConfig.StartMeasuring
                || config == AHBpmConfig.StopMeasuring || config == AHBpmConfig.CancelVoicePrompt
                || config == AHBpmConfig.OnlineCheck || config == AHBpmConfig.PowerOff) {
            // These configs send only their one-byte code. Examples: StartMeasuring gives C0,
            // StatusSync gives D8 and PowerOff gives D0.
            ByteBuffer buf = ByteBuffer.allocate(10).order(ByteOrder.BIG_ENDIAN);
            buf.put((byte) getCmd());
            return AojPacket.buildPacket(Arrays.copyOf(buf.array(), buf.position()));
        } else if (config == AHBpmConfig.GetSn) {
            ByteBuffer buf = ByteBuffer.allocate(10).order(ByteOrder.BIG_ENDIAN);

            // Payload is D6 followed by a zero length byte.
            buf.put((byte) getCmd());
            //长度
            buf.put((byte) 0);

            return AojPacket.buildPacket(Arrays.copyOf(buf.array(), buf.position()));
        } else if (config == AHBpmConfig.SystemTime) {
            if (utcBytes == null) {
                utcBytes = BTCurrentTime.getBpmSystemTime();
            }
            ByteBuffer buf = ByteBuffer.allocate(10 + utcBytes.length).order(ByteOrder.BIG_ENDIAN);

            // 0xD902 goes out as D9 02, followed by the time bytes.
            buf.putShort((short) getCmd());
            buf.put(utcBytes);

            return AojPacket.buildPacket(Arrays.copyOf(buf.array(), buf.position()));
        } else if (config == AHBpmConfig.Response) {
            // Returns a fixed, already complete frame without calling AojPacket.buildPacket. The
            // user and voice fields are ignored here.
            return ByteUtils.hexToBytes("BEB002000033");
        } else {
            // Payload is D9 01 followed by the low 8 bits of user. Example: user 2 gives D9 01 02,
            // and user 258 also gives 02.
            ByteBuffer buf2 = ByteBuffer.allocate(10).order(ByteOrder.BIG_ENDIAN);
            buf2.putShort((short) getCmd());
            buf2.put((byte) user);
            return AojPacket.buildPacket(Arrays.copyOf(buf2.array(), buf2.position()));
        }
    }

    @Override
    public int getCmd() {
        // Configs not matched by any branch, SwitchUser and Unknown among them, fall through to
        // 0xD901.
        if (config == AHBpmConfig.StatusSync) {
            // 状态同步
            return 0xD8;
        } else if (config == AHBpmConfig.TimeSync) {
            // 同步时间
            return AHBpmCmd.SyncTime.getValue();
        } else if (config == AHBpmConfig.VoiceControl) {
            return 0xD903;
        } else if (config == AHBpmConfig.StartMeasuring) {
            return AHBpmCmd.StartMeasuring.getValue();
        } else if (config == AHBpmConfig.StopMeasuring) {
            return AHBpmCmd.StopMeasuring.getValue();
        } else if (config == AHBpmConfig.CancelVoicePrompt) {
            return AHBpmCmd.StopVoiceBroadcast.getValue();
        } else if (config == AHBpmConfig.OnlineCheck) {
            return AHBpmCmd.Login.getValue();
        } else if (config == AHBpmConfig.Response) {
            return 0xBEB0;
        } else if (config == AHBpmConfig.GetSn) {
            return 0xD6;
        } else if (config == AHBpmConfig.SystemTime) {
            return 0xD902;
        } else if (config == AHBpmConfig.PowerOff) {
            return AHBpmCmd.PowerOff.getValue();
        } else {
            return 0xD901;
        }
    }

    public int getUser() {
        return user;
    }

    public byte[] getUtcBytes() {
        return utcBytes;
    }

    public boolean isVoiceState() {
        return voiceState;
    }

    public void setUser(int user) {
        this.user = user;
    }

    /**
     * Setting null makes the next encode for TimeSync or SystemTime regenerate the current time.
     */
    public void setUtcBytes(byte[] utcBytes) {
        this.utcBytes = utcBytes;
    }

    public void setVoiceState(boolean voiceState) {
        this.voiceState = voiceState;
    }

    @Override
    public String toString() {
        return "AHBpmConfigSetting{" +
                ", config=" + config +
                ", utcBytes=" + ByteUtils.toHexString(utcBytes) +
                ", user=" + user +
                ", voiceState=" + voiceState +
                '}';
    }
}
