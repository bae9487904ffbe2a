/*
 * Decodes configuration replies from the blood-pressure monitor. The one-argument constructor
 * reads only a two-byte response code into resp. The two-argument constructor reads a command
 * byte, a config sub-command byte and, for three sub-commands, one value byte. Each constructor
 * fills only its own fields and leaves the others at their defaults.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AHBpmConfigData extends IDeviceData {
    // 响应报文
    private AHBpmResp resp;
    // 配置指令
    private AHBpmConfig config;
    // 当前用户编号
    private int currentUser;
    // 时间同步状态
    private int timeState;
    // 语音控制状态
    private boolean voiceState;

    // 响应
    public AHBpmConfigData(byte[] data) {
        super();
        srcData = data;

        ByteBuffer buf = ByteBuffer.wrap(data)
                .order(ByteOrder.BIG_ENDIAN);

        // Reads only the first two bytes, as an unsigned big-endian value. Fewer than two bytes
        // throws BufferUnderflowException. Unlisted codes come back as AHBpmResp.Undefined.
        resp = AHBpmResp.getResp(toUnsignedInt(buf.getShort()));
    }

    // 数据
    public AHBpmConfigData(int type, byte[] data) {
        super();
        srcData = data;

        ByteBuffer buf = ByteBuffer.wrap(data)
                .order(ByteOrder.BIG_ENDIAN);

        //命令类型
        cmd = toUnsignedInt(buf.get());

        //配置指令
        config = AHBpmConfig.getConfig(toUnsignedInt(buf.get()));

        // Only these three sub-commands carry a value byte. Any other config leaves currentUser,
        // timeState and voiceState at 0, 0 and false. Example: bytes D9 01 03 give cmd 217, config
        // SwitchUser and currentUser 3. A missing value byte throws BufferUnderflowException.
        if (config == AHBpmConfig.SwitchUser) {
            currentUser = toUnsignedInt(buf.get());
        } else if (config == AHBpmConfig.TimeSync) {
            timeState = toUnsignedInt(buf.get());
        } else if (config == AHBpmConfig.VoiceControl) {
            // Only exactly 1 means on; 0 or any other value reads as off.
            voiceState = toUnsignedInt(buf.get()) == 1;
        }
    }

    /**
     * Null when the object was built by the one-argument constructor.
     */
    public AHBpmConfig getConfig() {
        return config;
    }

    public int getCurrentUser() {
        return currentUser;
    }

    /**
     * Null when the object was built by the two-argument constructor.
     */
    public AHBpmResp getResp() {
        return resp;
    }

    public int getTimeState() {
        return timeState;
    }

    public boolean isVoiceState() {
        return voiceState;
    }

    public void setConfig(AHBpmConfig config) {
        this.config = config;
    }

    public void setCurrentUser(int currentUser) {
        this.currentUser = currentUser;
    }

    public void setResp(AHBpmResp resp) {
        this.resp = resp;
    }

    public void setTimeState(int timeState) {
        this.timeState = timeState;
    }

    public void setVoiceState(boolean voiceState) {
        this.voiceState = voiceState;
    }

    @Override
    public String toString() {
        return "AHBpmConfigResp{" +
                ", resp=" + resp +
                ", config=" + config +
                ", currentUser=" + currentUser +
                ", timeState=" + timeState +
                ", voiceState=" + voiceState +
                '}';
    }
}
