/*
 * Gathers the app's dialogs and bottom sheets as composable functions on one class built with a
 * Context. Each function fills a shared CustomDialog, CustomDialogHorizontalButton or bottom-sheet
 * component with fixed icons and string resources. It then routes the buttons and dismissal to the
 * lambdas the caller passes. Strings are read in one of three ways: through the constructor
 * context, through stringResource, or through a LocalContext read inside the function, which
 * shadows the constructor one. Apart from that context the class keeps no state, so a dialog is on
 * screen only while the caller keeps calling its function during composition. The top-level
 * preview functions each build a manager from LocalContext and call one dialog with empty lambdas.
 */
package com.example.apputente.common.dialogs

import android.content.Context
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.example.apputente.data.models.dto.measurement.GuideUserStepDTO
import com.example.apputente.data.models.dto.measurement.IdentifySerialNumberDTO
import com.example.apputente.presentation.view.components.CustomDialog
import com.example.apputente.presentation.view.components.CustomDialogHorizontalButton
import com.example.apputente.presentation.view.components.IdentifySerialNumberBottomSheet
import com.example.apputente.presentation.view.components.ModalInfoPrescription
import com.example.apputente.presentation.view.components.TitleDescriptionListBottomSheet
import com.example.apputente.presentation.view.components.UserGuideBottomSheet
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white
import pt.jalderel.spms.telemonitsns.R

/**
 * Functions that call context.getString without a local context resolve their text through this
 * constructor context. Functions that use stringResource or read LocalContext do not use it for
 * their text.
 */
class DialogManager(private val context: Context) {

    @Composable
    fun ShowPushNotificationsDialog(onAllow: () -> Unit, onDeny: () -> Unit) {
        // Dismissing and the cancel button both call onDeny, so closing the dialog counts as a
        // refusal.
        CustomDialog(
            onDismiss = onDeny,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = stringResource(id = R.string.notifications),
            confirmText = stringResource(id = R.string.allow),
            onConfirm = onAllow,
            isCancelable = true,
            description = stringResource(id = R.string.notifications_permission_description),
            cancelText = stringResource(id = R.string.dontAllow),
            onCancel = onDeny
        )
    }

    @Composable
    fun ShowAppSettingsDialog(
        title: String,
        description: String,
        onAction: () -> Unit,
        onDeny: () -> Unit
    ) {
        // Title and description are passed in already resolved. Only the button labels come from
        // resources, and dismissing and cancelling both run onDeny.
        CustomDialog(
            onDismiss = onDeny,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = title,
            confirmText = stringResource(id = R.string.openSettings),
            onConfirm = onAction,
            isCancelable = true,
            description = description,
            cancelText = stringResource(id = R.string.cancel),
            onCancel = onDeny
        )
    }

