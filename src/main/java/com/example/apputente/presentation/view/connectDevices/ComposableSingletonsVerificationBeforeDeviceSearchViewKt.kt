package com.example.apputente.presentation.view.connectDevices

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import pt.jalderel.spms.telemonitsns.R

/**
 * Holds the back icon for the verification screen. It is built once because it reads only
 * resources.
 */
object `ComposableSingletons$VerificationBeforeDeviceSearchViewKt` {
  /**
   * Skipped only when $changed masked by 0b0011 equals 0b0010 and the composer is skipping;
   * otherwise the icon is drawn.
   */
  internal val `lambda$1863135688`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1863135688, false) { `$composer`: Composer, `$changed`: Int ->
    // ComposableSingletons$VerificationBeforeDeviceSearchViewKt.lambda$1863135688.<anonymous>
    // (VerificationBeforeDeviceSearchView.kt:50)
    if ((`$changed` and 0b0011 != 0b0010) || !`$composer`.skipping) {
      // Uses the same navigatonIcon test tag and size_xl dimension as the other screens' back
      // icons.
      Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        tint = theme_light_background_tertiary,
        modifier = Modifier.size(dimensionResource(id = R.dimen.size_xl))
          .testTag(LocalContext.current.getString(R.string.navigatonIcon)), 
        contentDescription = null,
      )
    } else {
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
