package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.example.apputente.presentation.view.home.todayProgram.TodayProgramView

import kotlin.jvm.functions.Function4

class TodayProgramComposable(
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
        // Inner controller goes first and the outer one second; MyPlanComposable uses the opposite
        // order, so check the order when wiring.
        TodayProgramView(innerNavController, navController)
    }
}
