/*
 * Draws one questionnaire row of a lazy list. The row shows a fixed questionnaire icon, the item's
 * title and a remembered QuestionnaireClickAction that opens that questionnaire's onboarding
 * route, and a space_s spacer follows it.
 */
package com.example.apputente.presentation.view.measurements

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import com.example.apputente.common.helpers.QuestionnaireResources
import com.example.apputente.presentation.view.components.ListCardImage
import pt.jalderel.spms.telemonitsns.R

@Composable
internal fun LazyItemScope.QuestionnaireItemContent(
    items: List<Any?>,
    index: Int,
    navController: NavController,
) {
    // The entry at index must be a QuestionnaireResources; any other type makes the cast throw.
    val questionnaire = items[index] as QuestionnaireResources
    val label: String? = questionnaire.title
    // Tags use the list position, so index 0 gives "questionnaire-0".
    val modifier: Modifier = Modifier.testTag("questionnaire-" + index)
    val sourceId: Painter =
        painterResource(R.drawable.ic_questionnaire_manual)
    // A null title shows as an empty card title instead of failing.
    val displayLabel = label ?: ""
    val imageSize: Dp = dimensionResource(R.dimen.size_xl)
    // Rebuilt only when the questionnaire or the NavController changes, so recompositions keep the
    // same handler.
    val onClick: () -> Unit =
        remember(questionnaire, navController) {
            QuestionnaireClickAction(
                questionnaire = questionnaire,
                navController = navController,
            )
        }
    ListCardImage(
        img = sourceId,
        title = displayLabel,
        modifier = modifier,
        imageSize = imageSize,
        onClick = onClick,
    )
    val spaceS: Dp = dimensionResource(R.dimen.space_s)
    Spacer(
        modifier = Modifier.height(spaceS),
    )
}
