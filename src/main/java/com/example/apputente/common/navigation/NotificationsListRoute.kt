/*
 * Opens the notifications list by handing the navigation controller and a
 * NotificationsSharedViewModel to NotificationsListView; no back-stack argument is read.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.notifications.NotificationsListView
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel

class NotificationsListRoute(
    private val navController: NavHostController,
    private val notificationsSharedViewModel: NotificationsSharedViewModel
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The detail route takes the same view model type, so passing one instance to both routes
        // lets the list and detail screens work on the same object.
        NotificationsListView(navController, notificationsSharedViewModel)
    }
}
