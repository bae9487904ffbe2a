/*
 * Holds a weight-loss plan for the slimming scale and carries it between components as a
 * Parcelable. Instances come either from build or from the empty constructor, with the public
 * fields set afterwards. writeToParcel and the Parcel constructor must list the five fields in the
 * same order, and toString renders them as a JSON-like string for logs.
 */
package com.dravanex.struct.brivolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.constant.WeightDayControlRule;

/**
 * 减重秤的用户体重配置：天数规则、减重天数、曲线取值、目标体重与起始体重（kg）
 */
public class SlimWeightConfig implements Parcelable {
    public WeightDayControlRule weightDayControlRule;
    public int slimWeightDay;
    public CurveWeight curveWeight;
    public double targetWeight;
    public double startWeight;

    public SlimWeightConfig() {
    }

    /**
     * Sets every field in one call and checks none of the values.
     */
    public static SlimWeightConfig build(WeightDayControlRule weightDayControlRule, int slimWeightDay,
                                         CurveWeight curveWeight, double targetWeight, double startWeight) {
        SlimWeightConfig config = new SlimWeightConfig();
        config.weightDayControlRule = weightDayControlRule;
        config.slimWeightDay = slimWeightDay;
        config.curveWeight = curveWeight;
        config.targetWeight = targetWeight;
        config.startWeight = startWeight;
        return config;
    }

    public WeightDayControlRule getWeightDayControlRule() {
        return weightDayControlRule;
    }

    public int getSlimWeightDay() {
        return slimWeightDay;
    }

    public CurveWeight getCurveWeight() {
        return curveWeight;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public double getStartWeight() {
        return startWeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums travel as their ordinals, with -1 standing for null, so the reader depends on the
        // enum order staying the same; for example the third constant is written as 2.
        dest.writeInt(this.weightDayControlRule == null ? -1 : this.weightDayControlRule.ordinal());
        dest.writeInt(this.slimWeightDay);
        dest.writeInt(this.curveWeight == null ? -1 : this.curveWeight.ordinal());
        dest.writeDouble(this.targetWeight);
        dest.writeDouble(this.startWeight);
    }

    protected SlimWeightConfig(Parcel in) {
        int tmpRule = in.readInt();
        // Only -1 maps back to null. Any other value indexes values() directly, so an ordinal out
        // of range throws ArrayIndexOutOfBoundsException.
        this.weightDayControlRule = tmpRule == -1 ? null : WeightDayControlRule.values()[tmpRule];
        this.slimWeightDay = in.readInt();
        int tmpCurve = in.readInt();
        this.curveWeight = tmpCurve == -1 ? null : CurveWeight.values()[tmpCurve];
        this.targetWeight = in.readDouble();
        this.startWeight = in.readDouble();
    }

    public static final Creator<SlimWeightConfig> CREATOR = new Creator<SlimWeightConfig>() {
        @Override
        public SlimWeightConfig createFromParcel(Parcel source) {
            return new SlimWeightConfig(source);
        }

        @Override
        public SlimWeightConfig[] newArray(int size) {
            return new SlimWeightConfig[size];
        }
    };

    @Override
    public String toString() {
        // A null enum prints inside its quotes as "null", which keeps the output well-formed JSON.
        return "{\"SlimWeightConfig\": {\"weightDayControlRule\": \"" + weightDayControlRule + "\", \"slimWeightDay\":" + slimWeightDay
                + ", \"curveWeight\": \"" + curveWeight + "\", \"targetWeight\":" + targetWeight + ", \"startWeight\":" + startWeight + "}}";
    }
}
