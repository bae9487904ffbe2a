/*
 * Turns stored slim-scale settings into the constant types the BLE layer sends: the alarm days
 * become an AlarmDay list, each tone setting becomes a switch and source pair, and the volume
 * becomes a PromptToneVolume.
 */
package com.qn.device.out;

import android.util.Pair;

import com.dravanex.struct.brivolio.constant.AlarmDay;
import com.dravanex.struct.brivolio.constant.PromptToneSource;
import com.dravanex.struct.brivolio.constant.PromptToneSwitch;
import com.dravanex.struct.brivolio.constant.PromptToneVolume;

import java.util.ArrayList;

/**
 * 减重秤的设备配置：闹钟（重复日按位，第0位为周日）、各提示音（0 为关闭，1~8 为音源）和音量（1~4）
 */
public class QNSlimDeviceConfig {
    /**
     * Bit mask of alarm days; only bits 0 to 6 are read.
     */
    private int alarmDays;
    private int alarmHour;
    private int alarmMinute;
    private int alarmVoice;
    private int measureStartVoice;
    private int measureFinishVoice;
    private int completeGoalVoice;
    private int volume;

    public int getAlarmHour() {
        return alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public int getAlarmVoice() {
        return alarmVoice;
    }

    public int getMeasureStartVoice() {
        return measureStartVoice;
    }

    public int getMeasureFinishVoice() {
        return measureFinishVoice;
    }

    public int getCompleteGoalVoice() {
        return completeGoalVoice;
    }

    public ArrayList<AlarmDay> generateBleAlarmDays() {
        ArrayList<AlarmDay> days = new ArrayList<>();
        AlarmDay[] week = {AlarmDay.SUNDAY, AlarmDay.MONDAY, AlarmDay.TUESDAY, AlarmDay.WEDNESDAY,
                AlarmDay.THURSDAY, AlarmDay.FRIDAY, AlarmDay.SATURDAY};
        // Bit i selects week[i]. For alarmDays 33 (bits 0 and 5) the list is SUNDAY, FRIDAY, in
        // week order; 0 gives an empty list.
        for (int i = 0; i < week.length; i++) {
            if ((alarmDays & (1 << i)) != 0) {
                days.add(week[i]);
            }
        }
        return days;
    }

    /**
     * 0 关闭提示音，1~8 打开并使用对应音源，其他值不修改
     */
    public Pair<PromptToneSwitch, PromptToneSource> generateBleToneSet(int voice) {
        if (voice == 0) {
            return new Pair<>(PromptToneSwitch.OFF, PromptToneSource.NO_CHANGE);
        }
        PromptToneSource source = PromptToneSource.createByByte(voice);
        // A value createByByte does not map is sent as no change for both switch and source, so
        // the scale keeps its current tone.
        if (source == PromptToneSource.NO_CHANGE) {
            return new Pair<>(PromptToneSwitch.NO_CHANGE, PromptToneSource.NO_CHANGE);
        }
        return new Pair<>(PromptToneSwitch.ON, source);
    }

    public PromptToneVolume generateBleToneVolume() {
        // The raw volume is passed without a range check; how out-of-range values map rests with
        // createByByte.
        return PromptToneVolume.createByByte(volume);
    }
}
