package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.authentication.PinRegisterView
import kotlin.jvm.functions.Function4

/**
 * Destination for PinRegisterView; it reads no route arguments, so the back-stack entry and the
 * other parameters go unused.
 */
class PinRegisterRoute(
    private val navController: NavHostController
) : Function4<@Composable() AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        PinRegisterView(navController)
    }
}
