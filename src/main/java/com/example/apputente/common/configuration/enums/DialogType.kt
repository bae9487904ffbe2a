package com.example.apputente.common.configuration.enums

/**
 * Dialog categories; ERROR and CANCEL are generic, the rest are tied to measurement or sync.
 */
enum class DialogType {
    ERROR, //generic error
    CANCEL, //generic cancel
    DISCARD_MEASUREMENT,
    OPEN_BOTTOM,
    SEND_SUCCESS, //when user send a measurement to API
    MEASUREMENT_ERROR, //when some error with measurement
    FAIL_SYNC, //when synchronization fails
}
