package com.example.apputente.presentation.view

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
 * The back arrow of screens that have none of their own, with the navigatonIcon test tag the
 * other screens use; the screen template handles the tap.
 */
@Composable
fun ScreenBackIcon() {
    // The icon takes no taps itself and has no content description. Tests must resolve the tag
    // through the same string resource.
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(R.dimen.size_xl))
            .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
        tint = theme_light_background_tertiary
    )
}
