/*
 * Draws the bottom action bar of a questionnaire step, choosing between a single Confirm button
 * and a Previous/Next pair. Confirm appears only on the last step once the view model reports the
 * questionnaire finished, and it navigates to the result screen itself. Previous and Next only
 * invoke the caller's callbacks, so step changes stay with the caller. The isHighlighted flag
 * drives both the colours and the enabled state of the forward-moving button.
 */
package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_placeholder
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * The view model comes from Hilt by default, and only finished() is used to pick the layout.
 * routeArg1 and routeArg2 are used only to build the result route.
 */
@Composable
fun BottomBarQuestionnaire(
    isFirstStep: Boolean,
    isHighlighted: Boolean,
    model: QuestionnaireViewModel = hiltViewModel(),
    onPreviousPressed: () -> Unit,
    onNextPressed: () -> Unit,
    isLastStep: Boolean,
    isExercise: Boolean,
    navController: NavController,
    routeArg1: String? = null,
    routeArg2: String? = null,
) {
    val questionCount = model.questionnaireVisualModel?.visibleQuestions?.size
    val questionnaireName = model.questionnaireVisualModel?.name
    val questionnaireType = model.questionnaireVisualModel?.type.toString()

    // Filled tertiary background when highlighted, transparent otherwise. With textColor below,
    // this makes Next look inactive while it is also disabled.
    val backgroundColor =
        if (isHighlighted) {
            theme_light_background_tertiary
        } else {
            Color.Transparent
        }
    // White text sits on the filled background; placeholder colour is used on the transparent one.
    val textColor =
        if (isHighlighted) {
            theme_light_text_white
        } else {
            theme_light_text_placeholder
        }
    val scope = rememberCoroutineScope()
    val spaceBase = dimensionResource(id = R.dimen.space_base)
    val context = LocalContext.current
    // The test tag is read from a string resource, so UI tests can find the button row with the
    // same resource.
    val buttonTag = context.getString(R.string.questionnaireButtonTag)
    Box(
        Modifier.padding(spaceBase),
    ) {
        // navigationBarsPadding keeps the buttons above the system navigation bar. spacedBy puts
        // spaceBase between Previous and Next when both are shown.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .testTag(buttonTag),
            horizontalArrangement = Arrangement.spacedBy(spaceBase),
            verticalAlignment = Alignment.Top,
        ) {
            // Both conditions must hold for Confirm. On the last step with finished() false, the
            // Previous/Next branch is used, so the user still moves forward with Next.
            if (isLastStep && model.finished()) {
                val strokeWidth = dimensionResource(id = R.dimen.dimen_null)
                val confirmText = context.getString(R.string.confirm)
                Box(modifier = Modifier.weight(1f)) {
                    CustomButton(
                        borderWidth = strokeWidth,
                        borderColor = Color.Transparent,
                        text = confirmText,
                        textColor = theme_light_text_white,
                        icon = {
                            Icon(
                                Icons.AutoMirrored.Filled.ArrowForward,
                                contentDescription = null,
                                tint = textColor,
                            )
                        },
                        onClick = {
                            if (isExercise) {
                                // The segment after the route name picks the result kind. With
                                // isExercise true and args "a" and "b", the route is
                                // "questionnaireResultView/EXERCISE/a/b". A null arg is written
                                // into the string as "null".
                                navController.navigate("questionnaireResultView/EXERCISE/$routeArg1/$routeArg2")
                            } else { navController.navigate("questionnaireResultView/QUESTIONNAIRE/$routeArg1/$routeArg2") }
                        },
                        backgroundColor = theme_light_background_tertiary,
                        enabled = isHighlighted,
                    )
                }
            } else {
                // On the first step there is no Previous button. Next is then the only weighted
                // child and takes the whole row width.
                if (!isFirstStep) {
                    // Previous uses an outlined style: a stroke_s border in tertiary on the
                    // primary background. It has no enabled argument, unlike Next and Confirm.
                    val strokeWidth = dimensionResource(id = R.dimen.stroke_s)
                    val previousText =
                        context.getString(R.string.previous)
                    Box(modifier = Modifier.weight(1f)) {
                        CustomButton(
                            borderWidth = strokeWidth,
                            borderColor = theme_light_background_tertiary,
                            text = previousText,
                            textColor = theme_light_text_link,
                            icon = {
                                LastArrowIcon()
                            },
                            onClick = { onPreviousPressed() },
                            backgroundColor = theme_light_background_primary,
                        )
                    }
                }
                // Next has no border, and its look follows isHighlighted. It can be pressed only
                // when highlighted, so onNextPressed never runs in the unhighlighted state.
                val strokeWidth = dimensionResource(id = R.dimen.dimen_null)
                val nextText = context.getString(R.string.next)
                Box(modifier = Modifier.weight(1f)) {
                    CustomButton(
                        borderWidth = strokeWidth,
                        borderColor = Color.Transparent,
                        text = nextText,
                        textColor = textColor,
                        icon = {
                            Icon(
                                Icons.AutoMirrored.Filled.ArrowForward,
                                contentDescription = null,
                                tint = textColor,
                            )
                        },
                        onClick = { onNextPressed() },
                        backgroundColor = backgroundColor,
                        enabled = isHighlighted,
                    )
                }
            }
        }
        // This adds spaceBase of empty height under the row, inside the padded outer Box.
        Spacer(modifier = Modifier.height(spaceBase))
    }
}
