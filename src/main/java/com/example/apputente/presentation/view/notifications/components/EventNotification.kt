/*
 * Lays out the body of an event notification as one full-width column, from top to bottom: a
 * centred heading, a small spacer, a thin grey divider, a card built from the notification's event
 * info, another spacer, and a block fed by the shared view model's isVideoCallActive. The
 * notification's eventInfo and that one view-model value are the only inputs read.
 */
package com.example.apputente.presentation.view.notifications.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.apputente.data.models.local.notifications.NotificationModel
import com.example.apputente.presentation.view.components.NotificationEventCard
import com.example.apputente.presentation.view.components.VideoCallImportantInfo
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel

import pt.jalderel.spms.telemonitsns.R

@Composable
fun EventNotification(
    notification: NotificationModel,
    sharedViewModel: NotificationsSharedViewModel
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Column aligns children to the start, so the heading overrides that with
        // CenterHorizontally. textAlign Center also centres each line when the text wraps, and the
        // vertical padding uses the space_null dimension.
        Text(
            text = stringResource(R.string.eventScheduled),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(
                    horizontal = dimensionResource(R.dimen.space_m),
                    vertical = dimensionResource(R.dimen.space_null)
                ),
            color = theme_light_text_dark,
            fontSize = 20.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            style = robotoTypography.bodyMedium
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.space_xs))
        )
        // Top padding of space_base adds to the space_xs spacer above, so the gap before the
        // divider is their sum. Bottom padding of space_m separates the divider from the card.
        HorizontalDivider(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.space_null),
                top = dimensionResource(R.dimen.space_base),
                end = dimensionResource(R.dimen.space_null),
                bottom = dimensionResource(R.dimen.space_m)
            ),
            thickness = 1.dp,
            color = theme_light_background_grey
        )

        // The non-null assertion throws a NullPointerException when eventInfo is null, so this
        // composable must only be shown for notifications that carry event info.
        NotificationEventCard(
            notification.eventInfo!!,
            modifier = Modifier
                .padding(dimensionResource(R.dimen.space_base))
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.space_m))
        )
        // The view model's isVideoCallActive value is passed through unchanged; no logic of its
        // own is added here.
        VideoCallImportantInfo(sharedViewModel.isVideoCallActive)
    }
}
