package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.notifications.NotificationDetailView
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel
import kotlin.jvm.functions.Function4

/**
 * No argument is read from backStackEntry; NotificationDetailView gets only the controller and the
 * NotificationsSharedViewModel passed in here.
 */
class NotificationDetailRoute(
    private val navController: NavHostController,
    private val notificationsSharedViewModel: NotificationsSharedViewModel
) : Function4<@Composable() AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        NotificationDetailView(navController, notificationsSharedViewModel)
    }
}
