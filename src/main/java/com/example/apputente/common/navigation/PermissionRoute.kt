package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.profile.PermissionView

/**
 * Shows the permission screen. The scope and back stack entry are ignored, so this destination
 * takes no route arguments.
 */
class PermissionRoute(private val navController: NavHostController) : @Composable (
    AnimatedContentScope,
    NavBackStackEntry,
    Composer,
    Int
) -> Unit {

    @Composable
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer,
        p4: Int
    ) {
        PermissionView(navController)
    }

}
