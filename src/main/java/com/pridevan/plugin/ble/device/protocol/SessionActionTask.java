package com.pridevan.plugin.ble.device.protocol;

/**
 * handles the next protocol step after a write
 */
class SessionActionTask implements Runnable {
    private final DeviceInfoSession session;
    SessionActionTask(DeviceInfoSession session){
        this.session = session;
    }
    @Override
    public void run() {
        // Runs the next queued protocol step on the worker handler thread.
        session.handleAction(session.nextProtocolStep());
    }
}
