package com.example.apputente.presentation.view.home.todayProgram

import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.TodaySectionList
import com.example.apputente.presentation.viewmodel.home.TodayProgramViewModel

/**
 * The Today tab. Its view model belongs to the activity, so HomeView's top bar reads the same
 * instance; the sections are loaded each time the tab opens. A device card tapped with Bluetooth
 * off raises the view model's Bluetooth dialog here.
 */
@Composable
fun TodayProgramView(innerNavController: NavController, navController: NavController) {
    val context = LocalContext.current
    // The cast needs the composition's context to be the activity itself; a context that is only a
    // wrapper throws here.
    val todayProgramViewModel: TodayProgramViewModel =
        viewModel(context as ViewModelStoreOwner)
    val isDialogVisible by todayProgramViewModel.todayDialogVisible.collectAsState()
    val dialogState by todayProgramViewModel.todayDialogState.collectAsState()

    // Keyed on Unit, so recomposition never reloads; the load reruns only when the view enters
    // composition again.
    LaunchedEffect(Unit) {
        todayProgramViewModel.loadSectionItems()
    }

    TodaySectionList(
        navController = navController,
        innerNavController = innerNavController,
        todayProgramViewModel = todayProgramViewModel
    )

    // A visible dialog in any other state draws nothing on this tab.
    if (isDialogVisible && dialogState == DialogState.BLUETOOTH_ERROR) {
        // Dismiss and Retry both only hide the dialog; Go to Settings leaves it visible.
        DialogManager(context).ShowBluetoothErrorDialog(
            onDismiss = { todayProgramViewModel.updateIsDialogVisible(false) },
            onGoToSettings = { context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) },
            onRetry = { todayProgramViewModel.updateIsDialogVisible(false) },
            modifier = Modifier.testTag("bluetoothErrorDialogTag")
        )
    }
}
