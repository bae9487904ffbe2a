/*
 * Shows the first page of a device setup guide: a screen with styled instruction text and a Next
 * button, plus a bottom sheet of guide steps that opens automatically. A remembered flag,
 * showDialog, decides whether the sheet is composed. A one-time effect turns the flag on after the
 * first composition. The sheet's confirm or dismiss callback hides it in a coroutine and clears
 * the flag only once hiding ends. The Next button passes previousScreen on to the second page's
 * route unchanged.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthTensiometerKN550

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R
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
import com.example.apputente.presentation.view.onboardingDeviceGuide.ComposableSingletons

/**
 * The back icon pops the back stack. previousScreen is never read here except when it is copied
 * into the next route's query argument.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IHealthTensiometerGuidePage1(navController: NavController, previousScreen : String) {

    // Not wrapped in remember, so the text is rebuilt on every recomposition. Calling
    // stringResource inside the builder works because the builder lambda runs inline within this
    // composable.
    val annotatedText = buildAnnotatedString {
        pushStyle(
            SpanStyle(
                color = theme_light_text_link,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        )
        // Every pushStyle is paired with a pop, so the link style cannot leak into the body text
        // that follows.
        // Yields the label followed by ": ", so the body text sits after a colon and a space.
        append(String.format("%s: ", stringResource(id = R.string.next2)))
        pop()

        // Uses the same size and font as the label but a darker colour and a lighter weight, so
        // the body reads as plain text after the link-coloured label.
        pushStyle(
            SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        )
        append(stringResource(id = R.string.PositionBody))
        pop()
    }

    // Plain remember, not rememberSaveable, so the flag resets on a configuration change. The
    // effect below then runs again and reopens the sheet.
    val showDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded makes the sheet open straight to full height. confirmValueChange
    // refuses any move to Hidden that it is asked to approve, so a swipe-down gesture cannot close
    // the sheet.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { sheet -> (sheet != SheetValue.Hidden) }
    )

    // Keyed on Unit, so this runs once each time the screen enters composition rather than on
    // every recomposition.
    LaunchedEffect(Unit) {
        showDialog.value = true
    }

    // The sheet exists only while the flag is true. Clearing the flag removes it from composition
    // entirely.
    if (showDialog.value) {
        // The same context is handed to both the dialog manager and the static guide-step builder.
        val context = LocalContext.current
        DialogManager(context).ShowUserGuideStepBottomDialog(
            onConfirm = {
                scope.launch {
                    // hide() suspends until the closing animation finishes. Clearing the flag at
                    // that point, not before, keeps the sheet composed while it animates out.
                    sheetState.hide()
                }.invokeOnCompletion {
                    showDialog.value = false // set state when sheet is completely hidden
                }

            },
            onDismiss = {
                scope.launch {
                    // Dismiss follows exactly the same hide-then-clear sequence as confirm, so
                    // both ways of closing leave the same state.
                    sheetState.hide()
                }.invokeOnCompletion{
                    showDialog.value =false
                }
            },
            GuideUserStaticData.getiHealthTensiometerGuideUserStepDTO(context),
            sheetState
        )
    }

    // The test tag is the text of a string resource, read from the current context.
    CustomScreenTemplate(
        modifier = Modifier.fillMaxSize().background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.iHealthTensiometerPage1)),
        topBar = {},
        onBackClick = { navController.popBackStack() },
        navigationIcon = ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,
        content = {
            Box(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.space_base),
                    end = dimensionResource(id = R.dimen.space_base),
                    bottom = dimensionResource(id = R.dimen.space_base)
                ),
                contentAlignment = Alignment.TopStart)  {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The styled label-and-body text built above goes in as the next part.
                    BottomTextComponent(warning = AnnotatedString(""), next = annotatedText)
                    // navigate pushes page two on top of this page, so going back from page two
                    // returns here.
                    CustomButton(
                    modifier = Modifier.height(dimensionResource(id = R.dimen.size_xxxl)),
                    borderWidth = 1.dp,
                    borderColor = Color.White,
                    text = stringResource(id = R.string.next),
                    textColor = theme_light_text_white,
                    onClick = {
                        navController.navigate("iHealthTensiometerDeviceGuide2View?previousScreen=$previousScreen")
                               },
                    backgroundColor = theme_light_text_link, enabled = true,
                    contentDescription = stringResource(id = R.string.next))


                }

            }
        })
}
