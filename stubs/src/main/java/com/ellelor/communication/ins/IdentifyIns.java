package com.ellelor.communication.ins;

import android.content.Context;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.protocol.BaseCommProtocol;
import com.ellelor.communication.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A stand-in for the iHealth SDK core's base of a device command set: the identification
 * exchange and the reply timeouts. Identification: the app sends a random challenge (0xFA), the
 * device answers (0xFB) and the app sends back its proof (0xFC), the MD5 of the device's name and
 * answer; the device then reports success (0xFD) or failure (0xFE). A command whose reply does not
 * come in time is reported as "action_communication_timeout".
 */
public class IdentifyIns {

    private InsCallback insCallback;
    private String insMac;
    private String insType;
    private Timer timer;
    private int[] awaitedReplies = new int[0];

    protected void initIdentify(InsCallback callback, String mac, String type, BaseComm comm) {
        this.insCallback = callback;
        this.insMac = mac;
        this.insType = type;
    }

    protected void setInsSetCallback(InsCallback callback, String mac, String type, BaseComm comm,
                                     BaseCommProtocol protocol, Context context) {
        initIdentify(callback, mac, type, comm);
    }

    protected byte[] identify(byte commandId) {
        byte[] challenge = new byte[16];
        new SecureRandom().nextBytes(challenge);
        return packet(commandId, (byte) 0xFA, challenge);
    }

    protected byte[] deciphering(byte[] answer, String deviceName, byte commandId) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(deviceName.getBytes(StandardCharsets.UTF_8));
            return packet(commandId, (byte) 0xFC, md5.digest(answer));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] packet(byte commandId, byte step, byte[] body) {
        byte[] packet = new byte[body.length + 2];
        packet[0] = commandId;
        packet[1] = step;
        System.arraycopy(body, 0, packet, 2, body.length);
        return packet;
    }

    /** Waits timeout ms for any of the replies to the command; a later timeout replaces this one. */
    protected synchronized void startTimeout(final int command, long timeout, int... replies) {
        cancelTimer();
        awaitedReplies = replies;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("description", getCommandDescription(command));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                insCallback.onNotify(insMac, insType, "action_communication_timeout", jo.toString());
            }
        }, timeout);
    }

    protected synchronized void stopTimeout(int reply) {
        for (int awaited : awaitedReplies) {
            if (awaited == reply) {
                cancelTimer();
                return;
            }
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        awaitedReplies = new int[0];
    }

    /** Replies of a firmware upgrade; upgrades are not part of this stand-in, so they are only logged. */
    protected void haveNewDataForUpgrade(int command, int status, byte[] value) {
        Log.w("IdentifyIns", "unhandled reply " + getCommandDescription(command) + " " + Arrays.toString(value));
    }

    public String getCommandDescription(int command) {
        return String.format("command 0x%02X", command);
    }
}
