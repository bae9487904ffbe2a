package com.pridevan.plugin.ble.link.logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the looper it is given and writes each queued message to disk through the LogWorker it
 * was built with.
 */
class WorkerHandler extends Handler
{

    final LogWorker worker;

    public WorkerHandler(LogWorker worker, Looper looper){
        super(looper);
        this.worker = worker;

    }

    @Override
    public void handleMessage(Message message)
    {

        if (message == null) return;

        // arg1: 1 = start a new record, 8 = log message
        if (1 == message.arg1) {

            // Used when the start message carries no String; the worker key is appended, e.g.
            // "1.2" becomes "1.2-{key}".
            String appVersion = "#";

            if (null != message.obj && message.obj instanceof String) {
                appVersion = (String) message.obj;
            }

            appVersion +="-{"+this.worker.getKey()+"}";


            WorkerMessage msgStartRecord = new WorkerMessage(LogType.Start_Record, true, appVersion, null);
            this.worker.write(worker.config, msgStartRecord.toText(false));

        } else if (8 == message.arg1) {
            WorkerMessage msg = (WorkerMessage) message.obj;

            if (LogType.Start_Service == msg.getType()) {
                // The flag is set before writing, so a Start or Stop message is itself rendered
                // with the new state.
                this.worker.stopped = false;
            } else if (LogType.Stop_Service == msg.getType()) {
                this.worker.stopped = true;
            } 

            this.worker.write(worker.config, msg.toText(this.worker.stopped));
        }
    }

}
