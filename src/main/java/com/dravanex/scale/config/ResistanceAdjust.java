package com.dravanex.scale.config;

import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 *  阻抗调整
 */

public interface ResistanceAdjust {

    /**
     * 调整阻抗
     */
    ScaleMeasuredBean adjustResistance(ScaleMeasuredBean adjustMeasurehBean);

    /**
     * 调整阻抗是否参与称重
     *
     * @param internalModel 内部型号
     * @param maxWeight     max
     * @param minWeight     min
     * @param batteryType   batteryType
     * @param heartRate     heartRate
     * @return boolean
     */
    boolean shouldOfferEightResData(String internalModel, String maxWeight,
                                    String minWeight, int batteryType, boolean heartRate);

    /**
     * 调整阻抗
     */
    ScaleMeasuredBean eightElectrodesAdjustResistance(ScaleMeasuredBean scaleMeasuredBean, boolean fixKg, BleUser bodyFatUser);
}
