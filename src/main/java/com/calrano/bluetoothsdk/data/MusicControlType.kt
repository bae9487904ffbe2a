/*
 * Maps integer codes 0 to 6 to music control actions; fromEnumType scans the constants in order
 * and returns Stop for any code that matches none.
 */
package com.calrano.bluetoothsdk.data

enum class MusicControlType(val enumType: Int) {
    Play(0),
    Stop(1),
    Continue(2),
    Next(3),
    Previous(4),
    AddVol(5),
    SubVol(6);

    companion object {
        fun fromEnumType(enumType: Int): MusicControlType {
            MusicControlType.values().forEach {
                if (it.enumType == enumType) {
                    return it
                }
            }
            return MusicControlType.Stop
        }
    }
}
