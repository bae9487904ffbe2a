package com.ellelor.communication.privatecontrol;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for the iHealth SDK core's pairing of the two cuffs of an ankle-brachial (ABI)
 * measurement: the arm cuff (up) and the ankle cuff (down) zero and pressurise together, so each
 * waits until its partner has reached the same step.
 */
public final class AbiControlSubManager {

    private static final AbiControlSubManager INSTANCE = new AbiControlSubManager();
    private final Set<String> up = ConcurrentHashMap.newKeySet();
    private final Set<String> down = ConcurrentHashMap.newKeySet();
    private final Set<String> zeroed = ConcurrentHashMap.newKeySet();
    private final Set<String> pressurised = ConcurrentHashMap.newKeySet();

    public static AbiControlSubManager getInstance() {
        return INSTANCE;
    }

    public void addAbiControlSubUp(String mac) {
        up.add(mac);
    }

    public void addAbiControlSubDown(String mac) {
        down.add(mac);
    }

    public void setZore(String mac) {
        zeroed.add(mac);
    }

    public void setPressure(String mac) {
        pressurised.add(mac);
    }

    /** True when every cuff of the pair has zeroed (a cuff without a partner never waits). */
    public boolean notNeedWaitZore(String mac) {
        return done(mac, zeroed);
    }

    public boolean notNneedWaitPressure(String mac) {
        return done(mac, pressurised);
    }

    private boolean done(String mac, Set<String> step) {
        Set<String> partners = up.contains(mac) ? down : down.contains(mac) ? up : null;
        if (partners == null || partners.isEmpty()) {
            return true;
        }
        for (String partner : partners) {
            if (!step.contains(partner)) {
                return false;
            }
        }
        return true;
    }
}
