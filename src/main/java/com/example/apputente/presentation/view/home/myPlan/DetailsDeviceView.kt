/*
 * Shows the details of one wearable device and lets the user ask to forget it. DetailsDeviceView
 * reads the device, the info sheet text and the dialog state from DetailDeviceViewModel as Compose
 * state. It asks the model to load the device for the given wearable type, and it sends back,
 * learn-to-use and forget actions through model.onEvent. HeaderDeviceInfo, ForgetDeviceButton and
 * InfoBox are stateless pieces that it composes. When programState is true, the forget button sits
 * in the bottom bar and opens the general confirmation. When it is false, the button sits in the
 * header, the auto-off note appears and the active-device confirmation is used.
 */
package com.example.apputente.presentation.view.home.myPlan

import android.app.Application
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.connectDevices.PressureIndicator
import com.example.apputente.presentation.view.ui.bodyLargeMedium
import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_dark
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_error
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.home.myPlan.DetailDeviceEvent
import com.example.apputente.presentation.viewmodel.home.myPlan.DetailDeviceViewModel
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * Everything it draws comes from the model's flows plus the four arguments. previousScreen is
 * passed to onEvent for the back and learn-to-use actions. The default model comes from Hilt, so
 * it is scoped to the current navigation entry rather than created anew on each recomposition.
 */
