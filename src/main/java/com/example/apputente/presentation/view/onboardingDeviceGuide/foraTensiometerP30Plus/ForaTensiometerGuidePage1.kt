/*
 * Shows the first page of the Fora tensiometer guide. On first composition it opens a guide bottom
 * sheet through DialogManager over a screen template. The template holds a back action, a "next"
 * hint and a button that goes to the second guide page. A remembered boolean decides whether the
 * sheet is composed: a LaunchedEffect sets it once, and each sheet callback hides the sheet before
 * clearing it, so the sheet animates out before leaving composition. The previousScreen argument
 * is passed on unchanged in the next page's route.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.foraTensiometerP30Plus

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
import androidx.compose.material3.Text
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
fun ForaTensiometerGuidePage1(
    navController: NavController,
    previousScreen: String
) {
    // An AnnotatedString with no text, passed as the warning argument of BottomTextComponent
    // below.
    val annotatedText = AnnotatedString(
        text = ""
    )
    // Joins two spans, both 14sp Roboto: a W500 label in the link colour, then W400 body text in
    // the dark colour.
    val annotatedNextText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_link,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            // The format appends a colon and a space to the label, so a label X is shown as "X: "
            // before the body text.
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
            append(stringResource(R.string.PositionBody))
        }
    }
    // Decides whether the guide sheet is in composition; remember keeps its value across
    // recompositions of this page.
    val state = remember { mutableStateOf(false) }
    // Scope tied to this composition, needed to call the suspending hide() from the sheet's plain
    // callbacks.
    val scope = rememberCoroutineScope()
    // The sheet may not be hidden by the user directly, only through the dialog callbacks
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { sheetValue -> sheetValue != SheetValue.Hidden })

    // With Unit as key, the effect runs once each time the page enters composition, so later
    // recompositions do not reopen the sheet after it was closed.
    LaunchedEffect(Unit) {
        state.value = true
    }

    // Once the flag is false, the dialog is dropped from composition entirely rather than kept
    // hidden.
    if (state.value) {
        val context = LocalContext.current
        // A new DialogManager is built on each recomposition while the sheet is shown.
        val dialogManager = DialogManager(context)

        dialogManager.ShowUserGuideStepBottomDialog(
            onConfirm = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    state.value = false
                }
            },
            onDismiss = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // Same order as confirm: hide first, then remove the sheet from composition.
                    state.value = false
                }
            },
            data = GuideUserStaticData.getForaTensiometerGuideUserStepDTO(context),
            sheetState = sheetState
        )
    }

    

        val modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
        // The test tag is read from a string resource. Back pops this page off the back stack. The
        // top bar lambda and the trailing empty lambda are passed positionally.
        CustomScreenTemplate(
            modifier = modifier.testTag(LocalContext.current.getString(R.string.iHealthTensiometerPage1)),
            title = { Text(text = stringResource(R.string.tensiometer)) },
            onBackClick = {
                navController.popBackStack()
            }, { BackArrowTopBar() }, content = {

                Box(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.space_base),
                        end = dimensionResource(id = R.dimen.space_base),
                        bottom = dimensionResource(id = R.dimen.space_base)
                    ),
                    contentAlignment = Alignment.TopStart,
                ) {

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The hint text sits above the button, so the user sees what the next step
                        // is before pressing it.
                        BottomTextComponent(warning = annotatedText, next = annotatedNextText)
                        // A click navigates to the second guide page, with previousScreen set as
                        // the query value so that page keeps the same origin screen.
                        CustomButton(
                            modifier = Modifier.height(dimensionResource(id = R.dimen.size_xxxl)),
                            borderWidth = 1.dp,
                            borderColor = Color.White,
                            text = stringResource(R.string.next),
                            textColor = theme_light_text_white,
                            icon = {
                                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
                            },
                            backgroundColor = theme_light_text_link,
                            onClick = {
                                navController.navigate("foraTensiometerDeviceGuide2View?previousScreen=$previousScreen")
                            },
                            contentDescription = stringResource(R.string.next)
                        )

                    }
                }
            }, {})
        }
