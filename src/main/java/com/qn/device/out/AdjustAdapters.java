/*
 * Two pass-through implementations of the scale library's adjustment interfaces. Each method
 * returns the very bean it was given, so caller and library keep working on one object. The
 * receiver passed to each constructor is not stored.
 */
package com.qn.device.out;

import com.dravanex.scale.config.EightVisitorAdjust;
import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * 阻抗调整与八电极访客数据的适配器，由 ScaleDataReceiver 交给对应的管理器。
 * 仓库中没有阻抗调整与八电极访客的算法，测量数据原样返回，八电极阻抗数据不参与称重。
 */
final class AdjustAdapters {

    private AdjustAdapters() {
    }

    static final class EightVisitorAdapter implements EightVisitorAdjust {

        EightVisitorAdapter(ScaleDataReceiver receiver) {
        }

        @Override
        public ScaleMeasuredBean calcEightVisitorData(String internalModel, ScaleMeasuredBean scaleMeasuredBean, boolean fixKg) {
            return scaleMeasuredBean;
        }
    }

    static final class ResistanceAdapter implements ResistanceAdjust {

        ResistanceAdapter(ScaleDataReceiver receiver) {
        }

        @Override
        public ScaleMeasuredBean adjustResistance(ScaleMeasuredBean adjustMeasurehBean) {
            return adjustMeasurehBean;
        }

        @Override
        public boolean shouldOfferEightResData(String internalModel, String maxWeight, String minWeight, int batteryType, boolean heartRate) {
            // Returning false means eight-electrode resistance data is never offered, for any
            // model, weight range, battery type or heart-rate flag.
            return false;
        }

        @Override
        public ScaleMeasuredBean eightElectrodesAdjustResistance(ScaleMeasuredBean scaleMeasuredBean, boolean fixKg, BleUser bodyFatUser) {
            return scaleMeasuredBean;
        }
    }
}
