package com.pridevan.plugin.ble.link.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One line for a device log file, stamped when it is made.
 */
public class WorkerMessage {
    private final LogType type;
    private final boolean success;
    private final String message;
    private final String action;
    /**
     * Set at construction, so the stamp is when the entry was made, not when the worker wrote it.
     */
    private final long time = System.currentTimeMillis();
    private String mac;

    public WorkerMessage(LogType type, boolean success, String message, String action) {
        this.type = type;
        this.success = success;
        this.message = message;
        this.action = action;
    }

    public LogType getType() {
        return type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * A line written while the sync service is stopped is marked with '#'.
     */
    public String toText(boolean stopped) {
        // Built per call because SimpleDateFormat is not thread-safe. Locale.US keeps the digits
        // ASCII.
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
        return (stopped ? "#" : "") + stamp + " [" + type + "]" + (success ? "" : "[failed]")
                + (mac != null ? " " + mac : "") + " " + message + (action != null ? " {" + action + "}" : "");
    }
}
