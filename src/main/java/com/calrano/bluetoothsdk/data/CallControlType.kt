/*
 * Maps call-control actions to their one-byte protocol codes 0x01 to 0x04.
 */
package com.calrano.bluetoothsdk.data

enum class CallControlType(val enumType: Int) {
    HangUp(0x01),
    Answer(0x02),
    Incoming(0x03),
    Exit(0x04),
    ;

    companion object {
        /**
         * Any unmatched code falls back to HangUp, so 0x05 yields HangUp.
         */
        fun fromEnumType(enumType: Int): CallControlType {
            return CallControlType.values().find { it.enumType == enumType } ?: HangUp
        }
    }
}
