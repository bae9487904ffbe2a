/*
 * Controls AM6 devices over Bluetooth LE by keeping one Am6Command per MAC address and forwarding
 * each public call to it. identify creates and stores that command. Until then, and after
 * removeDevice, every command method silently does nothing and every getter returns 0 or an empty
 * string. Responses from all commands arrive through one shared CommandCallback, which looks up
 * the listener registered for the reporting MAC and forwards the event to it.
 */
package com.ellelor.sdk.controller.am6;

import com.ellelor.sdk.ble.BleDevice;
import com.ellelor.sdk.ble.BleManager;
import com.ellelor.sdk.ble.BleScanner;
import com.ellelor.sdk.command.CommandCallback;
import com.ellelor.sdk.command.am6.Am6Command;
import com.ellelor.sdk.controller.BleBaseController;
import com.ellelor.sdk.controller.CommonController;
import com.ellelor.sdk.controller.DeviceCallback;

import java.util.HashMap;
import java.util.Map;

public class Am6Controller extends BleBaseController implements CommonController {

    /**
     * Doubles as the case label in DeviceController's switch, which needs a compile-time constant.
     * It is also passed as both leading arguments of the scanner filter in init.
     */
    public static final String DeviceType = "AM6";

    /**
     * initUUID uses only element 0 for the device's service; the whole array goes to the scanner
     * filter.
     */
    public static final String[] ServiceUUID = {
            "636f6d2e-6a69-7561-6e2e-414d36563130"
    };

    public static final String WriteUUID = "7265632e-6a69-7561-6e2e-414d36563130";

    public static final String ReceiveUUID = "7365642e-6a69-7561-6e2e-414d36563130";

    /**
     * One Am6Command per MAC, created in identify. Every command method and getter below needs an
     * entry here to reach the device. A second identify for the same MAC replaces the earlier
     * command.
     */
    private Map<String, Am6Command> commands = new HashMap<>();

    /**
     * Listeners can be registered before or after identify, because commandCallback looks them up
     * only when a response arrives.
     */
    private Map<String, DeviceCallback> deviceCallbacks = new HashMap<>();

    /**
     * Shared by every Am6Command this controller creates. The first argument selects the device,
     * and a response for a MAC with no registered listener is dropped.
     */
    private final CommandCallback commandCallback = (mac, action, parse) -> {
        DeviceCallback deviceCallback = deviceCallbacks.get(mac);
        if (deviceCallback != null) {
            deviceCallback.onReceive(mac, action, parse);
        }
    };

    /**
     * Lazy singleton: the JVM builds INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final Am6Controller INSTANCE = new Am6Controller();
    }

    public static Am6Controller getInstance() {
        return Am6Controller.SingletonHolder.INSTANCE;
    }

    /**
     * Called from DeviceController.init to register the AM6 scan filter with the BleScanner
     * singleton.
     */
    @Override
    public void init() {
        BleScanner.getInstance().addDeviceFilter(DeviceType, DeviceType, ServiceUUID);
    }

    /**
     * Binds the device to the AM6 service, write and receive characteristics;
     * DeviceController.initUUID calls it for the AM6 case.
     */
    @Override
    public void initUUID(BleDevice device) {
        device.initUUID(ServiceUUID[0], WriteUUID, ReceiveUUID);
    }

    /**
     * Here the first parameter receives a MAC, which DeviceController.identifyDevice passes.
     * command.identify runs before put, so if it throws, no entry is stored and the device cannot
     * be reached through this controller.
     */
    @Override
    public void identify(String mac, BleDevice device) {
        Am6Command command = new Am6Command(commandCallback);
        command.identify(device);
        commands.put(mac, command);
    }

    /**
     * Keeps the base behaviour of disconnecting through BleManager. The map entries stay, so the
     * command stays registered until removeDevice runs.
     */
    @Override
    public void disconnect(String mac) {
        super.disconnect(mac);
    }

    /**
     * Drops both map entries and the BleManager record. After this, getters return defaults and
     * command calls are ignored until identify runs again.
     */
    public void removeDevice(String mac) {
        commands.remove(mac);
        deviceCallbacks.remove(mac);
        BleManager.getInstance().removeBleDevice(mac);
    }

    /**
     * Replaces any listener already stored for this MAC, so each device has at most one listener.
     */
    public void addDeviceCallback(String mac, DeviceCallback deviceCallback) {
        deviceCallbacks.put(mac, deviceCallback);
    }

    /**
     * Reads the battery field of the stored command without sending anything to the device.
     * Returns 0 when the MAC has no command, for example before identify.
     */
    public int getBattery(String mac) {
        Am6Command command = commands.get(mac);
        int battery = 0;
        if (command != null) {
            battery = command.battery;
        }
        return battery;
    }

    public String getHardwareVersion(String mac) {
        Am6Command command = commands.get(mac);
        String hardwareVersion = "";
        if (command != null) {
            hardwareVersion = command.hardwareVersion;
        }
        return hardwareVersion;
    }

