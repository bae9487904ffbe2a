/*
 * Keeps the old logging calls working by passing their messages unchanged to BleCenterLogger under
 * the CENTER module tag.
 */
package com.dravanex.struct.blecenter.deprecated;

import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

/**
 * 旧版日志入口，转到 BleCenterLogger 的 CENTER 模块
 */
@Deprecated
public final class OldQNLogger {

    private OldQNLogger() {
    }

    /**
     * The varargs array is passed on as it is, with no joining or filtering here.
     */
    public static void logD(String... content) {
        BleCenterLogger.logD(ModuleTag.CENTER, content);
    }

    public static void logE(String... content) {
        BleCenterLogger.logE(ModuleTag.CENTER, content);
    }
}
