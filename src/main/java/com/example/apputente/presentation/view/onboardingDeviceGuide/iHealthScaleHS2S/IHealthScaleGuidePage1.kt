/*
 * Shows the first page of the iHealthScale HS2S setup guide as a Compose screen, and opens a guide
 * bottom sheet on arrival. A remembered flag starts false and is set true by a one-time effect,
 * which composes the sheet. The sheet's state refuses any proposed change to Hidden, so it closes
 * through the onDismiss and onConfirm callbacks. Each callback animates the sheet away and then
 * clears the flag. Below the sheet, the screen shows a styled "next step" hint and a button that
 * opens page 2, passing previousScreen along; back pops the navigation stack.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthScaleHS2S

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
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
import com.example.apputente.presentation.view.onboardingDeviceGuide.ComposableSingletons

@Composable
fun IHealthScaleGuidePage1(
    navController: NavController,
    previousScreen: String
){
    val annotatedText = AnnotatedString("")

    // Builds a two-span hint with a link-coloured label and a dark description, both 14sp Roboto.
    val annotatedNextText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_link,
                fontWeight = FontWeight.W500,
                fontSize = 14.sp,
                fontFamily = robotoFontFamily,
            ),
        ) {
            // Formats the label with a trailing colon and space, so a label of "Next" becomes
            // "Next: " before the description span.
            append(String.format("%s: ",stringResource(R.string.next2)))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
            ),
        ) {
            append(stringResource(R.string.synchronizeData))
        }
    }

    // Remembered so the flag survives recompositions. It starts false, so the sheet is absent on
    // the first composition until the effect below runs.
    val showDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded gives the sheet only expanded and hidden positions. confirmValueChange
    // returns false for Hidden, so a proposed move to Hidden is rejected by the state.
    val modalBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { sheetValue -> sheetValue != SheetValue.Hidden }
    )

    // The Unit key runs this once per entry into composition. If the screen leaves and re-enters
    // composition, the flag is recreated as false and the sheet opens again.
    LaunchedEffect(key1 = Unit) {
        showDialog.value = true
    }

    // The sheet is composed only while the flag is true. Clearing the flag removes it from the
    // tree.
    if(showDialog.value){

        // Both callbacks behave the same way: hide() runs in the remembered scope, and
        // invokeOnCompletion clears the flag whether the animation finishes or is cancelled. The
        // sheet therefore stays composed until the hide job ends.
        DialogManager(LocalContext.current).ShowUserGuideStepBottomDialog(
            onDismiss = {
                scope.launch {  modalBottomSheetState.hide() }.invokeOnCompletion {
                    showDialog.value = false
                }
            },
            onConfirm = {
                scope.launch {  modalBottomSheetState.hide() }.invokeOnCompletion {
                    showDialog.value = false
                }
            },
            data = GuideUserStaticData.getiHealthScaleGuideUserStepDTO(context = LocalContext.current),
            sheetState = modalBottomSheetState,
        )

    }

    // The test tag text comes from a string resource, so UI tests can find this page by that
    // resource's value.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.iHealthScalePage1)),
        title = {
            Text(text = stringResource(R.string.iHealthScaleTitle))
        },
        onBackClick = {
            navController.popBackStack()
        },
        navigationIcon = ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,
        content = {
            // Content Goes Here
            val paddingTop = 0.dp
            val paddingEnd = dimensionResource(id = R.dimen.space_base)
            val paddingStart = dimensionResource(id = R.dimen.space_base)
            val paddingBottom = dimensionResource(id = R.dimen.space_base)
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.padding(
                    start = paddingStart,
                    top = paddingTop,
                    end = paddingEnd,
                    bottom = paddingBottom,
                ),
            ) {
                // Stacks the hint above the button, aligned to the top-start corner of the padded
                // box.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The warning slot gets an empty annotated string, and the next slot gets the
                    // styled hint built above.
                    BottomTextComponent(warning = annotatedText, next = annotatedNextText)

                    // On click, the route embeds previousScreen as a query argument. For example,
                    // "home" produces "iHealthScaleDeviceGuide2View?previousScreen=home", which
                    // carries the origin on to page 2.
                    CustomButton(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.size_xxxl)),
                        borderWidth = 1.dp,
                        borderColor = Color.White,
                        text = stringResource(R.string.next),
                        textColor = theme_light_text_white,
                        icon = {},
                        onClick = {
                            navController.navigate("iHealthScaleDeviceGuide2View?previousScreen=$previousScreen")
                        },
                        backgroundColor = theme_light_text_link,
                        contentDescription = stringResource(id = R.string.next),
                    )
                }
            }
        },
        bottomBar = {},
    )
}
