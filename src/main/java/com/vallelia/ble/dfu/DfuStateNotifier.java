/*
 * A singleton that passes upgrade state events to registered DFUState listeners on the main
 * thread. Each notify method wraps its event in a runnable that is given this notifier. post runs
 * that runnable at once when already on the main looper, and otherwise queues it on a main-looper
 * handler. copyListeners returns a new list, so iterating over the copy is not affected by later
 * add or remove calls.
 */
package com.vallelia.ble.dfu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class DfuStateNotifier {

    private static DfuStateNotifier INSTANCE;
    private List<DFUState.IListener> listeners = new ArrayList<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private DfuStateNotifier() {
    }

    public static DfuStateNotifier getInstance() {
        if (null == INSTANCE) INSTANCE = new DfuStateNotifier();
        return INSTANCE;
    }

    public void addListener(DFUState.IListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DFUState.IListener listener) {
        listeners.remove(listener);
    }

    final List<DFUState.IListener> copyListeners() {
        final List<DFUState.IListener> temp = new ArrayList<>();
        temp.addAll(listeners);
        return temp;
    }

    void post(Runnable runnable) {
        // On the main thread the listeners run before the notify call returns; from other threads
        // they run later, in the order they were posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void notifyStart() {
        post(new NotifyStartRunnable(this));
    }

    public void notifyProgress(final int progress) {
        post(new NotifyProgressRunnable(this, progress));
    }

    public void notifyFail(final DFUState.FailReason reason) {
        post(new NotifyFailRunnable(this, reason));
    }

    public void notifyCompleted() {
        post(new NotifyCompletedRunnable(this));
    }

    public void notifyConnected() {
        post(new NotifyConnectedRunnable(this));
    }

    public void notifyFailed() {
        post(new NotifyFailedRunnable(this));
    }

    public void notifyStarted() {
        post(new NotifyStartedRunnable(this));
    }

    public void notifyStepProgress(final int progress) {
        post(new NotifyStepProgressRunnable(this, progress));
    }
}
