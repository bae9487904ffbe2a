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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.example.apputente.presentation.view.ui.ColorKt
import com.example.apputente.presentation.view.ui.TypeKt

import pt.jalderel.spms.telemonitsns.R

internal object `ComposableSingletons$LoadingLanguageViewKt` {
  // Full-screen loading content shown while the language is being applied
  internal val `lambda$_1749007575`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1749007575,
      false) { `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 0b0011 != 0b0010 || `$composer`.skipping == false) {
          // The Box centres the column on both axes. Arrangement.Top has no visible effect,
          // because the column wraps its children's height.
          Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Companion.Center)
          {
            // The padding is horizontal only, so centred text wraps before it reaches the screen
            // edges.
            Column(modifier = Modifier.Companion.padding(start =
                dimensionResource(R.dimen.space_base), end = dimensionResource(R.dimen.space_base)),
                verticalArrangement = Arrangement.Top, horizontalAlignment =
                Alignment.Companion.CenterHorizontally) {
              // The icon is decorative and has no content description. Tests locate it by this tag
              // instead.
              Icon(painter = painterResource(R.drawable.ic_globe), contentDescription =
                  null, modifier = Modifier.Companion.testTag(stringResource(R.string.languageLoadingViewIconTag)),
                  tint = ColorKt.theme_floatButton_background)
              Spacer(modifier = Modifier.Companion.height(dimensionResource(R.dimen.space_s)))
              // Each text has its own tag resource, so tests can tell the title and description
              // apart.
              Text(text =
                  stringResource(R.string.view_loading_language_title), modifier =
                  Modifier.Companion.testTag(stringResource(R.string.languageLoadingViewTitleTag)),
                  color = ColorKt.theme_light_text_white, style = TypeKt.getHeadingMedium(),
                  textAlign = TextAlign.Companion.Center)
              Spacer(modifier =
                  Modifier.Companion.height(dimensionResource(R.dimen.space_s)))
              Text(text =
                  stringResource(R.string.view_loading_language_description), modifier =
                  Modifier.Companion.testTag(stringResource(R.string.languageLoadingViewDescriptionTag)),
                  color = ColorKt.theme_light_text_white, style =
                  TypeKt.getRobotoTypography().headlineSmall, textAlign = TextAlign.Companion.Center)
              Spacer(modifier = Modifier.Companion.height(dimensionResource(R.dimen.space_ml)))
              // With no progress value, the bar is indeterminate. The track reuses the icon's tint
              // colour.
              LinearProgressIndicator(modifier = Modifier.Companion.fillMaxWidth(),
                  color = ColorKt.theme_light_text_white, trackColor =
                  ColorKt.theme_floatButton_background)
            }
          }
        } else {
          // When skipped, every child below, including the progress bar, stays as last composed
          // and no resource is read again.
          `$composer`.skipToGroupEnd()
        }
      } as Function2<Composer, Int, Unit>
}
