/*
 * Shows the prescribed device screen for a route, forwarding the stored controller and
 * DetailDeviceViewModel to PrescribedDeviceView; no route arguments are read.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.myPlan.PrescribedDeviceView
import com.example.apputente.presentation.viewmodel.home.myPlan.DetailDeviceViewModel

/**
 * DetailsDeviceDestination takes the same view model type, so both screens work on one model when
 * they are built with the same instance.
 */
internal class PrescribedDeviceDestination(private val navController: NavHostController,
                                           private val detailDeviceViewModel: DetailDeviceViewModel
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        PrescribedDeviceView(
            navController = navController,
            detailDeviceViewModel = detailDeviceViewModel
        )
    }
}