    public String getSdkVersion(String mac) {
        Am6Command command = commands.get(mac);
        String sdkVersion = "";
        if (command != null) {
            sdkVersion = command.sdkVersion;
        }
        return sdkVersion;
    }

    public String getFirmwareVersion(String mac) {
        Am6Command command = commands.get(mac);
        String firmwareVersion = "";
        if (command != null) {
            firmwareVersion = command.firmwareVersion;
        }
        return firmwareVersion;
    }

    /**
     * 0 is also returned for an unknown MAC, so callers cannot tell that case from a device value
     * of 0.
     */
    public int getBindStatus(String mac) {
        Am6Command command = commands.get(mac);
        int bindStatus = 0;
        if (command != null) {
            bindStatus = command.bindStatus;
        }
        return bindStatus;
    }

    public int isCharged(String mac) {
        Am6Command command = commands.get(mac);
        int isCharged = 0;
        if (command != null) {
            isCharged = command.isCharged;
        }
        return isCharged;
    }

    /**
     * The flag goes straight to Am6Command. Here and in every method below, an unknown MAC does
     * nothing and gives no error or callback.
     */
    public void getDeviceInfoAndSyncTime(String mac, boolean isCompetitiveProducts) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getDeviceInfoAndSyncTime(isCompetitiveProducts);
        }
    }

    /**
     * Always sends the fixed value 1; callers cannot pass any other value through this method.
     */
    public void setPlatform(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.setPlatform(1);
        }
    }

    /**
     * No range checks are done here; the values pass through unchanged.
     */
    public void setUserInfo(String mac, byte[] userID, int age, int height, int weight, float step) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.setUserInfo(userID, age, height, weight, step);
        }
    }

    public void notifyMessage(String mac, long timeStemp, int id, int type, byte[] title, byte[] message) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.notifyMessage(timeStemp, id, type, title, message);
        }
    }

    public void findDevice(String mac, int find) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.findDevice(find);
        }
    }

    public void rebootDevice(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.rebootDevice();
        }
    }

    public void getTime(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getTime();
        }
    }

    public void appExitBackground(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.appExitBackground();
        }
    }

    /**
     * The argument order is end before start, matching Am6Command.setTargetRemind; swapping the
     * two sends a different window without any error.
     */
    public void setTargetRemind(String mac, boolean isOpen, int end, int start) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.setTargetRemind(isOpen, end, start);
        }
    }

    public void getTargetRemind(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getTargetRemind();
        }
    }

    public void setSedentaryRemind(String mac, int alarmID, int interval, int mode) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.setSedentaryRemind(alarmID, interval, mode);
        }
    }

    public void getSedentaryRemind(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getSedentaryRemind();
        }
    }

    public void setRaiseToLightRemind(String mac, int open, int end, int start) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.setRaiseToLight(open, end, start);
        }
    }

    public void getRaiseToLightRemind(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getRaiseToLight();
        }
    }

    public void setDoNotDisturbMode(String mac, int open, int end, int start) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.setDoNotDisturbMode(open, end, start);
        }
    }

    public void getDoNotDisturbMode(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getDoNotDisturbMode();
        }
    }

    public void setWearHand(String mac, int wearHand) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.setWearHand(wearHand);
        }
    }

    public void getWearHand(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getWearHand();
        }
    }

    /**
     * Varargs: calling with no alarms passes an empty array to Am6Command, and an explicit null
     * array is passed on as null.
     */
    public void setAlarmClockList(String mac, Am6Command.AlarmClockInfo... alarmClockList) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.setAlarmClockList(alarmClockList);
        }
    }

    public void getAlarmClockList(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getAlarmClockList();
        }
    }

    public void startBind(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.startBind();
        }
    }

    /**
     * The userID bytes are forwarded as given; this class keeps no record of the bound user.
     */
    public void bindUserSuccess(String mac, byte[] userID) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.bindUserSuccess(userID);
        }
    }

    public void bindUserFail(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.bindUserFail();
        }
    }

    public void unBindUser(String mac, byte[] userID) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.unBindUser(userID);
        }
    }

    public void readySyncData(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.readySyncData();
        }
    }

    public void getDailyData(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getDailyData();
        }
    }

    public void getStepData(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getStepData();
        }
    }

    public void getSleepData(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getSleepData();
        }
    }

    public void getHeartRateData(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getHeartRateData();
        }
    }

    public void getBloodOxygenData(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getBloodOxygenData();
        }
    }

    public void getActivityData(String mac) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.getActivityData();
        }
    }

    /**
     * dataType is forwarded unchecked; its values are interpreted in Am6Command, not here.
     */
    public void deleteData(String mac, int dataType) {
        Am6Command command = commands.get(mac);
        if (command != null) {
            command.deleteData(dataType);
        }
    }
}
