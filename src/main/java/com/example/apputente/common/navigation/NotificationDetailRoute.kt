/*
 * Opens the notification detail screen without reading any back-stack argument, so what it shows
 * depends only on the NotificationsSharedViewModel supplied at construction.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.notifications.NotificationDetailView
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel

/**
 * Both dependencies are fixed when the route is built and are reused every time the destination
 * composes.
 */
class NotificationDetailRoute(
    private val navController: NavHostController,
    private val notificationsSharedViewModel: NotificationsSharedViewModel
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        NotificationDetailView(navController, notificationsSharedViewModel)
    }
}
