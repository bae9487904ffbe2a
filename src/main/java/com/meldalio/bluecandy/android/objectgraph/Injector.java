/*
 * Holds one process-wide TimeSyncComponent in an enum singleton. It must be set through
 * setTimeSyncComponent before any getTimeSyncComponent call, which throws IllegalStateException
 * while the field is null.
 */
package com.meldalio.bluecandy.android.objectgraph;

public enum  Injector {
    INSTANCE;

    private TimeSyncComponent timeSyncComponent;

    public TimeSyncComponent getTimeSyncComponent() {
        if (timeSyncComponent == null) {
            throw new IllegalStateException("timeSyncComponent not initialized");
        }

        return timeSyncComponent;
    }

    public void setTimeSyncComponent(final TimeSyncComponent timeSyncComponent) {
        this.timeSyncComponent = timeSyncComponent;
    }
}
