/*
 * Runs BLE GATT connections one device at a time and passes the platform's GATT callbacks on to
 * per-device connection workers. enqueueConnect puts a worker in a FIFO queue, and the queue head
 * is connected through BleLinkManager, which reports back through notifyGattEvent.
 * onConnectionStateChange then starts service discovery, and a successful onServicesDiscovered
 * moves the queue on through sendConnectRequest. Workers, open GATT objects and pending timeouts
 * are held in maps keyed by device MAC, and timeouts and delayed connects run on a private handler
 * thread. Failures are logged and posted to ReportCentre instead of being thrown.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.pridevan.plugin.ble.device.logic.ConnectionManager2;
import com.pridevan.plugin.ble.link.BleLinkManager;
import com.pridevan.plugin.ble.link.BleStateReceiver;
import com.pridevan.plugin.ble.link.GattEventListener;
import com.pridevan.plugin.ble.link.logging.LogType;
import com.pridevan.plugin.ble.link.logging.Logger;
import com.pridevan.plugin.ble.link.logging.ReportCentre;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListMap;

public class GattManager extends BluetoothGattCallback implements GattEventListener {

  private static final String TAG = "h";

  private static GattManager instance;

  /**
   * Keys are built by IBGattUtils.formatMapKey. getGatt and removeGatt find entries by a linear,
   * case-insensitive scan, and putGatt replaces any entry already held for the device.
   */
  private Map<String, BluetoothGatt> gattMap;

  /**
   * Key is the MAC with colons removed and upper-cased, so "aa:bb:cc:dd:ee:ff" becomes
   * "AABBCCDDEEFF". Every GATT callback finds its worker through this key, and events for a device
   * with no entry are dropped with a warning.
   */
  private Map<String, DeviceGattConnection> workerMap;
  /**
   * The worker whose connection is in progress. It stays at the head of connectQueue until
   * pollNextWorker removes it, and sendConnectRequest moves the queue on only for this worker's
   * MAC.
   */
  DeviceGattConnection connectingWorker;
  private Queue<DeviceGattConnection> connectQueue =
      new ConcurrentLinkedQueue<DeviceGattConnection>();

  /**
   * Holds the most recent timeout runnable per device, under the same colon-free upper-case key as
   * workerMap. Arming a new timeout first removes the pending one, so each device has at most one
   * armed timeout on the handler. cancelTimeout removes the callback but keeps the map entry.
   */
  private Map<String, Runnable> timeoutRunnables;
  private Handler handler;

  private HandlerThread workerThread = new HandlerThread(TAG, Thread.MAX_PRIORITY);

  private GattManager() {
    // The thread must be started before getLooper, because the Handler is bound to that looper,
    // and all timeout and connect tasks run there.
    workerThread.start();
    handler = new Handler(workerThread.getLooper());
    gattMap = new ConcurrentSkipListMap<String, BluetoothGatt>();
    workerMap = new ConcurrentSkipListMap<String, DeviceGattConnection>();
    timeoutRunnables = new ConcurrentSkipListMap<String, Runnable>();
    BleStateReceiver.registerListener(new RetryCountListener(this));
  }

  /**
   * Synchronized lazy creation, so concurrent first calls create only one instance and one worker
   * thread.
   */
  public synchronized static GattManager getInstance() {
    if (instance == null) {
      instance = new GattManager();
    }

    return instance;
  }

  /**
   * Acts only on STATE_OFF. Each worker that is not already Disconnected goes through
   * handleDisconnect, which closes its GATT and reports Disconnected, before workerMap is cleared.
   * ConnectionManager2 is told in both the empty and the non-empty case. Exceptions are printed
   * and swallowed.
   */
  void handleBluetoothOff(int state) {
    final int newState = state;

    if (newState == BluetoothAdapter.STATE_OFF) {
      try {
        if ((workerMap == null) || (workerMap.isEmpty())) {
          ConnectionManager2.getInstance().onBluetoothOff();
        } else {
          for (String key : workerMap.keySet()) {
            DeviceGattConnection worker = workerMap.get(key);
            if (worker != null) {
              String errorMsg = "#onBluetoothStateChanged=" + state + "; device=" + key + "["
                  + worker.getState() + "]";
              report(null, LogType.Warning_Message, errorMsg, 1);

              if (worker.getState() != ConnectState.Disconnected) {
                handleDisconnect(worker.getDeviceMac(), worker.getGatt(), worker);
              }
            }
          }

          workerMap.clear();
          ConnectionManager2.getInstance().onBluetoothOff();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void log(String msg, int level) {
    Logger.log(this, msg, level);
  }

  /**
   * The deviceMac argument is replaced with the MAC read from gatt. The refreshing flag stops a
   * second discovery on the same connection, and handleDisconnect resets it. A positive delay
   * makes the calling callback thread sleep. For example, with a delay of 1000 ms it sleeps 1 s,
   * checks cancellation again, arms the discovery timeout, then calls discoverServices.
   */
  private void scheduleServiceDiscovery(String deviceMac, BluetoothGatt gatt,
      DeviceGattConnection worker) {
    deviceMac = IBGattUtils.getBluetoothDeviceMac(gatt);

    // A connection cancelled by the user is torn down instead of discovered: disconnect takes it
    // out of the queue, and releaseGatt closes the stored GATT.
    if (worker.isUserCancelled()) {
      String errorMsg = "no permission to discover service,it was cancelled by user=[" + deviceMac
          + "]";
      report(deviceMac, LogType.Warning_Message, errorMsg, 3);
      disconnect(gatt, deviceMac, false);
      releaseGatt(deviceMac, gatt, false);

      return;
    }

    if (worker.isRefreshing()) {
      String errorMsg = "no permission to discover service again=[" + deviceMac + "]";
      report(deviceMac, LogType.Warning_Message, errorMsg, 1);
      return;
    }
    worker.setRefreshing(true);

    // Clears the pending connection timeout, since the link is up. Both paths below arm a
    // discovery timeout before discovering.
    cancelTimeout(gatt);

    // getServiceDelay returns 1000 ms when no worker is registered. A configured value of zero or
    // less means discovery starts at once.
    long delayTime = getServiceDelay(gatt);
    if (delayTime <= 0) {
      String errorMsg = "no service delay time setting,forDevice=[" + deviceMac + "]";
      report(deviceMac, LogType.Warning_Message, errorMsg, 3);
      scheduleServiceDiscoveryTimeout(gatt);
      BleLinkManager.getInstance().discoverServices(gatt, deviceMac);
    } else {
      try {
        log("try to discover service:" + deviceMac + "; delayTime =" + delayTime, 3);
        Thread.sleep(delayTime);

        // Checked again because the user can cancel during the sleep.
        if (worker.isUserCancelled()) {
          String errorMsg =
              "no permission to discover servie,it was cancelled by user on delay time=["
                  + deviceMac + "]";
          report(deviceMac, LogType.Warning_Message, errorMsg, 3);
          disconnect(gatt, deviceMac, false);
          releaseGatt(deviceMac, gatt, false);

          return;
        }

        scheduleServiceDiscoveryTimeout(gatt);
        BleLinkManager.getInstance().discoverServices(gatt, deviceMac);
      } catch (InterruptedException iex) {
        iex.printStackTrace();

        String errorMsg = "failed to discover service,has exception:" + iex.toString();
        report(null, LogType.Warning_Message, errorMsg, 1);
        releaseGatt(deviceMac, gatt, false);
      }
    }
  }

  /**
   * Sends every message both to the local logger at the given level and to ReportCentre, tagged
   * with the device MAC, which is null when unknown.
   */
  final void report(String deviceMac, LogType type, String message, int level) {
    Logger.log(this, message, level);

    ReportCentre.getInstance().postMessage(deviceMac, type, true, message, null);
  }

  /**
   * Reports each read, write and enable characteristic as its own Gatt_Message, in that order. A
   * null result reports nothing.
   */
  private void logCharacteristics(String deviceMac, GattServiceInfo results) {
    if (results != null) {

      for (BluetoothGattCharacteristic c : results.getReadCharacteristics()) {
        String value = IBGattUtils.formatBluetoothGattCharacteristic(c, "Read");
        report(deviceMac, LogType.Gatt_Message, value, 3);
      }
      for (BluetoothGattCharacteristic c : results.getWriteCharacteristics()) {
        String value = IBGattUtils.formatBluetoothGattCharacteristic(c, "Write");
        report(deviceMac, LogType.Gatt_Message, value, 3);
      }

      for (BluetoothGattCharacteristic c : results.getEnableCharacteristics()) {
        String value = IBGattUtils.formatBluetoothGattCharacteristic(c, "Enable");
        report(deviceMac, LogType.Gatt_Message, value, 3);
      }
    }
  }

  /**
   * The guard accepts a call only while there is a queue head, meaning connectingWorker is set and
   * the queue is not empty. The connect call uses connectingWorker rather than the argument; both
   * callers pass connectingWorker. If a GATT is still stored for the MAC, it is closed and the
   * worker is told the connection failed. Both branches return true, meaning the attempt was
   * handled, not that it connected.
   */
  boolean startConnection(DeviceGattConnection worker) {
    if ((worker == null) || (worker.isGattCallbackMissing()) || (connectingWorker == null)
        || (connectQueue == null) || (connectQueue.size() == 0)) {
      return false;
    }
    String deviceMac = worker.getDeviceMac();
    handler.post(new RefreshTask(this));

    BluetoothGatt gatt = getGatt(deviceMac);

    if (gatt == null) {
      // The worker is registered before connecting, so callbacks caused by the connect can find it
      // through getWorker.
      putWorker(deviceMac, worker);
      BleLinkManager.getInstance().connect(connectingWorker, this);
      return true;
    }

    String errorMsg = "released gatt obj=" + IBGattUtils.getBluetoothGattObjectId(gatt) + " {"
        + deviceMac + "}";
    report(deviceMac, LogType.Warning_Message, errorMsg, 1);

    BleLinkManager.getInstance().closeGatt(gatt, deviceMac, this);

    worker.onConnectionFailed();
    return true;
  }

  private void logConnectionTimeout(String mac, BluetoothGatt gatt) {
    log("postConnectionTimeout ..." + gatt, 1);
  }

  /**
   * Resets refreshing so a later connection can discover again. It cancels the armed timeout and
   * closes the GATT before the worker hears Disconnected, so a reconnect started from that
   * notification finds no leftover GATT and is not failed by startConnection.
   */
  private void handleDisconnect(String deviceMac, BluetoothGatt gatt, DeviceGattConnection worker) {
    ReportCentre.getInstance().postMessage(deviceMac, LogType.Abnormal_Disconnect, true, null,
        null);

    worker.setRefreshing(false);
    cancelTimeout(gatt);
    releaseGatt(deviceMac, gatt, false);

    worker.onStateChanged(deviceMac, gatt, ConnectState.Disconnected);
  }

  /**
   * Arms a GattCallbackTask for gatt's device, to run after getConnectionTimeout milliseconds,
   * which is 60000 when no worker is registered. Returns false only when no MAC can be read from
   * gatt.
   */
  private boolean scheduleConnectionTimeout(BluetoothGatt gatt) {
    String deviceMac = IBGattUtils.getBluetoothDeviceMac(gatt);
    if (deviceMac == null) {
      report(null, LogType.Warning_Message,
          "failed to add connection timeout with device,is null.", 1);

      return false;
    }

    String key = deviceMac.replace(":", "").toUpperCase();

    GattCallbackTask task = new GattCallbackTask(this, deviceMac, gatt);

    if (timeoutRunnables.get(key) != null) {
      handler.removeCallbacks(timeoutRunnables.get(key));
    }

    long connTimeout = getConnectionTimeout(gatt);
    handler.postDelayed(task, connTimeout);

    timeoutRunnables.put(key, task);

    return true;
  }

  /**
   * Replaces any worker already held under the same normalized MAC. An empty MAC or a null worker
   * returns false.
   */
  private boolean putWorker(String deviceMac, DeviceGattConnection worker) {
    if ((TextUtils.isEmpty(deviceMac)) || (worker == null) || (workerMap == null)) {
      return false;
    }

    String key = new String(deviceMac).replace(":", "").toUpperCase();

    if (workerMap.containsKey(key)) {
      workerMap.remove(key);
    }

    workerMap.put(key, worker);

    return true;
  }

  /**
   * Shares its lock with enqueueConnect. It removes the finished head and then peeks rather than
   * polls, so the new current worker stays queued while it connects and enqueueConnect still
   * detects it as a duplicate. For example, if the finished worker is the only element, the queue
   * is empty after the remove, peek returns null and connectingWorker is cleared.
   */
  private synchronized DeviceGattConnection pollNextWorker() {
    if ((connectQueue == null) || (connectQueue.isEmpty())) {
      connectingWorker = null;

      Logger.log(GattManager.this, "no next connect bluetooth device,is empty...", 1);
      return null;
    }

    connectQueue.remove(connectingWorker);

    connectingWorker = connectQueue.peek();

    if (connectingWorker != null) {
      String errorMsg = "next connect device is[" + connectingWorker.getDeviceMac() + "]";
      report(null, LogType.Warning_Message, errorMsg, 3);
    } else {
      connectingWorker = null;

      Logger.log(GattManager.this, "no next bluetooth device to connect,is null... ", 1);
      return null;
    }

    return connectingWorker;
  }

  final void logServiceDiscoveryTimeout(String mac, BluetoothGatt gatt) {
    log("postServiceDiscoveryTimeout ..." + gatt, 1);
  }

  /**
   * Works like scheduleConnectionTimeout, but posts a ServicesDiscoveredTask after
   * getServiceDiscoveryTimeout milliseconds (120000 with no worker). It uses the same key, so it
   * replaces any pending connection timeout.
   */
  private boolean scheduleServiceDiscoveryTimeout(BluetoothGatt gatt) {
    String deviceMac = IBGattUtils.getBluetoothDeviceMac(gatt);
    if (deviceMac == null) {
      report(null, LogType.Warning_Message,
          "failed to add service discovery timeout with device,is null.", 1);

      return false;
    }

    ServicesDiscoveredTask task = new ServicesDiscoveredTask(this, deviceMac, gatt);

    String key = deviceMac.replace(":", "").toUpperCase();

    if (timeoutRunnables.get(key) != null) {
      handler.removeCallbacks(timeoutRunnables.get(key));
    }

    long servicesTimeout = getServiceDiscoveryTimeout(gatt);
    handler.postDelayed(task, servicesTimeout);

    timeoutRunnables.put(key, task);

    return true;
  }

  /**
   * Returns -1 when there is no current worker or no params. A negative configured interval
   * becomes 5000; any other value is returned as configured.
   */
  final int getConnectionInterval2() {
    if ((connectingWorker == null) || (connectingWorker.getParams() == null)) {
      return -1;
    }

    int interval = connectingWorker.getParams().getConnectionInterval();
    if (interval < 0) {
      return 5000;
    }
    return interval;
  }

  private void cancelTimeout(BluetoothGatt gatt) {
    String deviceMac = IBGattUtils.getBluetoothDeviceMac(gatt);
    if (deviceMac == null) {
      report(null, LogType.Warning_Message,
          "failed to remove timeout runnable with device,is null.", 1);

      return;
    }

    String key = deviceMac.replace(":", "").toUpperCase();

    if (timeoutRunnables.get(key) != null) {
      handler.removeCallbacks(timeoutRunnables.get(key));
    }
  }

  /**
   * Returns 60000 ms when no worker is registered; otherwise it uses the worker's config.
   */
  private long getConnectionTimeout(BluetoothGatt gatt) {
    DeviceGattConnection worker = getWorker(gatt);
    if (worker != null) {
      return worker.getConfig().getConnectionTimeout();
    }

    return 60000;
  }

  private DeviceGattConnection removeWorker(String deviceMac) {
    if ((TextUtils.isEmpty(deviceMac)) || (workerMap == null)) {
      return null;
    }

    String key = new String(deviceMac).replace(":", "").toUpperCase();

    return workerMap.remove(key);
  }

  private long getServiceDelay(BluetoothGatt gatt) {
    DeviceGattConnection worker = getWorker(gatt);
    if (worker != null) {
      return worker.getConfig().getServiceDiscoveryDelay();
    }

    return 1000;
  }

  /**
   * Compares raw MAC strings ignoring case, so "AA:BB" matches "aa:bb" but a colon-free form does
   * not match a form with colons.
   */
  private DeviceGattConnection findQueuedWorker(String deviceMac) {
    if ((TextUtils.isEmpty(deviceMac)) || (connectQueue == null) || (connectQueue.isEmpty())) {
      return null;
    }

    for (DeviceGattConnection c : connectQueue) {
      if ((c != null) && (c.getDeviceMac() != null)) {
        if (deviceMac.equalsIgnoreCase(c.getDeviceMac())) {
          return c;
        }
      }
    }

    return null;
  }

  private long getServiceDiscoveryTimeout(BluetoothGatt gatt) {
    DeviceGattConnection worker = getWorker(gatt);
    if (worker != null) {
      return worker.getConfig().getServiceDiscoveryTimeout();
    }

    return 120000;
  }

  /**
   * Removes only the first matching worker. A MAC that is not found is reported at level 3.
   */
  private void removeFromQueue(String deviceMac) {
    if ((connectQueue == null) || (connectQueue.size() == 0)) {
      return;
    }

    DeviceGattConnection worker = findQueuedWorker(deviceMac);
    if (worker != null) {
      connectQueue.remove(worker);

      return;
    }

    String errorMsg = "failed to remove device from connecting queue:" + connectQueue.toString()
        + "; key=" + deviceMac;
    report(deviceMac, LogType.Warning_Message, errorMsg, 3);
  }

  /**
   * Every GATT callback uses this lookup. An unreadable MAC or an empty workerMap is reported as a
   * warning and gives null.
   */
  public DeviceGattConnection getWorker(BluetoothGatt gatt) {
    String deviceMac = IBGattUtils.getBluetoothDeviceMac(gatt);
    if (deviceMac == null) {
      report(null, LogType.Warning_Message, "failed to get device worker,is null...", 1);

      return null;
    }

    if ((workerMap == null) || (workerMap.size() == 0)) {
      report(null, LogType.Warning_Message,
          "failed to get device worker with mac=[" + deviceMac + "],is null", 1);

      return null;
    }

    String key = new String(deviceMac).replace(":", "").toUpperCase();

    return workerMap.get(key);
  }

  /**
   * A previous GATT for the key is only taken out of the map, not closed here.
   */
  protected void putGatt(String deviceMac, BluetoothGatt gatt) {
    if ((gatt == null) || (TextUtils.isEmpty(deviceMac)) || (gattMap == null)) {
      return;
    }

    String key = IBGattUtils.formatMapKey(deviceMac);

    BluetoothGatt old = getGatt(key);
    if (old != null) {
      String errorMsg = "not released gatt obj:" + old;
      report(deviceMac, LogType.Warning_Message, errorMsg, 1);

      gattMap.remove(key);
    }

    gattMap.put(key, gatt);
  }

  /**
   * Called by the link layer after a connect attempt. If gatt is null and not connected, creating
   * the GATT failed: the worker is removed and the queue moves on to the next device. If gatt
   * exists and is connected, the connection timeout is armed, the GATT is stored and the worker
   * hears Connecting. Any other combination is ignored.
   */
  @Override
  public void notifyGattEvent(String deviceMac, BluetoothGatt gatt, boolean connected) {

    if ((gatt == null) && (!connected)) {
      removeWorker(deviceMac);

      String errorMsg = "failed to create gatt obj,is null..." + deviceMac;
      report(deviceMac, LogType.Warning_Message, errorMsg, 1);

      sendConnectRequest(deviceMac);

      return;
    }

    if ((gatt != null) && (connected)) {
      scheduleConnectionTimeout(gatt);

      putGatt(deviceMac, gatt);

      DeviceGattConnection worker = getWorker(gatt);
      if (worker != null) {
        worker.onStateChanged(deviceMac, gatt, ConnectState.Connecting);
      } else {
        String errorMsg = "failed to callback connecting notify,forDevice=["
            + IBGattUtils.getBluetoothDeviceMac(gatt) + "]";
        report(null, LogType.Warning_Message, errorMsg, 1);

        return;
      }
    }
  }

  /**
   * 释放GATT服务器，并尝持连接下一个设备
   */
  @Override
  public void notifyStatus(String deviceMac, boolean status) {
    // A true status only removes the map entry; no close happens here.
    if (status) {
      removeGatt(deviceMac);
    }

    // 连接下一个设备
    sendConnectRequest(deviceMac);
  }

  /**
   * Always takes the MAC out of the queue first. With a live gatt it only sends a disconnect
   * request, and the GATT stays in gattMap until the state change reaches handleDisconnect. With a
   * null gatt, the stored GATT is closed directly. Both paths return true.
   */
  public boolean disconnect(BluetoothGatt gatt, String deviceMac, boolean releaseGatt) {
    removeFromQueue(deviceMac);

    if (gatt == null) {
      releaseGatt(deviceMac, getGatt(deviceMac), true);

      return true;
    }

    BleLinkManager.getInstance().disconnect(gatt, deviceMac);

    return true;
  }

  /**
   * 连接下一个设备
   */
  public boolean sendConnectRequest(String deviceMac) {
    if (handler == null) {
      return false;
    }

    if ((TextUtils.isEmpty(deviceMac)) || (connectingWorker == null)
        || (TextUtils.isEmpty(connectingWorker.getDeviceMac()))) {
      return false;
    }

    // Only the device now connecting can move the queue on. A call from any other MAC, compared
    // ignoring case, is logged and ignored, so a late callback cannot skip the head.
    if (!deviceMac.equalsIgnoreCase(connectingWorker.getDeviceMac())) {
      log("request connect next device from [" + deviceMac + "]; current" + " connecting device["
          + connectingWorker.getDeviceMac() + "]", 1);
      return false;
    }

    connectingWorker = pollNextWorker();
    if (connectingWorker == null) {
      return false;
    }

    // An interval of exactly 0 starts at once. Any other value, including -1 for missing params,
    // posts ConnectRequestTask after a fixed 5000 ms.
    int interval = getConnectionInterval2();
    if (interval == 0) {
      String log =
          "#sendConnectRequest=" + connectingWorker.getDeviceMac() + "; interval=" + interval;
      report(connectingWorker.getDeviceMac(), LogType.Operating_Msg, log, 3);

      startConnection(connectingWorker);
    } else {
      handler.postDelayed(new ConnectRequestTask(this), 5000);
    }

    return true;
  }

  /**
   * Returns true only when the queue was empty and startConnection accepted the worker. A queued
   * or duplicate request returns false; a queued one waits until sendConnectRequest reaches it.
   * Duplicates are found by MAC, ignoring case.
   */
  public synchronized boolean enqueueConnect(String deviceMac, DeviceGattConnection worker) {
    if ((TextUtils.isEmpty(deviceMac)) || (worker == null)) {
      String errorMsg = "failed to send device connect request,it was null:" + deviceMac;
      report(deviceMac, LogType.Warning_Message, errorMsg, 1);

      return false;
    }

    worker.setGattCallback(this);

    if (connectQueue.isEmpty() || connectQueue.size() == 0) {
      Logger.log(GattManager.this, "connecting device now >> " + deviceMac, 1);

      connectingWorker = worker;

      connectQueue.add(worker);
      return startConnection(connectingWorker);
    } else {
      if ((findQueuedWorker(deviceMac) == null)) {
        connectQueue.add(worker);

        String errorMsg =
            "waiting for connect,queue=[" + IBGattUtils.getConnectionQueueValue(connectQueue) + "]";
        report(deviceMac, LogType.Warning_Message, errorMsg, 1);

        return false;
      } else {
        String errorMsg = "no permission to add device in queue again,is exist :" + deviceMac;
        report(deviceMac, LogType.Warning_Message, errorMsg, 1);

        return false;
      }

    }
  }

  /**
   * Drops every queued request, but connectingWorker and any connection in progress are left
   * alone. A later sendConnectRequest for that device finds an empty queue and clears
   * connectingWorker.
   */
  public void clearConnectQueue() {
    if ((connectQueue == null) || (connectQueue.isEmpty())) {
      return;
    }

    connectQueue.clear();
    connectQueue = new ConcurrentLinkedQueue<DeviceGattConnection>();

    report(null, LogType.Operating_Msg, "remove all connection request.", 1);
  }

  /**
   * If no GATT is stored for the MAC, nothing is closed, even when a gatt is passed. The map entry
   * is removed before closeGatt, so lookups made during the close find nothing.
   */
  public void releaseGatt(String deviceMac, BluetoothGatt gatt, boolean retrying) {
    BluetoothGatt tmp = getGatt(deviceMac);

    if (tmp == null) {
      return;
    }

    if (gatt == null) {
      gatt = getGatt(deviceMac);
    }

    removeGatt(deviceMac);

    BleLinkManager.getInstance().closeGatt(gatt, deviceMac, this);
  }

  /**
   * Runs both sides through formatMapKey with colons removed and compares ignoring case, so it
   * accepts colon differences that getGatt does not.
   */
  public boolean hasGatt(String deviceMac) {
    if ((TextUtils.isEmpty(deviceMac)) || (gattMap == null) || (gattMap.size() == 0)) {
      return false;
    }

    String key = IBGattUtils.formatMapKey(deviceMac).replace(":", "");

    for (String s : gattMap.keySet()) {
      if (IBGattUtils.formatMapKey(s).replace(":", "").equalsIgnoreCase(key)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Linear scan that matches the key exactly apart from case.
   */
  protected BluetoothGatt getGatt(String deviceMac) {
    if (TextUtils.isEmpty(deviceMac)) {
      return null;
    }

    if ((gattMap == null) || (gattMap.size() == 0)) {
      return null;
    }

    for (String k : gattMap.keySet()) {
      if (k.equalsIgnoreCase(deviceMac)) {
        return gattMap.get(k);
      }
    }

    return null;
  }

  /**
   * If several keys match, the last one is removed. If none matches, the map is left unchanged.
   */
  protected void removeGatt(String deviceMac) {
    if (TextUtils.isEmpty(deviceMac)) {
      return;
    }

    if ((gattMap == null) || (gattMap.size() == 0)) {
      return;
    }

    String key = deviceMac;
    for (String k : gattMap.keySet()) {
      if (k.equalsIgnoreCase(deviceMac)) {
        key = k;
      }
    }

    gattMap.remove(key);
  }

  /**
   * This and the other characteristic, descriptor, MTU and RSSI callbacks follow one pattern. Each
   * finds the worker from gatt's MAC and passes the event to that worker's handler. An event with
   * no worker, or no handler, is dropped with a warning.
   */
  @Override
  public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    DeviceGattConnection worker = getWorker(gatt);
    if ((worker == null) || (worker.getHandler() == null)) {
      String deviceMac = IBGattUtils.getBluetoothDeviceMac(gatt);
      String errorMsg = "failed to invoked onCharacteristicChanged,no worker!" + deviceMac;
      report(deviceMac, LogType.Warning_Message, errorMsg, 1);

      return;
    }

    worker.getHandler().onCharacteristicChanged(gatt, characteristic);
  }

  @Override
  public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
      int status) {
    DeviceGattConnection worker = getWorker(gatt);
    if ((worker == null) || (worker.getHandler() == null)) {

      String deviceMac = IBGattUtils.getBluetoothDeviceMac(gatt);
      String errorMsg = "failed to invoked onCharacteristicRead,no worker!" + deviceMac;
      report(deviceMac, LogType.Warning_Message, errorMsg, 1);

      return;
    }
    worker.getHandler().onCharacteristicRead(gatt, characteristic, status);
  }

  @Override
  public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
      int status) {
    DeviceGattConnection worker = getWorker(gatt);
    if ((worker == null) || (worker.getHandler() == null)) {
      String deviceMac = IBGattUtils.getBluetoothDeviceMac(gatt);
      String errorMsg = "failed to invoked onCharacteristicWrite,no worker!" + deviceMac;
      report(deviceMac, LogType.Warning_Message, errorMsg, 1);

      return;
    }

    worker.getHandler().onCharacteristicWrite(gatt, characteristic, status);
  }

  /**
   * Any state other than success together with connected, including a connected state with a
   * failed status, is treated as a disconnect.
   */
  @Override
  public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    DeviceGattConnection worker = getWorker(gatt);
    if (worker == null) {
      final String errorMsg = "undefine connection state change event,device="
          + "[" + IBGattUtils.getBluetoothDeviceMac(gatt) + "]";
      report(null, LogType.Warning_Message, errorMsg, 1);

      return;
    }

    String deviceMac = gatt.getDevice().getAddress();
    String log = IBGattUtils.formatConnectStateMsg(gatt, status, newState, gatt.getDevice().getAddress());
    report(deviceMac, LogType.Connect_State_Change, log, 1);

    if ((status == BluetoothGatt.GATT_SUCCESS) && (newState == BluetoothProfile.STATE_CONNECTED)) {
      worker.onStateChanged(deviceMac, gatt, ConnectState.ConnectGatt);

      // 触发扫描服务，一般会执行 onServicesDiscovered()方法
      scheduleServiceDiscovery(deviceMac, gatt, worker);
    } else {
      handleDisconnect(deviceMac, gatt, worker);
    }
  }

  @Override
  public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    DeviceGattConnection worker = getWorker(gatt);
    if ((worker == null) || (worker.getHandler() == null)) {
      String deviceMac = IBGattUtils.getBluetoothDeviceMac(gatt);
      String errorMsg = "failed to invoked onDescriptorWrite,no worker!" + deviceMac;
      report(deviceMac, LogType.Warning_Message, errorMsg, 1);

      return;
    }

    worker.getHandler().onDescriptorWrite(gatt, descriptor, status);
  }

  @Override
  public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
    DeviceGattConnection worker = getWorker(gatt);
    if ((worker == null) || (worker.getHandler() == null)) {
      String deviceMac = IBGattUtils.getBluetoothDeviceMac(gatt);
      String errorMsg = "failed to invoked onMtuChanged,no worker!" + deviceMac;
      report(deviceMac, LogType.Warning_Message, errorMsg, 1);
      return;
    }

    worker.getHandler().onMtuChanged(gatt, mtu, status);
  }

  @Override
  public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    DeviceGattConnection worker = getWorker(gatt);
    if ((worker == null) || (worker.getHandler() == null)) {
      String deviceMac = IBGattUtils.getBluetoothDeviceMac(gatt);
      String errorMsg = "failed to invoked onReadRemoteRssi,no worker!" + deviceMac;
      report(deviceMac, LogType.Warning_Message, errorMsg, 1);
      return;
    }

    worker.getHandler().onReadRemoteRssi(gatt, rssi, status);
  }

  /**
   * 当GATT服务列表被发现
   */
  @Override
  public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    // Cancelled first so the discovery timeout cannot fire after results arrive. On failure only a
    // warning is posted, then the code falls through to releaseGatt; this path neither moves the
    // queue on nor tells the worker. On success the queue moves on before the results reach the
    // worker, so the next device starts connecting while this one stays open. With no worker, the
    // GATT is released.
    cancelTimeout(gatt);

    String deviceMac = IBGattUtils.getBluetoothDeviceMac(gatt);

    GattServiceInfo serviceInfo = new GattServiceInfo(gatt, status);

    if (!serviceInfo.isDiscovered()) {
      String log = "#onServicesDiscovered.Failed{" + IBGattUtils.formatServices(gatt.getServices())
          + "}; status=" + status;

      ReportCentre.getInstance()
          .postMessage(deviceMac, LogType.Warning_Message, true, log, null);
    } else {
      logCharacteristics(deviceMac, serviceInfo);

      String log = "service{" + IBGattUtils.formatServiceValue(serviceInfo.getServiceUuids());
      log = log + "}; status=" + status;

      ReportCentre.getInstance().postMessage(deviceMac, LogType.Gatt_Service, true, log, null);

      sendConnectRequest(deviceMac);

      DeviceGattConnection worker = getWorker(gatt);
      if (worker != null) {
        worker.onServicesDiscovered(deviceMac, gatt, serviceInfo);
        return;
      } else {
        log("failed to invoked onServiceDiscoverResults,unregister.", 3);
      }
    }
    releaseGatt(deviceMac, gatt, false);
  }
}
