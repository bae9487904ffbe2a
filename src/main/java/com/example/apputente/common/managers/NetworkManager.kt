package com.example.apputente.common.managers

import android.content.Context
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.utils.NetworkUtils
import javax.inject.Inject

/**
 * Checks the connection before a view model calls the care server.
 */
class NetworkManager @Inject constructor(context: Context) {

    private val networkUtils = NetworkUtils(context)

    fun isNetworkAvailable(): Boolean = networkUtils.isInternetAvailable()

    /** Runs onSuccess when the phone is online; otherwise onError gets CONNECTIONERROR. */
    suspend fun checkNetworkAndHandleError(onError: (APIResponseEnum) -> Unit, onSuccess: suspend () -> Unit) {
        // The check is a snapshot: the connection can still drop during onSuccess, which runs in
        // the caller's coroutine.
        if (isNetworkAvailable()) onSuccess() else onError(APIResponseEnum.CONNECTIONERROR)
    }
}
