/*
 * Builds the Compose screen where a patient goes through the exercise measurements for one
 * prescription, before or after exercising according to the given page. ExerciseRegisterView reads
 * dialog, measurement and item state from its own ExerciseRegisterViewModel and shares the
 * prescription, questionnaire and synchronize view models through the hosting activity. On first
 * composition it passes the prescription id and page to the model, which may navigate away at once
 * if there are no items. The list, the action button and the dialogs all call back into the model.
 * A dialog state and a visibility flag in the model decide which dialog the ShowDialog dispatcher
 * draws.
 */
package com.example.apputente.presentation.view.exercise

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.data.models.local.business.Prescriptions.PrescriptionModel
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.exercise.components.CardMeasurementsVerify
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import com.example.apputente.presentation.viewmodel.exercise.ExerciseRegisterViewModel
import com.example.apputente.presentation.viewmodel.measurements.SpontaneousPrescriptionsSharedViewModel
import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

@Composable
fun ExerciseRegisterView(
    navController: NavController,
    prescriptionId: String,
    page: PeriodTypeEnum
) {
    // Each collectAsState call below recomposes the screen when the matching model flow emits, so
    // the list, button and dialogs follow model state without manual refresh.
    val context = LocalContext.current
    val model: ExerciseRegisterViewModel = hiltViewModel()
    val isExerDialogVisible by model.isExerDialogVisible.collectAsState()
    val exerDialogState by model.exerDialogState.collectAsState()
    val measurementDone by model.measurementDone.collectAsState()
    val allExercises by model.allItems.collectAsState()
    val dialogManager = DialogManager(context)

    DialogHandler(model, dialogManager)

    // The context must be a ViewModelStoreOwner, in practice the hosting activity, or this cast
    // throws; the three view models below are scoped to that owner so other screens of the same
    // activity get the same instances.
    val activity = context as ViewModelStoreOwner
    val sharedViewModel: SpontaneousPrescriptionsSharedViewModel = hiltViewModel(activity)
    val questionnaireViewModel: QuestionnaireViewModel = hiltViewModel(activity)
    val synchronizeViewModel: SynchronizeViewModel = viewModel(viewModelStoreOwner = activity)

    DialogHandler(model, dialogManager)

    // System back does not pop the screen; like the top bar back click, it asks the model to show
    // the exit confirmation.
    BackHandler(enabled = true) {
       model.updateDialogState(DialogState.EXIT_EXERCISE)
       model.updateIsDialogVisible(true)
     }

    // Keyed on Unit, this runs once when the screen enters composition, so later changes to
    // prescriptionId or page in the same composition are not re-applied; the id is stored in the
    // model before updatePage starts.
    LaunchedEffect(Unit) {
        if (prescriptionId != null) {
            model.prescriptionId?.value = prescriptionId
        }
        // The callback runs after the model has applied the page. An empty list on BEFORE goes to
        // the initial exercise screen, and an empty list on AFTER goes on to the next screen. A non-empty
        // list keeps the user on this screen.
        model.updatePage(page) {
            // The list is read from the flow at callback time rather than from allExercises, which
            // only changes on the next recomposition.
            if (model.allItems.value.isEmpty() && page == PeriodTypeEnum.BEFORE) {
                CoroutineScope(Dispatchers.Main).launch {
                    model.navigateToInitialExercise(prescriptionId, navController)
                }
            } else if (model.allItems.value.isEmpty() && page == PeriodTypeEnum.AFTER) {
                CoroutineScope(Dispatchers.Main).launch {
                    model.navigateToNextScreen(navController, page)
                }
            }
        }
    }

    // The top bar, the scrollable content and the bottom bar share one template, and the test tag
    // comes from a string resource so UI tests can find the screen.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(context.getString(R.string.exerciseDeviceMeasurmentTag)),
        navigationIcon = { NavigationIcon() },
        onBackClick = {
            model.updateDialogState(DialogState.EXIT_EXERCISE)
            model.updateIsDialogVisible(true)
        },
        content = {
            ExerciseRegisterViewContent(
                model, navController, page, sharedViewModel, questionnaireViewModel, synchronizeViewModel, allExercises
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.space_base))
            ) {
                // Passing the collected measurementDone value lets the button's colors, enabled
                // state and click target update as soon as the model reports a finished
                // measurement.
                ActionButton(model, navController, page, measurementDone)
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
            }
        },
        isScrollable = true
    )

    // The flag decides whether any dialog is drawn and the state decides which one, so the model
    // must set both, as the back handlers do.
    if (isExerDialogVisible) {
        ShowDialog(exerDialogState, dialogManager, model, questionnaireViewModel, context, navController)
    }
}

