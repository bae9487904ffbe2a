package com.realsil.sdk.core;

import android.content.Context;
import android.util.Log;

/**
 * A stand-in for the Realtek SDK core (the band's firmware-update stack): it keeps the
 * application context and the configuration it was started with.
 */
public final class RtkCore {

    private static Context context;
    private static RtkConfigure configure;

    private RtkCore() {
    }

    public static void initialize(Context context, RtkConfigure configure) {
        RtkCore.context = context.getApplicationContext();
        RtkCore.configure = configure;
        if (configure.isPrintLog()) Log.d(configure.getLogTag(), "RtkCore initialized");
    }

    public static Context getContext() {
        return context;
    }

    public static RtkConfigure getConfigure() {
        return configure;
    }
}
