package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.example.apputente.presentation.view.home.history.HistoryView

import kotlin.jvm.functions.Function4

class HistoryFilteredComposable(
    private val innerNavController: NavController,
    private val navController: NavController,
    val manager: NavigationManager
) :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        // A missing argument becomes an empty string rather than null, so HistoryView always gets
        // a non-null filter here, unlike HistoryComposable. The string is passed through unparsed.
        val prescriptionTypeEnum = p2.arguments?.getString("prescriptionTypeEnum") ?: ""
        HistoryView(
            innerNavController,
            navController,
            manager.navHistory,
            prescriptionTypeEnum
        )
    }
}
