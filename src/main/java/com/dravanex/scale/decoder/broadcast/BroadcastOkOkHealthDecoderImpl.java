/*
 * Decodes body-scale broadcast packets into weight, display unit, stability and impedance. Flag
 * byte 10 holds stability in bit 0, precision in bits 1–2 and unit in bits 3–4. Bytes 4–5 carry
 * the weight and bytes 6–7 the impedance. Unstable packets only report live weight. Steady packets
 * are de-duplicated by the serial number in byte 3, stored per MAC in the static
 * ScaleBroadcastServiceManager.measureCountMap, so the last delivered serial outlives this decoder
 * instance.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.decoder.utils.UnitTransform;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastServiceManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNBroadcastLogger;

import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class BroadcastOkOkHealthDecoderImpl extends MeasureDecoder {

    public static final String TAG = "BroadcastOkOkHealthDecoderImpl";

    private final Context mCtx;
    private final ScaleInfo mScaleInfo;

    public BroadcastOkOkHealthDecoderImpl(Context mCtx, BleScale mScale, BleUser mUser, MeasureCallback mCallback) {
        super(mScale, mUser, mCallback);
        this.mCtx = mCtx;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleUnit(0);
        mScaleInfo.setScaleCategory(mScale.getScaleCategory());
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void decodeData(UUID characteristicUuid, byte[] data) {
        // Packets that are null or shorter than 17 bytes are ignored.
        if (null == data || data.length < 17) {
            return;
        }
        byte flag = data[10];
        int baseFlag1 = ConvertUtils.getBit(flag, 1);
        int baseFlag2 = ConvertUtils.getBit(flag, 2);
        int massest = ConvertUtils.getBit(flag, 3);
        int measte = ConvertUtils.getBit(flag, 4);
        double precision;

        int curUnit;
        double weight = 0.0;

        // Bit 2 = 0 with bit 1 = 1 gives 1.0, and bit 2 = 1 with bit 1 = 0 gives 0.01. Both bits 0
        // or both bits 1 fall back to 0.1.
        if (baseFlag2 == 0 && baseFlag1 == 1) {
            precision = 1.0;
        } else if (baseFlag2 == 1 && baseFlag1 == 0) {
            precision = 0.01;
        } else {
            //其余情况默认精度 0.1
            precision = 0.1;
        }
        // Unit selection from bits 4 and 3. With 0 and 1, the raw value is halved and the unit is
        // 3. With 0 and 0, the unit is 1. With 1 and 1, the weight is forced to 0 with unit 1.
        // With 1 and 0, the unit is 2.
        if (measte == 0) {
            if (massest == 1) {
                // Example: raw 0x0578 = 1400, and 1400 × 0.1 / 2 = 70.0.
                weight = ConvertUtils.twoByte2Int(data[4], data[5]) * precision / 2;
                curUnit = 3;
            } else {
                weight = ConvertUtils.twoByte2Int(data[4], data[5]) * precision;
                curUnit = 1;
            }
        } else {
            if (massest == 1) {
                weight = 0;
                curUnit = 1;
            } else {
                weight = ConvertUtils.twoByte2Int(data[4], data[5]) * precision;
                curUnit = 2;
            }
        }

        int stabilize = ConvertUtils.getBit(flag, 0);
        boolean isSteady = stabilize == 1;

        RealScaleInfoListener realScaleInfoListener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (realScaleInfoListener != null) {
            if (mScaleInfo != null) {
                // The broadcast unit code is converted by UnitTransform.broadcastToBle before
                // comparing and storing, so ScaleInfo holds the converted code and the listener
                // fires only on a change.
                if (mScaleInfo.getScaleUnit() != UnitTransform.broadcastToBle(curUnit)) {
                    mScaleInfo.setScaleUnit(UnitTransform.broadcastToBle(curUnit));
                    realScaleInfoListener.onScaleInfo(mScaleInfo);
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        // The binary string is left-padded to 8 digits for logging; flag 0x05 gives "101", which
        // becomes "00000101".
        String bin = Integer.toBinaryString(flag & 0xFF);

        int length = 8 - bin.length();
        for (int i = 0; i < length; i++) {
            builder.append('0');
        }
        builder.append(bin);

        int serialNumber = ConvertUtils.byte2Int(data[3]);


        // Unstable packets return before the serial check, so they never update the stored serial
        // number.
        if (!isSteady) {
            //实时数据
            mCallback.onGetRealTimeWeight(weight, 0);
            changeMeasureState(6);
            QNBroadcastLogger.innerD("   消息体: " + ConvertUtils.bytes2HexString(flag) + " 二进制: " + builder.toString());
            QNBroadcastLogger.innerD("   kg weight: " + weight + " 秤面单位: " + curUnit + " 秤面精度: " + precision);
            QNBroadcastLogger.innerD("   isSteady: " + isSteady + " serialNumber: " + serialNumber + "");
            return;
        }

        // The first steady packet for a MAC stores -1, so any serial 0–255 read from byte 3 counts
        // as new.
        if (ScaleBroadcastServiceManager.measureCountMap.get(mScale.getMac()) == null) {
            ScaleBroadcastServiceManager.measureCountMap.put(mScale.getMac(), -1);
        }
        int lastCount = ScaleBroadcastServiceManager.measureCountMap.get(mScale.getMac());
        // A repeated serial means this measurement was already delivered, so nothing is reported
        // and the state stays unchanged.
        if (lastCount == serialNumber) {
            return;
        }

        // The serial is stored before any callback runs, so a repeat packet arriving during
        // delivery is dropped.
        ScaleBroadcastServiceManager.measureCountMap.put(mScale.getMac(), serialNumber);

        boolean hasResistance = false;
        int imp50 = 0;
        int resistance = ConvertUtils.twoByte2Int(data[6], data[7]);
        // Only a positive impedance marks resistance as present; otherwise imp50 stays 0.
        if (resistance > 0) {
            hasResistance = true;
        }

        //使用秤上报的阻抗
        if (hasResistance) {
            imp50 = resistance;
        }

        int pd = 0;

        ScaleMeasuredBean scaleMeasuredBean = buildBean(buildData(weight, Calendar.getInstance().getTime(), imp50, pd, hasResistance), mUser);
        QNBroadcastLogger.innerD("   消息体: " + ConvertUtils.bytes2HexString(flag) + " 二进制: " + builder.toString());
        QNBroadcastLogger.innerD("   kg weight: " + weight + " 秤面单位: " + curUnit + " 秤面精度: " + precision);
        QNBroadcastLogger.innerD("   isSteady: " + isSteady + " calcResistance: " + imp50 + " serialNumber: " + serialNumber + "");
        //这个时候已经是完成状态了 只需要同步状态即可
        changeMeasureState(9);

        // The stable weight is reported before the full bean, the same order the live path
        // follows.
        mCallback.getStableWeightData(weight, 0);
        mCallback.onGetData(scaleMeasuredBean, mScale);

    }


}
