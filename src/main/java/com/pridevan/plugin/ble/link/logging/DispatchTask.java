/*
 * Runnable that the ReportCentre handler thread runs to deliver one logged message. The log type
 * decides the path: ReportCentre.broadcast for service-level events, or the single worker for its
 * MAC otherwise.
 */
package com.pridevan.plugin.ble.link.logging;

class DispatchTask implements Runnable
{

    final ReportCentre centre;
    final LogType type;
    final WorkerMessage message;
    final String mac;

    DispatchTask ( ReportCentre centre, LogType type, String mac, WorkerMessage message ) {
        this.centre = centre;
        this.type = type;
        this.message = message;
        this.mac = mac;

    }

    @Override
    public void run()
    {
        // Service-level types go to broadcast, which still prefers the device's own worker when
        // one exists for the MAC.
        if (this.centre.isServiceEvent(this.type)) {

            this.centre.broadcast(this.mac,this.message);

        }
        else {
            this.centre.dispatchToWorker(mac,this.message);
        }
    }

}
