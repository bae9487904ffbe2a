/*
 * Read-only view of a user's recent weight curve; the getter returns the field's own list, so
 * edits by a caller change this object.
 */
package com.qn.device.out;

import java.util.ArrayList;

/**
 * 减重秤用户最近的体重曲线（14 个值，kg）以及今天是否已测量
 */
public class QNSlimUserCurveData {
    private ArrayList<Double> curveWeightArr = new ArrayList<>();
    private boolean todayFlag;

    public ArrayList<Double> getCurveWeightArr() {
        return curveWeightArr;
    }

    public boolean isTodayFlag() {
        return todayFlag;
    }
}
