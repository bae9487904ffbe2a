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
 * Builds the app's dialogs and bottom sheets with a shared close icon. The constructor context
 * resolves strings in methods that have no LocalContext of their own.
 */
class DialogManager(private val context: Context) {

    @Composable
    fun ShowPushNotificationsDialog(onAccept: () -> Unit, onDecline: () -> Unit) {
        // Dismissing and the cancel button both call onDecline, so closing the dialog counts as a
        // refusal.
        CustomDialog(
            onDismiss = onDecline,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = stringResource(id = R.string.notifications),
            confirmText = stringResource(id = R.string.allow),
            onConfirm = onAccept,
            isCancelable = true,
            description = stringResource(id = R.string.notifications_permission_description),
            cancelText = stringResource(id = R.string.dontAllow),
            onCancel = onDecline
        )
    }

    @Composable
    fun ShowAppSettingsDialog(
        title: String,
        description: String,
        onSettings: () -> Unit,
        onCancel: () -> Unit
    ) {
        // Title and description are passed in already resolved. Only the button labels come from
        // resources, and dismissing and cancelling both run onCancel.
        CustomDialog(
            onDismiss = onCancel,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = title,
            confirmText = stringResource(id = R.string.openSettings),
            onConfirm = onSettings,
            isCancelable = true,
            description = description,
            cancelText = stringResource(id = R.string.cancel),
            onCancel = onCancel
        )
    }

    @Composable
    fun ShowGlobalError(onBack: () -> Unit) {
        // Dismissing and the single button both run onBack, so every way out does the same thing.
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

    @Composable
    fun ShowAppUpdate(onClick: () -> Unit) {
        // A dismiss request runs an empty lambda and reports nothing to the caller, so only the
        // confirm button reaches onClick.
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
        onBack: () -> Unit,
        onClick: () -> Unit,
        modifier: androidx.compose.ui.Modifier
    ) {
        // The try-again button runs onClick, and dismissing runs onBack.
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_wifi_off,
            title = context.getString(R.string.dialog_NoInternet_Title),
            description = context.getString(R.string.dialog_NoInternet_Description),
            confirmText = context.getString(R.string.try_again),
            onConfirm = onClick,
            isCancelable = true
        )
    }

