/*
 * Holds a scale's alarm and prompt-tone settings and converts them to and from a short list of
 * integer command bytes. Instances come from build, from createByBytes when decoding eight device
 * bytes, from the Parcel constructor, or from the setters. generateCmdByteList then checks the
 * fields, resets any setting the given device cannot take to its no-change value, and emits the
 * byte list. Parcel writing and reading share one field order, with -1 standing for a null enum.
 * Every field is public and mutable, so the resets made by generateCmdByteList stay on the object
 * after it returns.
 */
package com.dravanex.struct.brivolio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.brivolio.constant.AlarmDay;
import com.dravanex.struct.brivolio.constant.PromptToneSource;
import com.dravanex.struct.brivolio.constant.PromptToneSwitch;
import com.dravanex.struct.brivolio.constant.PromptToneVolume;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;

import java.util.ArrayList;

/**
 * A new instance asks for no change to any tone setting: the enums default to NO_CHANGE and the
 * integer fields to 0xff. alarmDays starts empty, though, and generateCmdByteList encodes an empty
 * list as day byte 0, not as the NO_CHANGE code.
 */
public class BrivoLioFeatureConfig implements Parcelable {

    public ArrayList<AlarmDay> alarmDays = new ArrayList<>();
    /**
     * 0xff marks the hour as unset. generateCmdByteList accepts it alongside 0 to 23, and writes
     * it itself when the device cannot set an alarm.
     */
    public int alarmHour = 0xff;
    /**
     * Same sentinel rule as alarmHour, with a valid range of 0 to 59.
     */
    public int alarmMin = 0xff;
    public PromptToneSwitch alarmToneSwitch = PromptToneSwitch.NO_CHANGE;
    public PromptToneSource alarmToneSource = PromptToneSource.NO_CHANGE;
    public PromptToneSwitch startMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;
    public PromptToneSource startMeasureToneSource = PromptToneSource.NO_CHANGE;
    public PromptToneSwitch finishMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;
    public PromptToneSource finishMeasureToneSource = PromptToneSource.NO_CHANGE;
    public PromptToneSwitch reachGoalToneSwitch = PromptToneSwitch.NO_CHANGE;
    public PromptToneSource reachGoalToneSource = PromptToneSource.NO_CHANGE;
    public PromptToneVolume promptToneVolume = PromptToneVolume.NO_CHANGE;

    /**
     * Only written to the command for baby scales, but generateCmdByteList still rejects the whole
     * config when this is null on any device.
     */
    public PromptToneSwitch babyModeToneSwitch = PromptToneSwitch.NO_CHANGE;

    /**
     * generateCmdByteList requires 0 to 255 here. It sends 0xff when the device info reports no
     * support for setting the result display time.
     */
    public int showResultSeconds = 0xff;