@Composable
fun DetailsDeviceView(
    navController: NavController,
    wearableDeviceType: WearableTypeEnum,
    previousScreen: String,
    programState: Boolean,
    model: DetailDeviceViewModel = hiltViewModel()
) {
    // confirmValueChange returns true only for Hidden, so the sheet accepts moves to Hidden and
    // rejects moves to Expanded or PartiallyExpanded. skipPartiallyExpanded = false keeps the
    // partially expanded value in the state's set of values.
    val sheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = false,
            confirmValueChange = { it == SheetValue.Hidden },
        )
    val coroutineScope = rememberCoroutineScope()
    // Each collectAsState triggers a recomposition when its flow emits. The lambdas below read
    // these values as they were at the last recomposition, so the log lines see the device name
    // from that snapshot.
    val device by model.device.collectAsState()
    val isOpenBottomDialog by model.isOpenBottomDialog.collectAsState()
    val info by model.info.collectAsState()
    val description by model.description.collectAsState()
    val dialogState by model.dialogStateActive.collectAsState()
    val showDialog by model.dialogVisible.collectAsState()

    val context = LocalContext.current
    // A new DialogManager is built on every recomposition from the composition's context. It
    // serves only the confirmation dialogs at the end; the info sheet builds its own from the
    // application context.
    val dialogManager = DialogManager(context)

    // Keyed on the wearable type, so the load runs when the view enters composition and again,
    // with the previous run cancelled, only if the type changes. Plain recompositions do not
    // reload the device.
    LaunchedEffect(wearableDeviceType) {
        model.getDeviceInfo(wearableDeviceType)
    }

    val modifierScreen = Modifier
        .fillMaxSize()
        .background(theme_light_background_primary)
        .testTag(stringResource(R.string.detailsDeviceViewTag))

    CustomScreenTemplate(
        modifier = modifierScreen,
        navigationIcon = { ScreenBackIcon() },
        onBackClick = { model.onEvent(DetailDeviceEvent.NavigateBack, navController, previousScreen) },
        content = {
            Box(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.space_base))
                    .fillMaxWidth()
            ) {
                // While device is null, the header shows the error drawable and a blank name and
                // MAC instead of failing on a missing value.
                val iconDeviceLogo = device?.logo ?: R.drawable.ic_error
                val deviceName = device?.name ?: ""
                val deviceSerialNumber = device?.macAddress ?: ""

                Column {
                    // The click first stores which dialog to show, then makes it visible.
                    // FORGET_DEVICE_ACTIVE leads to the first branch of the when at the end of
                    // this function, and FORGET_DEVICE_GENERAL leads to its else branch.
                    HeaderDeviceInfo(
                        iconRes = iconDeviceLogo,
                        deviceName = deviceName,
                        serialNumber = deviceSerialNumber,
                        programState = programState,
                        onForgetDeviceClick = {
                            if(programState){
                                model.updateDialogState(DialogState.FORGET_DEVICE_GENERAL)
                                model.updateIsDialogVisible(true)
                            }else{
                                model.updateDialogState(DialogState.FORGET_DEVICE_ACTIVE)
                                model.updateIsDialogVisible(true)
                            }
                        }
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_l)))
                    Text(
                        text = stringResource(R.string.measurement_parameters),
                        color = theme_light_text_dark,
                        style = robotoTypography.bodyLarge,
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
                    // There are two nested loops, and the inner it shadows the outer group. Each
                    // measurement of every group gets one indicator followed by a spacer. If
                    // device is null or the lists are empty, nothing is drawn under the heading.
                    // Value and unit are passed blank, so each row shows only its label and its
                    // icon.
                    device?.healthGroupMeasurement?.forEach {
                        it.healthMeasurement.forEach {
                            PressureIndicator(
                                value = "",
                                unit = "",
                                label = it.description,
                                style = bodyLargeMedium,
                                iconRes = MeasurementsHelper.getListLogoFromCode(it.code),
                                backgroundColor = theme_light_background_tertiary,
                                textColor = theme_light_text_primary,
                                onInfoClick = {
                                    it.info?.let { info ->
                                        model.setInfoDescription(
                                            it.description,
                                            info
                                        )
                                    }
                                },
                                showInfo = true
                            )
                            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
                        }
                    }
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_l)))
                    Text(
                        text = stringResource(R.string.usage_method),
                        style = bodyLargeMedium,
                    )
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_xs)))
                    Text(
                        text = stringResource(model.getDisplayMethodUseText()),
                        color = theme_light_text_primary,
                        style = robotoTypography.bodySmall
                    )
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_l)))
                    CustomButton(
                        elevation = dimensionResource(R.dimen.dimen_null),
                        borderColor = Color.Transparent,
                        text = stringResource(R.string.learn_to_use_device),
                        textColor = theme_light_text_white,
                        onClick = {
                            model.onEvent(DetailDeviceEvent.LearnToUse, navController, previousScreen)
                        },
                        backgroundColor = theme_light_background_tertiary
                    )
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_l)))
                    // The auto-off note appears only when programState is false, the same case in
                    // which the forget button is in the header.
                    if(!programState){
                        InfoBox(
                            iconRes = R.drawable.ic_info,
                            iconColor = theme_light_background_tertiary,
                            iconSize = R.dimen.size_l,
                            textRes = R.string.device_auto_off,
                            textColor = theme_light_text_primary
                        )
                    }
                }
            }
        },
        bottomBar = {
            if(programState){
                // The bottom bar has content only when programState is true. padding is passed as
                // a dimension resource id that ForgetDeviceButton resolves, not as a size.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(R.dimen.space_base),
                            vertical = dimensionResource(R.dimen.space_base)
                        )
                ) {
                    ForgetDeviceButton(
                        iconRes = R.drawable.ic_link_off,
                        iconColor = theme_light_background_dark,
                        textButton = stringResource(R.string.forget_device),
                        textButtonColor = theme_light_error,
                        onForgetDeviceClick = {
                            model.updateDialogState(DialogState.FORGET_DEVICE_GENERAL)
                            model.updateIsDialogVisible(true)
                        },
                        modifier = Modifier
                            .fillMaxWidth(),
                        padding = R.dimen.space_base
                    )
                }
            }
        },
        isScrollable = true
    )
    // The info sheet is in composition only while isOpenBottomDialog is true. Clearing that flag
    // is what removes it.
    if (isOpenBottomDialog) {
        // This shadows the outer dialogManager with one built from the application context, used
        // only for the sheet.
        val application = LocalContext.current.applicationContext as Application
        val dialogManager = DialogManager(application)

        dialogManager.ShowModelInfoPrescription(
            title = description,
            description = info,
            animatedHide = {
                coroutineScope.launch {
                    // The hide animation runs first. invokeOnCompletion fires once the job ends,
                    // whether normally or by cancellation, so the flag is cleared only after the
                    // sheet has animated out. Both callbacks behave the same way.
                    sheetState.hide()
                }.invokeOnCompletion {
                    model.disableBottomDialog()
                }
            },
            hide = {
                coroutineScope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    model.disableBottomDialog()
                }
            },
            sheetState = sheetState
        )
    }
    // The dialog is drawn only while showDialog is true. Only FORGET_DEVICE_ACTIVE selects the
    // first branch; any other value, FORGET_DEVICE_GENERAL included, falls to else.
    if (showDialog) {
        when (dialogState) {
            DialogState.FORGET_DEVICE_ACTIVE ->{
                val messageTitle = stringResource(R.string.dialog_question_forget_deviceAct_title)
                val messageContent = stringResource(R.string.dialog_question_forget_deviceAct_message)
                val okButtonText = stringResource(R.string.forget_dialog)
                val cancelButtonText = stringResource(R.string.cancel)
                // The arguments are positional: three callbacks, icon, title, ok text, cancel
                // text, message and a false flag. In this branch the first callback forgets the
                // device, and the other two only hide the dialog.
                dialogManager.ShowWarningDialog(
                    {
                        // The dialog is hidden before the forget event is sent, so it is already
                        // closed when the model acts or navigates.
                        model.updateIsDialogVisible(false)
                        Log.i("DetailsDeviceView", "Attempting to remove device: ${device?.name}")
                        model.onEvent(DetailDeviceEvent.ForgetDevice, navController,)
                        // This second log shows only that onEvent has returned, not that the
                        // removal has finished.
                        Log.i("DetailsDeviceView", "Device removal process initiated for: ${device?.name}")
                    },
                    {
                        model.updateIsDialogVisible(false)
                    },
                    {
                        model.updateIsDialogVisible(false)
                    },
                    R.drawable.ic_dialogforgetdevice,
                    messageTitle,
                    okButtonText,
                    cancelButtonText,
                    messageContent,
                    false
                )
            }else ->{
                // Compared with the first branch, the two label strings are swapped: ok text gets
                // the cancel string and cancel text gets the forget string. The forget action also
                // moves from the first callback to the third.
                val messageTitle = stringResource(R.string.dialog_question_forget_device_title)
                val messageContent = stringResource(R.string.dialog_question_forget_device_message)
                val okButtonText = stringResource(R.string.cancel)
                val cancelButtonText = stringResource(R.string.forget_dialog)
                // Here the first button dismisses and the second one forgets the device
                dialogManager.ShowWarningDialog(
                    {
                        model.updateIsDialogVisible(false)
                    },
                    {
                        model.updateIsDialogVisible(false)
                    },
                    {
                        // The same order as in the first branch applies: the dialog is hidden, the
                        // attempt is logged, the ForgetDevice event is sent, and the return is
                        // logged.
                        model.updateIsDialogVisible(false)
                        Log.i("DetailsDeviceView", "Attempting to remove device: ${device?.name}")
                        model.onEvent(DetailDeviceEvent.ForgetDevice, navController,)
                        Log.i("DetailsDeviceView", "Device removal process initiated for: ${device?.name}")
                    },
                    R.drawable.ic_dialogforgetdevice,
                    messageTitle,
                    okButtonText,
                    cancelButtonText,
                    messageContent,
                    false
                )
            }
        }
    }
}

