package com.example.apputente.presentation.view.questionnaire

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.viewmodel.questionnaire.OnboardingQuestionnaireViewModel

@Composable
fun ButtonArrowIcon(
    buttonText: String,
    viewModel: OnboardingQuestionnaireViewModel
) {
    // The arrow is left out only when the label exactly matches viewModel.closeButtonText. Any
    // other text, even a near match, still shows it.
    if (buttonText != viewModel.closeButtonText) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
            tint = theme_light_text_link,
            contentDescription = null
        )
    }
}
