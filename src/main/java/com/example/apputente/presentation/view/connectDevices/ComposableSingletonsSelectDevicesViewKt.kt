/*
 * Supplies the devices screen's title, its back icon and the check-and-search button label as
 * composable lambdas held in an object. Each is a val, so it is built once and the same instance
 * goes into the screen's slots on every recomposition. None captures outside state; each reads
 * only resources, theme values and the current context.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.example.apputente.presentation.view.components.CustomText
import com.example.apputente.presentation.view.components.SecondTitleText
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import pt.jalderel.spms.telemonitsns.R


object `ComposableSingletonsSelectDevicesViewKt` {
  internal val devicesTitle: @Composable () -> Unit = {
      SecondTitleText(text = stringResource(id = R.string.Devices))
  }

  /**
   * The size comes from the size_xl dimension resource, and the tag is the resolved navigatonIcon
   * string, the same tag the other back icons in this package set.
   */
  internal val selectDevicesBackIcon: @Composable () -> Unit = {
      Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        tint = theme_light_background_tertiary,
        modifier = Modifier.size(dimensionResource(id = R.dimen.size_xl))
          .testTag(LocalContext.current.getString(R.string.navigatonIcon)), 
        contentDescription = null,
      )
  }

  /**
   * Takes a RowScope receiver, as a TextButton's content does. The receiver is never read.
   */
  internal val checkAndSearchButtonText: @Composable RowScope.() -> Unit = {
      CustomText(
        text = LocalContext.current.getString(R.string.CheckSearch),
        color = theme_light_text_link,
        style = baseTextStyle, 
      )
  }
}
