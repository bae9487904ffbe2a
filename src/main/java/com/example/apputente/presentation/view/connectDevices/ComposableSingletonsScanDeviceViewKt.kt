/*
 * Holds the scan-device screen's title and add icon as composable lambdas stored once in an
 * object, so slots receive the same instance on every recomposition; neither lambda captures any
 * state.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.example.apputente.presentation.view.components.CustomTitleText
import com.example.apputente.presentation.view.ui.theme_light_primary
import pt.jalderel.spms.telemonitsns.R


object `ComposableSingletonsScanDeviceViewKt` {
  internal val scanDeviceTitle: @Composable () -> Unit = {
      CustomTitleText(stringResource(R.string.Scan_DeviceScreen_Title))
  }

  /**
   * The icon is a square as tall as the Material 3 minimum text field height, and its null
   * description leaves it without accessibility text.
   */
  internal val addCircleIcon: @Composable () -> Unit = {
      Icon(
        painter = painterResource(id = R.drawable.ic_add_circle),
        tint = theme_light_primary,
        modifier = Modifier.size(TextFieldDefaults.MinHeight), 
        contentDescription = null,
      )
  }
}
