/*
 * Shows the heading of the session summary, reading its text from string resources and handing it
 * to SecondTitleText.
 */
package com.example.apputente.presentation.view.exercise

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.components.SecondTitleText

import pt.jalderel.spms.telemonitsns.R

/**
 * Title of the exercise session summary.
 */
@Composable
fun ExerciseTopBar() {
    SecondTitleText(text = stringResource(R.string.historyResumeExercise_title))
}
