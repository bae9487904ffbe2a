/*
 * Draws the profile screen as a navigation destination, passing the inner controller as a
 * NavHostController along with the outer controller.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.example.apputente.presentation.view.home.profile.ProfileView


class ProfileComposable(
    private val innerNavController: NavController,
    private val navController: NavController
) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This cast throws ClassCastException unless the inner controller given to the constructor
        // really is a NavHostController.
        ProfileView(innerNavController as NavHostController, navController)
    }
}
