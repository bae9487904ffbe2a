package com.pridevan.plugin.ble.link.logging;

/**
 * One log record: console text, and, when report is set, an entry for the device's log file.
 */
public class GeneralLogInfo {
    final String mac;
    final String message;
    final LogType type;
    final String action;
    final boolean report;
    final int level;

    GeneralLogInfo(String mac, String message, LogType type, String action, boolean report, int level) {
        this.mac = mac;
        this.message = message;
        this.type = type;
        this.action = action;
        this.report = report;
        this.level = level;
    }

    @Override
    public String toString() {
        // Null parts are left out. For example, type Gatt_Message, mac "AABB", message "x" and
        // action "r" give "[Gatt_Message] AABB x {r}".
        return (type != null ? "[" + type + "] " : "") + (mac != null ? mac + " " : "") + message
                + (action != null ? " {" + action + "}" : "");
    }
}