    /**
     * Parcelable factory: createFromParcel hands the parcel to the Parcel constructor, and
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<BrivoLioFeatureConfig> CREATOR = new Creator<BrivoLioFeatureConfig>() {
        @Override
        public BrivoLioFeatureConfig createFromParcel(Parcel in) {
            return new BrivoLioFeatureConfig(in);
        }

        @Override
        public BrivoLioFeatureConfig[] newArray(int size) {
            return new BrivoLioFeatureConfig[size];
        }
    };

    /**
     * Each pair carries a switch (first) and a source (second) for one tone: alarm, start measure,
     * finish measure, then reach goal. The list, hour, minute and seconds are copied in unchecked,
     * so out-of-range values only surface later, when generateCmdByteList returns an empty list.
     */
    public static BrivoLioFeatureConfig build(ArrayList<com.dravanex.struct.brivolio.constant.AlarmDay> alarmDays, int alarmHour, int alarmMin,
                                               Pair<PromptToneSwitch, PromptToneSource> pair1, Pair<PromptToneSwitch, PromptToneSource> pair2,
                                               Pair<PromptToneSwitch, PromptToneSource> pair3, Pair<PromptToneSwitch, PromptToneSource> pair4,
                                               PromptToneVolume toneVolume, PromptToneSwitch babyModeToneSwitch, int showResultSeconds) {
        BrivoLioFeatureConfig brivoLioFeatureConfig = new BrivoLioFeatureConfig();
        // The caller's list is stored by reference, not copied. generateCmdByteList may later
        // clear it and put NO_CHANGE in it, and the caller will see that change.
        brivoLioFeatureConfig.alarmDays = alarmDays;
        brivoLioFeatureConfig.alarmHour = alarmHour;
        brivoLioFeatureConfig.alarmMin = alarmMin;

        // A null pair or a null half of a pair leaves that setting at its NO_CHANGE default, so
        // callers can update one tone and leave the rest alone.
        if (pair1 != null) {
            if (pair1.first != null) {
                brivoLioFeatureConfig.alarmToneSwitch = pair1.first;
            }
            if (pair1.second != null) {
                brivoLioFeatureConfig.alarmToneSource = pair1.second;
            }
        }
        if (pair2 != null) {
            if (pair2.first != null) {
                brivoLioFeatureConfig.startMeasureToneSwitch = pair2.first;
            }
            if (pair2.second != null) {
                brivoLioFeatureConfig.startMeasureToneSource = pair2.second;
            }
        }
        if (pair3 != null) {
            if (pair3.first != null) {
                brivoLioFeatureConfig.finishMeasureToneSwitch = pair3.first;
            }
            if (pair3.second != null) {
                brivoLioFeatureConfig.finishMeasureToneSource = pair3.second;
            }
        }
        if (pair4 != null) {
            if (pair4.first != null) {
                brivoLioFeatureConfig.reachGoalToneSwitch = pair4.first;
            }

            if (pair4.second != null) {
                brivoLioFeatureConfig.reachGoalToneSource = pair4.second;
            }
        }

        // Unlike the pairs, volume and baby-mode switch are assigned even when null. A null here
        // makes generateCmdByteList fail its null check and return an empty list.
        brivoLioFeatureConfig.promptToneVolume = toneVolume;

        brivoLioFeatureConfig.babyModeToneSwitch = babyModeToneSwitch;

        brivoLioFeatureConfig.showResultSeconds = showResultSeconds;

        return brivoLioFeatureConfig;
    }

