/*
 * Static entry points that fetch the ScaleFoodBroadcastServiceManager instance for the given
 * context on every call, and pass connection checks and food-scan start and stop on to it.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Context;

public class ScaleFoodBroadcastService {

    private static final String TAG = "ScaleFoodBroadcastService";

    public static boolean isConnected(Context context) {
        return ScaleFoodBroadcastServiceManager.getInstance(context).isConnected;
    }

    public static void startFoodScan(Context context, Boolean droidKt) {
        ScaleFoodBroadcastServiceManager.getInstance(context).startFoodScan(droidKt);
    }

    public static void stopFoodScan(Context context) {
        ScaleFoodBroadcastServiceManager.getInstance(context).stopFoodScan();
    }

}
