/*
 * Decodes 21-byte manufacturer data from scan results into live or final body-scale readings. Byte
 * 11 marks whether the measurement is complete and whether impedance is present, byte 12 selects
 * the precision, and bytes 13–16 hold the weight count. Live packets go to onGetRealTimeWeight and
 * set state 6. The first completion packet builds a ScaleMeasuredBean and sets state 9, and later
 * completion packets are ignored until a live packet moves the state back to 6.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNBroadcastLogger;

import java.util.Calendar;
import java.util.UUID;

public class BroadcastIsenseDecoderImpl extends MeasureDecoder {

    public static final String TAG = "BroadcastIsenseDecoderImpl";

    private final Context mCtx;

    private final ScaleInfo mScaleInfo;


    public BroadcastIsenseDecoderImpl(Context mCtx, BleScale mScale, BleUser mUser, MeasureCallback mCallback) {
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

    }

    @Override
    public void decodeBroadcastData(ScanResult result) {
        final byte[] data = result.getFirstManufacturerValue();
        QNBroadcastLogger.innerD(System.identityHashCode(BroadcastIsenseDecoderImpl.this) + " iSense 收到 " + ConvertUtils.bytes2HexString(data));
        // Any packet that is null or not exactly 21 bytes is discarded; the indexes read below go
        // up to 20.
        if (null == data || data.length != 21) {
            return;
        }
        int deviceType = 0;// 0 实时数据，1 测量完成
        // Only 0xAA and 0xBB count as completion; every other byte-11 value is treated as a live
        // reading.
        if (data[11] == (byte) 0xAA || data[11] == (byte) 0xBB) {
            deviceType = 1;
        } else {
            deviceType = 0;
        }

        final int baseFlag = data[12];
        double precision = -1.0;
        // For example, flag 1 gives precision 0.1. Any flag other than 0, 1 or 2 leaves precision
        // at -1, and the packet is rejected below.
        if (baseFlag == 0) {
            precision = 1.0;
        } else if (baseFlag == 1) {
            precision = 0.1;
        } else if (baseFlag == 2) {
            precision = .01;
        }

        if (precision < 0) {
            QNBroadcastLogger.innerD("iSense 非法的精度值");
            return;
        }

        // Big-endian 32-bit count times precision: bytes 00 00 02 BC give 700, and 700 × 0.1 =
        // 70.0.
        final double weight = ((ConvertUtils.byte2Int(data[13]) << 24)
                + (ConvertUtils.byte2Int(data[14]) << 16)
                + (ConvertUtils.byte2Int(data[15]) << 8)
                + ConvertUtils.byte2Int(data[16])) * precision;

        int pd = 0;
        int imp1 = 0;
        int imp50 = 0;

        // Bytes 0xB0 and 0xBB carry no impedance, so imp1 and imp50 stay 0 and the bean is built
        // without resistance.
        if (data[11] == (byte) 0xB0 || data[11] == (byte) 0xBB) {
        } else {
            imp1 = (ConvertUtils.twoByte2Int(data[17], data[18]));
            imp50 = (ConvertUtils.twoByte2Int(data[19], data[20]));
        }

        if (deviceType == 0) {
            //测量中
            changeMeasureState(6);
            QNBroadcastLogger.innerD(System.identityHashCode(BroadcastIsenseDecoderImpl.this) + " iSense 实时数据 " + weight);
            mCallback.onGetRealTimeWeight(weight, 0);
        } else {
            //测量结束
            if (mBleState != 9) {
                changeMeasureState(9);

                // Only imp1 decides whether resistance is present, and it is also the value stored
                // in the bean; imp50 is only logged.
                final boolean hasResistance = imp1 > 0;

                ScaleMeasuredBean scaleMeasuredBean = buildBean(buildData(weight, Calendar.getInstance().getTime(), imp1, pd, hasResistance), mUser);

                QNBroadcastLogger.innerD(System.identityHashCode(BroadcastIsenseDecoderImpl.this) + " iSense 测量完成数据 " + weight
                        + " 阻抗 " + imp1
                        + " 阻值 " + imp50);

                // The stable weight is reported first, then the full bean.
                mCallback.getStableWeightData(weight, 0);
                mCallback.onGetData(scaleMeasuredBean, mScale);
            }
        }
    }
}
