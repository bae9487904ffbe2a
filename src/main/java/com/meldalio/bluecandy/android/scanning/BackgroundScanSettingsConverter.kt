/*
 * Maps the library's background scan setting enums onto platform ScanSettings constants and builds
 * a ScanSettings from them. Each when covers every constant of its enum with no else branch, so a
 * new constant fails to compile until it is mapped. toAndroidSettings converts the enum fields and
 * passes callbackType, reportDelayMillis and legacy through unchanged.
 */
package com.meldalio.bluecandy.android.scanning

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanSettings
import com.meldalio.bluecandy.api.scanning.BackgroundLeScanner

internal fun BackgroundLeScanner.Settings.ScanMode.toAndroidScanMode(): Int {
    return when (this) {
        BackgroundLeScanner.Settings.ScanMode.OPPORTUNISTIC -> ScanSettings.SCAN_MODE_OPPORTUNISTIC
        BackgroundLeScanner.Settings.ScanMode.LOW_POWER -> ScanSettings.SCAN_MODE_LOW_POWER
        BackgroundLeScanner.Settings.ScanMode.BALANCED -> ScanSettings.SCAN_MODE_BALANCED
        BackgroundLeScanner.Settings.ScanMode.LOW_LATENCY -> ScanSettings.SCAN_MODE_LOW_LATENCY
    }
}

internal fun BackgroundLeScanner.Settings.NumMatches.toAndroidNumMatches(): Int {
    return when (this) {
        BackgroundLeScanner.Settings.NumMatches.ONE_ADVERTISEMENT -> ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT
        BackgroundLeScanner.Settings.NumMatches.FEW_ADVERTISEMENT -> ScanSettings.MATCH_NUM_FEW_ADVERTISEMENT
        BackgroundLeScanner.Settings.NumMatches.MAX_ADVERTISEMENT -> ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT
    }
}

internal fun BackgroundLeScanner.Settings.MatchMode.toAndroidMatchMode(): Int {
    return when (this) {
        BackgroundLeScanner.Settings.MatchMode.AGGRESSIVE -> ScanSettings.MATCH_MODE_AGGRESSIVE
        BackgroundLeScanner.Settings.MatchMode.STICKY -> ScanSettings.MATCH_MODE_STICKY
    }
}

/**
 * The specific PHYs use BluetoothDevice constants, while the all-supported option uses a
 * ScanSettings constant; setPhy receives either one.
 */
internal fun BackgroundLeScanner.Settings.Phy.toAndroidPhy(): Int {
    return when (this) {
        BackgroundLeScanner.Settings.Phy.LE_1M -> BluetoothDevice.PHY_LE_1M
        BackgroundLeScanner.Settings.Phy.LE_CODED -> BluetoothDevice.PHY_LE_CODED
        BackgroundLeScanner.Settings.Phy.LE_ALL_SUPPORTED -> ScanSettings.PHY_LE_ALL_SUPPORTED
    }
}

internal fun BackgroundLeScanner.Settings.toAndroidSettings(): ScanSettings {
    val builder = ScanSettings.Builder()

    builder.setScanMode(scanMode.toAndroidScanMode())
    // callbackType is not converted, so it must already hold a platform callback type; the builder
    // throws IllegalArgumentException for an unknown value.
    builder.setCallbackType(callbackType)
    // A delay of 0 delivers results through onScanResult as they arrive. A positive delay batches
    // them into onBatchScanResults, and a negative delay makes the builder throw
    // IllegalArgumentException.
    builder.setReportDelay(reportDelayMillis)
    builder.setNumOfMatches(numMatches.toAndroidNumMatches())
    builder.setMatchMode(matchMode.toAndroidMatchMode())
    builder.setLegacy(legacy)
    builder.setPhy(phy.toAndroidPhy())

    return builder.build()
}
