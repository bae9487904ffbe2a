/*
 * Turns a scanned share code into a QNShareData that holds a device serial and a computed
 * QNScaleData report. decodeShareData first checks the callback, the global QNBleApi check state,
 * the user and validTime. extractShareCode then pulls a 24-character code out of a bare code, a
 * short link or a query string, and compares any timestamp with validTime. parseDeviceData splits
 * that code into three 8-hex-digit words, transforms them with rotateBits, a per-byte XOR with key
 * bytes and a byte reordering, and derives a serial, a weight and two resistances, which
 * buildScaleData feeds through ScaleMeasuredBean. Every failure after the callback check is
 * reported through the callback and returns null; getIntMaybeBoolean is a separate JSON helper.
 */
package com.qn.device.out;

import static com.qn.device.constant.CheckStatus.ERROR_CODER;
import static com.qn.device.constant.CheckStatus.ERROR_CODER_INVALID;
import static com.qn.device.constant.CheckStatus.ERROR_ILLEGAL_ARGUMENT;
import static com.qn.device.constant.CheckStatus.OK;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.qn.device.listener.QNResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.device.LogUtils;
import sdk.device.FileDataUtils;

public class QNUtils {
    /**
     * Only static methods are offered; the private constructor keeps the class from being
     * instantiated.
     */
    private QNUtils() {
    }

    /**
     * 解析扫码得到的分享数据，不校验有效期
     */
    public static QNShareData decodeShareData(String shareCode, QNUser user, QNResultCallback callback) {
        // With 0 as validTime, a timestamp in the link is still parsed but never compared with the
        // clock, so a non-numeric timestamp still fails with ERROR_CODER.
        return decodeShareData(shareCode, 0, user, callback);
    }

