package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.example.apputente.presentation.view.home.myPlan.MyPlanView

import kotlin.jvm.functions.Function4

class MyPlanComposable(
    private val navController: NavController,
    private val innerNavController: NavController
) :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        // Outer controller first, inner second, the reverse of the order TodayProgramComposable
        // and ProfileComposable use.
        MyPlanView(navController, innerNavController)
    }
}
