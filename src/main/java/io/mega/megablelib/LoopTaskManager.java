/*
 * Runs two repeating jobs on a two-thread scheduler from the moment it is constructed.
 * sendHeartBeat first runs after 7 s and then every PERIOD_HEART_BEAT seconds; readRssi first runs
 * after 3 s and then every 9 s. clearLoops stops both, and the manager cannot be restarted.
 */
package io.mega.megablelib;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 循环发送心跳包管理器
 *
 */
class LoopTaskManager {

    public interface ILoopTask {
        void sendHeartBeat();

        void readRssi();
    }

    private static int PERIOD_HEART_BEAT = 15;
    private static final int PERIOD_READ_RSSI = 9;

    private ScheduledExecutorService schSvc;
    private ILoopTask mLoopTask;

    LoopTaskManager(ILoopTask loopTask) {
        mLoopTask = loopTask;
        schSvc = Executors.newScheduledThreadPool(2);
        startTasks();
    }
    /**
     * The interval is read only when tasks are scheduled, so a new value affects managers created
     * afterwards, not running ones. A value of zero or less makes the constructor throw
     * IllegalArgumentException.
     */
    static void setHeartBeatInterval(int heartBeatInterval){
        PERIOD_HEART_BEAT=heartBeatInterval;
    }

    private void startTasks() {

        Runnable heartBeatTask = new Runnable() {
            public void run() {
                mLoopTask.sendHeartBeat();
            }
        };
        Runnable readRssiTask = new Runnable() {
            public void run() {
                mLoopTask.readRssi();
            }
        };

        schSvc.scheduleAtFixedRate(heartBeatTask, 7, PERIOD_HEART_BEAT, TimeUnit.SECONDS);
        schSvc.scheduleAtFixedRate(readRssiTask, 3, PERIOD_READ_RSSI, TimeUnit.SECONDS);
    }

    void clearLoops() {
        // Setting the field to null after shutdown makes any repeated call a no-op.
        if (schSvc != null && !schSvc.isShutdown()) {
            schSvc.shutdown();
            schSvc = null;
        }
    }
}
