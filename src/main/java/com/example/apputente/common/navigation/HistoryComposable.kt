package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.example.apputente.presentation.view.home.history.HistoryView

import kotlin.jvm.functions.Function4

class HistoryComposable(
    private val innerNavController: NavController,
    private val navController: NavController,
    private val manager: NavigationManager
) :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        // The null filter is what separates this route from HistoryFilteredComposable; navHistory
        // is read on every call, giving the history at that moment.
        HistoryView(
            innerNavController,
            navController,
            manager.navHistory,
            null
        )
    }
}
