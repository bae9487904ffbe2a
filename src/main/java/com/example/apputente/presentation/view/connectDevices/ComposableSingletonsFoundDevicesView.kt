/*
 * Supplies the composable pieces of the found-devices screen: a back-arrow navigation icon and the
 * text content for two buttons. The two text lambdas take a RowScope receiver, so they fit
 * Row-based content slots such as a Material button's content parameter, and neither uses that
 * receiver. All three read strings through LocalContext and sizes through dimensionResource, so
 * they can run only inside a composition.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.example.apputente.presentation.view.components.CustomText
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import pt.jalderel.spms.telemonitsns.R

/**
 * The back icon is built the same way as in the connect-device and no-device files and carries the
 * same navigatonIcon tag, so tests that look up that tag depend on all copies staying in line.
 * Both button texts use the link colour and baseTextStyle. The select-device text goes through the
 * project's CustomText, while the search-again text uses Material Text with space_s padding and
 * centred alignment.
 */
internal object `ComposableSingletonsFoundDevicesViewKt` {
    // Back arrow navigation icon, tagged for UI tests
    internal val foundDevicesBackIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_xl))
                .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
            tint = theme_light_background_tertiary
        )
    }

    // Text button content with the multiple devices title
    internal val selectYourDeviceButtonText: @Composable RowScope.() -> Unit = {
        CustomText(
            LocalContext.current.getString(R.string.Find_Mutilples_DeviceScreen_Title2),
            theme_light_text_link,
            baseTextStyle
        )
    }

    // Text button content for searching again
    internal val searchAgainButtonText: @Composable RowScope.() -> Unit = {
        Text(
            LocalContext.current.getString(R.string.search_again),
            modifier = Modifier.padding(dimensionResource(R.dimen.space_s)),
            color = theme_light_text_link,
            textAlign = TextAlign.Center,
            style = baseTextStyle
        )
    }
}
