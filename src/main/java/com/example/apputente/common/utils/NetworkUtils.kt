package com.example.apputente.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Tells whether the phone is on a network that reaches the internet (Wi-Fi, mobile or Ethernet).
 */
class NetworkUtils(private val context: Context) {

    fun isInternetAvailable(): Boolean {
        // No connectivity service, no active network or no capabilities for it all count as
        // offline.
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        // Only these three transports count; a network on any other transport reports false.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }
}
