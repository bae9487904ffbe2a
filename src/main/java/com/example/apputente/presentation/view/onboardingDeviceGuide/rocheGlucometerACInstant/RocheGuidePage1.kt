/*
 * Shows the first page of the Roche glucometer guide: a modal bottom sheet with the guide step
 * data, over a screen whose only visible content sits in its bottom bar. A LaunchedEffect turns on
 * showDialog after the first composition, and that flag decides whether DialogManager composes the
 * sheet. Both sheet callbacks hide the sheet in a coroutine and clear the flag only once the hide
 * finishes. The bottom bar holds the instruction text and a Next button that moves to the second
 * guide page, while the back icon pops the back stack.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.rocheGlucometerACInstant

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
fun RocheGuidePage1(navController: NavController, previousScreen: String) {
    // Starts with the first string in normal weight, then the second string in bold (weight 700);
    // the format adds a leading space so the two strings do not run together.
    val descriptionText = buildAnnotatedString {
        append(stringResource(R.string.DrumRemovalInfo1))
        withStyle(
            style = SpanStyle(fontWeight = FontWeight.W700)
        ) {
            append(String.format(" %s", stringResource(R.string.DrumRemovalInfo2)))
        }
    }
    // Builds a two-part line: the label plus ": " in the link colour at medium weight, then the
    // next step's text in dark regular weight. Both parts use 14sp Roboto.
    val nextText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_link,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            append(String.format("%s: ", stringResource(R.string.next2)))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(R.string.ReadyPunctureDevice))
        }
    }

    // Starts false, so the sheet is composed only after the LaunchedEffect below has run once.
    val showDialog = remember { mutableStateOf(false) }
    // This scope belongs to the composition, so plain (non-suspend) callbacks can start the
    // suspending hide() call; its jobs are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The sheet cannot be dismissed by swiping it to the hidden state
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
    )
    // The Unit key runs this only on entry into composition, not on recompositions. Because
    // showDialog is remembered, returning to the screen creates fresh state and opens the sheet
    // again.
    LaunchedEffect(Unit) {
        showDialog.value = true
    }

    if (showDialog.value) {
        val context = LocalContext.current
        DialogManager(context).ShowUserGuideStepBottomDialog(
            onConfirm = remember(scope, sheetState) {
                {
                    // invokeOnCompletion runs after hide() finishes, or after the job is
                    // cancelled. This keeps the sheet composed while its hide animation plays;
                    // clearing the flag first would remove the sheet at once.
                    scope.launch { sheetState.hide() }
                        .invokeOnCompletion { showDialog.value = false }
                }
            },
            onDismiss = remember(scope, sheetState) {
                {
                    // Same hide-then-clear sequence as onConfirm, so either callback closes the
                    // sheet the same way.
                    scope.launch { sheetState.hide() }
                        .invokeOnCompletion { showDialog.value = false }
                }
            },
            data = GuideUserStaticData.getRocheGlucometerGuideUserStepDTO(LocalContext.current),
            sheetState
        )
    }

    // The test tag comes from a string resource, so UI tests can find this screen by that text.
    // The title and main content are empty, so the screen shows only its bottom bar and the back
    // icon.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.rocheGuidePage1)),
        title = {},
        onBackClick = remember(navController) { { navController.popBackStack() } },
        navigationIcon = { RocheGuidePage3BackIcon() },
        bottomBar = {
            Box(
                modifier = Modifier.run {
                    // Applies the base spacing on the start, end and bottom edges, and zero on
                    // top, so the block sits against the bottom of the screen.
                    padding(
                        start = dimensionResource(id = R.dimen.space_base),
                        end = dimensionResource(id = R.dimen.space_base),
                        bottom = dimensionResource(id = R.dimen.space_base),
                        top = 0.dp
                    )
                },
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The description goes in as the warning text, above the styled "next"
                        // line.
                        BottomTextComponent(warning = descriptionText, next = nextText)
                        CustomButton(
                            modifier = Modifier.height(dimensionResource(id = R.dimen.size_xxxl)),
                            borderWidth = 1.dp,
                            borderColor = Color.White,
                            text = stringResource(id = R.string.next),
                            textColor = theme_light_text_white,
                            icon = {},
                            onClick = remember(navController, previousScreen) {
                                {
                                    // Builds the route by appending the previousScreen value this
                                    // page received as a query argument, so the second page gets
                                    // the same value.
                                    navController.navigate("rocheGlucometerACInstantDeviceGuide2View?previousScreen=" + previousScreen)
                                }
                            },
                            backgroundColor = theme_light_text_link,
                            enabled = true,
                            contentDescription = stringResource(id = R.string.next)
                        )
                    }
                }
            }
        },
        content = {}
    )
}
