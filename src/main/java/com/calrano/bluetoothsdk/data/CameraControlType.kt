/*
 * Maps camera-control actions to their protocol codes 0x01 to 0x03.
 */
package com.calrano.bluetoothsdk.data

enum class CameraControlType(val enumType: Int) {
    CameraIn(0x01),
    CameraExit(0x02),
    TakePhoto(0x03)
    ;


    companion object {
        /**
         * Any unmatched code falls back to CameraExit.
         */
        fun fromEnumType(enumType: Int): CameraControlType {
            return CameraControlType.values().find { it.enumType == enumType } ?: CameraExit
        }
    }

}
