/*
 * Read-only slim plan settings; without setters each field keeps its default: automatic increasing
 * day count, the last curve weight, and zero days and weights.
 */
package com.qn.device.out;

import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.constant.WeightDayControlRule;

/**
 * 减重秤用户的减重配置：天数规则、减重天数、曲线取值、目标体重与初始体重（kg）
 */
public class QNSlimUserSlimConfig {
    /**
     * Both enum fields start non-null and nothing here reassigns them, so their getters do not
     * return null.
     */
    private WeightDayControlRule slimDayCountRule = WeightDayControlRule.INCREASE_AUTO;
    private int slimDays;
    private CurveWeight curveWeightSelection = CurveWeight.LAST;
    private double targetWeight;
    private double initialWeight;

    public WeightDayControlRule getSlimDayCountRule() {
        return slimDayCountRule;
    }

    public int getSlimDays() {
        return slimDays;
    }

    public CurveWeight getCurveWeightSelection() {
        return curveWeightSelection;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public double getInitialWeight() {
        return initialWeight;
    }
}
