package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.notifications.NotificationsListView
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel
import kotlin.jvm.functions.Function4

/**
 * Receives NotificationsSharedViewModel from its creator rather than per destination, so the list
 * can share it with NotificationDetailRoute when both get the same instance.
 */
class NotificationsListRoute(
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
        NotificationsListView(navController, notificationsSharedViewModel)
    }
}
