/*
 * Keeps the questionnaire back icon as a single lambda inside an object. It is drawn from the
 * ic_arrow_back drawable and tinted with the tertiary background colour.
 */
package com.example.apputente.presentation.view.questionnaire

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import pt.jalderel.spms.telemonitsns.R

internal object ComposableSingletonsQuestionnaireView {

    /**
     * The test tag text is read from backButtonTag through the current Context on each
     * composition. The size uses size_xl, and no content description is set.
     */
    val questionnaireBackIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_xl))
                .testTag(LocalContext.current.getString(R.string.backButtonTag)),
            tint = theme_light_background_tertiary
        )
    }
}
