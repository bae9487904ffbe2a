package com.ellelor.communication.cloud.sematext;

/** A stand-in for the iHealth SDK core's log upload switch: off unless the host app turns it on. */
public final class LogUploadConfig {

    public static boolean enabled = false;

    private LogUploadConfig() {
    }
}
