/*
 * Static logging entry point for code that has a ModuleTag but no QNLogger instance. Each call
 * builds one line from the timestamp, the level, a fixed QN-BLE marker, the module tag and the
 * space-joined content. The line goes to BleOperator's library log listener if one is set, and
 * lines tagged WRIST or CENTER also go to the wrist listener. The Interior variants log only while
 * QNLogger.INTERIOR_LOG_ENABLE is true.
 */
package com.dravanex.struct.blecenter.base;

import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.opera.BleOperator;

public final class BleCenterLogger {

    public BleCenterLogger() {
        // Throwing null raises a NullPointerException, so the class cannot be instantiated and is
        // used only through its static methods.
        throw null;
    }

    public static void logD(ModuleTag moduleTag, String... content) {
        log(LogLevel.D, moduleTag, content);
    }

    public static void logE(ModuleTag moduleTag, String... content) {
        log(LogLevel.E, moduleTag, content);
    }

    public static void logInteriorD(ModuleTag moduleTag, String... content) {
        if (QNLogger.INTERIOR_LOG_ENABLE) {
            logD(moduleTag, content);
        }
    }

    public static void logInteriorE(ModuleTag moduleTag, String... content) {
        if (QNLogger.INTERIOR_LOG_ENABLE) {
            logE(moduleTag, content);
        }
    }

    public static void logInteriorI(ModuleTag moduleTag, String... content) {
        if (QNLogger.INTERIOR_LOG_ENABLE) {
            logI(moduleTag, content);
        }
    }

    public static void logI(ModuleTag moduleTag, String... content) {
        log(LogLevel.I, moduleTag, content);
    }

    public static void log(LogLevel logLevel, ModuleTag moduleTag, String... content) {
        // For logI(tag, "a", "b") the content part becomes "a b". The timestamp already ends in
        // four spaces, so the join leaves five spaces between it and the level. With no listener
        // set, the line is built and then discarded.
        String log = String.join(" ", QNLogger.getNowFormatTimestamp(), logLevel.getDescription(), "QN-BLE", moduleTag.tag, String.join(" ", content));
        LibLogListener libLogListener = BleOperator.getLibLogListener();
        if (libLogListener != null) {
            libLogListener.onLog(log);
        }
        // WRIST and CENTER lines go to both listeners when both are set.
        if (moduleTag == ModuleTag.WRIST || moduleTag == ModuleTag.CENTER) {
            LibLogListener wristLogListener = BleOperator.getWristLogListener();
            if (wristLogListener != null) {
                wristLogListener.onLog(log);
            }
        }
    }


}
