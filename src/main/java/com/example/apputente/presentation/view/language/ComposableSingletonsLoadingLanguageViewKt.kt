/*
 * Defines the screen shown while a language change is applied, as one parameterless composable
 * lambda stored once in an object so the same instance is reused. It centres a column in the whole
 * screen and stacks a globe icon, a title, a description and a progress bar, separated by spacers.
 */
package com.example.apputente.presentation.view.language

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_floatButton_background
import com.example.apputente.presentation.view.ui.theme_light_text_white
import pt.jalderel.spms.telemonitsns.R




internal object `ComposableSingletonsLoadingLanguageViewKt` {
  // Full-screen loading content shown while the language is being applied
  internal val loadingLanguageContent: @Composable () -> Unit = {
          Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center)
          {
            // Only horizontal padding is applied, so the column wraps its content and the outer
            // Box centres it vertically. Arrangement.Top has no visible effect unless the column
            // is given extra height.
            Column(modifier = Modifier.padding(start =
                dimensionResource(R.dimen.space_base), end = dimensionResource(R.dimen.space_base)),
                verticalArrangement = Arrangement.Top, horizontalAlignment =
                Alignment.CenterHorizontally) {
              // Each element's test tag is read from string resources, so UI tests must look it up
              // through the same resource ids. The null content description leaves the icon
              // unannounced by accessibility services.
              Icon(painter = painterResource(R.drawable.ic_globe), contentDescription =
                  null, modifier = Modifier.testTag(stringResource(R.string.languageLoadingViewIconTag)),
                  tint = theme_floatButton_background)
              // The two space_s spacers give the title and the description the same gap.
              Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
              // The text is white and this content draws no background of its own, so the caller
              // must supply a contrasting one. Centre alignment matters when long translations
              // wrap.
              Text(text =
                  stringResource(R.string.view_loading_language_title), modifier =
                  Modifier.testTag(stringResource(R.string.languageLoadingViewTitleTag)),
                  color = theme_light_text_white, style = headingMedium,
                  textAlign = TextAlign.Center)
              Spacer(modifier =
                  Modifier.height(dimensionResource(R.dimen.space_s)))
              Text(text =
                  stringResource(R.string.view_loading_language_description), modifier =
                  Modifier.testTag(stringResource(R.string.languageLoadingViewDescriptionTag)),
                  color = theme_light_text_white, style =
                  robotoTypography.headlineSmall, textAlign = TextAlign.Center)
              Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_ml)))
              // Called without a progress value, the bar animates indefinitely rather than showing
              // a fraction. Its track uses the same color as the icon tint.
              LinearProgressIndicator(modifier = Modifier.fillMaxWidth(),
                  color = theme_light_text_white, trackColor =
                  theme_floatButton_background)
            }
          }
  }
}
