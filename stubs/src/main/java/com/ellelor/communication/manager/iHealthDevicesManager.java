package com.ellelor.communication.manager;

import android.content.Context;

import com.ellelor.communication.base.auth.SDKAuthPermissions;
import com.ellelor.communication.control.Bp550BTControl;
import com.ellelor.communication.control.Hs2sControl;
import com.ellelor.communication.control.NT13BControl;
import com.ellelor.communication.control.Po3Control;
import com.ellelor.communication.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A stand-in for the iHealth SDK core's device manager. The SDK works only once a licence is
 * authorised (sdkAuthWithLicense); this stand-in holds no licence, so SDKAuthPermissions refuses
 * every one. An SDK that is not authorised finds no device and connects none: a discovery ends at
 * once with a scan error, a connection attempt fails, no control is handed out and the lists of
 * connected devices are empty.
 */
public class iHealthDevicesManager {

    private static final String TAG = "iHealthDevicesManager";
    private static final iHealthDevicesManager INSTANCE = new iHealthDevicesManager();

    private Context context;
    private boolean authorised;
    private final AtomicInteger nextClientId = new AtomicInteger();
    private final Map<Integer, iHealthDevicesCallback> clients = new ConcurrentHashMap<>();
    /** Device events go only to the types a client asked for; a client without a filter gets all. */
    private final Map<Integer, Set<String>> clientFilters = new ConcurrentHashMap<>();

    public static iHealthDevicesManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int logLevel, int fileLogLevel) {
        this.context = context.getApplicationContext();
        Log.setLevel(logLevel);
        Log.i(TAG, "init, log level " + logLevel + ", file log level " + fileLogLevel);
    }

    public boolean sdkAuthWithLicense(byte[] licence) {
        authorised = SDKAuthPermissions.authorise(context, licence);
        return authorised;
    }

    public int registerClientCallback(iHealthDevicesCallback callback) {
        int id = nextClientId.incrementAndGet();
        clients.put(id, callback);
        return id;
    }

    public void addCallbackFilterForDeviceType(int clientId, String... deviceTypes) {
        Set<String> filter = clientFilters.get(clientId);
        if (filter == null) {
            filter = new HashSet<>();
            clientFilters.put(clientId, filter);
        }
        filter.addAll(Arrays.asList(deviceTypes));
    }

    public void startDiscovery(DiscoveryTypeEnum type) {
        if (!authorised) {
            String reason = "discovery of " + type + " refused: the SDK is not authorised";
            Log.w(TAG, reason);
            for (iHealthDevicesCallback client : clients.values()) {
                client.onScanError(reason, 0);
            }
        }
    }

    public void stopDiscovery() {
        Log.i(TAG, "stopDiscovery: no discovery running");
    }

    public boolean connectDevice(String mac, String type) {
        if (!authorised) {
            Log.w(TAG, "connection to " + type + " " + mac + " refused: the SDK is not authorised");
        }
        return false;
    }

    public void disconnectDevice(String mac, String type) {
        Log.i(TAG, "disconnectDevice " + type + " " + mac + ": not connected");
    }

    // A control exists only for a connected device, and none connects.
    public Bp550BTControl getBp550BTControl(String mac) {
        return null;
    }

    public Hs2sControl getHs2sControl(String mac) {
        return null;
    }

    public Po3Control getPo3Control(String mac) {
        return null;
    }

    public NT13BControl getNT13BControl(String mac) {
        return null;
    }

    // The MACs of the connected devices of one family; none connects.
    private List<String> connected() {
        return new ArrayList<>();
    }

    public List<String> getABPMDevices() { return connected(); }
    public List<String> getAm3Devices() { return connected(); }
    public List<String> getAm3sDevices() { return connected(); }
    public List<String> getAm4Devices() { return connected(); }
    public List<String> getBg5Devices() { return connected(); }
    public List<String> getBg5sDevices() { return connected(); }
    public List<String> getBp3lDevices() { return connected(); }
    public List<String> getBp5Devices() { return connected(); }
    public List<String> getBp5sDevices() { return connected(); }
    public List<String> getBp7Devices() { return connected(); }
    public List<String> getBp7sDevices() { return connected(); }
    public List<String> getBp550BTDevices() { return connected(); }
    public List<String> getBp723Devices() { return connected(); }
    public List<String> getBp926Devices() { return connected(); }
    public List<String> getHs2Devices() { return connected(); }
    public List<String> getHs3Devices() { return connected(); }
    public List<String> getHs4Devices() { return connected(); }
    public List<String> getHs4sDevices() { return connected(); }
    public List<String> getPo3Devices() { return connected(); }
    public List<String> getTS28BDevices() { return connected(); }
    public List<String> getBTMDevices() { return connected(); }
}
