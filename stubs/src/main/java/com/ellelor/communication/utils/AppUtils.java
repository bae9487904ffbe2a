package com.ellelor.communication.utils;

import android.os.Environment;
import android.os.StatFs;

/** A stand-in for the iHealth SDK core's app helper. */
public final class AppUtils {

    private AppUtils() {
    }

    /** Bytes free for the app on the internal data storage. */
    public static long availMem() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
