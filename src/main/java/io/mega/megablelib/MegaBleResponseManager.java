/*
 * Turns raw GATT characteristic values from the device into calls on MegaBleCallback. Indications
 * are read as unsigned bytes, with the command code in byte 0 and a status in byte 2;
 * notifications carry live readings, battery levels and bulk-transfer packets. A counter advanced
 * by nextStep drives the connection sequence through loop setup, device-info read, time setting,
 * user info and idle, moved on by the bind, read, time and user-info replies. A sync the device
 * accepts creates a MegaBleBigDataManager, which later control indications and unrecognised
 * notifications are passed to.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothGattCharacteristic;

import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.bean.MegaBleHeartBeat;
import io.mega.megablelib.model.bean.MegaV2LiveSpoLive;
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;
import io.mega.megablelib.model.bean.MegaV2LiveSport;
import io.mega.megablelib.model.bean.MegaV2Mode;

import java.util.HashMap;

/**
 * 收到响应后回调给业务层
 */
class MegaBleResponseManager {
  private static final String TAG = MegaBleResponseManager.class.getSimpleName();
  /**
   * Created at step 1 of the connection sequence and cleared on disconnect; runs the periodic
   * heartbeat and RSSI tasks.
   */
  private LoopTaskManager mLoopTaskManager;
  private MegaCmdApiManager mCmdApiManager;
  private MegaBleCallback megaBleCallback;
  private MegaBleDevice device;

  /**
   * Step numbers equal the value of stepCounter after each increment, so STEP_IDLE is 5 even
   * though it is declared first.
   */
  private static final int STEP_IDLE = 5;
  private static final int STEP_BIND_OK = 1;
  private static final int STEP_READ_DEVICE_INFO = 2;
  private static final int STEP_SET_TIME = 3;
  private static final int STEP_SET_USERINFO = 4;

  /**
   * Replaced on each accepted sync and set to null on a refused one; while null, control
   * indications and unrecognised notifications are dropped.
   */
  private MegaBleBigDataManager mBigDataManager;
  private int stepCounter = 0;

  MegaBleResponseManager(MegaCmdApiManager megaCmdApiManager, MegaBleCallback bleCallback, MegaBleDevice device) {
    this.mCmdApiManager = megaCmdApiManager;
    this.megaBleCallback = bleCallback;
    this.device = device;
  }