    /**
     * Closing the dialog and pressing OK both call onBack, so the caller cannot tell the two
     * apart.
     */
    @Composable
    fun ShowGlobalError(onBack: () -> Unit) {
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.dialog_ErrorOcccurred_Title),
            description = context.getString(R.string.dialog_GlobalError_Description),
            confirmText = context.getString(R.string.ok),
            onConfirm = onBack,
            isCancelable = true
        )
    }

    /**
     * Dismissing runs an empty lambda here, so onClick is reached only through the update button.
     */
    @Composable
    fun ShowAppUpdate(onClick: () -> Unit) {
        CustomDialog(
            onDismiss = {},
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_info,
            title = context.getString(R.string.update_required_title),
            description = context.getString(R.string.update_required_message),
            confirmText = context.getString(R.string.update_now),
            onConfirm = onClick,
            isCancelable = true,
        )
    }

    @Composable
    fun ShowNoInternetDialog(
        onDismiss: () -> Unit,
        onRetry: () -> Unit,
        modifier: androidx.compose.ui.Modifier
    ) {
        // The try-again button runs onRetry, and dismissing runs onDismiss.
        CustomDialog(
            onDismiss = onDismiss,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_wifi_off,
            title = context.getString(R.string.dialog_NoInternet_Title),
            description = context.getString(R.string.dialog_NoInternet_Description),
            confirmText = context.getString(R.string.try_again),
            onConfirm = onRetry,
            isCancelable = true
        )
    }

    /**
     * The settings label sits in the confirm slot and runs onGoToSettings. The retry label sits in
     * the cancel slot and runs onRetry. Dismissing runs onDismiss, and reverseButtons is passed as
     * false.
     */
    @Composable
    fun ShowBluetoothErrorDialog(
        onDismiss: () -> Unit,
        onGoToSettings: () -> Unit,
        onRetry: () -> Unit,
        modifier: androidx.compose.ui.Modifier
    ) {
        CustomDialog(
            onDismiss = onDismiss,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error_bluetooth,
            title = context.getString(R.string.dialog_BluetoothError_Title),
            description = context.getString(R.string.dialog_BluetoothError_Description),
            confirmText = context.getString(R.string.OpenSettings),
            onConfirm = onGoToSettings,
            isCancelable = true,
            cancelText = context.getString(R.string.Retry),
            reverseButtons = false,
            onCancel = onRetry,
            dismissOnBack = true,
        )
    }

    /**
     * This has the same layout and callback routing as ShowBluetoothErrorDialog, with a generic
     * error icon and permission texts in place of the Bluetooth ones.
     */
    @Composable
    fun ShowPermissionErrorDialog(
        onDismiss: () -> Unit,
        onGoToSettings: () -> Unit,
        onRetry: () -> Unit,
        modifier: androidx.compose.ui.Modifier
    ) {
        CustomDialog(
            onDismiss = onDismiss,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.dialog_PermissionError_Title),
            description = context.getString(R.string.dialog_Permission_Description),
            confirmText = context.getString(R.string.OpenSettings),
            onConfirm = onGoToSettings,
            isCancelable = true,
            cancelText = context.getString(R.string.Retry),
            reverseButtons = false,
            onCancel = onRetry,
            dismissOnBack = true,
        )
    }

    @Composable
    fun ShowErrorOcccurredDialog(
        onDismissAction: () -> Unit,
        onButtonConfirmAction: () -> Unit,
    ) {
        // Dismissing runs onDismissAction, and only the confirm button runs onButtonConfirmAction.
        CustomDialog(
            onDismiss = onDismissAction,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.dialog_ErrorOcccurred_Title),
            description = context.getString(R.string.dialog_ErrorOcccurred_Description),
            confirmText = context.getString(R.string.Retry),
            onConfirm = onButtonConfirmAction,
            isCancelable = true
        )
    }

    /**
     * No icon is passed, so CustomDialog's default for icon applies. Confirm, labelled search
     * again, runs onButtonClick. The cancel slot, labelled with the pre-search checklist title,
     * runs onRetry, and dismissing runs onBack.
     */
    @Composable
    fun ShowNotFoundDeviceDialog(
        onBack: () -> Unit,
        onRetry: () -> Unit,
        onButtonClick: () -> Unit,
    ) {
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            title = context.getString(R.string.dialog_NotFoundDevice_Title),
            description = context.getString(R.string.dialog_NotFoundDevice_Description),
            confirmText = context.getString(R.string.SearchAgain),
            onConfirm = onButtonClick,
            isCancelable = true,
            cancelText = context.getString(R.string.CheckBeforeDeviceSearch_title),
            reverseButtons = false,
            onCancel = onRetry,
            dismissOnBack = true,
        )
    }

    /**
     * Closing and the OK button both run onBack.
     */
    @Composable
    fun ShowNoRecordFoundDialog(
        onBack: () -> Unit,
    ) {
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.dialog_NoRegistry_Title),
            description = context.getString(R.string.dialog_NoRegistry_Description),
            confirmText = context.getString(R.string.ok),
            onConfirm = onBack,
            isCancelable = true
        )
    }

    /**
     * This is the same one-button pattern as ShowNoRecordFoundDialog, with the no-program texts.
     */
    @Composable
    fun ShowNoProgramDialog(
        onBack: () -> Unit,
    ) {
        // This local value shadows the constructor context, so every getString below reads from
        // the composition's current context.
        val context = LocalContext.current
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.dialog_NoProgram_Title),
            description = context.getString(R.string.dialog_NoProgram_Description),
            confirmText = context.getString(R.string.ok),
            onConfirm = onBack,
            isCancelable = true
        )
    }

    /**
     * Closing and the close-labelled button both run onBack, so the dialog only reports that it
     * was left.
     */
    @Composable
    fun ShowSMSLimited(
        onBack: () -> Unit,
    ) {
        val context = LocalContext.current
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.dialog_SMSLimited_Title),
            description = context.getString(R.string.dialog_SMSLimited_Description),
            confirmText = context.getString(R.string.close),
            onConfirm = onBack,
            isCancelable = true
        )
    }

    /**
     * The close button and dismissal both run onBack. Only the logout slot runs onEndSession.
     */
    @Composable
    fun ShowForgotPIN(
        onBack: () -> Unit,
        onEndSession: () -> Unit
    ) {
        val context = LocalContext.current
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.dialog_ForgetPIN_Title),
            description = context.getString(R.string.dialog_ForgetPIN_Description),
            confirmText = context.getString(R.string.close),
            onConfirm = onBack,
            isCancelable = true,
            cancelText = context.getString(R.string.logout),
            onCancel = onEndSession,
            dismissOnBack = true,
        )
    }

    @Composable
    fun ExitQuestionnaire(
        onDismiss: () -> Unit,
        onExit: () -> Unit,
        modifier: Modifier
    ) {
        val context = LocalContext.current
        // The confirm slot is labelled back and keeps the user in the questionnaire through
        // onDismiss, as dismissing does. Only the cancel slot runs onExit.
        CustomDialog(
            onDismiss = onDismiss,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.modal_text_questionnaire_title),
            description = context.getString(R.string.modal_text_questionnaire_description),
            confirmText = context.getString(R.string.back),
            onConfirm = onDismiss,
            isCancelable = true,
            cancelText = context.getString(R.string.modal_text_button),
            onCancel = onExit,
            dismissOnBack = true,
        )
    }

    @Composable
    fun LogOutDialog(onDismissRequest: () -> Unit, onConfirmRequest: () -> Unit, modifier: Modifier) {
        val context = LocalContext.current
        // Dismissing and the back button both run onDismissRequest, so only the cancel slot,
        // labelled logout, calls onConfirmRequest.
        CustomDialog(
            onDismiss = onDismissRequest,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.modal_profile_title),
            description = context.getString(R.string.modal_profile_sub_title),
            confirmText = context.getString(R.string.back),
            onConfirm = onDismissRequest,
            isCancelable = true,
            cancelText = context.getString(R.string.logout),
            onCancel = onConfirmRequest,
            dismissOnBack = true,
        )
    }

    @Composable
    fun ChangeLanguage(
        onConfirmation: () -> Unit,
        onDismissRequest: () -> Unit,
        previousLanguageText: String,
        newLanguageText: String,
        modifier: Modifier
    ) {
        val context = LocalContext.current
        // Dismissing runs onDismissRequest, as does the confirm button, which is labelled with the
        // cancel text plus the current language. The cancel slot carries the confirm text plus the
        // new language and runs onConfirmation. If newLanguageText is "English", the title ends in
        // " English?".
        CustomDialog(
            onDismiss = onDismissRequest,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_dialog_globe,
            title = "${stringResource(id = R.string.view_language_modal_title)} $newLanguageText?",
            confirmText = "${stringResource(id = R.string.view_language_modal_button_cancel)} $previousLanguageText",
            onConfirm = onDismissRequest,
            isCancelable = true,
            titleColor = theme_light_text_white,
            descriptionColor = theme_light_text_link,
            confirmColor = theme_light_text_link,
            cancelText = "${stringResource(id = R.string.view_language_modal_button_confirm)} $newLanguageText",
            reverseButtons = false,
            cancelColor = theme_light_background_tertiary,
            cancelTextColor = theme_light_text_white,
            onCancel = onConfirmation,
            dismissOnBack = true
        )
    }

    /**
     * The close button and dismissal run onBack, and the slot with the questionnaire's bottom text
     * runs Exit. This is the only two-button dialog here that also passes dismissOnBackPress =
     * false next to dismissOnBack = true.
     */
    @Composable
    fun WeeklyQuestionnaire(
        onBack: () -> Unit,
        Exit: () -> Unit,
        modifier: Modifier
    ) {
        val context = LocalContext.current
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_check_circle,
            title = context.getString(R.string.dialog_WeeklyQuestionnaire_Title),
            description = context.getString(R.string.dialog_WeeklyQuestionnaire_SubTitle),
            confirmText = context.getString(R.string.close),
            onConfirm = onBack,
            isCancelable = true,
            cancelText = context.getString(R.string.dialog_WeeklyQuestionnaire_BottomText),
            onCancel = Exit,
            dismissOnBack = true,
            dismissOnBackPress = false,
        )
    }

    /**
     * Default arguments are evaluated on each call. confirmText and cancelText come from the
     * constructor context, and onCancel takes whatever onDeny is at that call.
     */
    @Composable
    fun ShowBiometricsDialog(
        onDeny: () -> Unit,
        onAllow: () -> Unit,
        icon: Int,
        title: String,
        description: String,
        confirmText:  String = context.getString(R.string.ok),
        cancelText: String = context.getString(R.string.dontAllow),
        onCancel:  () -> Unit = onDeny,
    ) {
        // Dismissing runs onCancel, while the second button always runs onDeny. The two differ
        // only when the caller overrides onCancel.
        CustomDialog(
            onDismiss = onCancel,
            iconClose = R.drawable.ic_close,
            icon = icon,
            title = title,
            description = description,
            confirmText = confirmText,
            onConfirm = onAllow,
            isCancelable = true,
            cancelText = cancelText,
            onCancel = onDeny,
            dismissOnBack = true,
        )
    }

    @Composable
    fun ShowWarningDialog(
        first: () -> Unit,
        close: (() -> Unit)? = null,
        second: () -> Unit,
        icon: Int,
        title: String,
        firstButtonText: String?= null,
        secondButtonText: String?= null,
        description: String,
        dismissOnBack: Boolean = false,
        filter: ColorFilter? = null

    ) {
        // Nothing is shown without a dismiss handler
        if (close != null)
            // The first button goes to the cancel slot and the second to the confirm slot. A null
            // firstButtonText or secondButtonText falls back to the cancel or continue string from the
            // constructor context.
            CustomDialogHorizontalButton(
                onBack = close,
                iconResource = R.drawable.ic_close,
                imageResource = icon,
                textTile = title,
                textDescription = description,
                firstButtonText = firstButtonText?: context.getString(R.string.cancel),
                onFirstButtonClick = first,
                secondButtonText = secondButtonText?: context.getString(R.string.continue_button),
                onSecondButtonClick = second,
                showIconButton = dismissOnBack,
                filter = filter
            )
    }

    /**
     * onDismiss is wrapped in a lambda remembered with onDismiss as its key, so the sheet gets the
     * same function instance across recompositions until the caller passes a different onDismiss.
     */
    @Composable
    fun ShowUserGuideStepBottomDialog(
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
        data: GuideUserStepDTO,
        sheetState: SheetState
    ) {
        UserGuideBottomSheet(
            onBack = onConfirm,
            onDismissRequest = remember(onDismiss) { { onDismiss() } },
            stepsUserGuide = data,
            closeIcon = R.drawable.ic_close,
            sheetState = sheetState
        )
    }

    /**
     * Both callbacks are passed through unchanged: onBack to the sheet's onBack and onDismiss to
     * its dismiss request.
     */
    @Composable
    fun ShowIdentifySerialNumberBottomDialog(
        onBack: () -> Unit,
        onDismiss: () -> Unit,
        identifySerialNumberDTO: IdentifySerialNumberDTO,
        sheetState: SheetState
    ) {
        IdentifySerialNumberBottomSheet(
            onBack = onBack,
            onDismissRequest = onDismiss,
            identifySerialNumberDTO = identifySerialNumberDTO,
            closeIcon = R.drawable.ic_close,
            sheetState = sheetState
        )
    }

    @Composable
    fun ShowConnectDeviceBottomDialog(
        onDismiss: () -> Unit,
        onCloseSheet: () -> Unit,
        dto: IdentifySerialNumberDTO,
        sheetState: SheetState
    ) {
        // This is the same sheet as ShowIdentifySerialNumberBottomDialog, with content and text
        // centred and the three-dots animation turned on.
        IdentifySerialNumberBottomSheet(
            onBack = onDismiss,
            onDismissRequest = onCloseSheet,
            titleAlign = Alignment.Center,
            descriptionAlign = TextAlign.Center,
            identifySerialNumberDTO = dto,
            closeIcon = R.drawable.ic_close,
            sheetState = sheetState,
            threeDotsAnimation = true,
        )
    }

    /**
     * The names cross over. onDismiss goes to the sheet's onBack, and onBtnPressed goes to its
     * onDismissRequest.
     */
    @Composable
    fun ShowTitleDescriptionListBottomDialog(
        onDismiss: () -> Unit,
        onBtnPressed: () -> Unit,
        list: List<TitleDescriptionModel>,
        sheetState: SheetState
    ) {
        TitleDescriptionListBottomSheet(
            onBack = onDismiss,
            onDismissRequest = onBtnPressed,
            titleDescriptionListValues = list,
            closeIcon = R.drawable.ic_close,
            sheetState = sheetState
        )
    }

    /**
     * animatedHide is handed to the sheet's onBack and hide to its onDismissRequest. Title and
     * description arrive as finished text and are not resolved here.
     */
    @Composable
    fun ShowModelInfoPrescription(
        title: String,
        description: String,
        animatedHide: () -> Unit,
        hide: () -> Unit,
        sheetState: SheetState) {
        ModalInfoPrescription(
            onBack = animatedHide,
            onDismissRequest = hide,
            sheetState = sheetState,
            title = title,
            description = description
        )
    }

    /**
     * Title and subtitle arrive as resource ids and are resolved here, while buttonTitle arrives
     * as finished text. Its default is read from LocalContext when no value is passed.
     */
    @Composable
    fun ShowFailSync(
        onBackButton: () -> Unit,
        onConfirmButton: () -> Unit,
        title: Int = R.string.not_possible_sync_data,
        subtitle: Int = R.string.make_sure_take_measurement,
        buttonTitle: String = LocalContext.current.getString(R.string.Retry)
    ) {
        // Reading LocalContext here means title and subtitle resolve from the same context as the
        // default buttonTitle. For example, leaving all three defaults gives the not-possible-sync
        // title, the take-measurement subtitle and a retry button.
        val context = LocalContext.current
        // The single button runs onConfirmButton, and dismissing runs onBackButton.
        CustomDialog(
            onDismiss = onBackButton,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(title),
            description = context.getString(subtitle),
            confirmText = buttonTitle,
            onConfirm = onConfirmButton,
            isCancelable = true,
        )
    }

    @Composable
    fun ShowNotificationDeleteConfirmationPopup(
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
    ) {

        // The confirm slot is labelled cancel and only closes through onDismiss. The irreversible
        // delete sits in the cancel slot, and dismissing never deletes.
        CustomDialog(
            onDismiss = onDismiss,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = stringResource(id = R.string.deleteNotificationConfirmationTitle),
            description = stringResource(id = R.string.irreversibleAction),
            confirmText = stringResource(id = R.string.cancel),
            onConfirm = onDismiss,
            isCancelable = true,
            cancelText = stringResource(id = R.string.delete),
            onCancel = onConfirm,
            dismissOnBack = true,
        )
    }

    /**
     * Dismissing runs onBack and the single button runs onButtonClick. dismissOnBackPress is
     * passed as false, and dismissOnBack is left to CustomDialog's default.
     */
    @Composable
    fun ShowExpiredSession(
        onBack: () -> Unit,
        onButtonClick: () -> Unit,
    ) {
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.dialog_ExpiredSession_Title),
            description = context.getString(R.string.dialog_ExpiredSession_SubTitle),
            confirmText = context.getString(R.string.dialog_ExpiredSession_BottomText),
            onConfirm = onButtonClick,
            isCancelable = true,
            dismissOnBackPress = false,
        )
    }
}

