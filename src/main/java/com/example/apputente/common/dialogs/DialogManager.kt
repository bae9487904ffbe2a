package com.example.apputente.common.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import pt.jalderel.spms.telemonitsns.R

/**
 * Every callback here is an empty lambda, so the buttons and dismissal have no effect.
 */
@Composable
fun PreviewShowWarningDialog() {
    val context = LocalContext.current

    // A new DialogManager is built from the current context on each composition and is not
    // remembered.
    val dialogManager = DialogManager(context)

    dialogManager.ShowWarningDialog(
        dismissDialog = { },
        onClickFirstButton = { },
        onClickSecondButton = { },
        iconDialog = R.drawable.ic_error,
        title = context.getString(R.string.attention),
        descriptionText = context.getString(R.string.dialog_LostDeviceWarning_Description)
    )
}

@Composable
fun PreviewNoRecordFoundDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    dialogManager.ShowNoRecordFoundDialog(
        dismissDialog = { }
    )
}

@Composable
fun PreviewNoProgramDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    dialogManager.ShowNoProgramDialog(
        navigateToHome = { }
    )
}

@Composable
fun PreviewSMSLimitedDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    dialogManager.ShowSMSLimited(
        dismissDialog = { }
    )
}

@Composable
fun PreviewForgotPINDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    dialogManager.ShowForgotPIN(
        goToAccountRecovery = { },
        dismissDialog = { }
    )
}

@Composable
fun PreviewBiometricsDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    // Title and description come from stringResource here, where the warning helper uses
    // context.getString.
    dialogManager.ShowBiometricsDialog(
        onClickFirstButton = { },
        onClickSecondButton = { },
        iconDialog = R.drawable.ic_error,
        title = stringResource(R.string.AllowFingerprintIDTitle),
        descriptionText = stringResource(R.string.AllowFingerprintIDDescription)
    )
}

@Composable
fun PreviewShowErrorOcccurredDialog() {
    val context = LocalContext.current

    val dialogManager = DialogManager(context)

    dialogManager.ShowErrorOcccurredDialog(
        dismissDialog = { },
        goToLandingPage = { }
    )
}
