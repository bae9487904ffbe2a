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
 * Shared composable lambdas used by HistoryQuestionnaireResultView.kt.
 */
object ComposableSingletonsHistoryQuestionnaireResultViewKt {
  /**
   * Renders the questionnaire result view for the health technicians interaction.
   */
  internal val `lambda$_1293297962`: @Composable () -> Unit = {
    HistoryQuestionnaireResultView("Interação com os Técnicos de Saúde")
  }
  /**
   * Info icon tinted with the tertiary light background colour.
   */
  internal val `lambda$983648244`: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_info),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(R.dimen.size_l)),
        tint = theme_light_background_tertiary
    )
  }
}
