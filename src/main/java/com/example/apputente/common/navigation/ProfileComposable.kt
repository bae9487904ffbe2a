package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.example.apputente.presentation.view.home.profile.ProfileView

import kotlin.jvm.functions.Function4

class ProfileComposable(
    private val innerNavController: NavController,
    private val navController: NavController
) :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        // Only the inner controller is cast; it must be a NavHostController, or a
        // ClassCastException is thrown whenever this destination is drawn.
        ProfileView(innerNavController as NavHostController, navController)
    }
}
