/*
 * Renders the patient's telecare plan screen in Jetpack Compose: it loads programs once when the
 * screen is shown, then draws everything from StateFlows exposed by MyPlanViewModel. MyPlanView
 * chooses between an empty state and the plan content, and shows a timed success toast driven by
 * DetailDeviceViewModel. MyPlanWithProgram lays out the program text, a switch for old programs, a
 * program pager and the paired and unpaired device sections. User actions become MyPlanEvent
 * values passed to MyPlanViewModel.onEvent with the outer NavController. Bluetooth and permission
 * error dialogs are picked from the view model's dialog state and can open system settings.
 */
package com.example.apputente.presentation.view.home.myPlan

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.provider.Settings.ACTION_BLUETOOTH_SETTINGS

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.extractSubstring
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.ShowToast
import com.example.apputente.presentation.view.components.SwitchButton
import com.example.apputente.presentation.view.home.EmptyState
import com.example.apputente.presentation.view.measurements.SharedDeviceNavigationViewModel
import com.example.apputente.presentation.view.ui.bodyLargeMedium
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_placeholder
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.viewmodel.BaseViewModel
import com.example.apputente.presentation.viewmodel.home.myPlan.DetailDeviceViewModel
import com.example.apputente.presentation.viewmodel.home.myPlan.MyPlanEvent
import com.example.apputente.presentation.viewmodel.home.myPlan.MyPlanViewModel

import kotlinx.coroutines.delay

import pt.jalderel.spms.telemonitsns.R

/**
 * Top-level screen. It keeps no local state; every branch below is derived from flows, so the
 * screen recomposes whenever the view models emit.
 */
@Composable
fun MyPlanView(
    navController: NavController,
    innerNavController: NavController
) {
    // Supplies only the success-toast flag and its reset; device detail data itself is not read
    // here.
    val viewModel: DetailDeviceViewModel = hiltViewModel()
    val myPlanViewModel: MyPlanViewModel = hiltViewModel()
    // Collected here only to choose between the empty state and the content. MyPlanWithProgram
    // collects the same flow again on its own.
    val myHealth by myPlanViewModel.patientProgramDTOs.collectAsState()
    val showSuccessDialog by viewModel.showSuccessDialog.collectAsState()
    val viewLoading by myPlanViewModel.isLoadingDevices.collectAsState()

    // Keyed on Unit, so the effect is set up once when MyPlanView enters composition.
    // DisposableEffect requires its block to return a DisposableEffectResult, so the result of
    // DisableSuccessDialogOnDispose is what runs when the screen leaves composition.
    DisposableEffect(Unit) {
        DisableSuccessDialogOnDispose(viewModel)
    }

    // Unit key means programs are requested once per entry into composition, not on every
    // recomposition; leaving the screen and returning fetches again.
    LaunchedEffect(Unit) {
        myPlanViewModel.getPrograms()

    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag(stringResource(R.string.viewMyPlanTag)),
    ) {

        // The empty state needs both an empty list and a finished load. While loading with an
        // empty list, the Box stays blank. Once the list has items, the content shows even if
        // loading is still true.
        if (myHealth.isEmpty() && !viewLoading) {
            EmptyState(
                description = stringResource(R.string.telecare_program_not_found)
            )
        } else if (myHealth.isNotEmpty()) {
            MyPlanWithProgram(myPlanViewModel, navController)
            // The toast sits in the outer Box and is aligned to its bottom, so it overlays the
            // plan content instead of pushing it down.
            if (showSuccessDialog) {
                ShowToast(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    title = stringResource(id = R.string.modal_sucess_forget_device_title),
                    description = stringResource(id = R.string.modal_sucess_forget_device_description),
                    onDismiss = { viewModel.disableShowSuccessDialog() }
                )
                // This effect enters composition only when showSuccessDialog turns true, so the
                // three-second timer starts then. If the flag is cleared earlier through
                // onDismiss, the branch leaves composition and the coroutine is cancelled before
                // it resets the flag a second time.
                LaunchedEffect(Unit) {
                    delay(3000)
                    viewModel.disableShowSuccessDialog()
                }
            }
        }
    }

}

/**
 * Draws the plan once at least one program exists. It reads many flows from the same
 * MyPlanViewModel instance that MyPlanView obtained, so both composables see the same state.
 */
