/*
 * Draws the today-program screen as a navigation destination, passing the inner controller first
 * and the outer one second. Neither the back-stack entry nor the animation scope feeds into it.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.example.apputente.presentation.view.home.todayProgram.TodayProgramView


class TodayProgramComposable(
    private val innerNavController: NavController,
    private val navController: NavController
) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        TodayProgramView(innerNavController, navController)
    }
}
