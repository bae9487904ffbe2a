package com.example.apputente.common.helpers

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.example.apputente.common.configuration.enums.BiometricsEnum
import com.example.apputente.common.configuration.extensions.logError
import pt.jalderel.spms.telemonitsns.R

/**
 * The system biometric prompt used to unlock the app and to confirm the old PIN.
 */
object BiometricPromptUtils {

    /**
     * The kind of biometric sensor the device has: one kind, MULTIPLE when it has several, or null
     * when it has none.
     */
    fun getAvailableBiometrics(context: Context): BiometricsEnum? {
        val packageManager = context.packageManager
        // Checks hardware features only, not whether anything is enrolled. For example,
        // fingerprint plus face gives MULTIPLE.
        val kinds = listOfNotNull(
            BiometricsEnum.FINGER.takeIf { packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) },
            BiometricsEnum.FACE.takeIf { packageManager.hasSystemFeature(PackageManager.FEATURE_FACE) },
            BiometricsEnum.IRIS.takeIf { packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS) }
        )
        return if (kinds.size > 1) BiometricsEnum.MULTIPLE else kinds.firstOrNull()
    }

    /** A prompt whose successful authentication runs [onSuccess]; errors and failures are logged. */
    fun createBiometricPrompt(activity: AppCompatActivity, onSuccess: () -> Unit): BiometricPrompt =
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()

            // Also reached when the user cancels or presses the negative button; the prompt then
            // closes.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                logError("BiometricPromptUtils - authentication error $errorCode: $errString")
            }

            // An unrecognized attempt; the prompt stays open for another try.
            override fun onAuthenticationFailed() {
                logError("BiometricPromptUtils - authentication failed")
            }
        })

    /**
     * BIOMETRIC_WEAK accepts Class 2 and stronger sensors. The negative button text is required
     * because device credentials are not among the allowed authenticators.
     */
    fun createDefaultPrompt(context: Context): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.BiometricsNativePopupTitle))
            .setSubtitle(context.getString(R.string.BiometricsNativePopupSubTitle))
            .setNegativeButtonText(context.getString(R.string.cancel))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            .build()
}
