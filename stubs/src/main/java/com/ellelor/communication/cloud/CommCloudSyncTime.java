package com.ellelor.communication.cloud;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A stand-in for the iHealth SDK core's cloud store of a device's last sync time. There is no
 * cloud account here, so the times are kept in the app's preferences, per device and type.
 * Results use the cloud's codes: 100 done, 101 nothing stored.
 */
public class CommCloudSyncTime {

    private final SharedPreferences prefs;
    private long syncTime;

    public CommCloudSyncTime(Context context) {
        prefs = context.getSharedPreferences("sdk_sync_time", Context.MODE_PRIVATE);
    }

    public int uploadSyncTime(String mac, String type, long ts) {
        prefs.edit().putLong(mac + type, ts).apply();
        return 100;
    }

    public int downloadSyncTime(String mac, String type) {
        if (!prefs.contains(mac + type)) {
            return 101;
        }
        syncTime = prefs.getLong(mac + type, 0);
        return 100;
    }

    /** The time fetched by the last successful downloadSyncTime, in seconds. */
    public long getSyncTime() {
        return syncTime;
    }
}