    /**
     * Decodes the eight device bytes in order. b0 holds the alarm day bits, b1 and b2 the hour and
     * minute, b3 the switch bits, b4 the volume, b5 and b6 the four sources two per byte, and b7
     * the display seconds. Every switch comes out ON or OFF, never NO_CHANGE.
     */
    public static BrivoLioFeatureConfig createByBytes(int b0, int b1, int b2, int b3, int b4, int b5, int b6, int b7) {
        BrivoLioFeatureConfig brivoLioFeatureConfig = new BrivoLioFeatureConfig();

        ArrayList<AlarmDay> alarmDays = new ArrayList<>();
        // Bits 0 to 6 of b0 map to Sunday through Saturday in that order. For example, if getBit
        // reports only bits 0 and 2 set, the list becomes SUNDAY then TUESDAY. When no bit is set
        // the list stays empty.
        if (ConvertUtils.getBit(b0, 0) == 1) {
            alarmDays.add(AlarmDay.SUNDAY);
        }
        if (ConvertUtils.getBit(b0, 1) == 1) {
            alarmDays.add(AlarmDay.MONDAY);
        }
        if (ConvertUtils.getBit(b0, 2) == 1) {
            alarmDays.add(AlarmDay.TUESDAY);
        }
        if (ConvertUtils.getBit(b0, 3) == 1) {
            alarmDays.add(AlarmDay.WEDNESDAY);
        }
        if (ConvertUtils.getBit(b0, 4) == 1) {
            alarmDays.add(AlarmDay.THURSDAY);
        }
        if (ConvertUtils.getBit(b0, 5) == 1) {
            alarmDays.add(AlarmDay.FRIDAY);
        }
        if (ConvertUtils.getBit(b0, 6) == 1) {
            alarmDays.add(AlarmDay.SATURDAY);
        }
        brivoLioFeatureConfig.alarmDays = alarmDays;

        // Hour and minute are taken as given, so a device value of 0xff keeps the unset meaning
        // when this config is sent back.
        brivoLioFeatureConfig.alarmHour = b1;
        brivoLioFeatureConfig.alarmMin = b2;

        // In b3, bits 0 through 4 are the alarm, start-measure, finish-measure, reach-goal and
        // baby-mode switches. A clear bit yields OFF.
        brivoLioFeatureConfig.alarmToneSwitch = ConvertUtils.getBit(b3, 0) == 1 ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        brivoLioFeatureConfig.startMeasureToneSwitch = ConvertUtils.getBit(b3, 1) == 1 ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        brivoLioFeatureConfig.finishMeasureToneSwitch = ConvertUtils.getBit(b3, 2) == 1 ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        brivoLioFeatureConfig.reachGoalToneSwitch = ConvertUtils.getBit(b3, 3) == 1 ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        brivoLioFeatureConfig.babyModeToneSwitch = ConvertUtils.getBit(b3, 4) == 1 ? PromptToneSwitch.ON : PromptToneSwitch.OFF;

        // The byte-to-enum mapping lives in PromptToneVolume.createByByte. The same goes for
        // PromptToneSource.createByByte for the sources below.
        brivoLioFeatureConfig.promptToneVolume = PromptToneVolume.createByByte(b4);

        // b5 is split into the alarm source (high four-bit helper) and the start-measure source
        // (low four-bit helper). b6 is split the same way into finish-measure and reach-goal.
        brivoLioFeatureConfig.alarmToneSource = PromptToneSource.createByByte(ConvertUtils.byteHighFourBit2Int(b5));
        brivoLioFeatureConfig.startMeasureToneSource = PromptToneSource.createByByte(ConvertUtils.byteLowFourBit2Int(b5));
        brivoLioFeatureConfig.finishMeasureToneSource = PromptToneSource.createByByte(ConvertUtils.byteHighFourBit2Int(b6));
        brivoLioFeatureConfig.reachGoalToneSource = PromptToneSource.createByByte(ConvertUtils.byteLowFourBit2Int(b6));

        // Stored unchecked. A b7 of 0xff reads as the unset display time.
        brivoLioFeatureConfig.showResultSeconds = b7;

        return brivoLioFeatureConfig;
    }

