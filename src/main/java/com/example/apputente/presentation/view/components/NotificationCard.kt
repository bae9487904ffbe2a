package com.example.apputente.presentation.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.heading4
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.theme_blueCard_background
import com.example.apputente.presentation.view.ui.theme_blueCard_border
import com.example.apputente.presentation.view.ui.theme_bluetooth_searching
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import pt.jalderel.spms.telemonitsns.R

/**
 * A customizable notification card component.
 *
 *
 * Preview code is included at the end to visualize both the regular notification card and the video call card.
 *
 * @param title The title of the notification.
 * @param titleColor The color of the title text.
 * @param closeButton A callback to be invoked when the close button is clicked (hidden in the video call variant).
 * @param topIcon The icon at the top of the notification.
 * @param topIconColor The color of the top icon.
 * @param buttonColor The color of the button text.
 * @param buttonText The text to display on the button.
 * @param onClick A callback to be invoked when the card is clicked.
 * @param borderColor The color of the card's border.
 * @param backgroundColor The background color of the card.
 * @param bottomIcon The icon at the bottom of the card.
 * @param bottomIconColor The color of the bottom icon.
 * @param isVideoCall Shows the video call layout: button text above the title and the top icon without a close button.
 */
@Composable
fun NotificationCard(
    title: Int,
    titleColor: Color,
    closeButton: () -> Unit,
    topIcon: Painter,
    topIconColor: Color,
    buttonColor: Color,
    buttonText: Int,
    onClick: () -> Unit,
    borderColor: Color,
    backgroundColor: Color,
    bottomIcon: Painter,
    bottomIconColor: Color,
    isVideoCall: Boolean = false,
) {
    // The border corner radius uses space_xs, the same as cardShape below, so the border follows
    // the card's outline. clickable comes last, so the whole bordered card is the tap target.
    val cardModifier = customShadow(radius = R.dimen.radius_4)
        .border(
            BorderStroke(
                dimensionResource(R.dimen.stroke_s),
                borderColor
            ),
            RoundedCornerShape(dimensionResource(R.dimen.space_xs))
        )
        .clickable(
            onClick = onClick,
        )

    // Keep this in step with the border's RoundedCornerShape above. If one changes alone, the fill
    // and the border no longer line up.
    val cardShape = RoundedCornerShape(dimensionResource(R.dimen.space_xs))

    CardTemplate(
        containerColor = backgroundColor,
        modifier = cardModifier,
        shape = cardShape,
    ) {
        // The Box draws its children in order, so the bottom icon sits behind the Column's text
        // when they overlap.
        Box(modifier = Modifier.fillMaxWidth()) {
            // This icon is decorative, so its null contentDescription keeps screen readers from
            // announcing it.
            Icon(
                painter = bottomIcon,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(horizontal = dimensionResource(R.dimen.size_xs)),
                tint = bottomIconColor
            )

            Column(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.space_base))
                    .fillMaxWidth(),
            ) {
                // Title and the close button unless it's a video call
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Column {
                        // The video call layout puts buttonText above the title. The regular
                        // layout shows it below instead (see the block further down), so it always
                        // appears exactly once.
                        if (isVideoCall) {
                            Text(
                                text = stringResource(id = buttonText),
                                color = buttonColor,
                                textAlign = TextAlign.Start,
                                style = heading4
                            )
                            Spacer(
                                modifier = Modifier.height(
                                    dimensionResource(
                                        id = R.dimen.space_s
                                    )
                                )
                            )
                        }
                        // title and buttonText are string resource IDs, not text. An ID that
                        // doesn't resolve makes stringResource throw during composition.
                        Text(
                            text = stringResource(id = title),
                            color = titleColor,
                            style = headlineXS
                        )
                    }
                    // In the video call variant the top icon is a plain Icon, so closeButton is
                    // never invoked there and taps fall through to the card's onClick.
                    if (!isVideoCall) {
                        // Tests find the close button through this tag, so the closeIconTag string
                        // must keep the same value.
                        IconButton(
                            onClick = closeButton,
                            modifier = Modifier
                                .testTag(stringResource(R.string.closeIconTag))
                                .size(dimensionResource(R.dimen.size_l))
                        ) {
                            Icon(topIcon, null, tint = topIconColor)
                        }
                    } else {
                        Icon(topIcon, null, tint = topIconColor)
                    }

                }

                // This is the regular-layout position of buttonText. It is text only, so the
                // card's onClick handles the tap.
                if (!isVideoCall) {
                    Text(
                        modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.space_s)),
                        text = stringResource(id = buttonText),
                        color = buttonColor,
                        textAlign = TextAlign.Start,
                        style = baseTextStyle
                    )
                }
            }
        }
    }
}


/**
 * The callbacks are no-ops because previews only render the layout.
 */
@Preview(showBackground = true)
@Composable
fun NotificationCardPreview() {
    NotificationCard(
        title = R.string.haveDeviceToPair,
        titleColor = theme_light_text_dark,
        closeButton = {},
        topIcon = painterResource(R.drawable.ic_close),
        topIconColor = theme_light_text_secondary,
        backgroundColor = theme_blueCard_background,
        bottomIcon = painterResource(R.drawable.ic_bluetooth_searching),
        bottomIconColor = theme_bluetooth_searching,
        borderColor = theme_blueCard_border,
        buttonColor = theme_light_text_link,
        buttonText = R.string.pair,
        onClick = {},
    )
}

/**
 * isVideoCall is left at its default of false here, so this preview shows the regular layout with
 * video call strings and colours.
 */
@Preview(showBackground = true)
@Composable
fun VideoCallCardPreview() {
    NotificationCard(
        title = R.string.video_call,
        titleColor = theme_light_text_white,
        closeButton = {},
        topIcon = painterResource(R.drawable.ic_arrow_forward),
        topIconColor = theme_light_background_primary,
        backgroundColor = theme_light_background_tertiary,
        bottomIcon = painterResource(R.drawable.ic_video_camera_front),
        bottomIconColor = theme_light_background_primary,
        borderColor = theme_light_secondary,
        buttonColor = theme_light_background_primary,
        buttonText = R.string.access_video_call,
        onClick = {},
    )
}