  void handleIndicateResponse(BluetoothGattCharacteristic characteristic) {
    byte[] indicateValueBytes = characteristic.getValue();
    MLog.d(TAG, "onIndicate <- " + UtilsData.bytesToHexString(indicateValueBytes));
    // Unsigned conversion lets a byte such as 0xF1 compare equal to the positive case constant 241
    // instead of a negative value.
    int[] data = UtilsData.bytesToUint8Array(indicateValueBytes);

    int cmdId = data[0];
    // A packet shorter than three bytes throws ArrayIndexOutOfBoundsException here, before any
    // branch runs.
    int status = data[2];
    switch (cmdId) {
      // With the counter at 4, the user-info reply moves it to 5 (idle), whatever its status.
      case MegaBleConfig.CMD_SETUSERINFO:
        nextStep();
        break;
      case MegaBleConfig.CMD_SETTIME:
        //对时
        if (status == MegaBleConst.STATUS_OK) {
          // Big-endian 32-bit value from bytes 3 to 6; for example 00 00 01 00 gives 256, and a
          // first byte of 0x80 or more gives a negative int.
          int timestamp = (data[3] << 24) | (data[4] << 16) | (data[5] << 8) | data[6];
          MLog.d(TAG, "setTime respond time: " + UtilsData.stampToDate(timestamp));
        }
        // Called whatever the status, so step 4 (onSetUserInfo) follows any time reply.
        nextStep();
        break;
      case MegaBleConfig.CMD_GETWARNINGSET:
      case MegaBleConfig.CMD_QUERYMONITORSTATUS:
        break;
      case MegaBleConfig.CMD_FAKEBIND:
        if (status == MegaBleConst.STATUS_OK) {
          // Byte 3 is the bind outcome: 0 delivers a token and advances, 1 advances without a
          // token, 2, 3 and 4 raise their own callbacks without advancing, and other values do
          // nothing.
          int answerCode = data[3];
          switch (answerCode) {
            case 0:
              // The token joins the six values of bytes 4 to 9 with commas.
              String deviceId = UtilsData.intsJoin(new int[]{data[4], data[5], data[6], data[7], data[8], data[9]}, ",");
              megaBleCallback.onTokenReceived(deviceId);
              nextStep();
              break;
            case 1:
              nextStep();
              break;
            case 2:
              megaBleCallback.onKnockDevice();
              break;
            case 3:
              megaBleCallback.onOperationStatus(cmdId, MegaBleConst.STATUS_LOWPOWER);
              break;
            case 4:
              megaBleCallback.onEnsureBindWhenTokenNotMatch();
              break;
          }
        }
        break;
      case MegaBleConfig.CMD_MONITOR:
        megaBleCallback.onOperationStatus(cmdId, status);
        int msg=data[1];
        break;
      // 以下为传输指令，包括每日数据和监测数据
      case MegaBleConfig.CMD_SYNCDATA:
        megaBleCallback.onOperationStatus(cmdId, status);
        if (status == MegaBleConst.STATUS_OK) {
          MLog.d(TAG, "Trans permission [yes]...");
          // A fresh manager for each accepted sync; its callbacks send outgoing packets and
          // follow-up sync requests through mCmdApiManager and report progress and finished data
          // to megaBleCallback.
          mBigDataManager = new MegaBleBigDataManager(new MegaBleBigDataManager.IBigDataCallback() {
            @Override
            public void writeReportPack(byte[] bytes) {
              mCmdApiManager.writeReportPack(bytes);
            }

            @Override
            public void onProgress(int progress) {
              megaBleCallback.onSyncingDataProgress(progress);
            }

            @Override
            public void onMonitorDataComplete(byte[] monitorData, int day, int sn, String schema, int bar) {
              megaBleCallback.onSyncMonitorDataComplete(monitorData, day, sn, schema, bar);
            }

            @Override
            public void onDailyDataComplete(byte[] dailyData) {
              megaBleCallback.onSyncDailyDataComplete(dailyData);
            }

            @Override
            public void syncMonitorData() {
              mCmdApiManager.syncMonitorData();
            }

            @Override
            public void syncDailyData() {
              mCmdApiManager.syncDailyData();
            }
          });
          // 注入设备参数
          mBigDataManager.setDevice(device);
          mBigDataManager.handleTransmitPermitted(data);
        } else {
          // Dropping the old manager means later control indications and data notifications are
          // ignored until a new sync is accepted.
          mBigDataManager = null;
          if (status == MegaBleConst.STATUS_NO_DATA) {
            MLog.d(TAG, "Trans permission [no], no data.");
            // Byte 5 tells which kind had no data; 0 is handled like daily data, and any other
            // value gets no callback.
            int dataType = data[5];
            switch (dataType) {
              case MegaBleConfig.CTRL_DAILY_DATA:
              case 0:
                MLog.d(TAG, "No daily data.");
                megaBleCallback.onSyncNoDataOfDaily();
                break;
              case MegaBleConfig.CTRL_MONITOR_DATA:
                MLog.d(TAG, "No monitor data.");
                megaBleCallback.onSyncNoDataOfMonitor();
                break;
              default:
                break;
            }
          }
        }
        break;
      // 传输控制指令，交给数据管理处理
      case MegaBleConfig.CTRL_MONITOR_DATA:
      case MegaBleConfig.CTRL_DAILY_DATA:
        // Null when no sync has been accepted or the last one was refused; the indication is then
        // ignored.
        if (mBigDataManager != null) {
          mBigDataManager.handleCtrlIndicate(data);
        }
        break;
      case MegaBleConfig.CMD_HEARTBEAT:
        // The six heartbeat fields come straight from bytes 3 to 8, with no status check.
        MegaBleHeartBeat heartBeat = new MegaBleHeartBeat(data[3], data[4], data[5], data[6], data[7], data[8]);
        megaBleCallback.onHeartBeatReceived(heartBeat);
        break;
      case MegaBleConfig.CMD_TEST_OVER:
      case MegaBleConfig.CMD_TEST_COPY_IMAGE:
      case MegaBleConfig.CMD_TEST_SCREEN:
      case MegaBleConfig.CMD_TEST_FAST_OLD:
      case MegaBleConfig.CMD_LIVECTRL:
      case MegaBleConfig.CMD_FINDME:
        megaBleCallback.onOperationStatus(cmdId, status);
        break;
      case MegaBleConfig.CMD_TEST_CPUID:

        String cpuId = String.format("%02X%02X%02X%02X%02X%02X%02X%02X",
            data[6],
            data[5],
            data[4],
            data[3],
            data[10],
            data[9],
            data[8],
            data[7]);

        break;
      case MegaBleConfig.CMD_NOTIBATT:
        if (status == MegaBleConst.STATUS_OK) {
          megaBleCallback.onBatteryChanged(data[3], data[4]);
        }
        break;
      case MegaBleConfig.CMD_NOTISTEP:
        break;
      case MegaBleConfig.CMD_V2_MODE_ECG_BP:
      case MegaBleConfig.CMD_V2_MODE_SPORT:
      case MegaBleConfig.CMD_V2_MODE_DAILY:
      case MegaBleConfig.CMD_V2_MODE_LIVE_SPO:
      case MegaBleConfig.CMD_V2_PERIOD_MONITOR:
      case MegaBleConfig.CMD_V2_MODE_PULSE:
        megaBleCallback.onOperationStatus(cmdId, status);
        break;
      case MegaBleConfig.CMD_V2_GET_MODE:
        if (status == MegaBleConst.STATUS_OK) {
          int mode = data[3];
          int state = 0;
          // Only modes 1 and 2 carry a big-endian 32-bit value in bytes 4 to 7; other modes report
          // a state of 0.
          if (mode == 1 || mode == 2) {
            state = (data[4] << 24) | (data[5] << 16) | (data[6] << 8) | data[7];
          }
          megaBleCallback.onV2ModeReceived(new MegaV2Mode(mode, state));
        }
        break;
      case MegaBleConfig.CMD_V2_GET_BOOTUP_TIME:
        if (status == MegaBleConst.STATUS_OK) {
          int timestamp = (data[3] << 24) | (data[4] << 16) | (data[5] << 8) | data[6];
          MLog.d(TAG, "device bootup time: " + ((long) timestamp));
        }
        break;
      case MegaBleConfig.CMD_V2_GET_PERIOD_SETTING:
        megaBleCallback.onOperationStatus(cmdId, status);
        if (status == MegaBleConst.STATUS_OK) {
          int timeOfSeconds = UtilsData.byte4ToInt(new byte[]{indicateValueBytes[9], indicateValueBytes[10], indicateValueBytes[11], indicateValueBytes[12]});
        }
        break;
      default:
        break;
    }
  }

