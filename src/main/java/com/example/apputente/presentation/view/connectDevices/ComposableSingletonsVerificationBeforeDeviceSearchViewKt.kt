/*
 * Holds the back icon for the screen shown before a device search as a composable lambda kept in
 * an object.
 */
package com.example.apputente.presentation.view.connectDevices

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


/**
 * The icon matches the other connect-device back icons: arrow drawable, tertiary background tint,
 * size_xl size and a test tag taken from the navigatonIcon string.
 */
object `ComposableSingletonsVerificationBeforeDeviceSearchViewKt` {
  /**
   * The back icon; it reads only resources, so one instance serves every composition.
   */
  internal val verificationBackIcon: @Composable () -> Unit = {
      Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        tint = theme_light_background_tertiary,
        modifier = Modifier.size(dimensionResource(id = R.dimen.size_xl))
          .testTag(LocalContext.current.getString(R.string.navigatonIcon)), 
        contentDescription = null,
      )
  }
}