/**
 * close is non-null, so ShowWarningDialog renders. No button texts are given, so the first button
 * falls back to the cancel string and the second to the continue string.
 */
@Composable
fun PreviewShowWarningDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    dialogManager.ShowWarningDialog(
        close = { },
        first = { },
        second = { },
        icon = R.drawable.ic_error,
        title = context.getString(R.string.attention),
        description = context.getString(R.string.dialog_LostDeviceWarning_Description)
    )
}

/**
 * A fresh DialogManager is built from the composition's context each time this preview composes.
 */
@Composable
fun PreviewNoRecordFoundDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    dialogManager.ShowNoRecordFoundDialog(
        onBack = { }
    )
}

/**
 * This shows the no-program dialog with an empty onBack, so tapping OK or closing does nothing.
 */
@Composable
fun PreviewNoProgramDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    dialogManager.ShowNoProgramDialog(
        onBack = { }
    )
}

/**
 * This shows the SMS-limit dialog with an empty onBack.
 */
@Composable
fun PreviewSMSLimitedDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    dialogManager.ShowSMSLimited(
        onBack = { }
    )
}

/**
 * Both handlers are empty, so neither the close button nor logout has any effect in the preview.
 */
@Composable
fun PreviewForgotPINDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    dialogManager.ShowForgotPIN(
        onEndSession = { },
        onBack = { }
    )
}

/**
 * Only onAllow and onDeny are supplied, so both button labels come from the defaults. onCancel
 * also defaults to the empty onDeny, so dismissing and the second button behave the same.
 */
@Composable
fun PreviewBiometricsDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    dialogManager.ShowBiometricsDialog(
        onAllow = { },
        onDeny = { },
        icon = R.drawable.ic_error,
        title = stringResource(R.string.AllowFingerprintIDTitle),
        description = stringResource(R.string.AllowFingerprintIDDescription)
    )
}

/**
 * Both handlers are empty, so the preview shows the dialog with its retry label and does not react
 * to taps.
 */
@Composable
fun PreviewShowErrorOcccurredDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    dialogManager.ShowErrorOcccurredDialog(
        onDismissAction = { },
        onButtonConfirmAction = { }
    )
}
