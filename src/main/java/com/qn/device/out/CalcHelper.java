/*
 * Static helpers that read packed JSON strings into device and body-resistance objects, and pick
 * an algorithm number for a user on a device. Each packed string goes through YLPacker.unpack and
 * then into a JSONObject. Parse failures are logged and returned as null instead of being thrown.
 * The algorithm choice combines a shape and goal score, the device's connect method and the user's
 * custom selfhood value, with later rules overriding earlier ones.
 */
package com.qn.device.out;

import android.text.TextUtils;
import android.util.Pair;

import com.dravanex.scale.model.BleUser;
import com.dravanex.struct.blecenter.model.EightResistanceData;
import com.yl.pack.YLPacker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.Log2;
import sdk.device.ShapeGoalUtils;

public class CalcHelper {

    private static final String TAG = "CalcHelper1";

    /**
     * Returns null only when the shape and goal score is -1; otherwise each later rule overrides
     * the ones before it. Example: a score of 0 on a device with connect method 12 first becomes
     * 12 and is then forced to 1; if the user's selfhood is valid and equals 3, the result is 3.
     */
    protected static Integer resolveAlgorithm(QNUser qnUser, QNBleDevice device) {
        //算法判断逻辑
        int method = ShapeGoalUtils.calcShapeGoalScore(qnUser.getUserShape(), qnUser.getUserGoal());
        Log2.d(TAG, "getRealMethod", "体型目标匹配算法 " + method);
        Log2.d(TAG, "getRealMethod", "设备算法 " + device.getConnectMethod());
        Log2.d(TAG, "getRealMethod", "isSelfhoodValid " + qnUser.isSelfhoodValid());
        Log2.d(TAG, "getRealMethod", "Selfhood " + qnUser.getSelfhood());
        if (method == -1) {
            return null;
        }
        // For scores 0 and 10, the device's connect method replaces the score.
        if (method == 0 || method == 10) {
            method = device.getConnectMethod();
        }

        // 设备算法为8或12时以设备为准
        if (device.getConnectMethod() == 8) {
            method = 8;
        } else if (device.getConnectMethod() == 12) {
            method = 1;
        }
        // 自定义算法
        if (qnUser.isSelfhoodValid()) {
            method = qnUser.getSelfhood();
        }

        Log2.d(TAG, "getRealMethod", "最终得到算法 " + method);

        return method;
    }

    /**
     * The first element is read from resistanceDataStr as a full record. The second is read from
     * headData with is100 set, or is an empty EightResistanceData when headData is null or empty.
     * Any exception is logged and gives null instead of a pair, including bad JSON or a comma list
     * with too few values.
     */
    protected static Pair<EightResistanceData, EightResistanceData> buildResistancePair(String resistanceDataStr, String headData) {
        try {
            EightResistanceData result20 = parseResistanceData(new JSONObject(YLPacker.unpack(resistanceDataStr)), false);
            EightResistanceData result100 = new EightResistanceData();
            if (!TextUtils.isEmpty(headData)) {
                result100 = parseResistanceData(new JSONObject(YLPacker.unpack(headData)), true);
            }

            return new Pair<EightResistanceData, EightResistanceData>(result20, result100);
        } catch (Exception e) {
            Log2.d(TAG, "getEightResistanceDataFromHmac出错  " + e);
        }
        return null;
    }

    private static EightResistanceData parseResistanceData(JSONObject dataJsonObject, boolean is100) throws ParseException, JSONException {
        Double weight = dataJsonObject.getDouble("weight");
        Object time = dataJsonObject.get("measure_time");
        Date measureTime;
        // measure_time may be a "yyyy-MM-dd HH:mm:ss" string, parsed in the default time zone, or
        // a number of seconds. Either way the stored timestamp is whole seconds: 5 becomes a Date
        // at 5000 ms and is stored back as 5.
        if (time instanceof String) {
            measureTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) time);
        } else {
            Long secondDate = Long.valueOf(time.toString());
            measureTime = new Date(secondDate * 1000);
        }

        EightResistanceData result = new EightResistanceData();
        result.setWeight(weight);
        result.setTimestamp(measureTime.getTime() / 1000);

        // The comma list is only used for the non-is100 parse and needs at least ten values.
        // Indexes 0 to 4 hold the 20 values in the order left arm, right arm, left leg, right leg,
        // trunk, and indexes 5 to 9 hold the 100 values in the same order.
        if (dataJsonObject.has("origin_resistances") && !is100) {
            String origin = dataJsonObject.getString("origin_resistances");

            String[] resistances = origin.split(",");

            result.setResistanceRH20(Double.parseDouble(resistances[1]));
            result.setResistanceLH20(Double.parseDouble(resistances[0]));
            result.setResistanceT20(Double.parseDouble(resistances[4]));
            result.setResistanceRF20(Double.parseDouble(resistances[3]));
            result.setResistanceLF20(Double.parseDouble(resistances[2]));

            result.setResistanceRH100(Double.parseDouble(resistances[6]));
            result.setResistanceLH100(Double.parseDouble(resistances[5]));
            result.setResistanceT100(Double.parseDouble(resistances[9]));
            result.setResistanceRF100(Double.parseDouble(resistances[8]));
            result.setResistanceLF100(Double.parseDouble(resistances[7]));
        } else {
            result.setResistanceRH20(dataJsonObject.getDouble("res20_right_arm"));
            result.setResistanceLH20(dataJsonObject.getDouble("res20_left_arm"));
            result.setResistanceT20(dataJsonObject.getDouble("res20_trunk"));
            result.setResistanceRF20(dataJsonObject.getDouble("res20_right_leg"));
            result.setResistanceLF20(dataJsonObject.getDouble("res20_left_leg"));

            result.setResistanceRH100(dataJsonObject.getDouble("res100_right_arm"));
            result.setResistanceLH100(dataJsonObject.getDouble("res100_left_arm"));
            result.setResistanceT100(dataJsonObject.getDouble("res100_trunk"));
            result.setResistanceRF100(dataJsonObject.getDouble("res100_right_leg"));
            result.setResistanceLF100(dataJsonObject.getDouble("res100_left_leg"));
        }



        return result;
    }

    /**
     * Hands the work to the user's own toBleUser, passing the user back in together with
     * usePercent; the calls around it only log.
     */
    protected static BleUser convertToBleUser(QNUser qnuser,Boolean usePercent) {
        Log2.d(TAG, "convertQNUserToBleUser", "user 为" + qnuser);
        BleUser result = qnuser.toBleUser(qnuser,usePercent);


        Log2.d(TAG, "convertQNUserToBleUser bleUser 为" + result);
        return result;
    }

    protected static QNBleDevice parseDevice(String deviceInfoStr) {
        QNBleDevice result = null;
        try {
            JSONObject deviceInfo = new JSONObject(YLPacker.unpack(deviceInfoStr));
            int userScaleFlag = QNUtils.getIntMaybeBoolean(deviceInfo, "user_scale_flag");
            String modelId = deviceInfo.getString("model_id");
            String mac = deviceInfo.getString("mac");
            result = new QNBleDevice().initFromModel(modelId, mac);
            // optInt gives 0 when category is absent, so a missing category also marks the device
            // as supporting Wi-Fi.
            result.setSupportWifi(deviceInfo.optInt("category") == 0);
            // A user_scale_flag of 1 replaces the model's device type with 140.
            if (userScaleFlag == 1) {
                result.setDeviceType(140);
            }

        } catch (Exception e) {
            Log2.d(TAG, "qnBleDeviceByHmac出错  " + e);
            return null;
        }
        return result;
    }


}
