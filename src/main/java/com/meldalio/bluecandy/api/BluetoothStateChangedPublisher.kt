/*
 * Separate type for Bluetooth on/off updates, with the same shape as the location publisher.
 */
package com.meldalio.bluecandy.api

interface BluetoothStateChangedPublisher : StateChangedPublisher
