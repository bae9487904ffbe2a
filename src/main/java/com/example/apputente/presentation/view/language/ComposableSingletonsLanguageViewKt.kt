/*
 * Keeps the language screen's fixed pieces of UI, a back icon and a title, as composable lambdas
 * stored once in an object, so callers pass the same instance on every recomposition rather than a
 * fresh lambda. Neither lambda takes parameters or reads state, so what they draw depends only on
 * resources and theme values.
 */
package com.example.apputente.presentation.view.language

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import pt.jalderel.spms.telemonitsns.R




/**
 * Both the title text and its test tag are read from string resources, so UI tests that find the
 * title by tag must resolve the same languageViewTitleTag resource.
 */
internal object `ComposableSingletonsLanguageViewKt` {
  // Back arrow icon; skipped when the composer reports no changes
  internal val languageBackIcon: @Composable () -> Unit = {
          Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null,
              modifier = Modifier.size(dimensionResource(R.dimen.size_xl)), tint =
              theme_light_background_tertiary)
  }

  // Screen title text; skipped when the composer reports no changes
  internal val languageTitle: @Composable () -> Unit = {
          Text(text = stringResource(R.string.language), modifier = Modifier.testTag(stringResource(R.string.languageViewTitleTag)),
              color = theme_light_text_dark, style =
              robotoTypography.bodySmall)
  }
}
