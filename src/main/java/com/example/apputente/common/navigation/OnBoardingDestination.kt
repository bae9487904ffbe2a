/*
 * Renders OnBoardingView for a back-stack entry, handing it the shared navController; the entry's
 * arguments are never read.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.authentication.OnBoardingView

/** Navigation destination for the [OnBoardingView]. */
class OnBoardingDestination(private val navController: NavHostController) {
    /**
     * Because invoke is a member extension on AnimatedContentScope and is not an operator, it is
     * called by name with both this destination and that scope as receivers.
     */
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        OnBoardingView(navController)
    }
}
