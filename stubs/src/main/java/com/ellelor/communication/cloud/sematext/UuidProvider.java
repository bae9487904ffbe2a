package com.ellelor.communication.cloud.sematext;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A stand-in for the iHealth SDK core's install id: a random UUID kept in the app's preferences. */
public class UuidProvider {

    private final SharedPreferences prefs;

    public UuidProvider(Context context) {
        prefs = context.getSharedPreferences("sdk_uuid", Context.MODE_PRIVATE);
    }

    public String getUuid() {
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
