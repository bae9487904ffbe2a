/*
 * Holds the back icon and the paired-devices title for the device-measurement selection screen as
 * composable lambdas created once in an object, so callers pass a stable instance into top-bar
 * slots.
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
import androidx.compose.ui.res.stringResource
import com.example.apputente.presentation.view.components.SecondTitleText
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import pt.jalderel.spms.telemonitsns.R


object `ComposableSingletonsSelectDevicesMeasurementsViewKt` {
  /**
   * The test tag is the text of a string resource, read through the current context, so UI tests
   * find the node by that same resource; the null description leaves the icon without
   * accessibility text.
   */
  internal val selectDevicesMeasurementsBackIcon: @Composable () -> Unit = {
      Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        tint = theme_light_background_tertiary,
        modifier = Modifier.size(dimensionResource(id = R.dimen.size_xl))
          .testTag(LocalContext.current.getString(R.string.navigatonIcon)), 
        contentDescription = null,
      )
  }

  /**
   * Same skip rule as the icon lambda.
   */
  internal val pairedDevicesTitle: @Composable () -> Unit = {
      SecondTitleText(text = stringResource(id = R.string.Paired_DeviceScreen_TopBar))
  }
}
