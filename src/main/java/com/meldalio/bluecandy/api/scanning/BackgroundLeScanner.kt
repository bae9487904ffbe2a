/*
 * Declares the contract for starting and stopping a background LE scan, driven by a list of
 * filters and a Settings value that defaults to DEFAULT_SETTINGS. Settings is an immutable data
 * class with an internal constructor, so code outside the module starts from DEFAULT_SETTINGS. The
 * Builder also starts from DEFAULT_SETTINGS, and each setter replaces one field through copy and
 * returns the builder so calls can be chained.
 */
package com.meldalio.bluecandy.api.scanning

import com.meldalio.bluecandy.api.BluetoothException

interface BackgroundLeScanner {
    @Throws(BluetoothException::class)
    fun startBackgroundScan(
        filters: List<LeScanFilter>,
        settings: Settings = Settings.DEFAULT_SETTINGS
    )

    @Throws(BluetoothException::class)
    fun stopBackgroundScan()

    @Suppress("BooleanPropertyNaming")
    data class Settings internal constructor(
        val scanMode: ScanMode,
        val callbackType: Int,
        val reportDelayMillis: Long,
        val numMatches: NumMatches,
        val matchMode: MatchMode,
        val legacy: Boolean,
        val phy: Phy,
    ) {

        @Suppress("MagicNumber")
        enum class ScanMode {
            OPPORTUNISTIC,
            LOW_POWER,
            BALANCED,
            LOW_LATENCY
        }

        companion object {
            /**
             * The callback type values are distinct bits, so they can be combined with or:
             * FIRST_MATCH or MATCH_LOST gives 6.
             */
            const val CALLBACK_TYPE_ALL_MATCHES = 1
            const val CALLBACK_TYPE_FIRST_MATCH = 2
            const val CALLBACK_TYPE_MATCH_LOST = 4

            /**
             * Every Builder starts from this value, as does any scan started without settings: low
             * power, the all-matches callback type, zero report delay, legacy true and all
             * supported PHYs.
             */
            val DEFAULT_SETTINGS = Settings(
                scanMode = ScanMode.LOW_POWER,
                callbackType = CALLBACK_TYPE_ALL_MATCHES,
                reportDelayMillis = 0,
                numMatches = NumMatches.MAX_ADVERTISEMENT,
                matchMode = MatchMode.AGGRESSIVE,
                legacy = true,
                phy = Phy.LE_ALL_SUPPORTED
            )
        }

        enum class Phy {
            LE_1M,
            LE_CODED,
            LE_ALL_SUPPORTED
        }

        enum class MatchMode {
            AGGRESSIVE,
            STICKY
        }

        enum class NumMatches {
            ONE_ADVERTISEMENT,
            FEW_ADVERTISEMENT,
            MAX_ADVERTISEMENT
        }

        class Builder internal constructor() {

            /**
             * Holds the settings built so far. Each setter swaps in a copy, so a value already
             * returned by build is not changed by later setter calls.
             */
            private var settings = DEFAULT_SETTINGS

            fun scanMode(scanMode: ScanMode) =
                apply { settings = settings.copy(scanMode = scanMode) }

            fun callbackType(callbackType: Int) =
                apply { settings = settings.copy(callbackType = callbackType) }

            fun reportDelay(reportDelayMillis: Long) =
                apply { settings = settings.copy(reportDelayMillis = reportDelayMillis) }

            fun numMatches(numMatches: NumMatches) =
                apply { settings = settings.copy(numMatches = numMatches) }

            fun matchMode(matchMode: MatchMode) =
                apply { settings = settings.copy(matchMode = matchMode) }

            fun legacy(legacy: Boolean) =
                apply { settings = settings.copy(legacy = legacy) }

            fun phy(phy: Phy) =
                apply { settings = settings.copy(phy = phy) }

            /**
             * Returns the current snapshot, so a build call with no setters before it gives
             * DEFAULT_SETTINGS itself.
             */
            fun build() = settings
        }
    }
}
