/*
 * Shows a permissions settings screen with a push-notification switch and Bluetooth and location
 * status rows, all backed by a Hilt-provided PermissionViewModel. Flags from the view model are
 * turned into Compose state, so the rows redraw whenever the view model emits a new value. The
 * permission flags are re-checked when the screen first appears and again on every resume, so a
 * change made in system settings shows up on return. A warning dialog is drawn over the screen
 * only while the view model's dialog flag is true, and its buttons either start the
 * notification-disable path or clear that flag.
 */
package com.example.apputente.presentation.view.home.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.ComposableLifecycle
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.SettingOptionWithState
import com.example.apputente.presentation.view.components.ToggleList
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_primary
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.viewmodel.home.PermissionType
import com.example.apputente.presentation.viewmodel.home.PermissionViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * The NavController is used only to pop the back stack when back is pressed; every other action
 * goes through the view model.
 */
@Composable
fun PermissionView(navController: NavController) {
    // hiltViewModel() scopes the instance to the current ViewModelStoreOwner, so recompositions
    // reuse the same view model and its flows.
    val model: PermissionViewModel = hiltViewModel()
    // collectAsState subscribes for as long as this composable is in composition, and each
    // emission triggers a recomposition that updates the matching row's checked state.
    val bluetoothEnabled by model.bluetoothEnabled.collectAsState()
    val isPermissionGranted by model.isLocationPermissionGranted.collectAsState()
    val context = LocalContext.current
    val manager = DialogManager(context)
    // Kept as a State object rather than delegated with by, so its value is read at the dialog
    // condition further down.
    val isDialogVisible = model.isDialogVisibleStateFlow.collectAsState()

    // A Unit key makes this effect run once on entering composition and never again on
    // recomposition.
    LaunchedEffect(Unit) {
        model.checkBluetoothPermission()
    }

    // A separate effect with the same Unit key, so the location check is also launched only once
    // on first composition.
    LaunchedEffect(Unit) {
        model.checkPermission()
    }

    //Garantir que as permissões sejam atualizadas na view ao voltar
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            model.checkPermission()
            model.checkBluetoothPermission()
        }
    }

    // The test tag comes from a string resource, so UI tests that look up this screen depend on
    // that resource's value.
    CustomScreenTemplate(modifier = Modifier
        .fillMaxSize()
        .testTag(stringResource(id = R.string.permissionViewTag)),
        title = permissionsTitleLambda,
        navigationIcon = permissionsBackIconLambda,
        onBackClick = {
            navController.popBackStack()
        },
        content = {
            Column(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.space_base)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val notificationsTitle = stringResource(id = R.string.notifications)
                Text(
                    text = notificationsTitle,
                    color = theme_light_text_primary,
                    style = robotoTypography.headlineSmall
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))

                val pushNotificationsTitle = stringResource(id = R.string.push_notifications)
                val pushNotifications = stringResource(id = R.string.receive_notifications_offline)
                val switchTagNotification = stringResource(id = R.string.switchTagNotification)

                // Read through .value instead of collectAsState; the switch shows whatever value
                // this read returns, and a tap only calls toggleNotification.
                val notificationPushEnabled = model.notificationPushEnabled.value
                ToggleList(
                    title = pushNotificationsTitle,
                    subtitle = pushNotifications,
                    checked = notificationPushEnabled,
                    testTag = switchTagNotification
                ) { model.toggleNotification() }

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))

                val others = stringResource(id = R.string.other_permissions)
                Text(
                    text = others,
                    color = theme_light_text_primary,
                    style = robotoTypography.headlineSmall
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))

                // The checked flag picks between the active and inactive icon and text, so both
                // variants are resolved here before the row is built.
                val title = stringResource(id = R.string.bluetooth)
                val icon = R.drawable.ic_bluetooth_connected2
                val iconInactive = R.drawable.ic_bluetooth_disabled
                val enabled = stringResource(id = R.string.bluetooth_active)
                val disabled = stringResource(id = R.string.bluetooth_inactive)
                val click = stringResource(id = R.string.click_bluetooth_tag)
                // A tap calls toggleBluetoothPermission, and the row changes only when
                // bluetoothEnabled emits a new value, for example after the resume check.
                SettingOptionWithState(
                    text = title,
                    enabledIcon = icon,
                    disabledIcon = iconInactive,
                    checked = bluetoothEnabled,
                    disableText = disabled,
                    enableText = enabled,
                    testTag = click
                ) { model.toggleBluetoothPermission() }

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))

                val locationTitle = stringResource(id = R.string.location_permission)
                val locationIcon = R.drawable.location_on
                val locationIconInactive = R.drawable.location_off
                val locationEnabled = stringResource(id = R.string.location_active)
                val locationDisabled = stringResource(id = R.string.location_inactive)
                val locClick = stringResource(id = R.string.click_location_tag)
                // This row has the same structure as the Bluetooth row but is driven by
                // isPermissionGranted, which checkPermission refreshes.
                SettingOptionWithState(
                    text = locationTitle,
                    enabledIcon = locationIcon,
                    disabledIcon = locationIconInactive,
                    checked = isPermissionGranted,
                    disableText = locationDisabled,
                    enableText = locationEnabled,
                    testTag = locClick
                ) { model.toggleLocationPermission() }
            }
        },
        bottomBar = {}
    )

    // The dialog sits outside CustomScreenTemplate, so it overlays the whole screen. It leaves
    // composition as soon as the flag becomes false.
    if (isDialogVisible.value) {
        val tag = stringResource(id = R.string.confirm_disable_notifications_title)
        val content = stringResource(id = R.string.confirm_disable_notifications_message)
        val icon = R.drawable.ic_notifications
        val positiveButtonText = stringResource(id = R.string.disable)
        val negativeButtonText = stringResource(id = R.string.cancel)
        val colorFilter = ColorFilter.tint(theme_light_primary)
        // The three lambdas are passed by position. Only the first starts the disable path, and
        // the other two both only set the dialog flag to false.
        manager.ShowWarningDialog(
            {
                // The settings confirmation for NOTIFICATION is requested before
                // notificationDisable is called, so the two view-model calls always run in that
                // order.
                model.showSettingsConfirmation(PermissionType.NOTIFICATION)
                model.notificationDisable()
            },
            {
                model.updateIsDialogVisible(false)
            },
            {
                model.updateIsDialogVisible(false)
            },
            icon,
            tag,
            positiveButtonText,
            negativeButtonText,
            content,
            false,
            colorFilter)
    }
}
