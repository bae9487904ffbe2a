/*
 * Provides one shared back-arrow icon as a composable lambda that can be passed wherever an icon
 * slot is expected.
 */
package com.example.apputente.presentation.view.questionnaire

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import pt.jalderel.spms.telemonitsns.R

/**
 * The size comes from size_xl and the test tag from btnBackTag, both resolved during composition.
 * The null contentDescription gives the icon no accessibility label of its own.
 */
internal val onboardingBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(R.dimen.size_xl))
            .testTag(stringResource(R.string.btnBackTag)),
        tint = theme_light_background_primary
    )
}
