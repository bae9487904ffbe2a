package com.pridevan.plugin.ble.link.logging;

import android.util.Log;

/**
 * Log helpers shared by the plugin classes: build a record, then print it and hand it to the
 * ReportCentre.
 */
public abstract class BaseDevicePlugin {

    public void printLogMessage(GeneralLogInfo info) {
        if (info == null) {
            return;
        }
        // Always printed. It reaches ReportCentre only when report is set and a type is present,
        // so getPrintLogInfo records never do.
        Logger.log(this, info.toString(), info.level);
        if (info.report && info.type != null) {
            ReportCentre.getInstance().postMessage(info.mac, info.type, true, info.message, info.action);
        }
    }

    /**
     * Console-only record at the given level, with no mac, type or action.
     */
    public GeneralLogInfo getPrintLogInfo(String msg, int level) {
        return new GeneralLogInfo(null, msg, null, null, false, level);
    }

    public GeneralLogInfo getGeneralLogInfo(String mac, String msg, LogType type, String action, boolean report) {
        return new GeneralLogInfo(mac, msg, type, action, report, Log.DEBUG);
    }

    /** Same record at info level, for connection and link milestones. */
    public GeneralLogInfo getSupperLogInfo(String mac, String msg, LogType type, String action, boolean report) {
        return new GeneralLogInfo(mac, msg, type, action, report, Log.INFO);
    }

    /** Same record at verbose level, printed only in debug mode. */
    public GeneralLogInfo getAdvancedLogInfo(String mac, String msg, LogType type, String action, boolean report) {
        return new GeneralLogInfo(mac, msg, type, action, report, Log.VERBOSE);
    }
}
