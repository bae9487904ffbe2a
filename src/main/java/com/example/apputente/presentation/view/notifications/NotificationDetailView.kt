/*
 * Shows the detail screen for the notification held in a shared notifications view model, and lets
 * the user delete it. The composable reads the selected notification, marks it read once on entry
 * and picks a layout by notification type. Deletion goes through a view-model flag: the bottom
 * button raises it, a confirmation popup shows while it is set, and confirming clears it, deletes
 * and goes back. A separate LiveData event carries a URL that the screen opens in an external app.
 */
package com.example.apputente.presentation.view.notifications

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.NotificationTypeEnum
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.notifications.components.SimpleNotification
import com.example.apputente.presentation.view.notifications.components.VideoCallNotification
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_error
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * The screen keeps no state of its own. Everything it shows, and every flag that drives it, comes
 * from the shared view model, so the list screen and this one see the same selection.
 */
@Composable
fun NotificationDetailView(
    navController: NavController,
    sharedViewModel: NotificationsSharedViewModel
) {


    val context = LocalContext.current

    // Collected as Compose state, so when the delete button or the popup writes a new value into
    // this flow, the screen recomposes and the popup appears or goes away.
    val isShowNotificationDeleteConfirmationPopUp =
        sharedViewModel.isShowDeleteNotificationDialog.collectAsState()


    val openBrowserEvent = sharedViewModel.openBrowserEvent.observeAsState()

    // The same manager is given to DialogHandler and is also used for the delete confirmation
    // popup at the end of this function.
    val manager = DialogManager(context = context)

    DialogHandler(
        viewModel = sharedViewModel,
        dialogManager = manager
    )

    // Keyed on the event value, so the effect runs again each time a new URL arrives. A null value
    // does nothing.
    LaunchedEffect(openBrowserEvent.value) {
        openBrowserEvent.value?.let { url ->
            if (sharedViewModel.shouldHandleOpenBrowserEvent()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                // resolveActivity returns null when no installed app can handle the ACTION_VIEW
                // intent. In that case nothing is started and the event is not reset.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    // The event is reset only after an activity has actually been started.
                    sharedViewModel.resetOpenBrowserEvent()
                }
            }
        }
    }

    // Mark the selected notification as read
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so this runs once when the screen enters composition. Comparing with
        // false skips both notifications that are already read and a null selection.
        if (sharedViewModel.selectedNotification?.isRead == false) {
            sharedViewModel.readNotification()
        }
    }

    // The title is left blank. The test tag comes from a string resource so UI tests can find this
    // screen.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(context.getString(R.string.notificationDetailViewTag)),
        title = {
            Text("")
        },
        onBackClick = {
            navController.popBackStack()
        },
        content = {
            val modifier = Modifier
                .fillMaxSize()
                .padding(
                    vertical = dimensionResource(id = R.dimen.space_base),
                    horizontal = 0.dp
                )
            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    //Populate Notification
                    val notification = sharedViewModel.selectedNotification

                    if (notification == null) {
                        Text(text = "Notificação não encontrada")
                        val ioScope = CoroutineScope(Dispatchers.IO)
                        ioScope.launch {
                            notificationDetailViewBody(sharedViewModel)
                        }

                    } else {
                        // NEW_USER_ASSIGNED, MESSAGE and MISS_PRESCRIPTIONS share the simple
                        // layout. Only VIDEO_CALL gets its own component, which also receives the
                        // view model.
                        when (notification.type) {
                            NotificationTypeEnum.NEW_USER_ASSIGNED,
                            NotificationTypeEnum.MESSAGE,
                            NotificationTypeEnum.MISS_PRESCRIPTIONS -> { // If it's a generic message
                                SimpleNotification(notification = notification)
                            }

                            NotificationTypeEnum.VIDEO_CALL -> { // If it's a videocall notification
                                VideoCallNotification(
                                    notification = notification,
                                    sharedViewModel = sharedViewModel
                                )
                            }
                        }
                    }
                }
            }
        },
        bottomBar = {
            val notification = sharedViewModel.selectedNotification

            if (!sharedViewModel.isVideoCallActive || notification?.type != NotificationTypeEnum.VIDEO_CALL) {
                // The delete button is hidden only when both conditions hold: a video call is
                // active and the selected notification is a VIDEO_CALL. For example, during an
                // active call a MESSAGE notification still shows the button.
                CustomButton(
                    elevation = 0.dp,
                    backgroundColor = Color.Transparent,
                    text = stringResource(id = R.string.delete),
                    textColor = theme_light_error,
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = null,
                            tint = theme_light_error
                        )
                    },
                    onClick = {
                        sharedViewModel.isShowDeleteNotificationDialog.value = true
                    },
                )
            }
        },
        navigationIcon = { ScreenBackIcon() }
    )

    // Reads the flag collected above, so the popup is part of the composition only while the flag
    // is true.
    if (isShowNotificationDeleteConfirmationPopUp.value) {
        manager.ShowNotificationDeleteConfirmationPopup(
            onDismiss = {
                sharedViewModel.isShowDeleteNotificationDialog.value = false
            },
            onConfirm = {
                sharedViewModel.isShowDeleteNotificationDialog.value = false
                if (sharedViewModel.selectedNotification != null) {
                    // Deletes only when a notification is selected. The flag is cleared first, and
                    // the back navigation runs whether or not anything was deleted.
                    sharedViewModel.deleteNotification()
                }
                navController.popBackStack() // Voltar para a listagem
            }
        )
    }
}
