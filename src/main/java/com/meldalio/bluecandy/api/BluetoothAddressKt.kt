/*
 * Alias that lets address values read as Bluetooth addresses while staying plain strings.
 */
package com.meldalio.bluecandy.api

typealias BluetoothAddress = String
