package com.meldalio.bluecandy.android

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/**
 * Provides the state of the Android location service, which BLE scanning depends on.
 */
class LocationProvider(
    val context: Context,
) {
    /**
     * Read anew on every access. False when the device has no location service.
     */
    val isLocationEnabled: Boolean
        get() = (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.let { LocationManagerCompat.isLocationEnabled(it) } ?: false
}
