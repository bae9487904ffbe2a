/*
 * Lazy singleton that forwards each push to a DeviceGattConnection and turns that connection's
 * transfer callbacks into OnSettingListener calls. register() and unregister() start and quit an
 * optional HandlerThread. deliver() posts callbacks to that thread when it exists and otherwise
 * runs them inline.
 */
package com.pridevan.plugin.ble.device.logic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.pridevan.plugin.ble.OnSettingListener;
import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.device.logic.push.PushMessage;
import com.pridevan.plugin.ble.link.gatt.DeviceGattConnection;
import com.pridevan.plugin.ble.link.gatt.GattTransferListener;

/**
 * Sends settings to connected devices and reports their outcome to the app's listener. While
 * registered, the outcomes are delivered on the service's own thread, otherwise on the thread the
 * device answered on.
 */
public final class MessageService {
    private static MessageService instance;

    private Context context;
    /**
     * Written under the instance lock. deliver reads the handler once into a local, so an
     * unregister cannot null it between the check and the post.
     */
    private HandlerThread thread;
    private Handler handler;

    private MessageService() {
    }

    public static synchronized MessageService getInstance() {
        if (instance == null) {
            instance = new MessageService();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Idempotent: a second call keeps the thread that is already running.
     */
    public synchronized void register() {
        if (thread == null) {
            thread = new HandlerThread("MessageService");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public synchronized void unregister() {
        if (thread != null) {
            // Tasks already due still run. After the quit, posts to the old Handler are dropped.
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    private void deliver(Runnable task) {
        Handler target = handler;
        if (target != null) {
            target.post(task);
        } else {
            task.run();
        }
    }

    /**
     * listener must be non-null, because every callback dereferences it. File names and setting
     * keys from the connection are not passed on.
     */
    public void sendMessage(DeviceGattConnection connection, String mac, PushMessage message, final OnSettingListener listener) {
        connection.pushMessage(message, new GattTransferListener() {
            @Override
            public void onFilePushProgressChanged(final String deviceMac, String file, final int progress) {
                deliver(() -> listener.onProgressUpdate(deviceMac, progress));
            }

            @Override
            public void onFilePushStateChanged(final String deviceMac, String file, final int state, final int errorCode) {
                // The listener takes the error code before the state, the reverse of the order the
                // connection reports them in.
                deliver(() -> listener.onStateChanged(deviceMac, errorCode, state));
            }

            @Override
            public void onSettingPushResponse(String deviceMac, String key, final Object response) {
                deliver(() -> listener.onDataUpdate(response));
            }

            @Override
            public void onSettingPushResults(final String deviceMac, String key, final boolean ok, final BTErrorCode code) {
                deliver(() -> {
                    if (ok) {
                        listener.onSuccess(deviceMac);
                    } else {
                        // A failure without a code is reported as DeviceUnsupported. For example,
                        // ok=false with a null code calls onFailure(4), and with
                        // DeviceNotConnected it calls onFailure(2).
                        listener.onFailure(code != null ? code.getCode() : BTErrorCode.DeviceUnsupported.getCode());
                    }
                });
            }
        });
    }
}
