/*
 * Routes a runtime permission result to one of three stored callbacks and checks whether Google
 * Play services is available. requestPermission must run before handlePermissionResult, because it
 * stores the callbacks that handlePermissionResult reads. A later request replaces the callbacks
 * of an earlier one.
 */
package com.example.apputente.common.helpers

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher

import com.example.apputente.common.configuration.extensions.logInfo
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class PermissionsHelper {
    /**
     * These stay null until requestPermission sets them. Until then, handlePermissionResult does
     * nothing.
     */
    private var onPermissionGranted: (() -> Unit)? = null
    private var onPermissionDenied: (() -> Unit)? = null
    private var onPermissionPermanentlyDenied: (() -> Unit)? = null

    fun requestPermission(
        permission: String,
        onGranted: () -> Unit,
        onDenied: () -> Unit,
        onPermanentlyDenied: () -> Unit,
        launcher: ManagedActivityResultLauncher<String, Boolean>
    ) {
        this.onPermissionGranted = onGranted
        this.onPermissionDenied = onDenied
        this.onPermissionPermanentlyDenied = onPermanentlyDenied
        launcher.launch(permission)
    }

    fun handlePermissionResult(
        permission: String,
        isGranted: Boolean,
        shouldShowRationale: Boolean
    ) {
        // The branch order decides the outcome, and a grant wins whatever the rationale flag says.
        // For example, isGranted=false with shouldShowRationale=true calls onDenied. A denial
        // without the rationale flag calls onPermanentlyDenied.
        when {
            isGranted -> onPermissionGranted?.invoke()
            shouldShowRationale -> onPermissionDenied?.invoke()
            else -> onPermissionPermanentlyDenied?.invoke()
        }
    }

    fun isPushNotificationCompatible(context: Context): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(context)

        // Any code other than SUCCESS, such as SERVICE_MISSING, is logged and makes the method
        // return false.
        if (result != ConnectionResult.SUCCESS) {
            logInfo("PermissionsHelper - isPushNotificationCompatible - Google Play services are not available. Result code: $result")
        }

        return result == ConnectionResult.SUCCESS
    }
}
