/*
 * Holds only constants for a BLE profile: broadcast action strings, keys for the extras sent with
 * them, and integer connection states; the class declares no methods.
 */
package com.dravanex.qnble.blemanage.profile;

public abstract class BleProfileService {
    /**
     * 服务状态.
     */
    public static final String BROADCAST_CONNECTION_STATE = "com.dravanex.ble.BROADCAST_CONNECTION_STATE";
    /**
     * Intent actions are matched by exact string, so changing any of these values breaks matching
     * for anything registered for the old text.
     */
    public static final String BROADCAST_ON_START_INTERACTING = "com.dravanex.ble.BROADCAST_ON_START_INTERACTING";
    public static final String BROADCAST_SERVICES_DISCOVERED = "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED";
    /**
     * Unlike the other actions, this value drops the BROADCAST_ segment, so its string cannot be
     * derived from the constant name.
     */
    public static final String BROADCAST_DEVICE_READY = "com.dravanex.ble.DEVICE_READY";
    public static final String BROADCAST_BOND_STATE = "com.dravanex.ble.BROADCAST_BOND_STATE";
    public static final String BROADCAST_BATTERY_LEVEL = "com.dravanex.ble.BROADCAST_BATTERY_LEVEL";
    public static final String BROADCAST_ERROR = "com.dravanex.ble.BROADCAST_ERROR";
    public static final String BROADCAST_CONNECT_OUTTIME = "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME";
    /**
     * Extra keys share the "com.dravanex.ble." prefix with the actions, so each key must stay
     * distinct from every action string.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_DEVICE_NAME = "com.dravanex.ble.EXTRA_DEVICE_NAME";
    /**
     * The STATE_ codes below run from -1 to 3; link loss (-1) is the only negative one, kept apart
     * from an ordinary disconnect (0).
     */
    public static final String EXTRA_CONNECTION_STATE = "com.dravanex.ble.EXTRA_CONNECTION_STATE";
    public static final String EXTRA_BOND_STATE = "com.dravanex.ble.EXTRA_BOND_STATE";
    public static final String EXTRA_BATTERY_LEVEL = "com.dravanex.ble.EXTRA_BATTERY_LEVEL";
    public static final String EXTRA_SERVICE_PRIMARY = "com.dravanex.ble.EXTRA_SERVICE_PRIMARY";
    public static final String EXTRA_SERVICE_SECONDARY = "com.dravanex.ble.EXTRA_SERVICE_SECONDARY";
    /**
     * Error code and message use separate keys, so a receiver can read the numeric code without
     * parsing any text.
     */
    public static final String EXTRA_ERROR_CODE = "com.dravanex.ble.EXTRA_ERROR_CODE";
    public static final String EXTRA_ERROR_MESSAGE = "com.dravanex.ble.EXTRA_ERROR_MESSAGE";

    /**
     * 连接中断了.
     */
    public final static int STATE_LINK_LOSS = -1;
    /**
     * 未连接.
     */
    public final static int STATE_DISCONNECTED = 0;
    /**
     * 已连接.
     */
    public final static int STATE_CONNECTED = 1;
    /**
     * 连接中.
     */
    public final static int STATE_CONNECTING = 2;
    /**
     * 断开连接中.
     */
    public final static int STATE_DISCONNECTING = 3;

    private static final String TAG = "BleProfileService";

}
