/*
 * Draws a rounded, tinted support card with an icon, a title, a subtitle and a phone number shown
 * as an underlined link. Tapping the number builds a dial intent and hands it to an
 * activity-result launcher registered at the top of the composable, so the dialer opens with the
 * number filled in. The click handler closes over that launcher, and its result callback is empty,
 * so nothing the dialer returns reaches the card.
 */
package com.example.apputente.presentation.view.components

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.bodySmallRegular
import com.example.apputente.presentation.view.ui.headingLarge
import com.example.apputente.presentation.view.ui.theme_light_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import pt.jalderel.spms.telemonitsns.R

@Composable
fun ContactLine() {

    // The launcher is registered during composition rather than inside the click lambda, and
    // remember keeps the same registration across recompositions.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        onResult = {
        },
    )
    // Clip and background use the same radius_4 shape, so both the tint and the content are cut to
    // matching corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_4)))
            .background(
                color = theme_light_tertiary,
                RoundedCornerShape(dimensionResource(R.dimen.radius_4))
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column() {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null content description marks the icon as decorative, and Color.Unspecified
                // keeps the drawable's own colours instead of applying a tint.
                Icon(painter = painterResource(R.drawable.ic_support_agent), contentDescription = null, tint = Color.Unspecified)
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_ml)))
                // Filling the width here takes only the space left in the row after the icon and
                // spacer.
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.card_sns_info_title),
                        color = theme_light_text_secondary, style = baseTextStyle,
                    )
                    Text(
                        text = stringResource(R.string.card_sns_info_sub_title),
                        color = theme_light_text_secondary, style = bodySmallRegular,
                    )
                    // The fixed size_h_xl height gives the number a set band to be centred in,
                    // independent of the text style's line height.
                    Box(
                        modifier = Modifier
                            .height(
                                dimensionResource(R.dimen.size_h_xl)
                            ), contentAlignment = Alignment.Center
                    ) {
                        // The same string is displayed and placed in the tel: URI, so editing it
                        // changes both, spaces included.
                        val phoneNumber = "300 526 057"

                        Text(
                            text = phoneNumber,
                            modifier = Modifier
                                .testTag(stringResource(R.string.dialNumberTag))
                                .clickable {
                                    // Create an intent to open the dialer pre-filled with the number
                                    val intent = Intent(Intent.ACTION_DIAL).apply {
                                        // ACTION_DIAL with a tel: URI only opens the dialer with
                                        // the number filled in; the user still has to start the
                                        // call.
                                        data = Uri.parse("tel:$phoneNumber")
                                    }
                                    // Launch the intent using the launcher
                                    launcher.launch(intent)
                                },
                            color = theme_light_text_link,
                            textDecoration = TextDecoration.Underline,
                            textAlign = TextAlign.Left,
                            style = headingLarge
                        )
                    }
                }

            }
        }
    }
}
