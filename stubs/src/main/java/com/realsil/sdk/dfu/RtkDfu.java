package com.realsil.sdk.dfu;

import android.content.Context;

/**
 * A stand-in for the Realtek firmware-update (DFU) module: it keeps the application context and
 * whether it may log. The app never starts an update.
 */
public final class RtkDfu {

    private static Context context;
    private static boolean debug;

    private RtkDfu() {
    }

    public static void initialize(Context context, boolean debug) {
        RtkDfu.context = context.getApplicationContext();
        RtkDfu.debug = debug;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }
}