/**
 * Shows the model's textTitle centered with horizontal padding only; the text is read once per
 * composition, not collected from a flow.
 */
@Composable
fun ExerciseHeader(viewModel: ExerciseRegisterViewModel) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.space_base),
                vertical = 0.dp,
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = viewModel.textTitle,
            color = theme_light_text_dark,
            textAlign = TextAlign.Center,
            style = headingMedium,
        )
    }
}

/**
 * Decorative icon with a null contentDescription, so accessibility services skip it; its click is
 * handled by the template's onBackClick.
 */
@Composable
private fun NavigationIcon() {
    val context = LocalContext.current
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(R.dimen.size_xl))
            .testTag(context.getString(R.string.navigatonIcon)),
        tint = theme_light_background_tertiary
    )
}

/**
 * Adapts model methods into the two lambdas the card list expects. If no questionnaire view model
 * is passed, hiltViewModel() takes one from the current composition's owner rather than the
 * activity.
 */
@Composable
fun MeasurementsList(allItems: List<PrescriptionModel>, viewModel: ExerciseRegisterViewModel, navController: NavController, page: PeriodTypeEnum, sharedViewModel: SpontaneousPrescriptionsSharedViewModel, questViewModel: QuestionnaireViewModel = hiltViewModel(), synchronizeViewModel: SynchronizeViewModel) {
    val isDone: (PrescriptionModel) -> Boolean = { viewModel.isPrescriptionDone(it) }
    val onItemClick: (PrescriptionModel) -> Unit = { viewModel.handleItemClick(it, navController, page, sharedViewModel, questViewModel, synchronizeViewModel) }
    CardMeasurementsVerify(allItems, isDone, onItemClick, viewModel)
}

/**
 * Color, text color and enabled state are all computed from the same page and measurementDone
 * pair, so the button's look matches whether handleNavigation will act; for example, the same page
 * with measurementDone false and then true may give two different colors.
 */
@Composable
fun ActionButton(viewModel: ExerciseRegisterViewModel, navController: NavController, page: PeriodTypeEnum, measurementDone: Boolean) {
    CustomButton(
        text = viewModel.buttonTitle,
        onClick = {
          viewModel.handleNavigation(navController, page,measurementDone)
        },
        backgroundColor = viewModel.getBackgroundColor(page,measurementDone),
        textColor = viewModel.getTextColor(page,measurementDone),
        borderColor = Color.Transparent,
        enabled = viewModel.isButtonEnabled(page,measurementDone)
    )
}

@Composable
fun ShowDialog(exerDialogState: DialogState?, dialogManager: DialogManager, viewModel: ExerciseRegisterViewModel, questionnaireViewModel: QuestionnaireViewModel
                = hiltViewModel(), context: Context, navController: NavController) {
    // Only these five states draw a dialog; null or any other state draws nothing even when the
    // visibility flag is true.
    when (exerDialogState) {
        DialogState.BLUETOOTH_ERROR -> BluetoothErrorDialog(dialogManager, viewModel, context)
        DialogState.PERMISSION_ERROR -> PermissionErrorDialog(dialogManager, viewModel, context)
        DialogState.NO_INTERNET -> NoInternetDialog(dialogManager, viewModel)
        DialogState.EXIT_EXERCISE -> ExitExerciseDialog(dialogManager, viewModel, questionnaireViewModel, context, navController)
        DialogState.WARNING_MEASUREMENT -> WarningMeasurementDialog(dialogManager, viewModel, context, navController)
        else -> {}
    }
}
/**
 * Retry and dismiss only hide the dialog; the settings button opens the system Bluetooth settings
 * and leaves the dialog open.
 */
