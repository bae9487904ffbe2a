/*
 * Reports once, at construction, whether the device supports Bluetooth Low Energy.
 */
package com.meldalio.bluecandy.android.system

import android.content.pm.PackageManager

class SystemFeatureChecker(packageManager: PackageManager) {
    val hasBluetoothLE = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
}
