/*
 * Shows one overlay at a time, picked from two LiveData values on a BaseViewModel: a visibility
 * flag and a DialogState. When the flag is true, the state decides which DialogManager dialog or
 * bottom toast is composed. Each dismiss path, and the three-second timer on toasts, calls
 * updateDialogProperties with the flag false and the current state, so the state is kept and only
 * visibility changes. Some actions also act outside the dialog: one navigates to the login route,
 * and the update action opens the Play Store listing and finishes the app's activities.
 */
package com.example.apputente.common.dialogs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.utils.NetworkUtils
import com.example.apputente.presentation.view.components.ShowToast
import com.example.apputente.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.delay
import pt.jalderel.spms.telemonitsns.R

/**
 * The caller supplies the view model that holds the dialog flags and a DialogManager that draws
 * the dialogs. The NavController is optional: without it, the SMS-limited dialog only hides
 * itself.
 */
@Composable
fun DialogHandler(
    viewModel: BaseViewModel,
    dialogManager: DialogManager,
    controller: NavController? = null,
) {
    // The flag starts false, so nothing is composed until the LiveData emits true.
    val isDialogVisible by viewModel.isDialogVisible().observeAsState(initial = false)
    // NONE has no branch of its own, so if it is ever seen with the flag true, the else branch
    // handles it.
    val dialogState by viewModel.getDialogState().observeAsState(initial = DialogState.NONE)
    val context = LocalContext.current
    // This is rebuilt on every recomposition and is used only by the no-internet retry check.
    val utils = NetworkUtils(context)
    // When the flag goes false, the whole branch leaves composition. Any pending toast timer
    // (LaunchedEffect) is cancelled with it.
    if (isDialogVisible) {
        when (dialogState) {
            DialogState.GLOBAL_ERROR -> {
                // Closing passes the current dialogState back unchanged, so only the visibility
                // flag flips.
                dialogManager.ShowGlobalError(
                    onBack = {
                        viewModel.updateDialogProperties(
                            showDialog = false,
                            dialogState = dialogState,
                        )
                    },
                )
            }
            DialogState.NO_RECORD_FOUND -> {
                // Handled the same way as the global error: back hides the dialog and keeps the
                // state.
                dialogManager.ShowNoRecordFoundDialog(
                    onBack = {
                        viewModel.updateDialogProperties(
                            showDialog = false,
                            dialogState = dialogState,
                        )
                    },
                )
            }
            DialogState.NO_INTERNET -> {
                // This branch has two exits: dismiss always hides the dialog, while retry hides it
                // only when the connection check passes.
                dialogManager.ShowNoInternetDialog(
                    onDismiss = {
                        viewModel.updateDialogProperties(
                            showDialog = false,
                            dialogState = dialogState,
                        )
                    },
                    onRetry = {
                        // Verifica se a internet voltou
                        if (utils.isInternetAvailable()) {
                            // Reached only when the network check succeeds. Otherwise retry does
                            // nothing and the dialog stays open.
                            viewModel.updateDialogProperties(
                                showDialog = false,
                                dialogState = dialogState,
                            )
                        }
                    },
                    modifier = Modifier,
                )
            }

            DialogState.NO_PROGRAM -> {
                // Back only hides the dialog. There is no navigation here, unlike the SMS-limited
                // case below.
                dialogManager.ShowNoProgramDialog(
                    onBack = {
                        viewModel.updateDialogProperties(
                            showDialog = false,
                            dialogState = dialogState,
                        )
                    },
                )
            }
            DialogState.SMS_LIMITED -> {
                // The dialog is hidden first, then the app navigates to the "loginView" route. If
                // the controller is null, the safe call skips the navigation.
                dialogManager.ShowSMSLimited(
                    onBack = {
                        viewModel.updateDialogProperties(
                            showDialog = false,
                            dialogState = dialogState,
                        )
                        controller?.navigate("loginView")
                    },
                )
            }
            DialogState.CHECKVERSIONAPP -> {
                // The update button opens the store listing and then closes the app. The flag
                // is never reset here, so the dialog stays up until the activities finish.
                dialogManager.ShowAppUpdate(
                    onClick = {
                        logInfo("CHECKVERSION ${context.packageName}")
                        try {
                            // The store id is a fixed string, not context.packageName. The package
                            // name is only written to the log above.
                            val intent =
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=${"pt.jalderel.spms.telemonitsns"}"),
                                )
                            // Limiting the intent to the Play Store package makes startActivity
                            // throw ActivityNotFoundException when that app is missing. That
                            // exception sends control to the browser fallback below.
                            intent.setPackage("com.android.vending")
                            // finishAffinity runs only if the context is an Activity. A plain
                            // Context skips the close and leaves the update dialog showing.
                            context.startActivity(intent)
                            (context as? Activity)?.finishAffinity()
                        } catch (e: ActivityNotFoundException) {
                            // The web listing is opened with no target package, so any app that
                            // handles the https URL can open it. The app's activities are then
                            // finished the same way.
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=${"pt.jalderel.spms.telemonitsns"}"),
                                ),
                            )
                            (context as? Activity)?.finishAffinity()
                        }
                    },
                )
            }
            // Shown after a measurement is sent. The four success branches differ only in the two
            // string resources they pass.
            DialogState.TOAST_SUCCESS -> {
                val configuration = LocalConfiguration.current
                val screenHeight = configuration.screenHeightDp.dp
                // The Dp times float keeps Dp units. For example, a 800dp-tall screen gives 800 ×
                // 0.18 = 144dp of bottom padding.
                val bottomPadding = screenHeight * 0.18f // 18% da altura da tela

                // A full-screen transparent Box at zIndex 1 draws above sibling content in the
                // same parent. Its bottom padding lifts the BottomCenter toast off the screen
                // edge.
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(Color.Transparent)
                            .zIndex(1f)
                            .padding(bottom = bottomPadding),
                ) {
                    // A manual dismiss hides the toast before the timer fires. That removes this
                    // branch from composition and cancels the pending delay.
                    ShowToast(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        title = stringResource(R.string.measurement_sent),
                        description = stringResource(R.string.measurement_sent_message),
                        onDismiss = {
                            viewModel.updateDialogProperties(false, dialogState)
                        },
                    )

                    // Delay para esconder automaticamente
                    LaunchedEffect(Unit) {
                        // LaunchedEffect(Unit) starts once each time this branch enters
                        // composition and does not restart on recomposition. After 3000 ms it
                        // hides the toast unless it was already cancelled.
                        delay(3000)
                        viewModel.updateDialogProperties(false, dialogState)
                    }
                }
            }
            DialogState.QUESTIONNAIRE_SUCCESS -> {
                // Shown after a questionnaire is submitted. The layout, padding and timer are the
                // same as for the measurement toast.
                val configuration = LocalConfiguration.current
                val screenHeight = configuration.screenHeightDp.dp
                val bottomPadding = screenHeight * 0.18f // 18% da altura da tela

                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(Color.Transparent)
                            .zIndex(1f)
                            .padding(bottom = bottomPadding),
                ) {
                    ShowToast(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        title = stringResource(R.string.questionnaire_submitted_tittle),
                        description = stringResource(R.string.questionnaire_submitted_sent),
                        onDismiss = {
                            viewModel.updateDialogProperties(false, dialogState)
                        },
                    )
                    // Delay para esconder automaticamente
                    LaunchedEffect(Unit) {
                        // Same three-second auto-hide. This effect sits at its own call site, so
                        // switching between success states starts a fresh timer.
                        delay(3000)
                        viewModel.updateDialogProperties(false, dialogState)
                    }
                }
            }
            DialogState.EXERCISE_SUCCESS -> {
                // Shown when an exercise session completes. The 18% bottom offset and the overlay
                // Box match the other success toasts.
                val configuration = LocalConfiguration.current
                val screenHeight = configuration.screenHeightDp.dp
                val bottomPadding = screenHeight * 0.18f // 18% da altura da tela

                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(Color.Transparent)
                            .zIndex(1f)
                            .padding(bottom = bottomPadding),
                ) {
                    ShowToast(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        title = stringResource(R.string.exercise_session_complete_title),
                        description = stringResource(R.string.exercise_session_complete_desc),
                        onDismiss = {
                            viewModel.updateDialogProperties(false, dialogState)
                        },
                    )
                    // Delay para esconder automaticamente
                    LaunchedEffect(Unit) {
                        // Hides the exercise toast after three seconds unless it was dismissed
                        // first, which cancels this coroutine.
                        delay(3000)
                        viewModel.updateDialogProperties(false, dialogState)
                    }
                }
            }

            DialogState.EDUCATIONAL_PLAN_SUCCESS -> {
                // Shown after an educational plan is submitted. It is built like the other three
                // success toasts, with its own string resources.
                val configuration = LocalConfiguration.current
                val screenHeight = configuration.screenHeightDp.dp
                val bottomPadding = screenHeight * 0.18f // 18% da altura da tela

                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(Color.Transparent)
                            .zIndex(1f)
                            .padding(bottom = bottomPadding),
                ) {
                    ShowToast(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        title = stringResource(R.string.educationalPlan_submitted_tittle),
                        description = stringResource(R.string.educationalPlan_submitted_sent),
                        onDismiss = {
                            viewModel.updateDialogProperties(false, dialogState)
                        },
                    )
                    // Delay para esconder automaticamente
                    LaunchedEffect(Unit) {
                        // Auto-hides after three seconds, passing the same state back as the
                        // manual dismiss does.
                        delay(3000)
                        viewModel.updateDialogProperties(false, dialogState)
                    }
                }
            }
            else -> {
                // Called directly during composition, not from a callback. Any state without a
                // branch, including NONE, resets the flag on the same pass, so nothing is drawn.
                viewModel.updateDialogProperties(false, dialogState = dialogState)
            }
        }
    }
}
