/*
 * Shows MeasurementDeviceView with the held NavHostController; invoke reads no route arguments
 * from the back stack entry.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingPlan.MeasurementDeviceView

internal class MeasurementDeviceDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // The NavHostController given at construction is handed to the view on each composition.
        MeasurementDeviceView(
            navController = navController
        )
    }
}
