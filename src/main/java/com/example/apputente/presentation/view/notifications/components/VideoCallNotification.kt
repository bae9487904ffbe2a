/*
 * Renders a video-call notification as a title, a divider and a card naming the professional. A
 * single flag, sharedViewModel.isVideoCallActive, drives the card's colours, its lower section and
 * the info block below it. When the flag is true, the card turns primary-coloured and offers a
 * button that calls the view model's getLiveUrl. When it is false, the card stays light and shows
 * when the notification happened, taken from the notification's date string and reformatted. The
 * notification supplies only the doctor name and that date; every other text comes from string
 * resources.
 */
package com.example.apputente.presentation.view.notifications.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.apputente.common.helpers.DateTimeHelper
import com.example.apputente.data.models.local.notifications.NotificationModel
import com.example.apputente.presentation.view.components.CardTemplate2
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.VideoCallImportantInfo
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_dark_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_lighter
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.view.ui.white
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * Displays information about a Video call with a healthcare professional
 *
 * @param notification - Notification Object
 * @param sharedViewModel - NotificationsSharedViewModel
 */

@Composable
fun VideoCallNotification(
    notification: NotificationModel,
    sharedViewModel: NotificationsSharedViewModel
) {
    // Each colour below is chosen by the same flag, so the active card inverts its scheme: the
    // icon and text switch to the light background colour over a primary card, instead of primary
    // or dark text over a light card. Tying every choice to one condition keeps the foreground
    // readable against whichever background is picked.
    val colorCardEvent =
        if (sharedViewModel.isVideoCallActive) theme_light_primary else theme_light_background_lighter
    val colorIcon =
        if (sharedViewModel.isVideoCallActive) theme_light_background_primary else theme_light_primary
    val colorTextEvent =
        if (sharedViewModel.isVideoCallActive) theme_light_background_primary else theme_light_text_primary
    val colorTextDate =
        if (sharedViewModel.isVideoCallActive) theme_light_background_primary else theme_light_text_secondary
    val colorTextDrName =
        if (sharedViewModel.isVideoCallActive) theme_light_background_primary else theme_light_text_dark

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The parent Column aligns children at Start, so the per-child align(CenterHorizontally)
        // is what centres this title. TextAlign.Center only affects how lines are placed within
        // the text's own width if it wraps.
        Text(
            text = stringResource(R.string.videoCallTitle),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = dimensionResource(R.dimen.space_m), vertical = 0.dp),
            color = theme_light_text_dark,
            fontSize = 20.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            style = robotoTypography.bodyMedium
        )

        // This spacer and the divider's top padding of space_base add together, setting the full
        // gap between the title and the line.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xs)))

        // Horizontal line
        HorizontalDivider(
            modifier = Modifier.padding(
                top = dimensionResource(id = R.dimen.space_base),
                bottom = dimensionResource(id = R.dimen.space_m)
            ),
            thickness = 1.dp,
            color = theme_light_background_grey
        )

        // The background colour, modifier and shape are passed positionally, so they must stay in
        // CardTemplate2's parameter order. Only content is named.
        CardTemplate2(
            colorCardEvent, // Background color
            Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.space_base),
                vertical = 0.dp
            ),
            // Rounded corners
            RoundedCornerShape(dimensionResource(id = R.dimen.space_xs)), content = {
            Box(modifier = Modifier.fillMaxWidth()) {
                // Info, doctor name, and date of the notification
                Column(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.space_base),
                            top = dimensionResource(id = R.dimen.size_l),
                            end = dimensionResource(id = R.dimen.space_base),
                            bottom = dimensionResource(id = R.dimen.size_l)
                        )
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Icon
                    Image(
                        painter = painterResource(R.drawable.ic_videocam2),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.space_xxxxl)),
                        colorFilter = ColorFilter.tint(colorIcon)
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))

                    // Event Title
                    Text(
                        text = stringResource(R.string.video_call_with),
                        color = colorTextEvent,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Start,
                        style = robotoTypography.bodyLarge
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xs)))

                    // Doctor Name
                    Text(
                        text = notification.drName,
                        color = colorTextDrName,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Start,
                        style = robotoTypography.bodyLarge
                    )

                    // Exactly one of the two tails is composed: a start button while the call is
                    // active, otherwise a divider plus the date line. The height of the card
                    // therefore changes with the flag.
                    if (sharedViewModel.isVideoCallActive) {
                        // The active branch uses a larger gap, space_l, to separate the button
                        // from the doctor name.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))

                        // The click handler only calls getLiveUrl on the shared view model. This
                        // composable receives no result, so anything that follows, such as opening
                        // the call, must come from the view model's own state.
                        CustomButton(
                            borderWidth = 1.dp,
                            text = stringResource(R.string.startVideoCall),
                            backgroundColor = theme_light_primary,
                            textColor = white,
                            onClick = { sharedViewModel.getLiveUrl() }
                        )
                    } else {
                        // In the inactive branch a smaller space_base gap precedes a dark grey
                        // rule that separates the name from the date.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))

                        HorizontalDivider(
                            thickness = 1.dp,
                            color = theme_dark_background_grey
                        )

                        // The label text and the formatted date are joined with one space.
                        // fullDate is parsed as an ISO-style timestamp with seven
                        // fractional-second digits and a zone offset (the X pattern). It is then
                        // rendered as day/month/year, a dash, and hours:minutes, which drops the
                        // seconds and fractions. The text colour here is fixed and does not vary
                        // with the flag, which is safe only because this branch runs when the call
                        // is inactive.
                        Text(
                            text = stringResource(R.string.happenedAt) + " " +
                                    DateTimeHelper.convertDateFormat(
                                        notification.fullDate,
                                        "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSX",
                                        "dd/MM/yyyy - HH:mm"
                                    ),
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = dimensionResource(id = R.dimen.space_base),
                                end = 0.dp,
                                bottom = 0.dp
                            ),
                            color = theme_light_text_primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400,
                            textAlign = TextAlign.Center,
                            style = robotoTypography.bodyLarge
                        )
                    }
                }
            }
        })

        // This gap separates the card from the info block that follows.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_m)))

        // The same flag is passed down, so the info shown under the card matches the card's active
        // or inactive state.
        VideoCallImportantInfo(sharedViewModel.isVideoCallActive)
    }
}
