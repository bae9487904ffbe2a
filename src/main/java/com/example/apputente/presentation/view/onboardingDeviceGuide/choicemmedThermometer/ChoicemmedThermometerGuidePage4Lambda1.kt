/*
 * Draws the guide's back arrow as a callable singleton: invoking the object emits one Compose Icon
 * that is sized and shifted by dimension resources and tagged for UI tests.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer

import androidx.compose.foundation.layout.offset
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

// Back navigation icon of the guide's page 4
internal object ChoicemmedThermometerGuidePage4Lambda1 {
  @Composable
  operator fun invoke() {
      // The null contentDescription makes accessibility services skip the icon. The test tag is
      // read through the current Context, so tests must match that string resource. The offset
      // comes after size, so it moves the drawn icon right by space_xs without changing the space
      // it takes in layout.
      Icon(
        painter = painterResource(R.drawable.ic_arrow_back),
        tint = theme_light_background_tertiary,
        contentDescription = null,
        modifier = 
            Modifier.
              size(dimensionResource(R.dimen.size_xl)).
              offset(x = dimensionResource(R.dimen.space_xs))
        .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
      )
  }
}
