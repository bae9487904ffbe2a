/*
 * Keeps a lock-free pending queue plus one current slot; handleNext, removeEvent and clear
 * synchronize on the processor, so the slot is checked and filled as one step, while the GATT call
 * itself runs later on the worker handler's thread. Outcomes flow back only through the
 * GattMessageListener and the ReportCentre, never as return values to the code that queued the
 * event.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import com.pridevan.plugin.ble.device.info.BaseDeviceProfile;
import com.pridevan.plugin.ble.link.logging.LogType;
import com.pridevan.plugin.ble.link.logging.ReportCentre;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs a handler's GATT operations one at a time on its worker thread. The current event stays
 * current until its callback removes it; handleNext then starts the next one. Done markers are
 * reported to the listener when they come up, and an operation that cannot be started is reported
 * and skipped.
 */
class GattEventProcessor {
    private final String mac;
    private final Handler worker;
    private final GattMessageListener listener;
    private final Queue<GattEvent> eventQueue = new ConcurrentLinkedQueue<>();
    /**
     * Volatile because it is written under the lock but read by getCurrentEvent without it.
     */
    private volatile GattEvent currentEvent;

    GattEventProcessor(String mac, Handler worker, GattMessageListener listener) {
        this.mac = mac;
        this.worker = worker;
        this.listener = listener;
    }

    void addEvent(GattEvent event) {
        if (event != null) {
            eventQueue.add(event);
        }
    }

    GattEvent getCurrentEvent() {
        return currentEvent;
    }

    Queue<GattEvent> getEventQueue() {
        return eventQueue;
    }

    /** The next queued event, taken from the queue when remove is set. */
    GattEvent getNextEvent(boolean remove) {
        // Either way null when the queue is empty.
        return remove ? eventQueue.poll() : eventQueue.peek();
    }

    synchronized void removeEvent(GattEvent event) {
        if (event == null) {
            return;
        }
        // Removing the current event only frees the slot; the caller must call handleNext to start
        // the next one.
        if (event == currentEvent) {
            currentEvent = null;
        } else {
            // A pending event is taken out of the queue, so it never runs.
            eventQueue.remove(event);
        }
    }

    synchronized void clear() {
        eventQueue.clear();
        currentEvent = null;
    }

    synchronized void handleNext() {
        // Busy: the running operation's callback is expected to trigger the next call.
        if (currentEvent != null) {
            return;
        }
        final GattEvent event = eventQueue.poll();
        if (event == null) {
            return;
        }
        // Marked current before posting, so a second handleNext arriving before execute runs
        // returns early instead of starting a parallel operation.
        currentEvent = event;
        // The GATT call runs on the worker thread after this method has returned and released the
        // lock.
        worker.post(new Runnable() {
            @Override
            public void run() {
                execute(event);
            }
        });
    }

    private void execute(GattEvent event) {
        CharacteristicAction action = event.getAction();
        BluetoothGattCharacteristic characteristic = event.getCharacteristic();
        // Example: a queue of EnableCharacteristic(A) then EnableDone(A); once A's callback
        // removes the first event and calls handleNext, EnableDone lands here and the listener
        // gets EnableDone with A's service and characteristic UUIDs, or nulls if no characteristic
        // was set.
        if (action == CharacteristicAction.ReadDone || action == CharacteristicAction.EnableDone
                || action == CharacteristicAction.DisableDone) {
            removeEvent(event);
            UUID service = characteristic != null && characteristic.getService() != null
                    ? characteristic.getService().getUuid() : null;
            listener.onActionDone(action, service, characteristic != null ? characteristic.getUuid() : null);
            handleNext();
            return;
        }
        // On success the event stays current until its GATT callback removes it.
        if (!start(event, action, characteristic)) {
            ReportCentre.getInstance().postMessage(mac, LogType.Gatt_Message, false, "failed to start " + event.getDescription(), null);
            removeEvent(event);
            listener.onActionFailed(action, event);
            handleNext();
        }
    }

    private boolean start(GattEvent event, CharacteristicAction action, BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = event.getGatt();
        if (gatt == null) {
            return false;
        }
        try {
            switch (action) {
                case ReadCharacteristic:
                    // A missing characteristic counts as a failed start, like a false return from
                    // the stack.
                    return characteristic != null && gatt.readCharacteristic(characteristic);
                case EnableCharacteristic:
                case DisableCharacteristic:
                    return characteristic != null && writeClientConfig(gatt, characteristic, action == CharacteristicAction.EnableCharacteristic);
                case WriteCharacteristic:
                    return write(gatt, event);
                case RequestMtu:
                    return gatt.requestMtu(event.getMtu());
                default:
                    return false;
            }
        } catch (RuntimeException e) {
            ReportCentre.getInstance().postMessage(mac, LogType.Program_Exception, false, e.toString(), null);
            return false;
        }
    }

    private boolean writeClientConfig(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable) {
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BaseDeviceProfile.DESCRIPTOR_UUID);
        // Local notifications are switched before the descriptor write; a missing client
        // configuration descriptor fails the start before either is touched.
        if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        // Example: a characteristic with PROPERTY_INDICATE (0x20) gets ENABLE_INDICATION_VALUE,
        // one with only PROPERTY_NOTIFY (0x10) gets ENABLE_NOTIFICATION_VALUE; disabling writes
        // DISABLE_NOTIFICATION_VALUE either way.
        boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
        descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    private boolean write(BluetoothGatt gatt, GattEvent event) {
        GattWriteResult result = event.getWriteResult();
        if (result == null) {
            return false;
        }
        // The characteristic is looked up on this gatt by the write result's UUIDs, so a gatt
        // whose services lack it fails the start.
        BluetoothGattService service = gatt.getService(result.getServiceUuid());
        BluetoothGattCharacteristic characteristic = service != null ? service.getCharacteristic(result.getCharacteristicUuid()) : null;
        if (characteristic == null) {
            return false;
        }
        if (event.isPrintEnabled()) {
            ReportCentre.getInstance().postMessage(mac, LogType.Write_Response, true, ByteUtils.toHexString(result.getData()), String.valueOf(result.getCharacteristicUuid()));
        }
        characteristic.setWriteType(result.getWriteType());
        characteristic.setValue(result.getData());
        // Accepted before the call, since the write callback may arrive before it returns.
        result.setSuccess(true);
        boolean started = gatt.writeCharacteristic(characteristic);
        // Overwritten with the real outcome, so a write the stack refused reads as unsuccessful.
        result.setSuccess(started);
        return started;
    }
}