    public BrivoLioFeatureConfig() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later value.
     */
    public BrivoLioFeatureConfig(Parcel in) {
        this.alarmDays = new ArrayList<>();
        in.readList(this.alarmDays, AlarmDay.class.getClassLoader());
        this.alarmHour = in.readInt();
        this.alarmMin = in.readInt();
        int tmpAlarmToneSwitch = in.readInt();
        // -1 restores null. Any other value is taken as an enum ordinal, so reordering the enum
        // constants changes what a parcelled value decodes to.
        this.alarmToneSwitch = tmpAlarmToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpAlarmToneSwitch];
        int tmpStartMeasureToneSwitch = in.readInt();
        this.startMeasureToneSwitch = tmpStartMeasureToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpStartMeasureToneSwitch];
        int tmpFinishMeasureToneSwitch = in.readInt();
        this.finishMeasureToneSwitch = tmpFinishMeasureToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpFinishMeasureToneSwitch];
        int tmpReachGoalToneSwitch = in.readInt();
        this.reachGoalToneSwitch = tmpReachGoalToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpReachGoalToneSwitch];
        int tmpPromptToneVolume = in.readInt();
        this.promptToneVolume = tmpPromptToneVolume == -1 ? null : PromptToneVolume.values()[tmpPromptToneVolume];
        int tmpAlarmToneSource = in.readInt();
        this.alarmToneSource = tmpAlarmToneSource == -1 ? null : PromptToneSource.values()[tmpAlarmToneSource];
        int tmpStartMeasureToneSource = in.readInt();
        this.startMeasureToneSource = tmpStartMeasureToneSource == -1 ? null : PromptToneSource.values()[tmpStartMeasureToneSource];
        int tmpFinishMeasureToneSource = in.readInt();
        this.finishMeasureToneSource = tmpFinishMeasureToneSource == -1 ? null : PromptToneSource.values()[tmpFinishMeasureToneSource];
        int tmpReachGoalToneSource = in.readInt();
        this.reachGoalToneSource = tmpReachGoalToneSource == -1 ? null : PromptToneSource.values()[tmpReachGoalToneSource];

        int tmpBabyModeToneSwitch = in.readInt();
        this.babyModeToneSwitch = tmpBabyModeToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpBabyModeToneSwitch];

        this.showResultSeconds = in.readInt();
    }

    /**
     * Returns an empty list, after logging, whenever a check fails. Callers can treat an empty
     * result as "nothing valid to send". On success it first resets unsupported settings on this
     * object itself, then builds 10 bytes, or 12 for a baby scale.
     */
    public ArrayList<Integer> generateCmdByteList(BrivoLioDevice brivoLioDevice) {
        // Hour 24 or -1 fails here. Hour 0xff passes because it is the unset sentinel.
        if ((alarmHour < 0 || alarmHour > 23) && alarmHour != 0xff) {
            BrivoLioLogger.getInstance().logD("BrivoLioFeatureConfig generateCmdByteList 非法参数");
            return new ArrayList<>();
        }
        if ((alarmMin < 0 || alarmMin > 59) && alarmMin != 0xff) {
            BrivoLioLogger.getInstance().logD("BrivoLioFeatureConfig generateCmdByteList 非法参数");
            return new ArrayList<>();
        }
        // Unlike hour and minute, 0xff is simply the top of the allowed range here.
        if (showResultSeconds < 0 || showResultSeconds > 255) {
            BrivoLioLogger.getInstance().logD("BrivoLioFeatureConfig generateCmdByteList 非法参数");
            return new ArrayList<>();
        }
        // Checked before the support resets below. A null tone for a feature the device lacks
        // still rejects the whole config, even though it would have been replaced with NO_CHANGE.
        if (alarmToneSwitch == null
                || startMeasureToneSwitch == null
                || finishMeasureToneSwitch == null
                || reachGoalToneSwitch == null
                || promptToneVolume == null
                || alarmToneSource == null
                || startMeasureToneSource == null
                || finishMeasureToneSource == null
                || reachGoalToneSource == null
                || babyModeToneSwitch == null) {
            BrivoLioLogger.getInstance().logD("BrivoLioFeatureConfig generateCmdByteList 非法参数");
            return new ArrayList<>();
        }

        if (!brivoLioDevice.isSupportSetAlarmTone()) {
            BrivoLioLogger.getInstance().logD("BrivoLioFeatureConfig 设备不支持闹钟");
            // This clears the list the config holds, which may be the caller's own list passed to
            // build or setAlarmDays. The single NO_CHANGE entry then selects the no-change branch
            // of the day byte below.
            alarmDays.clear();
            alarmDays.add(AlarmDay.NO_CHANGE);
            alarmHour = 0xff;
            alarmMin = 0xff;
            alarmToneSwitch = PromptToneSwitch.NO_CHANGE;
            alarmToneSource = PromptToneSource.NO_CHANGE;
        }
        if (!brivoLioDevice.isSupportSetStartMeasureTone()) {
            BrivoLioLogger.getInstance().logD("BrivoLioFeatureConfig 设备不支持上秤测量提示音");
            startMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;
            startMeasureToneSource = PromptToneSource.NO_CHANGE;
        }
        if (!brivoLioDevice.isSupportSetFinishMeasureTone()) {
            BrivoLioLogger.getInstance().logD("BrivoLioFeatureConfig 设备不支持测量完成提示音");
            finishMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;
            finishMeasureToneSource = PromptToneSource.NO_CHANGE;
        }
        if (!brivoLioDevice.isSupportSetReachGoalTone()) {
            BrivoLioLogger.getInstance().logD("BrivoLioFeatureConfig 设备不支持目标达成提示音");
            reachGoalToneSwitch = PromptToneSwitch.NO_CHANGE;
            reachGoalToneSource = PromptToneSource.NO_CHANGE;
        }

        if (!brivoLioDevice.isSupportSetBabyModeTone()) {
            BrivoLioLogger.getInstance().logD("BrivoLioFeatureConfig 设备不支持BabyMode提示音");
            babyModeToneSwitch = PromptToneSwitch.NO_CHANGE;
        }
        // This flag comes from getBrivoLioInfo, unlike the other support checks on the device
        // itself.
        if (!brivoLioDevice.getBrivoLioInfo().isSupportSetShowResultSeconds()) {
            BrivoLioLogger.getInstance().logD("BrivoLioFeatureConfig 设备不支持设置结果显示时间");
            showResultSeconds = 0xff;
        }

        // Byte order: day mask, hour, minute, two packed switch bytes, volume, four source bytes,
        // and for baby scales the baby switch and display seconds.
        ArrayList<Integer> cmdByteArrayList = new ArrayList<>();
        // An empty list is sent as 0, meaning no alarm days. NO_CHANGE wins over any real days
        // mixed in with it.
        if (ConvertUtils.isEmpty(alarmDays)) {
            cmdByteArrayList.add(0);
        } else if (alarmDays.contains(AlarmDay.NO_CHANGE)) {
            cmdByteArrayList.add(AlarmDay.NO_CHANGE.getCode());
        } else {
            // Days are ORed together, so a duplicate day changes nothing.
            int code = 0x00;
            for (AlarmDay item : alarmDays) {
                code = code | item.getCode();
            }
            cmdByteArrayList.add(code);
        }

        cmdByteArrayList.add(alarmHour);
        cmdByteArrayList.add(alarmMin);

        // Each switch code takes one nibble, alarm high and start-measure low. If the alarm code
        // were 1 and the start code 0, the byte would be 0x10. The addition matches a bitwise OR
        // only while the low code fits in four bits.
        cmdByteArrayList.add((alarmToneSwitch.getCode() << 4) + startMeasureToneSwitch.getCode());
        cmdByteArrayList.add((finishMeasureToneSwitch.getCode() << 4) + reachGoalToneSwitch.getCode());

        cmdByteArrayList.add(promptToneVolume.getCode());

        // Each source goes out as its own byte here. createByBytes instead reads the sources
        // packed two per byte, so the two layouts are not mirror images.
        cmdByteArrayList.add(alarmToneSource.getCode());
        cmdByteArrayList.add(startMeasureToneSource.getCode());
        cmdByteArrayList.add(finishMeasureToneSource.getCode());
        cmdByteArrayList.add(reachGoalToneSource.getCode());

        // The baby switch and display seconds are appended only for these scales, giving a 12-byte
        // list instead of 10.
        if(brivoLioDevice.isHoldBabyWeightScale()){// baby scales also take the baby mode switch and result display time
            cmdByteArrayList.add(babyModeToneSwitch.getCode());
            cmdByteArrayList.add(showResultSeconds);
        }

        return cmdByteArrayList;
    }

    /**
     * Returns the live list, so changes made through it affect the next generateCmdByteList call.
     */
    public ArrayList<AlarmDay> getAlarmDays() {
        return alarmDays;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public int getAlarmMin() {
        return alarmMin;
    }

    public PromptToneSource getAlarmToneSource() {
        return alarmToneSource;
    }

    public PromptToneSwitch getAlarmToneSwitch() {
        return alarmToneSwitch;
    }

    public PromptToneSource getFinishMeasureToneSource() {
        return finishMeasureToneSource;
    }

    public PromptToneSwitch getFinishMeasureToneSwitch() {
        return finishMeasureToneSwitch;
    }

    public PromptToneVolume getPromptToneVolume() {
        return promptToneVolume;
    }

    public PromptToneSource getReachGoalToneSource() {
        return reachGoalToneSource;
    }

    public PromptToneSwitch getReachGoalToneSwitch() {
        return reachGoalToneSwitch;
    }

    public PromptToneSwitch getBabyModeToneSwitch() {
        return babyModeToneSwitch;
    }

    public int getShowResultSeconds() {
        return showResultSeconds;
    }

    public PromptToneSource getStartMeasureToneSource() {
        return startMeasureToneSource;
    }

    public PromptToneSwitch getStartMeasureToneSwitch() {
        return startMeasureToneSwitch;
    }

    /**
     * Same decoding as the Parcel constructor but into an existing instance. It replaces alarmDays
     * with a new list rather than reusing the old one.
     */
    public void readFromParcel(Parcel in) {
        this.alarmDays = new ArrayList<>();
        in.readList(this.alarmDays, AlarmDay.class.getClassLoader());
        this.alarmHour = in.readInt();
        this.alarmMin = in.readInt();
        int tmpAlarmToneSwitch = in.readInt();
        this.alarmToneSwitch = tmpAlarmToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpAlarmToneSwitch];
        int tmpStartMeasureToneSwitch = in.readInt();
        this.startMeasureToneSwitch = tmpStartMeasureToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpStartMeasureToneSwitch];
        int tmpFinishMeasureToneSwitch = in.readInt();
        this.finishMeasureToneSwitch = tmpFinishMeasureToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpFinishMeasureToneSwitch];
        int tmpReachGoalToneSwitch = in.readInt();
        this.reachGoalToneSwitch = tmpReachGoalToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpReachGoalToneSwitch];
        int tmpPromptToneVolume = in.readInt();
        this.promptToneVolume = tmpPromptToneVolume == -1 ? null : PromptToneVolume.values()[tmpPromptToneVolume];
        int tmpAlarmToneSource = in.readInt();
        this.alarmToneSource = tmpAlarmToneSource == -1 ? null : PromptToneSource.values()[tmpAlarmToneSource];
        int tmpStartMeasureToneSource = in.readInt();
        this.startMeasureToneSource = tmpStartMeasureToneSource == -1 ? null : PromptToneSource.values()[tmpStartMeasureToneSource];
        int tmpFinishMeasureToneSource = in.readInt();
        this.finishMeasureToneSource = tmpFinishMeasureToneSource == -1 ? null : PromptToneSource.values()[tmpFinishMeasureToneSource];
        int tmpReachGoalToneSource = in.readInt();
        this.reachGoalToneSource = tmpReachGoalToneSource == -1 ? null : PromptToneSource.values()[tmpReachGoalToneSource];

        int tmpBabyModeToneSwitch = in.readInt();
        this.babyModeToneSwitch = tmpBabyModeToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpBabyModeToneSwitch];

        this.showResultSeconds = in.readInt();
    }

    public void setAlarmDays(ArrayList<AlarmDay> alarmDays) {
        this.alarmDays = alarmDays;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public void setAlarmMin(int alarmMin) {
        this.alarmMin = alarmMin;
    }

    public void setAlarmToneSource(PromptToneSource alarmToneSource) {
        this.alarmToneSource = alarmToneSource;
    }

    public void setAlarmToneSwitch(PromptToneSwitch alarmToneSwitch) {
        this.alarmToneSwitch = alarmToneSwitch;
    }

    public void setFinishMeasureToneSource(PromptToneSource finishMeasureToneSource) {
        this.finishMeasureToneSource = finishMeasureToneSource;
    }

    public void setFinishMeasureToneSwitch(PromptToneSwitch finishMeasureToneSwitch) {
        this.finishMeasureToneSwitch = finishMeasureToneSwitch;
    }

    public void setPromptToneVolume(PromptToneVolume promptToneVolume) {
        this.promptToneVolume = promptToneVolume;
    }

    public void setReachGoalToneSource(PromptToneSource reachGoalToneSource) {
        this.reachGoalToneSource = reachGoalToneSource;
    }

    public void setReachGoalToneSwitch(PromptToneSwitch reachGoalToneSwitch) {
        this.reachGoalToneSwitch = reachGoalToneSwitch;
    }

    public void setBabyModeToneSwitch(PromptToneSwitch babyModeToneSwitch) {
        this.babyModeToneSwitch = babyModeToneSwitch;
    }

    /**
     * No range check here. A value outside 0 to 255 is only caught when generateCmdByteList runs.
     */
    public void setShowResultSeconds(int showResultSeconds) {
        this.showResultSeconds = showResultSeconds;
    }

    public void setStartMeasureToneSource(PromptToneSource startMeasureToneSource) {
        this.startMeasureToneSource = startMeasureToneSource;
    }

    public void setStartMeasureToneSwitch(PromptToneSwitch startMeasureToneSwitch) {
        this.startMeasureToneSwitch = startMeasureToneSwitch;
    }

    /**
     * Builds a JSON-like string from each field's own toString. A null enum prints as "null"
     * inside quotes, while the list and the integers print unquoted.
     */
    @Override
    public String toString() {
        return "{\"BrivoLioFeatureConfig\": {" +
                "\"alarmDays\":" + alarmDays +
                ", \"alarmHour\":" + alarmHour +
                ", \"alarmMin\":" + alarmMin +
                ", \"alarmToneSwitch\": \"" + alarmToneSwitch + '\"' +
                ", \"startMeasureToneSwitch\": \"" + startMeasureToneSwitch + '\"' +
                ", \"finishMeasureToneSwitch\": \"" + finishMeasureToneSwitch + '\"' +
                ", \"reachGoalToneSwitch\": \"" + reachGoalToneSwitch + '\"' +
                ", \"promptToneVolume\": \"" + promptToneVolume + '\"' +
                ", \"alarmToneSource\": \"" + alarmToneSource + '\"' +
                ", \"startMeasureToneSource\": \"" + startMeasureToneSource + '\"' +
                ", \"finishMeasureToneSource\": \"" + finishMeasureToneSource + '\"' +
                ", \"reachGoalToneSource\": \"" + reachGoalToneSource + '\"' +
                ", \"babyModeToneSwitch\": \"" + babyModeToneSwitch + '\"' +
                ", \"showResultSeconds\":" + showResultSeconds +
                "}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the contract for the Parcel constructor and readFromParcel. Null
        // enums are written as -1 and the rest as their ordinal.
        dest.writeList(this.alarmDays);
        dest.writeInt(this.alarmHour);
        dest.writeInt(this.alarmMin);
        dest.writeInt(this.alarmToneSwitch == null ? -1 : this.alarmToneSwitch.ordinal());
        dest.writeInt(this.startMeasureToneSwitch == null ? -1 : this.startMeasureToneSwitch.ordinal());
        dest.writeInt(this.finishMeasureToneSwitch == null ? -1 : this.finishMeasureToneSwitch.ordinal());
        dest.writeInt(this.reachGoalToneSwitch == null ? -1 : this.reachGoalToneSwitch.ordinal());
        dest.writeInt(this.promptToneVolume == null ? -1 : this.promptToneVolume.ordinal());
        dest.writeInt(this.alarmToneSource == null ? -1 : this.alarmToneSource.ordinal());
        dest.writeInt(this.startMeasureToneSource == null ? -1 : this.startMeasureToneSource.ordinal());
        dest.writeInt(this.finishMeasureToneSource == null ? -1 : this.finishMeasureToneSource.ordinal());
        dest.writeInt(this.reachGoalToneSource == null ? -1 : this.reachGoalToneSource.ordinal());

        dest.writeInt(this.babyModeToneSwitch == null ? -1 : this.babyModeToneSwitch.ordinal());

        dest.writeInt(this.showResultSeconds);
    }

}
