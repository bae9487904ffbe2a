/*
 * Declares DeviceConnectionControllerKt, an empty class with no members or behavior.
 */
package com.meldalio.bluecandy.glucometer.sdk.connection

class DeviceConnectionControllerKt
