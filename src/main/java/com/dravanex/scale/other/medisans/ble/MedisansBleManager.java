/*
 * Drives GATT traffic for a scale service with five characteristics. It looks up all five when
 * services are discovered, enables indications on three of them, and passes every indicated,
 * notified or read value to the callback's onReceiveData. Outgoing commands go through a queue so
 * that one write is in flight at a time: writeBleData enqueues, continueWrite sends the head only
 * while latestCmd is null, and each write completion clears latestCmd and sends the next.
 * Disconnection drops the characteristic references, the pending command and the queue, so later
 * writes are only logged until services are found again.
 */
package com.dravanex.scale.other.medisans.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.scale.model.BleCmd;
import com.dravanex.scale.other.medisans.constant.MedisansConst;
import com.dravanex.utils.QNMedisansLogger;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MedisansBleManager extends BleManager<MedisansBleManager.BleManagerCallback> {
    private ConcurrentLinkedQueue<BleCmd> cmdQueue = new ConcurrentLinkedQueue<>();
    /**
     * Payload of the write in flight; while non-null it stops continueWrite from sending, and it
     * is cleared on write completion and on disconnect.
     */
    private byte[] latestCmd;
    private BluetoothGattCharacteristic indicate8A21 = null, indicate8A22 = null, read8A20 = null, write8A81 = null, indicate8A82 = null;

    private final BleManagerGattCallback medisansBleManagerGattCallback = new BleManagerGattCallback() {

        @Override
        protected Queue<Request> initGatt(final BluetoothGatt gatt) {
            final LinkedList<Request> requests = new LinkedList<>();
            if (indicate8A21 != null) {
                requests.add(Request.newEnableIndicationsRequest(indicate8A21));
            }
            if (indicate8A22 != null) {
                requests.add(Request.newEnableIndicationsRequest(indicate8A22));
            }
            if (indicate8A82 != null) {
                requests.add(Request.newEnableIndicationsRequest(indicate8A82));
            }
            return requests;
        }

        @Override
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            // True only if all five characteristics were found, so a service lacking any one of
            // them, e.g. 8A82, counts as unsupported.
            final BluetoothGattService medisansService = gatt.getService(MedisansConst.UUID_MEDISANS_SERVICE);
            logFindService(medisansService);
            if (medisansService != null) {
                indicate8A21 = medisansService.getCharacteristic(UUID.fromString(MedisansConst.UUID_MEDISANS_CHARACTERISTIC_8A21));
                indicate8A22 = medisansService.getCharacteristic(UUID.fromString(MedisansConst.UUID_MEDISANS_CHARACTERISTIC_8A22));
                read8A20 = medisansService.getCharacteristic(UUID.fromString(MedisansConst.UUID_MEDISANS_CHARACTERISTIC_8A20));
                write8A81 = medisansService.getCharacteristic(UUID.fromString(MedisansConst.UUID_MEDISANS_CHARACTERISTIC_8A81));
                indicate8A82 = medisansService.getCharacteristic(UUID.fromString(MedisansConst.UUID_MEDISANS_CHARACTERISTIC_8A82));
            }
            return indicate8A21 != null && indicate8A22 != null && read8A20 != null && write8A81 != null && indicate8A82 != null;
        }

        @Override
        protected void onDeviceDisconnected() {
            indicate8A21 = null;
            indicate8A22 = null;
            read8A20 = null;
            write8A81 = null;
            indicate8A82 = null;
            // Left set, this would block continueWrite from ever sending after a reconnect.
            latestCmd = null;
            cmdQueue.clear();
        }

        @Override
        protected void onCharacteristicIndicated(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // All three delivery paths end in the same onReceiveData; the characteristic passed on
            // carries the UUID that tells sources apart.
            super.onCharacteristicIndicated(gatt, characteristic);
            mCallbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicNotified(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicNotified(gatt, characteristic);
            mCallbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicRead(gatt, characteristic);
            mCallbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Any completed write, on any characteristic, frees the slot and sends the next queued
            // command.
            latestCmd = null;
            continueWrite();
        }

    };


    private void continueWrite() {
        // For example, three quick writeBleData calls send the first at once and leave two queued,
        // each sent from onCharacteristicWrite after the previous one completes.
        if (latestCmd == null) {
            if (!cmdQueue.isEmpty()) {
                BleCmd bleCmd = cmdQueue.poll();
                writeData(bleCmd.getCharacteristics(), bleCmd.getData());
            } else {
                latestCmd = null;
            }
        }
    }

    private void writeData(BluetoothGattCharacteristic characteristic, byte[] command) {
        // A null payload leaves latestCmd null, so the queue is not held for this write and the
        // next continueWrite may send at once.
        if (command != null) {
            latestCmd = command;
        }
        characteristic.setValue(command);
        writeCharacteristic(characteristic);
    }

    MedisansBleManager(Context context) {
        super(context);
    }


    public interface BleManagerCallback extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }

    @Override
    protected void initTag() {
        TAG = "MEDISANS";
    }


    @Override
    protected BleManagerGattCallback getGattCallback() {
        return medisansBleManagerGattCallback;
    }

    /**
     * 读取8A20
     */
    public void read8A20() {
        // The value comes back through onCharacteristicRead and so reaches onReceiveData; before
        // discovery or after disconnect the call is only logged.
        if (read8A20 != null) {
            readCharacteristic(read8A20);
        } else {
            QNMedisansLogger.e("read8A20为null");
            return;
        }
    }

    /**
     * Pairs the payload with 8A81 and queues it; it goes out now only if no other write is in
     * flight.
     */
    public void writeBleData(byte[] bleCmd) {
        if (write8A81 != null) {
            BleCmd bleCmd1 = new BleCmd();
            bleCmd1.setCharacteristics(write8A81);
            bleCmd1.setData(bleCmd);
            cmdQueue.add(bleCmd1);
            continueWrite();
        } else {
            QNMedisansLogger.e("writeBleData发送命令时write8A81为null");
        }
    }
}
