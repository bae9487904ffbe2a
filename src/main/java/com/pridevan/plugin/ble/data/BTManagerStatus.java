package com.pridevan.plugin.ble.data;

/**
 * State of the sync service: Free until started, Syncing until stopped.
 */
public enum BTManagerStatus {
    Free,
    Syncing
}
