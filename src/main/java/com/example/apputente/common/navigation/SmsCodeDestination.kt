/*
 * Shows the SMS code screen after decoding the route's patientCredentials argument from JSON into
 * PatientCredentials with kotlinx.serialization.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.data.models.local.authentication.PatientCredentials
import com.example.apputente.presentation.view.authentication.SMSCodeView
import kotlinx.serialization.json.Json

internal class SmsCodeDestination(private val navController: NavHostController): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        val patientCredentialsJson =
            backStackEntry.arguments?.getString("patientCredentials")
        // A missing argument skips decoding and passes null credentials, while malformed JSON
        // makes decodeFromString throw during composition. The result is not remembered, so
        // decoding runs again on each recomposition.
        val patientCredentials = patientCredentialsJson?.let {
            Json.decodeFromString<PatientCredentials>(it)
        }

        SMSCodeView(
            navController = navController,
            credentials = patientCredentials
        )
    }
}
