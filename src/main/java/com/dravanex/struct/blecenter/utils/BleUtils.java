/*
 * Static helpers for Bluetooth LE: getting the adapter, checking runtime permissions, the
 * Bluetooth switch and location settings, gating on platform and target SDK, and clearing a GATT's
 * cached services. getBluetoothAdapter is the shared lookup that isBlueToothSwitchOn and
 * isSupportBle build on. The methods keep no state and can be called in any order; the permission
 * constants are plain manifest permission names for callers to check with hasPermission.
 */
package com.dravanex.struct.blecenter.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

public final class BleUtils {

    public static final String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_BLUETOOTH = "android.permission.BLUETOOTH";
    public static final String PERMISSION_BLUETOOTH_ADMIN = "android.permission.BLUETOOTH_ADMIN";
    public static final String PERMISSION_BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    public static final String PERMISSION_BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    public static final String PERMISSION_BLUETOOTH_ADVERTISE = "android.permission.BLUETOOTH_ADVERTISE";

    /**
     * Returns null when the Bluetooth system service is unavailable, so every caller must handle a
     * null adapter.
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (btManager == null) {
            return null;
        }
        return btManager.getAdapter();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    public static boolean isBlueToothSwitchOn(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        return adapter != null && (adapter.isEnabled() || adapter.getState() == BluetoothAdapter.STATE_TURNING_ON);
    }

    /**
     * A missing LOCATION_MODE setting is reported as location off instead of being thrown; any
     * mode other than LOCATION_MODE_OFF counts as open.
     */
    public static boolean isLocationOpen(Context context) {
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;

    }

    /**
     * Both the device and the app's target SDK must be at least 33; for example, a device on 34
     * with target 31 returns false.
     */
    public static boolean isRunOnAndroid13Mode(Context context) {
        return android.os.Build.VERSION.SDK_INT >= 33 && context.getApplicationInfo().targetSdkVersion >= 33;
    }

    /**
     * "> 30" means level 31 or higher on both the device and the app's target SDK.
     */
    public static boolean isRunOnAndroid12Mode(Context context) {
        return android.os.Build.VERSION.SDK_INT > 30 && context.getApplicationInfo().targetSdkVersion > 30;
    }

    public static boolean isSupportBle(Context context) {
        // Needs both the LE hardware feature and a non-null adapter.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && getBluetoothAdapter(context) != null;
    }

    /**
     * Invokes the hidden "refresh" method by reflection; any failure, such as the method being
     * absent, is only printed, so the caller gets no signal either way.
     */
    public static void refreshBleDeviceCache(BluetoothGatt gatt) {
        try {
            Method localMethod = gatt.getClass().getMethod("refresh");
            localMethod.invoke(gatt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
