/*
 * Holds the back-arrow icon for the scan-device screen as a reassignable composable lambda. It
 * draws the auto-mirrored Material ArrowBack vector, which flips in right-to-left layouts, instead
 * of the drawable used by the other back icons here.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import pt.jalderel.spms.telemonitsns.R

/**
 * The arguments are positional in Icon's order: image, null description, modifier, tint. The tag
 * comes from btnBackTag rather than navigatonIcon, so tests must use that tag to find this icon.
 */
internal object ComposableSingletonsScanDeviceView1 {
    // Back arrow icon, tagged for UI tests
    var scanDeviceBackIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            null,
            Modifier
                .size(dimensionResource(R.dimen.size_xl))
                .testTag(stringResource(R.string.btnBackTag)),
            theme_light_background_primary
        )
    }
}
