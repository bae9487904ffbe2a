/*
 * Standard Bluetooth UUIDs for the Current Time service and its Current Time characteristic.
 */
package com.meldalio.bluecandy.android.timesync

import java.util.UUID

val SERVICE_CURRENT_TIME_UUID: UUID = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb")
val CHARACTERISTIC_CURRENT_TIME: UUID = UUID.fromString("00002A2B-0000-1000-8000-00805f9b34fb")
