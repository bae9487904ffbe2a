/*
 * Base class for per-module loggers. A subclass fixes its ModuleTag in the constructor, and the
 * instance methods format and dispatch lines the same way BleCenterLogger does. The static
 * INTERIOR_LOG_ENABLE switch, set through setInteriorLogEnable, gates every logInterior call both
 * here and in BleCenterLogger. getNowFormatTimestamp supplies the timestamp that starts each line
 * for both loggers.
 */
package com.dravanex.struct.blecenter.base;

import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.opera.BleOperator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class QNLogger {

    public ModuleTag moduleTag;

    /**
     * Off by default; while it is false, every logInterior call drops its message.
     */
    public static boolean INTERIOR_LOG_ENABLE = false;

    public QNLogger(ModuleTag moduleTag) {
        this.moduleTag = moduleTag;
    }

    public void logD(String... content) {
        log(LogLevel.D, content);
    }

    public void logE(String... content) {
        log(LogLevel.E, content);
    }

    public void logI(String... content) {
        log(LogLevel.I, content);
    }

    public void logInteriorD(String... content) {
        if (INTERIOR_LOG_ENABLE) {
            logD(content);
        }
    }

    public void logInteriorE(String... content) {
        if (INTERIOR_LOG_ENABLE) {
            logE(content);
        }
    }

    public void logInteriorI(String... content) {
        if (INTERIOR_LOG_ENABLE) {
            logI(content);
        }
    }

    /**
     * Final, so subclasses cannot change the line format or routing. moduleTag must be non-null,
     * because its tag is read for every line.
     */
    public final void log(LogLevel logLevel, String... content) {
        String log = String.join(" ", getNowFormatTimestamp(), logLevel.getDescription(), "QN-BLE", moduleTag.tag, String.join(" ", content));
        LibLogListener libLogListener = BleOperator.getLibLogListener();
        if (libLogListener != null) {
            libLogListener.onLog(log);
        }
        if (moduleTag == ModuleTag.WRIST || moduleTag == ModuleTag.CENTER) {
            LibLogListener wristLogListener = BleOperator.getWristLogListener();
            if (wristLogListener != null) {
                wristLogListener.onLog(log);
            }
        }
    }

    public static String getNowFormatTimestamp() {
        Date date = new Date();
        // A new SimpleDateFormat is created on each call, so no formatter is shared between
        // threads; this matters because SimpleDateFormat is not thread-safe. The output has
        // millisecond precision and a four-space suffix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        return sdf.format(date) + "    ";
    }

    /**
     * Changes the switch globally, for every QNLogger instance and for BleCenterLogger.
     */
    public static void setInteriorLogEnable(boolean interiorLogEnable) {
        INTERIOR_LOG_ENABLE = interiorLogEnable;
    }
}
