/*
 * Draws the my-plan screen as a navigation destination. The outer controller comes first and the
 * inner one second, the reverse of the constructor order in the history, profile and today-program
 * wrappers.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.example.apputente.presentation.view.home.myPlan.MyPlanView


class MyPlanComposable(
    private val navController: NavController,
    private val innerNavController: NavController
) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        MyPlanView(navController, innerNavController)
    }
}
