/*
 * Five named link modes: sync, pair, upgrade, connect and pair-to-sync.
 */
package com.pridevan.plugin.ble.link.gatt;

public enum BleLinkMode {
    Sync,
    Pair,
    Upgrade,
    Connect,
    PairToSync
}
