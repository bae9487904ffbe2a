/*
 * Renders one row of the notifications lazy list from an index. It reads that notification from
 * the given list and shows it as a NotificationsListCard with its title, description, date and
 * read flag. Tapping the card first stores the notification as the selected one in the shared view
 * model, then navigates to the notificationDetailView route.
 */
package com.example.apputente.presentation.view.notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavController

import com.example.apputente.data.models.local.notifications.NotificationModel
import com.example.apputente.presentation.view.components.NotificationsListCard
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel

internal class NotificationsListItemContent(
    private val state: List<NotificationModel>,
    private val sharedViewModel: NotificationsSharedViewModel,
    private val navController: NavController
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Index must lie within state; an out-of-range index makes this lookup throw
        // IndexOutOfBoundsException.
        val notification = state[index]

        NotificationsListCard(
            modifier = Modifier.testTag("notification-$index"),
            title = notification.title,
            description = notification.description,
            date = notification.date,
            wasRead = notification.isRead,
            model = sharedViewModel,
            goToDetailsScreen = {
                sharedViewModel.updateSelectedNotification(notification)
                navController.navigate("notificationDetailView")
            }
        )
    }
}
