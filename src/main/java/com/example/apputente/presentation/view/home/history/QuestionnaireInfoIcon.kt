/*
 * Holds only the icon's look; the click that opens the sheet belongs to the IconButton that
 * HistoryQuestionnaireResultView wraps around it.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.example.apputente.presentation.view.ui.theme_light_background_tertiary

import pt.jalderel.spms.telemonitsns.R

/**
 * Info icon that opens the questionnaire's description sheet.
 */
@Composable
fun QuestionnaireInfoIcon() {
    // The content description is null because the enclosing button carries the action. The icon is
    // sized by the size_l dimension and tinted tertiary.
    Icon(
        painter = painterResource(R.drawable.ic_info),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(R.dimen.size_l)),
        tint = theme_light_background_tertiary
    )
}
