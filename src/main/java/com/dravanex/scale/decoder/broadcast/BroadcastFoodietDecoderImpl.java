/*
 * Turns one broadcast advertisement into a single food-scale reading for a FoodMeasureCallback.
 * Each packet is parsed by BaseBroadcastData.buildData. The device-type bit and display unit are
 * kept in this decoder's own ScaleInfo, and a registered RealScaleInfoListener hears about it only
 * when the unit changes. Values the broadcast does not carry, such as temperature, add mode and
 * force, go to the callback as fixed defaults.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.decoder.FoodMeasureCallback;
import com.dravanex.scale.decoder.FoodietMeaureDecoder;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;

import java.util.ArrayList;
import java.util.UUID;

public class BroadcastFoodietDecoderImpl extends FoodietMeaureDecoder {

    public static final String TAG = "BroadcastFoodietDecoderImpl";

    private final Context mCtx;

    private final ScaleInfo mScaleInfo;
    private FoodMeasureCallback foodMeasureCallback;
    private final ArrayList<Integer> mSupportUnitList = new ArrayList<>();

    public BroadcastFoodietDecoderImpl(Context mCtx, BleScale mScale, BleUser mUser, FoodMeasureCallback foodMeasureCallback) {
        super(mScale, mUser, foodMeasureCallback);
        this.mCtx = mCtx;
        // The ScaleInfo starts with only the category set, so the first parsed unit that differs
        // from its initial unit triggers a listener call.
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(mScale.getScaleCategory());
        this.foodMeasureCallback = foodMeasureCallback;
        mBleState = 0;
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void decodeData(UUID characteristicUuid, byte[] data) {

    }

    @Override
    public void decodeData(byte[] data, ScanResult scanResult) {
        BaseBroadcastData broadcastData = BaseBroadcastData.buildData(data, 123);
        // Packets that buildData cannot parse are dropped without any callback.
        if (null == broadcastData) {
            return;
        }

        // 第 10 字节的第 4 位表示设备类型
        int deviceType = data[10] >> 4 & 1;
        mScaleInfo.setBroadCastDeviceType(deviceType);

        int curUnit = broadcastData.getUnitType();
        RealScaleInfoListener realScaleInfoListener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (realScaleInfoListener != null && mScaleInfo != null) {
            // The listener is called only when the unit changes, not on every advertisement.
            if (mScaleInfo.getScaleUnit() != curUnit) {
                mScaleInfo.setScaleUnit(curUnit);
                realScaleInfoListener.onScaleInfo(mScaleInfo);
            }
        }

        scaleVersion = broadcastData.getScaleVersion();
        double foodWeight = broadcastData.getWeight();
        boolean isPeel = broadcastData.isPeel();
        boolean isNegative = broadcastData.isNegative();
        boolean isOverload = broadcastData.isOverload();
        boolean isStabilized = broadcastData.isSteady();
        boolean isAdd = false;
        boolean isTempExceed = false;
        int weightRatio = broadcastData.getWeightRadio();
        double eqForce = 0;
        // Units 3 and 4 give ratio 1; for example, unit 1 gives 0.
        int curUnitRatio = getCurUnitRatio(curUnit);
        boolean isSupportTemp = false;
        boolean isShowTemp = false;
        int temperature = 0;
        int alertMode = 5;

        // A new list copied from mSupportUnitList is passed, so the callback cannot change the
        // decoder's own list.
        foodMeasureCallback.getFoodScaleData(isPeel, isNegative, isOverload, foodWeight, scaleVersion, isStabilized, scanResult, weightRatio, isAdd, isTempExceed, isSupportTemp, new ArrayList<>(mSupportUnitList), eqForce, curUnitRatio,
                isShowTemp, false, temperature, alertMode);
    }

    // 单位 3、4 的比例为 1，其余为 0
    private int getCurUnitRatio(int unit) {
        int curUnitRatio = 0;
        if (unit == 3 || unit == 4) {
            curUnitRatio = 1;
        }
        return curUnitRatio;
    }
}
