package com.example.apputente.common.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * What the app tells the care server about the phone it runs on.
 */
object SmartphoneInfoHelper {

    /** The phone's Android id, the same for this app until a factory reset. */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /** The installed app's version name, e.g. "2.0.55". */
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