@Composable
fun MyPlanWithProgram(
    myPlanViewModel: MyPlanViewModel,
    navController: NavController
) {
    val myHealth by myPlanViewModel.patientProgramDTOs.collectAsState()
    val filteredPrograms by myPlanViewModel.activePrograms.collectAsState()
    val finishPrograms by myPlanViewModel.finishPrograms.collectAsState()
    val showActivePrograms by myPlanViewModel.showActivePrograms.collectAsState()
    val paired by myPlanViewModel.deviceManagerPairedDevice.collectAsState()
    val notPaired by myPlanViewModel.deviceManagerNotPairedDevice.collectAsState()

    // The page count is a lambda, so the pager follows changes in myHealth.size without recreating
    // the state. It counts the full program list, not activePrograms.
    val pagerState = rememberPagerState(pageCount = { myHealth.size })

    // Used only by the error dialogs below to call updateDialogProperties when they close or
    // retry.
    val baseViewModel: BaseViewModel = hiltViewModel()
    val shouldShowDialog by myPlanViewModel.isShowDialog.collectAsState()
    val context = LocalContext.current
    // Built anew on each recomposition rather than remembered. The same instance is passed to
    // DialogHandler and used by the when block below.
    val dialogManager = DialogManager(context)
    // Casting LocalContext to ViewModelStoreOwner requires the composition to be hosted by an
    // owner such as a ComponentActivity; any other context makes the cast throw
    // ClassCastException. The view model comes from that owner's store, so other screens that use
    // the same owner get the same instance.
    val sharedDeviceNavigationViewModel: SharedDeviceNavigationViewModel =
        viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)

    DialogHandler(viewModel = myPlanViewModel, dialogManager = dialogManager)

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .background(color = theme_light_background_secondary)
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.space_s))
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))

            Text(
                text = stringResource(id = R.string.telecare_plan),
                style = headlineXS,
                color = theme_light_text_dark
            )

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))

            // Exibe o texto do programa atual
            if (myPlanViewModel.getDisplayProgramText().isNotEmpty()) {
                // The text is split around the localized "have" string. The piece from
                // extractSubstring is appended with weight W400, then the remainder is appended in
                // the Text's own style.
                val displayProgramText = buildAnnotatedString {
                    val textToDisplay = myPlanViewModel.getDisplayProgramText()
                    val have = stringResource(id = R.string.have)
                    val extract = extractSubstring(
                        textToDisplay,
                        have)

                    withStyle(style = SpanStyle(fontWeight = FontWeight.W400)) {
                        append(extract)
                    }

                    // substringAfter returns the whole string when the delimiter is absent. For
                    // example, with "You have 2 programs" and "have", this appends " 2 programs".
                    // If "have" does not occur, the full text is appended again after the
                    // extracted part.
                    append(textToDisplay.substringAfter(have))
                }

                Text(
                    text = displayProgramText,
                    style = robotoTypography.bodyLarge, color = theme_light_text_dark
                )

            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_m)))
        }

        // Exibe o botão para ativar/desativar visualização de programas antigos
        if (filteredPrograms.isNotEmpty() && finishPrograms.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.space_base)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.hide_old_programs),
                    color = theme_light_text_primary,
                    style = bodyRegular
                )

                // The checked state is read from showActivePrograms, and each change is forwarded
                // to toggleProgramsView. The displayed value changes only after the view model
                // emits a new value.
                SwitchButton(
                    isEnable = showActivePrograms,
                    onCheckedChange = {
                        myPlanViewModel.toggleProgramsView(it)
                    }
                )
            }
        }

        // The pager receives the full program list together with the view model. A tapped program
        // code is wrapped in SeePrograms and sent with the outer navController, so navigation
        // leaves this screen's inner graph.
        MyPlanProgramPager(
            state = pagerState,
            patientProgramDTO = myHealth,
            model = myPlanViewModel,
            onClick = { programCode ->
                myPlanViewModel.onEvent(
                    MyPlanEvent.SeePrograms(
                        programCode
                    ), navController
                )
            }
        )

        // The whole device block, including the header and "view all" link, is composed only if at
        // least one list is non-empty. Each section below is then gated again on its own list.
        if (paired.isNotEmpty() || notPaired.isNotEmpty()) {
            Box(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.space_base))
            ) {
                Column(
                    modifier = Modifier
                ) {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            stringResource(id = R.string.devices_in_this_program),
                            style = bodyLargeMedium,
                            color = theme_light_text_dark
                        )

                        Text(
                            text = stringResource(id = R.string.view_all),
                            style = baseTextStyle,
                            color = theme_light_text_link,
                            modifier = Modifier
                                .clickable {
                                    // The clickable modifier is applied before testTag, so the tag
                                    // lands on the same clickable text that tests tap.
                                    myPlanViewModel.onEvent(MyPlanEvent.ViewAllDevices, navController)
                                }
                                .testTag(stringResource(id = R.string.view_all))
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))

                    if (paired.isNotEmpty()) {
                        // Paired-device taps send ItemClicked directly and leave the shared
                        // navigation flag unchanged.
                        PrescribedDevicesSection(
                            title = stringResource(id = R.string.paired_devices), devices = paired,
                            iconTitle = R.drawable.ic_bluetooth_connected2,
                            iconArrow = R.drawable.ic_arrow_forward,
                            iconColor = theme_light_background_tertiary,
                            iconSize = dimensionResource(id = R.dimen.size_l),
                            spaceBetween = dimensionResource(id = R.dimen.space_s),
                            textStyleTitle = robotoTypography.headlineSmall,
                            textStyleItem = bodyRegular,
                            textColor = theme_light_text_primary,
                            dividerColor = theme_light_background_grey,
                            onClick = { device -> myPlanViewModel.onEvent(MyPlanEvent.ItemClicked(device), navController) }
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                    }

                    if (notPaired.isNotEmpty()) {
                        // Unlike the paired section, a tap first sets
                        // updateIsTodayNavigation(false) on the activity-scoped shared view model
                        // and only then sends ItemClicked. Any destination reading that flag
                        // therefore sees false.
                        PrescribedDevicesSection(
                            title = stringResource(id = R.string.to_pair_devices), devices = notPaired,
                            iconTitle = R.drawable.ic_bluetooth_disabled,
                            iconArrow = R.drawable.ic_arrow_forward,
                            iconColor = theme_light_background_placeholder,
                            iconSize = dimensionResource(id = R.dimen.size_l),
                            spaceBetween = dimensionResource(id = R.dimen.space_s),
                            textStyleTitle = robotoTypography.headlineSmall,
                            textStyleItem = bodyRegular,
                            textColor = theme_light_text_primary,
                            dividerColor = theme_light_background_grey,
                            onClick = { device ->
                                sharedDeviceNavigationViewModel.updateIsTodayNavigation(false)
                                myPlanViewModel.onEvent(
                                    MyPlanEvent.ItemClicked(
                                        device
                                    ), navController
                                )
                            }
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                    }
                }
            }
        }
    }

    // Evaluated after the scrolling Column, so the dialogs are composed outside the scroll
    // container. Only the two error states draw anything.
    when (shouldShowDialog) {
        DialogState.BLUETOOTH_ERROR -> {
            // Dismiss and retry both reset the dialog to NONE. The settings button opens the Bluetooth settings
            // without resetting it, so the dialog is still shown when the user comes back.
            dialogManager.ShowBluetoothErrorDialog(
                onDismiss = {
                    baseViewModel.updateDialogProperties(false, DialogState.NONE)
                },
                onGoToSettings = {
                    val intent = Intent(ACTION_BLUETOOTH_SETTINGS).apply { flags = FLAG_ACTIVITY_NEW_TASK }
                    context.startActivity(intent)
                },
                onRetry = {
                    baseViewModel.updateDialogProperties(false, DialogState.NONE)
                },
                modifier = Modifier.testTag("bluetoothErrorDialogTag")
            )
        }

        DialogState.PERMISSION_ERROR -> {
            // The dismiss and retry callbacks both call updateDialogProperties(false,
            // DialogState.NONE). Going to settings leaves the state untouched, so the dialog is
            // still shown when the user returns.
            dialogManager.ShowPermissionErrorDialog(
                onDismiss = { baseViewModel.updateDialogProperties(false, DialogState.NONE) },
                onGoToSettings = {
                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // Starting an activity from a non-activity context requires
                        // FLAG_ACTIVITY_NEW_TASK; with the flag set, the call does not depend on
                        // what LocalContext holds.
                        flags = FLAG_ACTIVITY_NEW_TASK
                        // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:" URI naming the
                        // app. Passing null as the fragment builds exactly that scheme-specific
                        // URI for this app's package.
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                    context.startActivity(intent)
                },
                onRetry = {
                    baseViewModel.updateDialogProperties(false, DialogState.NONE)
                },
                modifier = Modifier.testTag("permissionErrorDialogTag")
            )
        }

        else -> {
            // Não exibe nada nos outros estados
        }
    }
}
