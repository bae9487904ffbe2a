package com.pridevan.plugin.ble.device.protocol;

/**
 * handles the next protocol step after a write
 */
class BpmActionTask implements Runnable {
    private final BpmSession session;
    BpmActionTask(BpmSession session){
        this.session = session;
    }
    @Override
    public void run() {
        // Runs the next queued blood pressure step on the worker handler thread.
        session.handleAction(session.nextProtocolStep());
    }
}
