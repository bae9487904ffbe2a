package com.example.apputente.presentation.view.language

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.ui.ColorKt
import com.example.apputente.presentation.view.ui.TypeKt

import pt.jalderel.spms.telemonitsns.R

internal object `ComposableSingletons$LanguageViewKt` {
  // Back arrow icon; skipped when the composer reports no changes
  internal val `lambda$929826694`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(929826694,
      false) { `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 0b0011 != 0b0010 || `$composer`.skipping == false) {
          // With a null contentDescription, accessibility services announce nothing for this icon.
          Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null,
              modifier = Modifier.size(dimensionResource(R.dimen.size_xl)), tint =
              ColorKt.theme_light_background_tertiary)
        } else {
          // Skipping needs both checks: the low two bits of `$changed` equal 0b10 and the composer
          // allows skipping. Then the earlier output is kept as is.
          `$composer`.skipToGroupEnd()
        }
      } as Function2<Composer, Int, Unit>

  // Screen title text; skipped when the composer reports no changes
  internal val `lambda$1069122442`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1069122442,
      false) { `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 0b0011 != 0b0010 || `$composer`.skipping == false) {
          // The test tag comes from a string resource, so tests find the title by that resource's
          // value, not by the translated text.
          Text(text = stringResource(R.string.language), modifier = Modifier.testTag(stringResource(R.string.languageViewTitleTag)),
              color = ColorKt.theme_light_text_dark, style =
              TypeKt.getRobotoTypography().bodySmall)
        } else {
          `$composer`.skipToGroupEnd()
        }
      } as Function2<Composer, Int, Unit>
}
