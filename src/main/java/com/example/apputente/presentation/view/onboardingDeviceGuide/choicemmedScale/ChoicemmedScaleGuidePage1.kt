/*
 * Shows the first page of a device setup guide: a screen with a back action, a hint naming the
 * next step and a Next button that opens the second guide page. On first composition a flag is set
 * that shows a modal bottom sheet of guide steps built by DialogManager. The sheet state rejects
 * any requested change to SheetValue.Hidden, and both sheet callbacks hide it in a coroutine and
 * clear the flag only after that coroutine completes. The previousScreen argument is only passed
 * on in the route to the next page.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedScale

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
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
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.view.ui.robotoFontFamily
import pt.jalderel.spms.telemonitsns.R
import kotlinx.coroutines.launch
import com.example.apputente.presentation.view.onboardingDeviceGuide.ComposableSingletons

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChoicemmedScaleGuidePage1(navController: NavController, previousScreen : String) {
    // An empty annotated string goes into the warning slot of BottomTextComponent, so the warning
    // part carries no text on this page.
    val annotatedText = AnnotatedString("")

    // Builds the hint from two spans: a link-coloured, medium-weight label followed by dark,
    // regular-weight text, both Roboto at 14 sp.
    val annotatedNextText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_link,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily,
                fontSize = 14.sp,
            )
        ) {
            // The "%s: " pattern adds a colon and a space after the localized label, so a label X
            // is shown as "X: " before the step text.
            append(String.format("%s: ", stringResource(R.string.next2)))
        }

        withStyle(
            style = SpanStyle(
                color = theme_light_text_dark,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily,
                fontSize = 14.sp,
            )
        ) {
            // The second span holds the localized name of the next step that follows this guide
            // page.
            append(stringResource(R.string.synchronizeData))
        }
    }

    // skipPartiallyExpanded makes the sheet open straight to its expanded state rather than
    // stopping halfway.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { newValue ->
            newValue != SheetValue.Hidden
        }
    )

    // Starts false so the sheet is not part of the first frame; the LaunchedEffect below turns it
    // on once the screen has entered composition.
    var showDialog by remember { mutableStateOf(false) }
    // The scope is tied to this composable, so hide coroutines launched from the sheet callbacks
    // are cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Abre o BottomSheet automaticamente ao iniciar
    LaunchedEffect(Unit) {
        showDialog = true
    }

    // While the flag is true, each recomposition reads the current context and builds a new
    // DialogManager before showing the sheet.
    if (showDialog) {
        val context = LocalContext.current
        val dialogManager = DialogManager(context)

        // The confirm and dismiss callbacks do the same thing, so any way the user closes the
        // sheet ends in the same hidden state.
        dialogManager.ShowUserGuideStepBottomDialog(
            onConfirm = {
                scope.launch {
                    // invokeOnCompletion runs after hide() returns or the coroutine is cancelled;
                    // clearing the flag before that would drop the sheet from composition before
                    // its hide animation could run.
                    sheetState.hide()
                }.invokeOnCompletion { showDialog = false }
            },
            onDismiss = {
                scope.launch {
                    sheetState.hide()
                }.invokeOnCompletion { showDialog = false }
            },
            data = GuideUserStaticData.getChoicemmedScaleGuideUserStepDTO(LocalContext.current),
            sheetState = sheetState
        )
    }

    // The template's back action pops this page off the navigation back stack, and its navigation
    // icon comes from ComposableSingletons.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary),
        onBackClick = { navController.popBackStack() },
        content = {

            Box(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.space_base),
                    top = 0.dp,
                    end = dimensionResource(R.dimen.space_base),
                    bottom = dimensionResource(R.dimen.space_base)
                ),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BottomTextComponent(warning = annotatedText, next = annotatedNextText)

                    // Pressing Next navigates to the second guide page and passes the received
                    // previousScreen value on as its query argument.
                    CustomButton(
                        modifier = Modifier.height(dimensionResource(R.dimen.size_xxxl)),
                        borderWidth = 1.dp,
                        borderColor = Color.White,
                        elevation = 0.dp,
                        text = stringResource(R.string.next),
                        onClick = {
                            navController.navigate("choicemmedScaleDeviceGuide2View?previousScreen=$previousScreen")
                        },
                        enabled = true,
                        textColor = theme_light_text_link,
                        backgroundColor = theme_light_text_white,
                        contentDescription = stringResource(R.string.next),
                    )
                }
            }

        },
        navigationIcon = ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,
    )
}
