/*
 * Shows the first page of a setup guide for a thermometer. The page has an empty body and a bottom
 * bar holding a two-part styled footer and a Next button that opens the second page, passing
 * previousScreen on as a query argument. On first composition a LaunchedEffect sets a flag that
 * brings up a bottom-sheet dialog built by DialogManager. Its confirm and dismiss callbacks both
 * hide the sheet in a coroutine and clear the flag only after hiding finishes. Back pops the
 * navigation stack.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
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
import com.example.apputente.data.models.dto.measurement.GuideUserStaticData
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.onboardingDeviceGuide.BottomTextComponent
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

@Composable
fun ChoicemmedThermometerGuidePage1(
    navController: NavController,
    previousScreen: String) {

    // Empty text, so BottomTextComponent gets no warning content on this page.
    val annotatedText = AnnotatedString("")
    // Adds a colon and space to the resource, so a value of "Next" becomes "Next: ".
    val nextText = String.format("%s: ", stringResource(R.string.next2))
    val secondLineText = stringResource(R.string.ThermometerChoicemmedGuidePage1FooterText)
    // Joins two spans into one string, "Next: <footer>". Both spans use 14sp Roboto, but the label
    // is link-coloured at weight 500 and the footer is dark at weight 400.
    val annotatedNextText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_link, fontSize = 14.sp, fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        )
        {
            append(nextText)
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_dark, fontSize = 14.sp, fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        )
        {
            append(secondLineText)
        }
    }

    // Starts false, so the dialog is not composed until the effect below runs. Remember keeps the
    // value across recompositions.
    var showDialog by remember { mutableStateOf(false) }
    val coScope = rememberCoroutineScope()
    // skipPartiallyExpanded makes the sheet open straight to full height. confirmValueChange
    // returns false only for Hidden and accepts every other target value.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { sheetValue ->
            sheetValue != SheetValue.Hidden
        }
    )

    // Shows the guide dialog as soon as the screen is first composed
    LaunchedEffect(Unit) {
        // The Unit key means this runs once each time the screen enters composition, not on every
        // recomposition.
        showDialog = true
    }

    if (showDialog) {
        // A new DialogManager is built on each recomposition from the current context. The step
        // data is also loaded from that context.
        DialogManager(LocalContext.current).ShowUserGuideStepBottomDialog(
            onConfirm = {
                coScope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    showDialog = false
                }
            },
            onDismiss = {
                coScope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    // Dismiss follows the same hide-then-clear order as confirm, so both ways of
                    // closing leave the same state.
                    showDialog = false
                }
            },
            data = GuideUserStaticData.getChoicemmedThermometerGuideUserStepDTO(
                LocalContext.current
            ),
            sheetState = sheetState
        )
    }

    // Fills the screen with the primary background colour. The back icon pops the back stack
    // instead of navigating to a fixed route.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = theme_light_background_primary,
            ),
        navigationIcon = ComposableSingletons.ChoicemmedThermometerGuidePage3Lambdas.thermometerGuideBackIcon,
        onBackClick = { navController.popBackStack() },
        content = {},
        bottomBar = {
            Box(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.space_base),
                    end = dimensionResource(R.dimen.space_base),
                    bottom = dimensionResource(R.dimen.space_base)
                )
            ) {
                Column {
                    // The footer is placed above the button inside one Column, so the button stays
                    // at the bottom edge.
                    BottomTextComponent(
                        warning = annotatedText,
                        next = annotatedNextText
                    )
                    // Always enabled, with a white 1dp border over the link-coloured fill. The
                    // same string serves as both label and content description.
                    CustomButton(modifier = Modifier
                        .height(dimensionResource(R.dimen.size_xxxl)),
                        borderWidth = 1.dp,
                        borderColor = Color.White,
                        text = stringResource(R.string.next),
                        textColor = theme_light_text_white,
                        onClick = { navController.navigate(
                            "choicemmedThermometerDeviceGuidePage2" + "?previousScreen=" +
                                    previousScreen) },
                        backgroundColor = theme_light_text_link,
                        contentDescription = stringResource(R.string.next),
                        enabled = true)
                }
            }
        }
    )
}