    /**
     * 解析扫码得到的分享数据，并指定该二维码的有效期
     *
     * @param shareCode 二维码的内容
     * @param user      用户信息
     * @param callback  扫码结果的回调
     * @param validTime 二维码的有效时长（秒），为 0 时不校验有效期，小于 0 时视为参数错误
     * @return 返回扫码后的数据对象
     */
    public static QNShareData decodeShareData(String shareCode, long validTime, QNUser user, QNResultCallback callback) {
        // Without a callback no status can be reported, so the call only logs and returns null.
        if (callback == null) {
            LogUtils.error("QNUtils", "decodeShareData:callback为null");
            return null;
        }

        // QNBleApi.checkPassed and checkStatus are shared static state set elsewhere; until the
        // check has passed, its own status code is forwarded and nothing is decoded.
        if (!QNBleApi.checkPassed) {
            callback.onResult(QNBleApi.checkStatus.getCode(), QNBleApi.checkStatus.getMsg());
            return null;
        }

        if (user == null) {
            callback.onResult(ERROR_ILLEGAL_ARGUMENT.getCode(), ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }

        // The QNUser is converted to the BleUser that ScaleMeasuredBean needs; a failed conversion
        // is reported the same way as a null user.
        BleUser curUser = new QNUser().toBleUser(user, false);
        if (curUser == null) {
            callback.onResult(ERROR_ILLEGAL_ARGUMENT.getCode(), ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }

        if (validTime < 0) {
            LogUtils.error("QNUtils", "传递的有效时间异常");
            callback.onResult(ERROR_ILLEGAL_ARGUMENT.getCode(), ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }

        try {
            // Whenever extractShareCode returns null it has already reported its own error, so
            // this method returns without calling the callback again.
            String strCode = extractShareCode(shareCode, validTime, callback);
            if (strCode == null) {
                return null;
            }

            // The short-link path in extractShareCode returns whatever follows the prefix without
            // checking its length, so the 24-character rule is enforced here for every path.
            if (strCode.length() != 24) {
                callback.onResult(ERROR_CODER.getCode(), ERROR_CODER.getMsg());
                return null;
            }

            //解析设备数据，并计算得到相关的数据
            Pair<String, BleScaleData> pair = parseDeviceData(strCode, curUser, user.getClothesWeight());
            if (pair.second == null) {
                callback.onResult(ERROR_ILLEGAL_ARGUMENT.getCode(), ERROR_ILLEGAL_ARGUMENT.getMsg());
                return null;
            }

            //转换最终的报告数据
            QNScaleData data = new QNScaleData();
            // The report is built from the decoded scale data together with the caller's original
            // QNUser, not the converted BleUser.
            data.convertData(null, pair.second, user);

            QNShareData shareData = new QNShareData();
            // pair.first is the six-hex-digit serial built in parseDeviceData.
            shareData.setSn(pair.first);
            shareData.setQNScaleData(data);

            callback.onResult(OK.getCode(), OK.getMsg());
            return shareData;
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(ERROR_ILLEGAL_ARGUMENT.getCode(), ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }
    }

    private static String extractShareCode(String shareCode, long validTime, QNResultCallback callback) {
        try {
            // Anything shorter than 24 characters cannot hold a full code and is reported as
            // ERROR_CODER_INVALID, the same status as an expired code.
            if (TextUtils.isEmpty(shareCode) || shareCode.length() < 24) {
                callback.onResult(ERROR_CODER_INVALID.getCode(), ERROR_CODER_INVALID.getMsg());
                return null;
            }

            // A string of exactly 24 characters is taken as the bare code; its content is only
            // checked later, when parseDeviceData parses it as hex.
            if (shareCode.length() == 24) {
                return shareCode;
            }

            Uri uri = Uri.parse(shareCode);

            // A link with no query parameters that starts with the fixed short-link prefix carries
            // the code as its path; the prefix is removed and the rest trimmed, with no length
            // check here.
            if (uri.getQueryParameterNames().isEmpty() && shareCode.startsWith("http://t.vendor.example/")) {
                //短链接的格式：前缀 + 24位编码
                return shareCode.replace("http://t.vendor.example/", "").trim();
            }

            // The encoded query is not percent-decoded, and it is searched by plain string
            // positions below, so the order of parameters matters.
            String strQuery = uri.getEncodedQuery();
            if (TextUtils.isEmpty(strQuery)) {
                callback.onResult(ERROR_ILLEGAL_ARGUMENT.getCode(), ERROR_ILLEGAL_ARGUMENT.getMsg());
                return null;
            }

            // -1 marks an absent timestamp, which disables both time checks below.
            long codeTime = -1;
            String strCode = "";

            int idxC = -1;

            int q = strQuery.length();

            // The timestamp must be the last parameter, because everything after "timestamp=" is
            // parsed as a long. q = idxTime - 1 ends the code before the '&'. Example: "c=<24
            // chars>&timestamp=100" gives the 24 chars and codeTime 100.
            int idxTime = strQuery.indexOf("timestamp=");
            if (idxTime != -1) {
                q = idxTime - 1;
                codeTime = Long.parseLong(strQuery.substring(idxTime + 10));
            }

            // A negative timestamp is rejected only when an expiry window was asked for.
            if (validTime != 0 && codeTime != -1 && codeTime < 0) {
                LogUtils.error("QNUtils", "解析的时间戳异常");
                callback.onResult(ERROR_ILLEGAL_ARGUMENT.getCode(), ERROR_ILLEGAL_ARGUMENT.getMsg());
                return null;
            }

            // Timestamps and validTime are both in seconds: with codeTime 1000 and validTime 300
            // the code expires once the clock passes 1300, so at 1400 it gives
            // ERROR_CODER_INVALID. A link without a timestamp is never treated as expired.
            if (validTime != 0 && codeTime != -1 && (validTime + codeTime) < (System.currentTimeMillis() / 1000)) {
                callback.onResult(ERROR_CODER_INVALID.getCode(), ERROR_CODER_INVALID.getMsg());
                return null;
            }

            // "c=" is tried first and "code=" only when "c=" is absent; the value runs from just
            // after the key up to q, which is either the '&' before the timestamp or the end of
            // the query.
            if ((idxC = strQuery.indexOf("c=")) == -1) {
                if ((idxC = strQuery.indexOf("code=")) != -1) {
                    strCode = strQuery.substring(idxC + 5, q).trim();
                }
            } else {
                strCode = strQuery.substring(idxC + 2, q).trim();
            }

            // idxC stays -1 only when neither key was found.
            if (idxC == -1) {
                callback.onResult(ERROR_CODER.getCode(), ERROR_CODER.getMsg());
                return null;
            }

            // A key whose value is empty or of the wrong length is a format error, unlike the
            // invalid or expired status above.
            if (TextUtils.isEmpty(strCode) || strCode.length() != 24) {
                callback.onResult(ERROR_CODER.getCode(), ERROR_CODER.getMsg());
                return null;
            }

            return strCode;
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(ERROR_CODER.getCode(), ERROR_CODER.getMsg());
            return null;
        }
    }

    /**
     * Within the low 32 bits this is a left rotation by 15: 0x00000001 becomes 0x00008000 and
     * 0x00020000 becomes 0x00000001. Bits shifted past bit 31 remain in the long and pass on to
     * ConvertUtils.long2Bytes.
     */
    private static long rotateBits(long value) {
        //解析的时候，需要给的数据往左移动15位，然后和他自己的右移17位的做或操作
        return ((value << 15) | (value >> (32 - 15)));
    }

    //解析设备数据
    private static Pair<String, BleScaleData> parseDeviceData(String strCode, BleUser curUser, double clothesWeight) {
        //解码密钥
        byte[] key1 = new byte[]{0x00, 0x00, 0x00, 0x00};
        //解码密钥
        byte[] key2 = new byte[]{0x00, 0x00, 0x00, 0x00};
        //解码密钥，与第一组相同
        byte[] key3 = new byte[]{0x00, 0x00, 0x00, 0x00};

        // Each 8-digit group parses to a non-negative long of at most 0xFFFFFFFF; a non-hex
        // character throws NumberFormatException to the caller.
        long long_code1 = Long.parseLong(strCode.substring(0, 8), 16);
        long long_code2 = Long.parseLong(strCode.substring(8, 16), 16);
        long long_code3 = Long.parseLong(strCode.substring(16, 24), 16);

        long_code1 = rotateBits(long_code1);
        long_code2 = rotateBits(long_code2);
        long_code3 = rotateBits(long_code3);

        // Each transformed word is turned into 4 bytes, which are then XORed position by position
        // with the key of the same group.
        byte[] byte_code1 = ConvertUtils.long2Bytes(long_code1, 4);
        byte[] byte_code2 = ConvertUtils.long2Bytes(long_code2, 4);
        byte[] byte_code3 = ConvertUtils.long2Bytes(long_code3, 4);

        for (int i = 0; i < 4; i++) {
            byte_code1[i] = (byte) (byte_code1[i] ^ key1[i]);
            byte_code2[i] = (byte) (byte_code2[i] ^ key2[i]);
            byte_code3[i] = (byte) (byte_code3[i] ^ key3[i]);
        }

        //得到结果byte数组后，需要对里面的数据重新排列
        byte a = byte_code1[1];
        byte b = byte_code1[3];
        byte c = byte_code1[0];
        byte d = byte_code1[2];

        //按新顺序进行组合
        byte[] deviceId = new byte[]{a, b, c, d};
        // The second word gives the weight bytes from its positions 1 and 2 and the 50 resistance
        // bytes from positions 3 and 0. The third word's positions 3 and 0, reached through
        // resistance[1] and resistance[2], give the 500 resistance.
        byte[] weightResult = new byte[]{byte_code2[1], byte_code2[2], byte_code2[3], byte_code2[0]};
        byte[] resistance = new byte[]{byte_code3[1], byte_code3[3], byte_code3[0], byte_code3[2]};

        //最终结果：
        String sn = String.format("%02X%02X%02X", deviceId[1], deviceId[2], deviceId[3]);

        // The serial uses only deviceId[1..3], that is positions 3, 0 and 2 of the first word.
        // Weight is a big-endian 16-bit count of hundredths: bytes 0x1B and 0x58 give 0x1B58 =
        // 7000, which is 70.00.
        double weight = ((ConvertUtils.byte2Int(weightResult[0]) << 8) + ConvertUtils.byte2Int(weightResult[1])) / 100.0d;

        int resistance_50 = (weightResult[2] << 8) + ConvertUtils.byte2Int(weightResult[3]);
        int resistance_500 = (resistance[1] << 8) + ConvertUtils.byte2Int(resistance[2]);
        // The two raw readings are mixed with truncating integer division: r50 = 500 and r500 =
        // 450 give (1000 + 1350) / 13 = 180 and (4500 - 2700) / 39 = 46.
        int result_50 = (2 * resistance_50 + 3 * resistance_500) / 13;
        int result_500 = (9 * resistance_50 - 6 * resistance_500) / 39;

        BleScaleData scaleData = buildScaleData(curUser, weight, result_50, result_500);
        return Pair.create(sn, scaleData);
    }

    private static BleScaleData buildScaleData(BleUser curUser, double weight, int resistance_50, int resistance_500) {
        BleScaleData scaleData = new BleScaleData();
        scaleData.setWeight(weight);
        // The true and the plain resistance fields receive the same derived values.
        scaleData.setTrueResistance50(resistance_50);
        scaleData.setTrueResistance500(resistance_500);

        scaleData.setResistance50(resistance_50);
        scaleData.setResistance500(resistance_500);
        // The calculation method comes from the shared static FileDataUtils.defaultMethod.
        scaleData.setMethod(FileDataUtils.defaultMethod);

        ScaleMeasuredBean measuredBean = new ScaleMeasuredBean();
        measuredBean.setData(scaleData);
        measuredBean.setUser(curUser);
        // generate() runs on a bean that holds both the data and the user. The returned object is
        // whatever the bean holds afterwards, and decodeShareData checks it for null.
        measuredBean.generate();
        return measuredBean.getData();
    }

    /**
     * Accepts a field stored either as a number or as a boolean, with true mapped to 1 and false
     * to 0. If the key is missing or holds neither, the JSONException from getBoolean reaches the
     * caller.
     */
    public static int getIntMaybeBoolean(JSONObject object, String name) throws JSONException {
        try {
            return object.getInt(name);
        } catch (JSONException exception) {
            return object.getBoolean(name) ? 1 : 0;
        }
    }
}
