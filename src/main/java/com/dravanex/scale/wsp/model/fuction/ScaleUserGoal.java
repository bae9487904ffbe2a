/*
 * Carries one scale user's weight and body-fat goals with their current values, plus one flag per
 * goal saying whether that goal is in effect. Callers fill it through setters, and isValid decides
 * whether the slot and flag combination is acceptable.
 */
package com.dravanex.scale.wsp.model.fuction;

import com.dravanex.utils.QNWspLogger;

/**
 * 体重体脂目标的bean
 */
public class ScaleUserGoal {

    /**
     * Slot number; isValid accepts only 1 through 8.
     */
    private int index;
    private boolean isWeightEffect;
    private boolean isFatEffect;
    private double weightGoal;
    private double fatGoal;
    private double weightNow;
    private double fatNow;

    public double getFatGoal() {
        return fatGoal;
    }

    public double getFatNow() {
        return fatNow;
    }

    public int getIndex() {
        return index;
    }

    public double getWeightGoal() {
        return weightGoal;
    }

    public double getWeightNow() {
        return weightNow;
    }

    public boolean isFatEffect() {
        return isFatEffect;
    }

    public boolean isWeightEffect() {
        return isWeightEffect;
    }


    public void setFatEffect(boolean fatEffect) {
        isFatEffect = fatEffect;
    }

    public void setFatGoal(double fatGoal) {
        this.fatGoal = fatGoal;
    }

    public void setFatNow(double fatNow) {
        this.fatNow = fatNow;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setWeightEffect(boolean weightEffect) {
        isWeightEffect = weightEffect;
    }

    public void setWeightGoal(double weightGoal) {
        this.weightGoal = weightGoal;
    }

    public void setWeightNow(double weightNow) {
        this.weightNow = weightNow;
    }


    /**
     * Logs the index and flags, then requires an index in 1..8 and at least one goal flag set.
     * Index 3 with only isWeightEffect true passes, index 0 or 9 fails, and index 5 with both
     * flags false fails. Goal and current values are not checked.
     */
    public boolean isValid() {
        QNWspLogger.innerD("判断ScaleUserGoal合法性: index " + index + " isWeightEffect " + isWeightEffect + " isFatEffect " + isFatEffect);
        return index >= 1 && index <= 8 && (isWeightEffect || isFatEffect);
    }
}
