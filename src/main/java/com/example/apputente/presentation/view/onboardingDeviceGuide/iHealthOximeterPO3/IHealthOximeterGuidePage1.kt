/*
 * Shows the first page of an oximeter device guide: an empty screen body, a bottom sheet of guide
 * steps that opens once after the first composition, and a bottom bar with a confirmation button.
 * The boolean state showDialog links these parts. A launched effect sets it, the sheet is composed
 * only while it is true, and each sheet callback clears it only after that callback's hide step
 * has run in the remembered coroutine scope. The button then chooses the next destination based on
 * whether the device manager holds any registered devices.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthOximeterPO3

import android.annotation.SuppressLint
import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.data.models.dto.measurement.GuideUserStaticData
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.onboardingDeviceGuide.BottomTextComponent
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.onboardingDeviceGuide.ComposableSingletons

/**
 * previousScreen is read only by the button's fallback branch; the back arrow ignores it and
 * simply pops the back stack.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun IHealthOximeterGuidePage1(navController: NavController, previousScreen: String) {
    // The application context is kept because DevicesManager.getInstance below takes an
    // Application.
    val appContext = LocalContext.current.applicationContext
    val annotatedText = AnnotatedString("")
    val annotatedNextText = AnnotatedString("")

    // Estado para controlar se o modal deve ser exibido
    val showDialog = remember { mutableStateOf(false) }
    // This scope is tied to the composable, so launched hide steps are cancelled if the screen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Any change the sheet checks through confirmValueChange is refused when its target is Hidden,
    // so the sheet is meant to close only through the callbacks below; partial expansion is
    // skipped entirely.
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange = {
            it != SheetValue.Hidden
        })

    // Keyed on Unit, the effect runs once each time the screen enters composition. Because
    // showDialog uses remember rather than rememberSaveable, a recreated screen shows the sheet
    // again.
    LaunchedEffect(Unit) {
        showDialog.value = true
    }

    // A new DialogManager is built on every recomposition while this branch is active.
    if (showDialog.value) {
        val context = LocalContext.current
        val dialogManager = DialogManager(context)

        dialogManager.ShowUserGuideStepBottomDialog(
            onDismiss = {
                coroutineScope.launch {
                    IHealthOximeterHideSheetFirst(sheetState)()
                }.invokeOnCompletion {
                    // invokeOnCompletion fires whether the job completes normally, fails or is
                    // cancelled. The sheet therefore always leaves composition after a dismiss,
                    // but only once the hide step has finished.
                    showDialog.value = false
                }
            },
            onConfirm = {
                coroutineScope.launch {
                    // The confirm path follows the same sequence as dismiss, using the second hide
                    // step instead.
                    IHealthOximeterHideSheetSecond(sheetState)()
                }.invokeOnCompletion {
                    showDialog.value = false
                }
            },
            data = GuideUserStaticData.getiHealthOximeterGuideUserStepDTO(LocalContext.current),
            sheetState = sheetState
        )
    }

    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.iHealthOximeterPage1)),
        onBackClick = {
            navController.popBackStack()
        },
        navigationIcon = ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,
        content = {

        },
        bottomBar = {
            Box(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.space_base),
                    end = dimensionResource(R.dimen.space_base),
                    bottom = dimensionResource(R.dimen.space_base)
                ), contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BottomTextComponent(warning = annotatedText, next = annotatedNextText)
                    CustomButton(
                        modifier = Modifier.height(dimensionResource(R.dimen.size_xxxl)),
                        borderWidth = 1.dp,
                        borderColor = Color.White,
                        text = stringResource(R.string.understood),
                        textColor = theme_light_text_white,
                        onClick = {
                            // Sem dispositivos registados, segue para o programa do dia
                            if (DevicesManager.getInstance(appContext as Application).getListOfDevices().isEmpty()) {
                                // The route string must match a destination registered in the
                                // navigation graph, or navigate throws.
                                navController.navigate("homeView/todayProgramView")
                            } else {
                                // When at least one device is registered, control returns through
                                // previousNavigation using the screen name passed into this page.
                                previousNavigation(navController, previousScreen)
                            }
                        },
                        backgroundColor = theme_light_text_link,
                        contentDescription = stringResource(R.string.understood)
                    )
                }
            }
        }
    )
}
