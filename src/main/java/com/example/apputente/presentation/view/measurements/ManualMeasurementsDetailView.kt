/*
 * Edits the measurement group selected on the list screen, read from the activity-scoped
 * SpontaneousPrescriptionsSharedViewModel so both screens see the same selection. Each
 * TextFieldWithUnit writes its text into the measurement object and reports its validity by index
 * into a list the view model sizes once per group. The send button stays disabled until that list
 * is non-empty and allValid holds. Sending hands the navController, the passed-in
 * SynchronizeViewModel and the exercise flag to the view model, which decides where the values go
 * and where to navigate.
 */
package com.example.apputente.presentation.view.measurements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.GenericButton
import com.example.apputente.presentation.view.components.TextFieldWithUnit
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import com.example.apputente.presentation.viewmodel.measurements.SpontaneousPrescriptionsSharedViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * Manual entry of the selected measurement group: one field per measurement, sent once every
 * field is valid. Reached from an exercise session, the values go to that session.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManualMeasurementsDetailView(
    navController: NavController,
    synchronizedViewModel: SynchronizeViewModel,
    navHistory: List<String>
) {
    val context = LocalContext.current
    // The cast ties the instance to the activity's store and needs the context to be a
    // ViewModelStoreOwner; otherwise the cast throws.
    val model: SpontaneousPrescriptionsSharedViewModel = viewModel(context as ViewModelStoreOwner)
    // Read as a plain property, not a flow, so a new selection is seen only on the next
    // recomposition. A null group gives no fields, a blank title and a disabled button.
    val group = model.selectedGroupMeasurement
    val measurements = group?.healthMeasurement ?: emptyList()
    val showInfoDialog by model.showMeasurementInfoDialog.collectAsState()
    val sheetState = rememberModalBottomSheetState()
    // Compares against the exercise register route template string, so the flag is true for any
    // page and prescription id as long as that route is anywhere in the given history.
    val isExercise = navHistory.contains("exerciseRegisterView/{page}/{prescriptionId}")

    // A send that fails (no network, the server refusing) raises the view model's error dialog here
    DialogHandler(model, DialogManager(context))

    // Every field starts invalid; each one reports its state as soon as it is drawn.
    remember(group) { model.initializeList(measurements.size) }

    // The send button is passed as the template's bottomBar rather than placed inside the
    // scrollable content.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary),
        navigationIcon = { ManualMeasurementsDetailNavigationIcon() },
        onBackClick = { navController.popBackStack() },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = group?.description ?: "", color = theme_light_text_dark, style = headlineXS)
                // The info button appears when the group has info or the view model reports
                // sub-measures; with neither, the title is text only.
                if (group?.info != null || model.hasSubMeasures()) {
                    IconButton(onClick = { model.onDialogShow(true) }) {
                        Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                    }
                }
            }
        },
        isScrollable = true,
        content = {
            Column(
                modifier = Modifier.padding(dimensionResource(R.dimen.space_base)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_base))
            ) {
                // The index links each field to its validity slot and its test tag; the third
                // field reports to index 2 and is tagged manualMeasurement-2. Typed text is
                // written into the measurement object and initialValue reads that same field, so a
                // value entered earlier reappears when the field is composed again.
                measurements.forEachIndexed { index, measurement ->
                    TextFieldWithUnit(
                        modifier = Modifier.testTag("manualMeasurement-$index"),
                        onValueChange = { measurement.value = it },
                        label = measurement.description,
                        unit = measurement.unit ?: "",
                        maxValue = measurement.maxValue,
                        minValue = measurement.minValue,
                        decimals = measurement.decimals,
                        initialValue = measurement.value,
                        isValid = { model.updateValidity(index, it) },
                        mandatory = measurement.isMandatory
                    )
                }
            }
        },
        bottomBar = {
            GenericButton(
                onClick = { model.sendMeasurement(navController, synchronizedViewModel, isExercise) },
                text = stringResource(R.string.send_measurement),
                enabled = measurements.isNotEmpty() && model.allValid(),
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.space_base))
                    .testTag(stringResource(R.string.sendMeasurementTag))
            )
        }
    )

    // Either dismissing the sheet or pressing its button clears the flag. The rows come from the
    // view model's mapping for the selected group.
    if (showInfoDialog) {
        DialogManager(context).ShowTitleDescriptionListBottomDialog(
            onDismiss = { model.onDialogShow(false) },
            onBtnPressed = { model.onDialogShow(false) },
            list = model.mapTitleAndDescriptionToListModel(),
            sheetState = sheetState
        )
    }
}
