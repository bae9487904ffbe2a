/*
 * Shows the first page of the setup guide for a thermometer: a screen that lists three instruction
 * images with captions, a bottom area with a styled next line and a button leading to the second
 * guide page, and a guide bottom sheet over them. The isSheetOpen flag controls the sheet. An
 * effect sets the flag after the first composition, and both sheet buttons run hide() on the sheet
 * state before clearing the flag again. The previousScreen value comes in as a parameter and is
 * passed on in the route to the next page.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthThermometerNT13B

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.data.models.auxiliary.ImageTextModel
import com.example.apputente.data.models.dto.measurement.GuideUserStaticData
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.onboardingDeviceGuide.BottomTextComponent
import com.example.apputente.presentation.view.onboardingDeviceGuide.ListImagesComponent
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.onboardingDeviceGuide.ComposableSingletons

@Composable
fun IHealthThermometerGuidePage1(
    navController: NavController,
    previousScreen: String
) {
    // A new list is created on every recomposition and refilled below, so it holds exactly the
    // three steps each time; it is a plain ArrayList, not observable state, so changing it later
    // would not trigger recomposition.
    val imagesTextModel: ArrayList<ImageTextModel> = ArrayList<ImageTextModel>()
    // This call has to run inside composition, because AddTextImages reads its captions with
    // stringResource.
    AddTextImages(imagesTextModel)
    val nextText = AnnotatedString("")
    // Builds two spans in one string: a link-coloured, medium-weight label, then dark regular
    // text, which reads as the next2 label, a colon and the DoMeasurement text.
    val nextButtonText: AnnotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_link,
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.W500,
                fontSize = 14.sp
            )
        ) {
            // The "%s: " format puts a colon and a space after the label, so the second span
            // follows it as a separate phrase.
            append(String.format("%s: ", stringResource(R.string.next2)))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_dark,
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.W400,
                fontSize = 14.sp
            )
        ) { append(stringResource(R.string.DoMeasurement)) }
    }

    //BottomSheet
    val isSheetOpen = remember { mutableStateOf(false) }
    // This keeps track of the scope the bottom sheet will be rendered in
    val scope = rememberCoroutineScope()
    // State of the modal bottom sheet; it refuses to be hidden by the user
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = {
            it != SheetValue.Hidden
        }
    )
    // `Unit` ensures this block runs only once
    LaunchedEffect(Unit) {
        // The flag is remembered, so the effect does not show the sheet again on recomposition; if
        // this composable leaves composition and comes back, the state is reset and the sheet
        // opens again.
        isSheetOpen.value = true
    }
    // While the flag is false none of the code below runs, so the sheet is removed from
    // composition entirely rather than just hidden.
    if (isSheetOpen.value) {
        val context = LocalContext.current
        // A new DialogManager is built on each recomposition while the sheet is open, because it
        // is not remembered.
        val dialogManager = DialogManager(context)
        // Remembering with scope and sheetState as keys keeps the same lambda across
        // recompositions; invokeOnCompletion also runs if the hide coroutine is cancelled, so the
        // flag is cleared in either case.
        val onClickCloseButton: () -> Unit = remember(key1 = scope, key2 = sheetState) {
            {
                scope.launch {
                    // 1. Runs this suspending function before the block below
                    // 2. Runs this only when animation for closing sheet is done
                    sheetState.hide()
                }
                    .invokeOnCompletion {
                        // 3. Runs this after animation of hiding bottom sheet is done
                        // 4. Remove this bottom sheet from the composition
                        isSheetOpen.value = false
                    }
            }
        }
        // This runs the same hide-then-clear sequence as the close handler, so confirming and
        // dismissing both end with the flag set to false.
        val onClickButtonIgnore: () -> Unit = remember(key1 = scope, key2 = sheetState) {
            {
                scope.launch {
                    // 1. Runs this suspending function before the block below
                    // 2. Runs this only when animation for closing sheet is done
                    sheetState.hide()
                }
                    .invokeOnCompletion {
                        // 3. Runs this after animation of hiding bottom sheet is done
                        // 4. Remove this bottom sheet from the composition
                        isSheetOpen.value = false
                    }
            }
        }
        // The step data is rebuilt from the context each time this block composes; onConfirm and
        // onDismiss are wired to the two handlers above.
        dialogManager.ShowUserGuideStepBottomDialog(
            onConfirm = onClickCloseButton,
            onDismiss = onClickButtonIgnore,
            data = GuideUserStaticData.getiHealthThermometerGuideUserStepDTO(
                context
            ),
            sheetState = sheetState
        )
    }

    // The test tag is a localized string resource, so UI tests must resolve
    // R.string.iHealthThermometerPage1 to find this screen.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(
                LocalContext.current.getString(R.string.iHealthThermometerPage1)
            ),
        topBar = {
            UserGuideTopSimpleBar()
        },
        onBackClick = { navController.popBackStack() },
        content = {
            ListImagesComponent(stringResource(R.string.PrepareThermometer), imagesTextModel)
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_base),
                        end = dimensionResource(R.dimen.space_base),
                        bottom = dimensionResource(R.dimen.space_base)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The column stacks the next caption above the button, both aligned to the start
                // edge.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // nextText is passed as the warning argument, and the two-span nextButtonText
                    // is passed as next.
                    BottomTextComponent(warning = nextText, next = nextButtonText)
                    // The lambda is keyed on navController and previousScreen, so the route is
                    // rebuilt when either changes; for example, previousScreen "home" gives
                    // "iHealthThermometerDeviceGuide2View?previousScreen=home".
                    val navigateToNextPage = remember(key1 = navController, key2 = previousScreen) {
                        {
                            navController.navigate("iHealthThermometerDeviceGuide2View?previousScreen=" + previousScreen)
                        }
                    }
                    // The visible label and the content description both use R.string.next, so the
                    // arrow icon gets a null description and is not read out twice.
                    CustomButton(
                        text = stringResource(R.string.next),
                        contentDescription = stringResource(R.string.next),
                        borderWidth = 1.dp,
                        borderColor = Color.White,
                        onClick = navigateToNextPage,
                        textColor = theme_light_text_white,
                        modifier = Modifier.height(
                            dimensionResource(R.dimen.size_xxxl)
                        ),
                        icon = {
                            Icon(
                                imageVector = Icons.AutoMirrored.Default.ArrowForward,
                                contentDescription = null
                            )
                        },
                        backgroundColor = theme_light_text_link
                    )
                }
            }
        },
        navigationIcon = ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,)
}

/**
 * Adds the three guide steps to the given list; it only adds and never clears, so each call must
 * get a fresh list, or the steps would appear twice.
 */
@Composable
private fun AddTextImages(imagesTextModel: MutableList<ImageTextModel>) {
    // The order of the add calls sets the order in which ListImagesComponent shows the steps:
    // press the button, select human mode, then check the icon.
    imagesTextModel.add(
        ImageTextModel(
            R.drawable.ihealth_thermometer_nt13b_instructions1,
            stringResource(R.string.PressOnButton)
        )
    )
    imagesTextModel.add(
        ImageTextModel(
            R.drawable.ihealth_thermometer_nt13b_instructions2,
            stringResource(R.string.SelectHumanModeThermometer)
        )
    )
    imagesTextModel.add(
        ImageTextModel(
            R.drawable.ihealth_thermometer_nt13b_instructions3,
            stringResource(R.string.CheckIconHumanThermometer)
        )
    )
}
