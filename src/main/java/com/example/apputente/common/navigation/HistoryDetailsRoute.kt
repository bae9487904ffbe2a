package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.history.HistoryDetailsView

class HistoryDetailsRoute(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing "measurementCode" argument, or no arguments at all, opens the details for
        // "CAPGLY" instead of failing. The view never receives null.
        val measurementCode = backStackEntry.arguments?.getString("measurementCode") ?: "CAPGLY"

        HistoryDetailsView(
            navController = navController,
            code = measurementCode,
        )

    }

}
