/*
 * Holds 16-bit Bluetooth LE advertising identifiers for Roche glucometer models; EXACTA_GLANCE and
 * RELI_ON_PLATINUM share one value.
 */
package com.meldalio.bluecandy.roche.device.metainfo

@Suppress("unused")
object RocheGlucometerBleAdvertisingId {
    const val ACCUCHEK_GUIDE: Short = 0x21D5
    const val ACCUCHEK_GUIDE_ME: Short = 0x21D6
    const val ACCUCHEK_INSTANT: Short = 0x21D7
    const val EXACTA_GLANCE: Short = 0x21D8
    const val RELI_ON_PLATINUM: Short = 0x21D8
}