/**
 * serialNumber receives the device's MAC address from DetailsDeviceView and prints it after the
 * bold label. The forget button, tagged for tests, is drawn only when programState is false.
 */
@Composable
fun HeaderDeviceInfo(
    iconRes: Int,
    deviceName: String,
    serialNumber: String,
    programState: Boolean,
    onForgetDeviceClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_m))
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.size_xxxml))
        )
        Column {
            Text(
                text = deviceName,
                color = theme_light_text_dark,
                style = headingMedium

            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
            Text(
                text = buildAnnotatedString {
                    // Only the label gets weight W500. The separating space and the address value
                    // use the text's base style.
                    withStyle(SpanStyle(fontWeight = FontWeight.W500)) {
                        append(stringResource(R.string.mac_address))
                    }
                    append(" ")
                    append(serialNumber)
                },
                style = robotoTypography.bodySmall
            )
            if(!programState) {
                // The sixth argument is passed positionally as the modifier, so padding keeps its
                // default of R.dimen.space_null.
                ForgetDeviceButton(
                    iconRes = R.drawable.ic_link_off,
                    iconColor = theme_light_background_dark,
                    textButton = stringResource(R.string.forget_device),
                    textButtonColor = theme_light_error,
                    onForgetDeviceClick = onForgetDeviceClick,
                    Modifier.testTag(stringResource(R.string.forgetDeviceButtonTest))
                )
            }
        }
    }
}

/**
 * padding must be a dimension resource id because it goes through dimensionResource, not a raw
 * size. The same value is used on all four sides of the button content.
 */
@Composable
fun ForgetDeviceButton(
    iconRes: Int,
    iconColor: Color,
    textButton: String,
    textButtonColor: Color,
    onForgetDeviceClick: () -> Unit,
    modifier : Modifier = Modifier,
    padding: Int = R.dimen.space_null
) {
    TextButton(
        onClick = onForgetDeviceClick,
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.space_s)),
        contentPadding = PaddingValues(dimensionResource(padding))
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = iconColor
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))
        Text(
            text = textButton,
            color = textButtonColor,
            style = bodyRegular
        )
    }
}

/**
 * iconSize and textRes are resource ids resolved here. The grey rounded border surrounds the
 * padded row that holds the icon and the text.
 */
@Composable
fun InfoBox(
    iconRes: Int,
    iconColor: Color,
    iconSize: Int,
    textRes: Int,
    textColor: Color
) {
    Box(
        modifier = Modifier
            .border(
                width = dimensionResource(R.dimen.stroke_s),
                color = theme_light_background_grey,
                shape = RoundedCornerShape(dimensionResource(R.dimen.radius_4))
            )
    ) {
        Row(
            modifier = Modifier.padding(dimensionResource(R.dimen.space_base)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(iconSize)),
                tint = iconColor
            )
            Text(
                text = stringResource(textRes),
                color = textColor,
                style = robotoTypography.bodySmall
            )
        }
    }
}
