package com.ellelor.communication.base.statistical;

import com.ellelor.communication.utils.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for the iHealth SDK core's usage statistics: counts the measurements reported per
 * kind of point and logs each one (nothing is sent anywhere).
 */
public final class StatisticalManager {

    private static final StatisticalManager INSTANCE = new StatisticalManager();
    private final Map<Integer, Integer> counts = new ConcurrentHashMap<>();

    public static StatisticalManager getInstance() {
        return INSTANCE;
    }

    public void statisticalPoint(int point, String date, String mac, String source) {
        Integer count = counts.get(point);
        counts.put(point, count == null ? 1 : count + 1);
        Log.v("StatisticalManager", "point " + point + " #" + counts.get(point) + " " + mac + " " + source + " " + date);
    }
}