  void handleNotifyResponse(BluetoothGattCharacteristic characteristic) {
    byte[] valueBytes = characteristic.getValue();
    // Masking turns a signed byte such as (byte) 0xED into 237, so it can match CMD_LIVECTRL.
    int cmdId = valueBytes[0] & 0xFF;
    switch (cmdId) {
      case MegaBleConfig.CMD_NOTIBATT:
        // The raw bytes are passed here and widen with their sign, so a value of 0x80 or more
        // arrives negative, unlike the unsigned values on the indicate path.
        megaBleCallback.onBatteryChanged(valueBytes[3], valueBytes[4]);
        break;
      case MegaBleConfig.CMD_LIVECTRL:
        dispatchV2Live(megaBleCallback, valueBytes);
        break;
      case MegaBleConfig.CMD_NOTISTEP:
        break;
      default:
        // Any other code is treated as bulk-transfer data and is dropped when no sync is active.
        if (mBigDataManager == null) {
          return;
        }
        mBigDataManager.handleNotify(valueBytes);
        break;
    }
  }

  HashMap<String, String> handleReadResponse(BluetoothGattCharacteristic characteristic) {
    // Each read response advances the sequence; the device-info read issued at step 2 makes this
    // step 3, which sets the time.
    nextStep();
    byte[] readValueBytes = characteristic.getValue();
    int[] data = UtilsData.bytesToUint8Array(readValueBytes);
    return UtilsBle.parseReadData(data);
  }

  void handleDisConnect() {
    // Stops the heartbeat and RSSI loops; stepCounter and mBigDataManager are left unchanged.
    if (mLoopTaskManager != null) {
      mLoopTaskManager.clearLoops();
      mLoopTaskManager = null;
    }
  }

  /**
   * Increments first and then acts on the new value; values above 5 fall to default and do
   * nothing.
   */
  private void nextStep() {
    ++stepCounter;
    switch (stepCounter) {
      case STEP_BIND_OK:
        // Step 1 only builds the loop manager, then recurses once so that step 2 (the device-info
        // read) starts at once.
        mLoopTaskManager = new LoopTaskManager(new LoopTaskManager.ILoopTask() {
          @Override
          public void sendHeartBeat() {
            mCmdApiManager.sendHeartBeat();
          }

          @Override
          public void readRssi() {
            mCmdApiManager.readRssi();
          }
        });
        nextStep();
        break;
      case STEP_READ_DEVICE_INFO:
        mCmdApiManager.readDeviceInfo();
        break;
      case STEP_SET_TIME:
        mCmdApiManager.setTime();
        break;
      case STEP_SET_USERINFO:
        megaBleCallback.onSetUserInfo();
        break;
      case STEP_IDLE:
        megaBleCallback.onIdle();
        break;
      default:
        break;
    }
  }

  private void dispatchV2Live(MegaBleCallback callback, byte[] indicateValueBytes) {
    if (callback == null) {
      return;
    }
    int[] data = UtilsData.bytesToUint8Array(indicateValueBytes);
    // Byte 2 picks the live type: 1 is SpO2 monitoring with a big-endian int in bytes 6 to 9, 2 is
    // sport with one in bytes 5 to 8, and 4 and 6 share the live SpO2 form; other values are
    // ignored.
    switch (data[2]) {
      case 1:
        megaBleCallback.onV2LiveSpoMonitor(new MegaV2LiveSpoMonitor(data[3], data[4], data[5], (data[6] << 24) | (data[7] << 16) | (data[8] << 8) | (data[9])));
        break;
      case 2:
        megaBleCallback.onV2LiveSport(new MegaV2LiveSport(data[3], data[4], (data[5] << 24) | (data[6] << 16) | (data[7] << 8) | data[8]));
        break;
      case 4:
      case 6:
        megaBleCallback.onV2LiveSpoLive(new MegaV2LiveSpoLive(data[3], data[4], data[5]));
        break;
      default:
        break;
    }
  }

}
