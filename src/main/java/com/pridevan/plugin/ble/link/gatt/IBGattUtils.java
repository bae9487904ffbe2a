/*
 * Stateless static helpers used around GATT connections. They classify characteristic property
 * bits, find characteristics in service lists or queues by full or short UUID text, and build log
 * strings describing services, connection state, the device and the phone. They also check whether
 * the app both declares and holds a permission, whether the GPS provider is on, and pull a device
 * name out of raw advertising bytes. formatConnectStateMsg additionally reads the BleLinkManager
 * singleton.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class IBGattUtils {
    /**
     * A permission counts only if it appears in the package's requested permissions and the
     * package manager reports it granted; names match case-insensitively, and any exception yields
     * false.
     */
    public static boolean checkPermission(Context context, String str) {
        try {
            if (context == null || context.getPackageManager() == null || context.getPackageName() == null || str == null) {
                return false;
            }
            PackageManager packageManager = context.getPackageManager();
            // 4096 is PackageManager.GET_PERMISSIONS, which is needed for requestedPermissions to
            // be filled in.
            String[] requestedPermissions = packageManager.getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
            boolean granted = false;
            if (requestedPermissions != null && requestedPermissions.length != 0) {
                int length = requestedPermissions.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String permission = requestedPermissions[i];
                    // 0 is PackageManager.PERMISSION_GRANTED; the loop stops at the first granted
                    // match.
                    if (str.equalsIgnoreCase(permission) && packageManager.checkPermission(permission, context.getPackageName()) == 0) {
                        granted = true;
                        break;
                    }
                    i++;
                }
            }
            return granted;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Searches services in list order and returns the first characteristic with exactly this UUID,
     * so a UUID present in two services resolves to the earlier service.
     */
    public static BluetoothGattCharacteristic findCharacteristic(List<BluetoothGattService> list, UUID uuid) {
        if (list == null || list.size() == 0) {
            return null;
        }
        if (uuid == null) {
            return null;
        }
        for (BluetoothGattService bluetoothGattService : list) {
            if (bluetoothGattService.getCharacteristics() != null) {
                for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattService.getCharacteristics()) {
                    if (bluetoothGattCharacteristic.getUuid() != null && bluetoothGattCharacteristic.getUuid().equals(uuid)) {
                        return bluetoothGattCharacteristic;
                    }
                }
            }
        }
        return null;
    }

    public static BluetoothGattCharacteristic findGattService(Queue<BluetoothGattCharacteristic> queue, String str) {
        if (queue == null || queue.size() == 0) {
            return null;
        }
        if (str == null) {
            return null;
        }
        for (BluetoothGattCharacteristic bluetoothGattCharacteristic : queue) {
            // Matches either the four-character short form from getLogogram or the full UUID
            // string, ignoring case; for example "a500" and "0000A500-0000-1000-8000-00805F9B34FB"
            // both find a characteristic with UUID 0000a500-0000-1000-8000-00805f9b34fb.
            if (bluetoothGattCharacteristic.getUuid() != null && (getLogogram(bluetoothGattCharacteristic.getUuid()).equalsIgnoreCase(str) || bluetoothGattCharacteristic.getUuid().toString().equalsIgnoreCase(str))) {
                return bluetoothGattCharacteristic;
            }
        }
        return null;
    }

    /**
     * Returns null for empty input but an empty list when nothing matches; the service comparison
     * and the returned entries both use BleUtils.formatUuid text.
     */
    public static List<String> findServiceCharacteristics(String str, Queue<BluetoothGattCharacteristic> queue) {
        if (queue == null || queue.size() == 0 || TextUtils.isEmpty(str)) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (BluetoothGattCharacteristic bluetoothGattCharacteristic : queue) {
            String serviceUuid = com.pridevan.plugin.ble.utils.BleUtils.formatUuid(bluetoothGattCharacteristic.getService().getUuid());
            if (serviceUuid != null && str.equalsIgnoreCase(serviceUuid)) {
                arrayList.add(com.pridevan.plugin.ble.utils.BleUtils.formatUuid(bluetoothGattCharacteristic.getUuid()));
            }
        }
        return arrayList;
    }

    public static String formatBluetoothGattCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic, String str) {
        try {
            if (bluetoothGattCharacteristic == null) {
                return "null";
            }
            if (bluetoothGattCharacteristic.getService() == null) {
                return "service=null";
            }
            String serviceUuid = com.pridevan.plugin.ble.utils.BleUtils.formatUuid(bluetoothGattCharacteristic.getService().getUuid());
            String uuid = bluetoothGattCharacteristic.getUuid().toString();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("UUID =" + uuid + "[" + serviceUuid + "]; ");
            int properties = bluetoothGattCharacteristic.getProperties();
            // In Enable mode indicate wins when both bits are set: properties 48 (32 indicate plus
            // 16 notify) prints Indicate[48], and with neither bit the label stays empty.
            if ("Enable".equalsIgnoreCase(str)) {
                String enableType = "";
                if ((properties & 32) == 32) {
                    enableType = "Indicate[" + properties + "]";
                } else if ((properties & 16) == 16) {
                    enableType = "Notify[" + properties + "]";
                }
                stringBuffer.append("propertis=" + enableType);
            } else {
                // Other modes print the caller's label with the raw property value, e.g. Read[2].
                stringBuffer.append("propertis=" + str + "[" + properties + "]");
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "exception...";
        }
    }

    public static String formatConnectStateMsg(BluetoothGatt bluetoothGatt, int i, int i2, String str) {
        StringBuffer stringBuffer = new StringBuffer();
        // i is printed as gattStatus with i2 in parentheses; the remaining parts query the
        // BleLinkManager singleton by the address str.
        stringBuffer.append("gattStatus=" + i + "(" + i2 + "),");
        StringBuilder sb = new StringBuilder();
        sb.append("bleStatus=");
        sb.append(com.pridevan.plugin.ble.link.BleLinkManager.getInstance().getBleStatus());
        sb.append(",");
        stringBuffer.append(sb.toString());
        stringBuffer.append("isBond:" + (com.pridevan.plugin.ble.link.BleLinkManager.getInstance().findBondedDevice(str) != null) + ",");
        stringBuffer.append("isConnected:" + (com.pridevan.plugin.ble.link.BleLinkManager.getInstance().findConnectedDevice(str) != null) + "; ");
        stringBuffer.append("obj=" + getBluetoothGattObjectId(bluetoothGatt));
        return stringBuffer.toString();
    }

    public static String formatMapKey(String str) {
        // Gives one key per address regardless of case, e.g. "aa:bb" and "AA:BB" both become
        // "AA:BB"; null or empty input gives null.
        return (str == null || str.length() <= 0) ? null : str.toUpperCase();
    }

    public static String formatServiceValue(List<UUID> list) {
        boolean vendorServiceAdded;
        // Example: [A500, A500, 180A] gives "[ A500,180A, ]" with a trailing comma, while a null
        // or empty list gives "[ NULL ]" because the final upper-casing also applies to the
        // placeholder.
        StringBuffer stringBuffer = new StringBuffer("[ ");
        if (list != null && list.size() > 0) {
            vendorServiceAdded = false;
            for (UUID uuid : list) {
                String logogram = getLogogram(uuid);
                // the A500 service is listed only once
                if (!vendorServiceAdded || !"A500".equalsIgnoreCase(logogram)) {
                    stringBuffer.append(logogram);
                    stringBuffer.append(",");
                }
                if ("A500".equalsIgnoreCase(logogram)) {
                    vendorServiceAdded = true;
                }
            }
        } else {
            stringBuffer.append("null");
        }
        stringBuffer.append(" ]");
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * Entries are joined without separators, and a characteristic is tagged once per descriptor:
     * Descriptor.OK when the descriptor is DESCRIPTOR_UUID and the characteristic supports notify
     * or indicate, Descriptor.NG otherwise; failures return "#" plus the exception text instead of
     * throwing.
     */
    public static String formatServices(List<BluetoothGattService> list) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("[ ");
            if (list != null && list.size() > 0) {
                for (BluetoothGattService bluetoothGattService : list) {
                    stringBuffer.append("Service=" + bluetoothGattService.getUuid().toString());
                    for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattService.getCharacteristics()) {
                        if (isSupportReadPropertis(bluetoothGattCharacteristic)) {
                            stringBuffer.append("Read=" + bluetoothGattCharacteristic.getUuid().toString());
                        }
                        if (isSupportWritePropertis(bluetoothGattCharacteristic)) {
                            stringBuffer.append("Write=" + bluetoothGattCharacteristic.getUuid().toString());
                        }
                        if (bluetoothGattCharacteristic.getDescriptors() != null) {
                            for (BluetoothGattDescriptor bluetoothGattDescriptor : bluetoothGattCharacteristic.getDescriptors()) {
                                if (bluetoothGattDescriptor.getUuid().equals(com.pridevan.plugin.ble.device.info.BaseDeviceProfile.DESCRIPTOR_UUID) && isSupportEnablePropertis(bluetoothGattCharacteristic)) {
                                    stringBuffer.append("Descriptor.OK=" + bluetoothGattCharacteristic.getUuid().toString());
                                } else {
                                    stringBuffer.append("Descriptor.NG=" + bluetoothGattCharacteristic.getUuid().toString());
                                }
                            }
                        }
                    }
                }
            } else {
                // Upper-cased below, so this reads NULL in the result.
                stringBuffer.append("null");
            }
            stringBuffer.append(" ]");
            return stringBuffer.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "#" + e.toString();
        }
    }

    public static String getAppVersionCode(Context context) {
        if (context == null) {
            // "000" covers every failure: null context, no package manager, or an exception during
            // the lookup.
            return "000";
        }
        try {
            if (context.getPackageManager() != null) {
                return "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
            return "000";
        } catch (Exception e) {
            e.printStackTrace();
            return "000";
        }
    }

    public static String getBluetoothDeviceMac(BluetoothGatt bluetoothGatt) {
        // Null for a null gatt, an empty address, or an exception while reading the device.
        String str = null;
        if (bluetoothGatt == null) {
            return null;
        }
        try {
            String address = bluetoothGatt.getDevice().getAddress();
            if (!TextUtils.isEmpty(address)) {
                str = address;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getBluetoothGattObjectId(BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt == null) {
            return "NULL";
        }
        try {
            // Shortens the fully qualified class name in the gatt's string form to "gatt" and
            // keeps the rest as an identifier for logs; a throwing toString gives "NULL".
            return bluetoothGatt.toString().replace("android.bluetooth.BluetoothGatt", "gatt");
        } catch (Exception e) {
            return "NULL";
        }
    }

    /**
     * Works like findGattService, but the short form comes from BleUtils.formatUuid instead of
     * getLogogram.
     */
    public static BluetoothGattCharacteristic getCharacteristic(String str, Queue<BluetoothGattCharacteristic> queue) {
        if (queue == null || queue.size() == 0) {
            return null;
        }
        if (str == null) {
            return null;
        }
        for (BluetoothGattCharacteristic bluetoothGattCharacteristic : queue) {
            if (bluetoothGattCharacteristic.getUuid() != null && (com.pridevan.plugin.ble.utils.BleUtils.formatUuid(bluetoothGattCharacteristic.getUuid()).equalsIgnoreCase(str) || bluetoothGattCharacteristic.getUuid().toString().equalsIgnoreCase(str))) {
                return bluetoothGattCharacteristic;
            }
        }
        return null;
    }

    public static String getConnectedDeviceInfo(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return null;
        }
        try {
            // Builds "name[address]", where a null name prints as "null"; if building the string
            // throws, the address alone is returned.
            return bluetoothDevice.getName() + "[" + bluetoothDevice.getAddress() + "]";
        } catch (Exception e) {
            e.printStackTrace();
            return bluetoothDevice.getAddress();
        }
    }

    public static String getConnectionQueueValue(Queue<DeviceGattConnection> queue) {
        if (queue == null || queue.isEmpty()) {
            return "null";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("size = " + queue.size());
        stringBuffer.append("{");
        // The 1-based counter both numbers the entries and suppresses the comma after the last
        // one; two entries give "size = 2{1 >>[ mac = A],2 >>[ mac = B]}".
        int i = 1;
        for (DeviceGattConnection deviceGattConnection : queue) {
            stringBuffer.append(i);
            stringBuffer.append(" >>");
            stringBuffer.append("[ mac = " + deviceGattConnection.getDeviceMac() + "]");
            if (i < queue.size()) {
                stringBuffer.append(",");
            }
            i++;
        }
        stringBuffer.append("}");
        return stringBuffer.toString();
    }

    public static String getLocationPermissionInfo(Context context) {
        // Combines isGpsStatusEnable and isFineLocationEnable; both report false for a null
        // context.
        return "gpsStatus=" + isGpsStatusEnable(context) + "; locationPermission=" + isFineLocationEnable(context);
    }

    public static String getLogogram(UUID uuid) {
        if (uuid == null) {
            return "null";
        }
        String uuidText = uuid.toString();
        // keep the 16-bit short form, e.g. "A500"
        if (!TextUtils.isEmpty(uuidText) && uuidText.length() > 8) {
            uuidText = uuidText.substring(4, 8);
        }
        return uuidText.toUpperCase();
    }

    public static String getPhoneMessage() {
        // Fields from android.os.Build joined with commas for logging.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("Brand:" + Build.BRAND + ",");
        stringBuffer.append("OsVersion:" + Build.VERSION.RELEASE + ",");
        stringBuffer.append("SdkVersion:" + Build.VERSION.SDK_INT + ",");
        stringBuffer.append("Model:" + Build.MODEL + ",");
        stringBuffer.append("product:" + Build.PRODUCT);
        return stringBuffer.toString();
    }

    /**
     * Filters by exact service UUID and skips characteristics without a service or service UUID;
     * returns null, never an empty list, when input is missing or nothing matches.
     */
    public static List<BluetoothGattCharacteristic> getServiceCharacteristics(UUID uuid, List<BluetoothGattCharacteristic> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        if (uuid == null) {
            return null;
        }
        ArrayList<BluetoothGattCharacteristic> arrayList = new ArrayList<>();
        for (BluetoothGattCharacteristic bluetoothGattCharacteristic : list) {
            if (bluetoothGattCharacteristic.getService() != null && bluetoothGattCharacteristic.getService().getUuid() != null && bluetoothGattCharacteristic.getService().getUuid().equals(uuid)) {
                arrayList.add(bluetoothGattCharacteristic);
            }
        }
        if (arrayList.size() == 0) {
            return null;
        }
        return arrayList;
    }

    public static boolean isFineLocationEnable(Context context) {
        boolean enabled = false;
        try {
            // The result equals checkPermission for fine location: declared by the package and
            // granted.
            boolean checkPermission = checkPermission(context, "android.permission.ACCESS_FINE_LOCATION");
            if (!checkPermission) {
                return false;
            }
            return checkPermission;
        } catch (Exception e) {
            String message = "failed to get fine location permission,has exception:" + e.toString();
            e.printStackTrace();
            return enabled;
        }
    }

    public static boolean isGpsStatusEnable(Context context) {
        boolean enabled = false;
        if (context == null) {
            return false;
        }
        try {
            // "location" is Context.LOCATION_SERVICE and "gps" is LocationManager.GPS_PROVIDER; a
            // missing service or any exception gives false.
            boolean isProviderEnabled = ((LocationManager) context.getSystemService("location")).isProviderEnabled("gps");
            if (!isProviderEnabled) {
                return false;
            }
            return isProviderEnabled;
        } catch (Exception e) {
            e.printStackTrace();
            return enabled;
        }
    }

    public static boolean isSupportEnablePropertis(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        if (bluetoothGattCharacteristic == null) {
            return false;
        }
        int properties = bluetoothGattCharacteristic.getProperties();
        // 32 is PROPERTY_INDICATE and 16 is PROPERTY_NOTIFY; either one is enough.
        if (32 == (properties & 32)) {
            return true;
        }
        return 16 == (properties & 16);
    }

    public static boolean isSupportReadPropertis(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        // 2 is PROPERTY_READ.
        return bluetoothGattCharacteristic != null && 2 == (bluetoothGattCharacteristic.getProperties() & 2);
    }

    public static boolean isSupportWritePropertis(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        if (bluetoothGattCharacteristic == null) {
            return false;
        }
        int properties = bluetoothGattCharacteristic.getProperties();
        // Accepts PROPERTY_WRITE (8), PROPERTY_WRITE_NO_RESPONSE (4) or PROPERTY_SIGNED_WRITE
        // (64); for example properties 12 passes the first check, while 2 fails all three.
        if (8 == (properties & 8)) {
            return true;
        }
        if (4 == (properties & 4)) {
            return true;
        }
        return 64 == (properties & 64);
    }

    /**
     * Returns null for null or one-byte input, when no name structure is found, or when reading
     * runs past the end of the buffer and throws; the buffer wraps a copy of the input.
     */
    public static String parseCompleteLocalName(byte[] bArr) {
        if (bArr == null || bArr.length < 2) {
            return null;
        }
        try {
            byte[] data = Arrays.copyOf(bArr, bArr.length);
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            String str = null;
            int i = 0;
            // walk the advertising structures: length byte, then type and payload
            do {
                int length = com.pridevan.plugin.ble.utils.ByteUtils.toUnsigned(buffer.get());
                // A structure is read only if its length is nonzero and smaller than the total
                // size minus 2; otherwise only the index moves on.
                if (length > 0 && length < data.length - 2) {
                    byte[] structure = new byte[length];
                    buffer.get(structure, 0, length);
                    ByteBuffer structureBuffer = ByteBuffer.wrap(structure).order(ByteOrder.LITTLE_ENDIAN);
                    int type = com.pridevan.plugin.ble.utils.ByteUtils.toUnsigned(structureBuffer.get());
                    // 8 = shortened local name, 9 = complete local name
                    if (type == 8 || type == 9) {
                        if (str == null) {
                            str = "";
                        }
                        // The name is the length-1 bytes after the type byte, and pieces from
                        // several type 8 or 9 structures are appended in order.
                        byte[] nameBytes = new byte[length - 1];
                        structureBuffer.get(nameBytes, 0, length - 1);
                        str = str + com.pridevan.plugin.ble.utils.ByteUtils.toText(com.pridevan.plugin.ble.utils.ByteUtils.convertBytes(nameBytes));
                    }
                }
                // Steps over the length byte and the structure; e.g. in an array of at least 8
                // bytes, 05 09 41 42 43 44 gives length 5, type 9 and a four-byte name, and the
                // next length is read at index 6.
                i = i + length + 1;
            } while (i < data.length);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