@Composable
fun BluetoothErrorDialog(dialogManager: DialogManager, viewModel: ExerciseRegisterViewModel, context: Context) {
    dialogManager.ShowBluetoothErrorDialog(
        onRetry = { viewModel.updateIsDialogVisible(false) },
        onGoToSettings = { context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) },
        onDismiss = { viewModel.updateIsDialogVisible(false) },
        modifier = Modifier.testTag("bluetoothErrorDialogTag")
    )
}

/**
 * The settings intent targets this app's details page by building a package URI from the context's
 * package name.
 */
@Composable
fun PermissionErrorDialog(dialogManager: DialogManager, viewModel: ExerciseRegisterViewModel, context: Context) {
    dialogManager.ShowPermissionErrorDialog(
        onRetry = { viewModel.updateIsDialogVisible(false) },
        onGoToSettings = {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        },
        onDismiss = { viewModel.updateIsDialogVisible(false) },
        modifier = Modifier.testTag("permissionErrorDialogTag")
    )
}

/**
 * Both buttons only hide the dialog; retrying the request is left to the user's next action.
 */
@Composable
fun NoInternetDialog(dialogManager: DialogManager, viewModel: ExerciseRegisterViewModel) {
    dialogManager.ShowNoInternetDialog(
        onRetry = { viewModel.updateIsDialogVisible(false) },
        onDismiss = { viewModel.updateIsDialogVisible(false) },
        modifier = Modifier.testTag("noInternetDialogTag")
    )
}

/**
 * "No" and close just hide the dialog. "Yes" hides it, asks the model to roll back the exercises
 * and then navigates to the today program route, in that order.
 */
@Composable
fun ExitExerciseDialog(dialogManager: DialogManager, viewModel: ExerciseRegisterViewModel, questViewModel: QuestionnaireViewModel,
                       context: Context, navController: NavController) {
    dialogManager.ShowWarningDialog(
        icon = R.drawable.ic_error,
        title = context.getString(R.string.dialog_exit_exercise_title),
        description = context.getString(R.string.dialog_exit_exercise_description),
        firstButtonText = context.getString(R.string.no),
        secondButtonText = context.getString(R.string.yes),
        first = {
            viewModel.updateIsDialogVisible(false)
        },
        close = {
            viewModel.updateIsDialogVisible(false)
        },
        second = {
            viewModel.updateIsDialogVisible(false)
            viewModel.rollBackExercises()
            navController.navigate("homeView/todayProgramView")
        },
    )
}

/**
 * Same texts and icon as the model-bound overload, but the caller supplies all three handlers, so
 * no model or navigation state is touched here.
 */
@Composable
fun ExitExerciseDialog(dialogManager: DialogManager, onClose: () -> Unit, onFirstButtonClick: () -> Unit, onSecondButtonClick: () -> Unit, context: Context) {
    dialogManager.ShowWarningDialog(
        icon = R.drawable.ic_error,
        title = context.getString(R.string.dialog_exit_exercise_title),
        description = context.getString(R.string.dialog_exit_exercise_description),
        firstButtonText = context.getString(R.string.no),
        secondButtonText = context.getString(R.string.yes),
        first = onFirstButtonClick,
        second = onSecondButtonClick,
        close = onClose,
    )
}

/**
 * "Yes" always advances with PeriodTypeEnum.AFTER, whatever page the screen was opened with, after
 * hiding the dialog.
 */
@Composable
fun WarningMeasurementDialog(dialogManager: DialogManager, viewModel: ExerciseRegisterViewModel, context: Context, navController: NavController) {
    dialogManager.ShowWarningDialog(
        icon = R.drawable.ic_error,
        title = context.getString(R.string.dialog_advance_exercise_title),
        description = context.getString(R.string.dialog_advance_exercise_description),
        firstButtonText = context.getString(R.string.no),
        secondButtonText = context.getString(R.string.yes),
        first = {
            viewModel.updateIsDialogVisible(false)
        },
        close = {
            viewModel.updateIsDialogVisible(false)
        },
        second = {
            viewModel.updateIsDialogVisible(false)
            viewModel.navigateToNextScreen(navController, PeriodTypeEnum.AFTER)
        },
    )
}