    @Composable
    fun ShowBluetoothErrorDialog(
        onBack: () -> Unit,
        onRetry: () -> Unit,
        onSettings: () -> Unit,
        modifier: androidx.compose.ui.Modifier
    ) {
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error_bluetooth,
            title = context.getString(R.string.dialog_BluetoothError_Title),
            description = context.getString(R.string.dialog_BluetoothError_Description),
            confirmText = context.getString(R.string.OpenSettings),
            onConfirm = onRetry,
            isCancelable = true,
            cancelText = context.getString(R.string.Retry),
            reverseButtons = false,
            onCancel = onSettings,
            dismissOnBack = true,
        )
    }

    @Composable
    fun ShowPermissionErrorDialog(
        onBack: () -> Unit,
        onRetry: () -> Unit,
        onSettings: () -> Unit,
        modifier: androidx.compose.ui.Modifier
    ) {
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.dialog_PermissionError_Title),
            description = context.getString(R.string.dialog_Permission_Description),
            confirmText = context.getString(R.string.OpenSettings),
            onConfirm = onRetry,
            isCancelable = true,
            cancelText = context.getString(R.string.Retry),
            reverseButtons = false,
            onCancel = onSettings,
            dismissOnBack = true,
        )
    }

    @Composable
    fun ShowErrorOcccurredDialog(
        onBack: () -> Unit,
        onRetry: () -> Unit,
    ) {
        // Dismissing runs onBack, and only the confirm button runs onRetry.
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.dialog_ErrorOcccurred_Title),
            description = context.getString(R.string.dialog_ErrorOcccurred_Description),
            confirmText = context.getString(R.string.Retry),
            onConfirm = onRetry,
            isCancelable = true
        )
    }

    @Composable
    fun ShowNotFoundDeviceDialog(
        onBack: () -> Unit,
        onRetry: () -> Unit,
        onButtonClick: () -> Unit,
    ) {
        // No icon is passed here, so CustomDialog's own default applies. The confirm slot,
        // labelled search again, runs onButtonClick, and the cancel slot, labelled with the
        // pre-search checklist title, runs onRetry.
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

    @Composable
    fun ShowNoRecordFoundDialog(
        onBack: () -> Unit,
    ) {
        // Dismissing and the OK button both run onBack.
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

    @Composable
    fun ShowNoProgramDialog(
        onBack: () -> Unit,
    ) {
        // This local shadows the constructor context, so the strings here come from the
        // composition's context rather than the one passed to DialogManager.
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

    @Composable
    fun ShowForgotPIN(
        onBack: () -> Unit,
        onEndSession: () -> Unit
    ) {
        val context = LocalContext.current
        // The close button and dismissing both run onBack. Ending the session is only reachable
        // through the logout button in the cancel slot.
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
        onBack: () -> Unit,
        Exit: () -> Unit,
        modifier: Modifier
    ) {
        val context = LocalContext.current
        // The confirm slot is labelled back and keeps the user in the questionnaire through
        // onBack, as dismissing does. Only the cancel slot runs Exit.
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.modal_text_questionnaire_title),
            description = context.getString(R.string.modal_text_questionnaire_description),
            confirmText = context.getString(R.string.back),
            onConfirm = onBack,
            isCancelable = true,
            cancelText = context.getString(R.string.modal_text_button),
            onCancel = Exit,
            dismissOnBack = true,
        )
    }

    @Composable
    fun LogOutDialog(onBack: () -> Unit, Exit: () -> Unit, modifier: Modifier) {
        val context = LocalContext.current
        // Dismissing and the back button both run onBack, so only the cancel slot, labelled
        // logout, calls Exit.
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(R.string.modal_profile_title),
            description = context.getString(R.string.modal_profile_sub_title),
            confirmText = context.getString(R.string.back),
            onConfirm = onBack,
            isCancelable = true,
            cancelText = context.getString(R.string.logout),
            onCancel = Exit,
            dismissOnBack = true,
        )
    }

    @Composable
    fun ChangeLanguage(
        onBack: () -> Unit,
        Exit: () -> Unit,
        languageActivityText: String,
        languageChangeText: String,
        modifier: Modifier
    ) {
        val context = LocalContext.current
        // Dismissing runs Exit, as does the confirm button, which is labelled with the cancel text
        // plus the current language. The cancel slot carries the confirm text plus the new
        // language and runs onBack. If languageChangeText is "English", the title ends in "
        // English?".
        CustomDialog(
            onDismiss = Exit,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_dialog_globe,
            title = "${stringResource(id = R.string.view_language_modal_title)} $languageChangeText?",
            confirmText = "${stringResource(id = R.string.view_language_modal_button_cancel)} $languageActivityText",
            onConfirm = Exit,
            isCancelable = true,
            titleColor = theme_light_text_white,
            descriptionColor = theme_light_text_link,
            confirmColor = theme_light_text_link,
            cancelText = "${stringResource(id = R.string.view_language_modal_button_confirm)} $languageChangeText",
            reverseButtons = false,
            cancelColor = theme_light_background_tertiary,
            cancelTextColor = theme_light_text_white,
            onCancel = onBack,
            dismissOnBack = true
        )
    }

    @Composable
    fun WeeklyQuestionnaire(
        onBack: () -> Unit,
        Exit: () -> Unit,
        modifier: Modifier
    ) {
        val context = LocalContext.current
        // The close button and dismissing run onBack, and only the cancel slot runs Exit.
        // dismissOnBack is true while dismissOnBackPress is false.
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

    @Composable
    fun ShowBiometricsDialog(
        onSecondButtonClick: () -> Unit,
        onFirstButtonClick: () -> Unit,
        icon: Int,
        title: String,
        description: String,
        confirmText:  String = context.getString(R.string.ok),
        cancelText: String = context.getString(R.string.dontAllow),
        onCancel:  () -> Unit = onSecondButtonClick,
    ) {
        // Dismissing runs onCancel, while the second button always runs onSecondButtonClick. The
        // two differ only when the caller overrides onCancel.
        CustomDialog(
            onDismiss = onCancel,
            iconClose = R.drawable.ic_close,
            icon = icon,
            title = title,
            description = description,
            confirmText = confirmText,
            onConfirm = onFirstButtonClick,
            isCancelable = true,
            cancelText = cancelText,
            onCancel = onSecondButtonClick,
            dismissOnBack = true,
        )
    }

    @Composable
    fun ShowWarningDialog(
        onFirstButtonClick: () -> Unit,
        onDismiss: (() -> Unit)? = null,
        onSecondButtonClick: () -> Unit,
        icon: Int,
        title: String,
        cancelText: String?= null,
        confirmText: String?= null,
        description: String,
        dismissOnBack: Boolean = false,
        filter: ColorFilter? = null

    ) {
        // Nothing is shown without a dismiss handler
        if (onDismiss != null)
            // The first button goes to the cancel slot and the second to the confirm slot. A null
            // cancelText or confirmText falls back to the cancel or continue string from the
            // constructor context.
            CustomDialogHorizontalButton(
                onDismiss = onDismiss,
                iconClose = R.drawable.ic_close,
                icon = icon,
                title = title,
                description = description,
                cancelText = cancelText?: context.getString(R.string.cancel),
                onCancel = onFirstButtonClick,
                confirmText = confirmText?: context.getString(R.string.continue_button),
                onConfirm = onSecondButtonClick,
                dismissOnBack = dismissOnBack,
                filter = filter
            )
    }

    @Composable
    fun ShowUserGuideStepBottomDialog(
        onBack: () -> Unit,
        onDismiss: () -> Unit,
        stepUserGuide: GuideUserStepDTO,
        sheetState: SheetState
    ) {
        UserGuideBottomSheet(
            onBack = onBack,
            onDismiss = remember(onDismiss) { { onDismiss() } },
            dto = stepUserGuide,
            iconClose = R.drawable.ic_close,
            sheetState = sheetState
        )
    }

    @Composable
    fun ShowIdentifySerialNumberBottomDialog(
        onBack: () -> Unit,
        onDismiss: () -> Unit,
        identifySerialNumberDTO: IdentifySerialNumberDTO,
        sheetState: SheetState
    ) {
        IdentifySerialNumberBottomSheet(
            onBack = onBack,
            onDismiss = onDismiss,
            identifySerialNumberDTO = identifySerialNumberDTO,
            iconClose = R.drawable.ic_close,
            sheetState = sheetState
        )
    }

    @Composable
    fun ShowConnectDeviceBottomDialog(
        onBack: () -> Unit,
        onDismiss: () -> Unit,
        identifySerialNumberDTO: IdentifySerialNumberDTO,
        sheetState: SheetState
    ) {
        // This is the same sheet as ShowIdentifySerialNumberBottomDialog, with content and text
        // centred and showCenter turned on.
        IdentifySerialNumberBottomSheet(
            onBack = onBack,
            onDismiss = onDismiss,
            horizontalAlignment = Alignment.Center,
            textAlign = TextAlign.Center,
            identifySerialNumberDTO = identifySerialNumberDTO,
            iconClose = R.drawable.ic_close,
            sheetState = sheetState,
            showCenter = true,
        )
    }

    @Composable
    fun ShowTitleDescriptionListBottomDialog(
        onBack: () -> Unit,
        onDismiss: () -> Unit,
        titleDescriptionList: List<TitleDescriptionModel>,
        sheetState: SheetState
    ) {
        TitleDescriptionListBottomSheet(
            onBack = onBack,
            onDismiss = onDismiss,
            list = titleDescriptionList,
            iconClose = R.drawable.ic_close,
            sheetState = sheetState
        )
    }

    @Composable
    fun ShowModelInfoPrescription(
        title: String,
        description: String,
        onBack: () -> Unit,
        onDismiss: () -> Unit,
        sheetState: SheetState) {
        ModalInfoPrescription(
            onBack = onBack,
            onDismiss = onDismiss,
            sheetState = sheetState,
            title = title,
            description = description
        )
    }

    /**
     * Title and description arrive as resource ids and are resolved here, while retryText arrives
     * as finished text. Its default is read from LocalContext when no value is passed.
     */
    @Composable
    fun ShowFailSync(
        onBack: () -> Unit,
        onRetry: () -> Unit,
        descriptionRes: Int = R.string.make_sure_take_measurement,
        titleRes: Int = R.string.not_possible_sync_data,
        retryText: String = LocalContext.current.getString(R.string.Retry)
    ) {
        val context = LocalContext.current
        // The single button runs onRetry, and dismissing runs onBack.
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = context.getString(titleRes),
            description = context.getString(descriptionRes),
            confirmText = retryText,
            onConfirm = onRetry,
            isCancelable = true,
        )
    }

    @Composable
    fun ShowNotificationDeleteConfirmationPopup(
        onBack: () -> Unit,
        onDeleteNotification: () -> Unit,
    ) {

        // The confirm slot is labelled cancel and only closes through onBack. The irreversible
        // delete sits in the cancel slot, and dismissing never deletes.
        CustomDialog(
            onDismiss = onBack,
            iconClose = R.drawable.ic_close,
            icon = R.drawable.ic_error,
            title = stringResource(id = R.string.deleteNotificationConfirmationTitle),
            description = stringResource(id = R.string.irreversibleAction),
            confirmText = stringResource(id = R.string.cancel),
            onConfirm = onBack,
            isCancelable = true,
            cancelText = stringResource(id = R.string.delete),
            onCancel = onDeleteNotification,
            dismissOnBack = true,
        )
    }

    @Composable
    fun ShowExpiredSession(
        onBack: () -> Unit,
        onButtonClick: () -> Unit,
    ) {
        // Dismissing runs onBack, while the single button runs onButtonClick. dismissOnBackPress
        // is set to false here.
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
