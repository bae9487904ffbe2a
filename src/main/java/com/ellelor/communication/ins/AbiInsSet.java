/*
 * Drives one measuring device over a BaseComm link: public methods package command bytes through
 * the protocol, and the protocol hands parsed replies back to haveNewData, which turns them into
 * JSON notifications on the InsCallback. Before any measuring, identify() starts a challenge
 * exchange: the device answers with 0xfb, the deciphered key is sent back, and a 0xfd or 0xFE
 * reply either reports the connection with its position or disconnects. Zeroing and pressurizing
 * are coordinated per MAC through the shared AbiControlSubManager singleton, so a device only
 * advances when the manager reports that it need not wait.
 */
package com.ellelor.communication.ins;

import android.content.Context;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.base.protocol.BaseCommProtocol;
import com.ellelor.communication.base.statistical.StatisticalManager;
import com.ellelor.communication.cloud.sematext.SematextUploader;
import com.ellelor.communication.privatecontrol.AbiControlSubManager;
import com.ellelor.communication.utils.ByteBufferUtil;
import com.ellelor.communication.utils.Log;
import com.ellelor.communication.utils.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AbiInsSet extends IdentifyIns implements NewDataCallback {

  /**
   * Registers this object with the protocol so that decoded packets come back to haveNewData, then
   * passes the same callback, MAC, type and link to the inherited identification setup.
   */
  public AbiInsSet(Context context, final BaseComm comm, BaseCommProtocol protocol,
      String publicKey, String mac, String type, String personId, InsCallback callback,
      BaseCommCallback connectionCallback) {
    this.protocol = protocol;
    this.protocol.setInsSet(this);
    this.context = context;
    this.mac = mac;
    this.type = type;
    this.position = personId;
    this.callback = callback;
    this.connectionCallback = connectionCallback;
    this.comm = comm;
    initIdentify(callback, mac, type, comm);
  }

  private String mac;
  private String type;
  /**
   * Set from the personId argument and compared in the 0xfd branch to choose the reported position
   * and the AbiControlSubManager list.
   */
  private String position;
  private InsCallback callback;
  /**
   * Receives the connected state (1) together with the device info map once identification
   * succeeds.
   */
  private BaseCommCallback connectionCallback;
  private Context context;
  private BaseCommProtocol protocol;
  private final BaseComm comm;

  public void identify() {
    // 设备识别
    startTimeout(0xfa, 4000, 0xfb, 0xfd, 0xfe);
    protocol.packageData(null, identify((byte) 0xA1));
  }

  public void getBatteryLevel() {
    // 获取电池电量
    protocol.packageData(null, new byte[] {});
    startTimeout(0x20, 4000, 0x20, 0x38);
  }

  public void startMeasure() {
    // 开始测量
    measureStarted = false;
    protocol.packageData(null, new byte[] {});
  }

  public void interruptMeasure() {
    // 停止测量
    protocol.packageData(null, new byte[] {});
    // Each call creates its own Timer; the stop_app notice fires about 500 ms after the stop
    // packet is queued, whatever the device answers.
    new Timer().schedule(new TimerTask() {
      @Override public void run() {
        callback.onNotify(mac, type, "stop_app", "");
      }
    }, 500);
  }

  private void startPressurize() {

    protocol.packageData(null, new byte[] {});
  }

  private void endPressurize() {
    protocol.packageData(null, new byte[] {});
  }

  public void destroy() {
  }

  @Override public void haveNewDataUuid(String uuid, byte[] value) {

  }

  // Acknowledges a received packet
  private void sendAskCommand(){
    byte[] ask = {
            (byte) 0xA1
    };
    protocol.packageDataAsk(ask);
  }

  /**
   * Guards 0x36 handling: repeated result packets for the same measurement are ignored until
   * startMeasure resets it.
   */
  private boolean measureStarted = false;
  @Override public void haveNewData(int command, int status, byte[] value) {
    // Only packets with status 0 are acknowledged, but every packet, whatever its status, cancels
    // the timeout keyed by its command.
    if(status == 0x00){
      sendAskCommand();
    }
    stopTimeout(command);
    JSONObject jo = new JSONObject();
    switch (command) {

      case 0xfb:
        // Second step of the handshake: the device's reply is turned into a key with the same 0xA1
        // byte used in identify(), and a fresh timeout waits for the 0xfd or 0xFE verdict.
        byte keySend[] = deciphering(value, "BPabi", (byte) 0xA1);
        startTimeout(0xfc, 4000, 0xfd, 0xfe);
        protocol.packageData(null, keySend);
        break;
      case 0xfd:
        // Identification succeeded
        Map<String, Object> deviceInfo = new HashMap<String, Object>();
        deviceInfo.put("subtype", "");
        if (position.equals("")) {
          deviceInfo.put("position", "");
          AbiControlSubManager.getInstance().addAbiControlSubUp(mac);
        } else if (position.equals("")) {
          deviceInfo.put("position", "");
          AbiControlSubManager.getInstance().addAbiControlSubDown(mac);
        } else if (position.equals("abi_unknown")) {
          deviceInfo.put("position", "unknown");
        }
        connectionCallback.onConnectionStateChange(mac, type, 1,
                0, deviceInfo);
        break;
      case 0xFE:
        // Identification failed
        comm.disconnect();
        // Uploads the failure with code 1011 after the link has already been dropped.
        reportError(1011, "","certification");
        break;

      case 0x24:
        break;

      case 0x36:
        if (!measureStarted){
          measureStarted = true;
          reportMeasureResult(value);
        }
        break;

      case 0x20:
        // Read as unsigned, then anything outside 1..100 is shown as 100, so 0 becomes 100 and 150
        // becomes 100, while 57 stays 57.
        int bat = (value[0]) & 0xff;
        if (bat > 100 || bat <= 0)
          bat = 100;
        try {
          jo.put("mac", mac);
          jo.put("type",type);
          jo.put("battery",bat);
          callback.onNotify(mac, type, "battery_abi", jo.toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      case 0x38:
        byte[] data = value;
        int code = (data[0]) & 0xff;
        try {
          jo.put("type", type);
          jo.put("error_abi_num", code);
          jo.put("error_abi_description", getErrorDescription(code));
          callback.onNotify(mac, type,"error_abi",jo.toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      // Both commands carry a pulse-wave sample; only 0x3D flags it as a heartbeat. Bit 0 of the
      // final byte marks this device as pressurized, and pressurizing ends once the manager
      // reports no further wait.
      case 0x3c:
      case 0x3D:
        reportPulseWave(value, command == 0x3D);
        if ((value[value.length - 1] & 0x01) == 0x01){
          AbiControlSubManager.getInstance().setPressure(mac);
          if(AbiControlSubManager.getInstance().notNneedWaitPressure(mac)){
            endPressurize();
          }
        }
        break;

      case 0x3E:
        byte tdata[] = value;
        // Big-endian 16-bit reading scaled by 300/4096: bytes 0x08 and 0x00 give 2048 * 300 =
        // 614400, plus 150 is 614550, divided by 4096 gives 150.
        int prs = ((tdata[0] & 0xff) * 256 + (tdata[1] & 0xff)) * 300;
        prs = (prs + 150) / 4096;
        try {
          jo.put("pressure", prs);
          callback.onNotify(mac, type, "online_pressure_bp", jo.toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      case 0x30:
          // Bit 0 set means zeroing has finished for this device; after recording that,
          // pressurizing starts only if the manager no longer needs to wait for others.
          if ((value[0] & 0x01) == 0x01) {
            try {
              jo.put("type", type);
              callback.onNotify(mac, type, "zero_over_bp", jo.toString());
            } catch (JSONException e) {
              e.printStackTrace();
            }
            AbiControlSubManager.getInstance().setZore(mac);
            if(AbiControlSubManager.getInstance().notNeedWaitZore(mac)){
              startPressurize();
            }
          } else {
            try {
              jo.put("type", type);
              callback.onNotify(mac, type, "zeroing_bp", jo.toString());
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
          break;
        case 0x31:
        case 0x32:
          break;
        case 0x3B:
          try {
            jo.put("mac", mac);
            jo.put("type", type);
            callback.onNotify(mac, type,"stop_device", jo.toString());
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
        default:
          Log.i("", "no method");
          // Unhandled commands go to the inherited upgrade handler.
          super.haveNewDataForUpgrade(command, status, value);
        break;
    }
  }

  /**
   * Maps the device error byte of command 0x38 to text; codes above 16 give an empty string.
   */
  private String getErrorDescription(int code) {
    String ret = "";
    switch (code) {
      case 0:
        ret = "Not find a suitable zero in 20s.";
        break;
      case 1:
        ret = "Not find high pressure.";
        break;
      case 2:
        ret =
            "Not find low pressure or the high pressure value is lower than the low pressure value.";
        break;
      case 3:
        ret = "Pressurization fast.";
        break;
      case 4:
        ret = "Pressurization slow.";
        break;
      case 5:
        ret = "Pressure exceeds 300mmHg.";
        break;
      case 6:
        ret = "Time of pressure greater than 15 mmHg exceeds 160s.";
        break;
      case 7:
        ret = "EE read and write error.";
        break;
      case 8:
        ret = "EE three backup data error.";
        break;
      case 9:
        ret = "Retention.";
        break;
      case 10:
        ret = "SPAN value error.";
        break;
      case 11:
        ret = "CRC errors.";
        break;
      case 12:
        ret = "Connect error.";
        break;
      case 13:
        ret = "Low power tips.";
        break;
      case 14:
        ret = "High or low pressure value of measurement exceeds the set upper limit.";
        break;
      case 15:
        ret = "High or low pressure value of measurement exceeds the set lower limit.";
        break;
      case 16:
        ret = "Arm movement during the measurement over the machine set point.";
        break;
    }
    return ret;
  }

  /**
   * Names command 0x20 here and leaves every other command to the parent class.
   */
  @Override public String getCommandDescription(int command) {
    switch (command) {
      case 0x20:
        return "getBatteryLevel()";
      default:
        return super.getCommandDescription(command);
    }
  }

  /**
   * Expects at least ten bytes: two for pressure, converted as in the 0x3E branch, then eight wave
   * samples sent as an unsigned JSON-style list string such as [12,40,255,...].
   */
  private void reportPulseWave(byte[] value, boolean isPulse) {
    byte tdata[] = value;
    int prs = ((tdata[0] & 0xff) * 256 + (tdata[1] & 0xff)) * 300;
    prs = (prs + 150) / 4096;
    byte[] pulseWave = new byte[8];
    for (int i = 2; i < 10; i++) {
      pulseWave[i - 2] = tdata[i];
    }
    String pulseWave28 =
        "[" + String.valueOf(pulseWave[0] & 0xff) + "," + String.valueOf(pulseWave[1] & 0xff)
            + "," + String.valueOf(pulseWave[2] & 0xff) + "," + String.valueOf(pulseWave[3] & 0xff)
            + "," + String.valueOf(pulseWave[4] & 0xff) + "," + String.valueOf(pulseWave[5] & 0xff)
            + "," + String.valueOf(pulseWave[6] & 0xff) + "," + String.valueOf(pulseWave[7] & 0xff)
            + "]";
    try {
      JSONObject jo = new JSONObject();
      jo.put("pressure", prs);
      jo.put("heartbeat", isPulse);
      jo.put("pulse_wave", pulseWave28);
      callback.onNotify(mac, type, "online_pulse_wave_bp", jo.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Expects at least five bytes: two pressure bytes, pulse, a more flag and a status flag, each
   * read unsigned.
   */
  private void reportMeasureResult(byte[] value) {
    StatisticalManager.getInstance().statisticalPoint(1,null, "", mac);
    int h_prs = value[0] & 0xff;
    int l_prs = value[1] & 0xff;
    int pulse = value[2] & 0xff;
    // Any non-zero byte reports as 1.
    int more = value[3] == 0x00 ? 0: 1;
    int flag = value[4] & 0xff;
    // The reported high pressure is the sum of the first two bytes, for example 80 and 70 give
    // 150, while low pressure is byte 1 alone.
    int dia = h_prs + l_prs;
    long ts = System.currentTimeMillis() / 1000;
    try {
      JSONObject jo = new JSONObject();
      jo.put("high_pressure", dia);
      jo.put("low_pressure", l_prs);
      jo.put("pulse", pulse);
      jo.put("", more);
      jo.put("", flag);
      // The data id is the MD5 of an id built from MAC, pulse and the utility's current timestamp,
      // so repeated results with the same values at a different time get different ids.
      jo.put("dataid",MD5.md5String(ByteBufferUtil.getBPDataID(mac, pulse+"", ByteBufferUtil.getTs())));
      callback.onNotify(mac, type, "online_result_bp", jo.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The device's own MAC goes first, and the mac argument, empty from the 0xFE branch, is passed
   * separately; upload failures are printed and never reach the caller.
   */
  private void reportError(int code, String mac, String log) {
    try {
      SematextUploader.getInstance().postMessage2(this.mac, type, code + "", mac, log);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
