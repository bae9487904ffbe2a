/*
 * Turns device and scale events into in-app LocalBroadcastManager intents, with one static method
 * per event. Each method builds an Intent with a fixed action string, adds the device address and
 * the extras for that event, and sends it. The reset, feature-config, recent-measure and
 * slim-weight results put the address under the QNStructBroadcastManager
 * EXTRA_STRUCT_DEVICE_ADDRESS key, while the rest use the ble EXTRA_DEVICE_ADDRESS key, so a
 * receiver must read the key that matches the action. The static lastState and lastAddress fields
 * record the last connection-state broadcast so sendConnectionStateIfChanged can drop repeats.
 */
package app.brivolio;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

import java.util.ArrayList;

public class BroadcastSender {
    /**
     * State of the last connection-state broadcast; it starts at -1, so the first
     * sendConnectionStateIfChanged with any other state is sent.
     */
    private static int lastState = -1;
    /**
     * Address of the last connection-state broadcast; it is compared with TextUtils.equals, so two
     * nulls count as equal.
     */
    private static String lastAddress = null;

    /**
     * Carries only the address and leaves lastState and lastAddress untouched.
     */
    public static void sendStartInteracting(Context context, String deviceAddress) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_ON_START_INTERACTING");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends connectionState unconditionally and records it with the address, so a later
     * sendConnectionStateIfChanged with the same pair is skipped.
     */
    public static void sendConnectionState(Context context, String deviceAddress, int connectionState) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", connectionState);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        lastState = connectionState;
        lastAddress = deviceAddress;
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Uses the QNStructBroadcastManager action and keys, not the ble ones.
     */
    public static void sendResetResult(Context context, String deviceAddress, boolean result) {
        Intent intent = new Intent("QNStructBroadcastManager.BROADCAST_RESET_RESULT");
        intent.putExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("QNStructBroadcastManager.EXTRA_RESET_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same broadcast as sendConnectionState(context, deviceAddress, 0): state 0 goes into both the
     * intent and lastState.
     */
    public static void sendDisconnected(Context context, String deviceAddress) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        lastState = 0;
        lastAddress = deviceAddress;
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Feature config outcome, sent with the struct address key.
     */
    public static void sendSetScaleFeatureConfigResult(Context context, String deviceAddress, boolean result) {
        Intent intent = new Intent("QNStructBroadcastManager.BROADCAST_SET_SCALE_FEATURE_CONFIG_RESULT");
        intent.putExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("QNStructBroadcastManager.EXTRA_SET_SCALE_FEATURE_CONFIG_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Recent measure data outcome, again with the struct keys.
     */
    public static void sendRecentMeasureDataResult(Context context, String deviceAddress, boolean result) {
        Intent intent = new Intent("QNStructBroadcastManager.BROADCAST_SEND_RECENT_MEASURE_DATA_RESULT");
        intent.putExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("QNStructBroadcastManager.EXTRA_SEND_RECENT_MEASURE_DATA_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Does not change lastState, so a state broadcast that follows an error is judged against the
     * state recorded before it.
     */
    public static void sendError(Context context, String deviceAddress) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_ERROR");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Every reading also carries connection state 1, but lastState is not updated here. Each
     * argument goes under its own key: kgWeight under EXTRA_WEIGHT_LEFT, temp under
     * EXTRA_IS_18888_SCREEN and accuracy under EXTRA_LB_PRECISION.
     */
    public static void sendRealTimeWeight(Context context, String deviceAddress, double weight, int kgWeight, boolean temp, int accuracy) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", kgWeight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", temp);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", accuracy);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends only when the state or the address differs from the recorded pair. Example: after
     * sendDeviceName(ctx, name, "A") records 1 and "A", a call with ("A", 1) returns at once,
     * while ("B", 1) or ("A", 0) is sent and becomes the new record.
     */
    protected static void sendConnectionStateIfChanged(Context context, String deviceAddress, int connectionState) {
        if (lastState == connectionState && TextUtils.equals(lastAddress, deviceAddress)) return;
        lastState = connectionState;
        sendConnectionState(context, deviceAddress, connectionState);
    }

    /**
     * Sends one live measurement as a single extra next to the address.
     */
    public static void sendRealTimeData(Context context, String deviceAddress, ScaleMeasuredBean scaleMeasuredBean) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", scaleMeasuredBean);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends the register result object as one extra next to the address.
     */
    public static void sendUserRegisterResult(Context context, String deviceAddress, UserRegisterResult userRegisterResult) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", userRegisterResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same pattern, for a visit result.
     */
    public static void sendUserVisitResult(Context context, String deviceAddress, UserVisitResult userVisitResult) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", userVisitResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Connected event that also names the device: it sends state 1 with deviceName under
     * EXTRA_DEVICE_NAME and records 1 for this address, so a following
     * sendConnectionStateIfChanged(…, 1) for it is dropped. The name comes before the address
     * here, unlike in the other methods.
     */
    public static void sendDeviceName(Context context, String deviceName, String deviceAddress) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_NAME", deviceName);
        lastState = 1;
        lastAddress = deviceAddress;
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * End of a user info sync, with the id, index and success flag as separate extras.
     */
    public static void sendSyncUserInfoComplete(Context context, String deviceAddress, String userId, int userIndex, boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID", userId);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX", userIndex);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends stored measurements as a parcelable list; a null or empty list sends nothing, so no
     * empty store-data broadcast is ever sent.
     */
    public static void sendStoreData(Context context, String deviceAddress, ArrayList<ScaleMeasuredBean> measuredBeans) {
        if (measuredBeans != null && !measuredBeans.isEmpty()) {
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
            intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", measuredBeans);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Wraps the boolean in a new UserDefinedDeleteResult with only the delete flag set, so the
     * extra is that object rather than a plain boolean.
     */
    public static void sendUserDeleteResult(Context context, String deviceAddress, boolean result) {
        UserDefinedDeleteResult userDefinedDeleteResult = new UserDefinedDeleteResult();
        userDefinedDeleteResult.setDeleteSuccess(result);
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", userDefinedDeleteResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Scale constant action and result key, with the ble address key.
     */
    public static void sendSetUserScaleConfigResult(Context context, String deviceAddress, boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Slim weight result, sent with the struct keys like the reset result.
     */
    public static void sendSetSlimWeightConfigResult(Context context, String deviceAddress, boolean result) {
        Intent intent = new Intent("QNStructBroadcastManager.BROADCAST_SET_SLIM_WEIGHT_CONFIG_RESULT");
        intent.putExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("QNStructBroadcastManager.EXTRA_SET_SLIM_WEIGHT_CONFIG_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
