/*
 * Draws the notifications screen from a shared view model. It collects the UI list and the full
 * list as state, starts a fetch when the screen enters composition, and shows either an empty
 * state or a hide-read switch above a lazy list of rows. The choice between empty state and list
 * depends only on the full list, while the rows come only from the UI list. The switch passes its
 * new value to the view model, and the rows change only when uiNotificationsList emits.
 */
package com.example.apputente.presentation.view.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.SwitchButton
import com.example.apputente.presentation.view.home.EmptyState
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

@Composable
fun NotificationsListView(navController: NavController, sharedViewModel: NotificationsSharedViewModel) {
    // collectAsState recomposes the screen on each emission, and this list alone supplies the rows
    // and the indices passed to them.
    val notificationsList by sharedViewModel.uiNotificationsList.collectAsState()
    // Used only to decide between the empty state and the list, never to draw rows.
    val allNotificationsList by sharedViewModel.allNotificationsList.collectAsState()
    // Read as a plain property rather than collected, so its value is taken from the view model
    // each time this function recomposes.
    val hideReadNotifications = sharedViewModel.hideReadNotifications
    val context = LocalContext.current
    // Not wrapped in remember, so a new DialogManager is built on every recomposition and handed
    // to DialogHandler.
    val dialogManager = DialogManager(context)
    // Dialogs are driven by the same view model instance that feeds the list, so both see one
    // shared state.
    DialogHandler(viewModel = sharedViewModel, dialogManager = dialogManager)

    // Load notifications once when the screen is entered
    LaunchedEffect(Unit) {
        // Keyed on Unit, so recompositions do not restart the fetch; it runs again only if the
        // screen leaves and re-enters composition.
        sharedViewModel.fetchNotifications()
    }

    // The template places the title, back action, settings slot and content, so this screen
    // supplies only those pieces.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.notificationsListViewTag)),
        title = { Text(text = stringResource(id = R.string.notifications)) },
        onBackClick = { navController.popBackStack() },
        topBar = {
            Box(modifier = Modifier
                .clickable { navController.navigate("permissionsView") }
                .size(dimensionResource(R.dimen.size_xxl))) {
                // contentDescription is null, so the settings button has no spoken label, and a
                // tap on the surrounding Box opens the "permissionsView" route.
                Icon(
                    imageVector = Icons.Outlined.Settings,
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.size_l))
                        .align(
                            Alignment.Center
                        ),
                    tint = theme_light_background_tertiary
                )
            }
        },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(R.dimen.space_null)),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // For example, if allNotificationsList holds 3 items and uiNotificationsList
                    // holds 0, the switch row shows and the list below has no rows, with no empty
                    // state.
                    if (allNotificationsList.isEmpty()) {
                        EmptyState(
                            description = stringResource(R.string.noNotificationsDescription)
                        )
                    } else {
                        // Arrangement.End keeps the label and the switch together at the right
                        // edge, with a space_s gap between them.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.space_base),
                                    vertical = 0.dp
                                ),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                text = stringResource(R.string.hideNotificationsRead),
                                modifier = Modifier.align(Alignment.CenterVertically),
                                color = theme_light_text_primary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                style = robotoTypography.bodyMedium
                            )
                            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))

                            // The switch shows the view model's current flag, and its callback
                            // forwards the new checked value without changing any local state.
                            SwitchButton(
                                isEnable = hideReadNotifications,
                                onCheckedChange = { sharedViewModel.toggleHideReadNotifications(it) }
                            )
                        }
                        LazyColumn {
                            // The item is ignored. The row content gets the whole list plus the
                            // index, so both must come from the same snapshot of
                            // notificationsList.
                            itemsIndexed(notificationsList) { index, _ ->
                                with(NotificationsListItemContent(notificationsList, sharedViewModel, navController)) {
                                    // A new NotificationsListItemContent is built for each visible
                                    // item, and Content runs with that object as its receiver, so
                                    // the index must be valid for the same notificationsList
                                    // passed in.
                                    Content(index)
                                }
                            }

                        }
                    }
                }
            }
        },
        navigationIcon = { ScreenBackIcon() },
    )

}
