/*
 * Renders one notification as a vertical block: title, formatted date, a divider, the description
 * and, when present, a tappable link. SimpleNotification reads its text straight from the
 * NotificationModel and passes the url to ClickableLinkText. ClickableLinkText colours the url
 * and, on tap, sends it to the system as an ACTION_VIEW intent. All colours, type styles and
 * spacing come from shared theme values and dimension resources.
 */
package com.example.apputente.presentation.view.notifications.components

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.example.apputente.data.models.local.notifications.NotificationModel
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import pt.jalderel.spms.telemonitsns.R

/**
 * Holds no state of its own, so it recomposes purely from the notification it is given.
 */
@Composable
fun SimpleNotification(
    notification: NotificationModel
) {
    // Gaps between children come from the explicit Spacers and the divider's padding, not from the
    // arrangement.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.space_base),
                vertical = dimensionResource(id = R.dimen.space_null)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The explicit fontSize and fontWeight override those in the style, so the style supplies
        // only its other attributes; the same holds for the Text calls below.
        Text(
            text = notification.title,
            color = theme_light_text_dark,
            fontSize = 20.sp,
            fontWeight = FontWeight.W500,
            style = robotoTypography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xs)))
        Text(
            text = notification.fullDateFormatted,
            color = theme_light_text_primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            style = robotoTypography.bodySmall
        )
        // Separates the title and date from the body, and its top and bottom padding set the gaps
        // on either side.
        HorizontalDivider(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.space_null),
                    top = dimensionResource(id = R.dimen.space_base),
                    end = dimensionResource(id = R.dimen.space_null),
                    bottom = dimensionResource(id = R.dimen.space_m)
                ),
            thickness = dimensionResource(id = R.dimen.stroke_s),
            color = theme_light_background_grey
        )
        Text(
            text = notification.description,
            color = theme_light_text_primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            style = robotoTypography.bodyLarge
        )
        // This spacer is added even when no link follows, so the description is always followed by
        // the same gap.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_m)))

        // isNullOrEmpty rejects both null and an empty string, so ClickableLinkText never gets a
        // blank label, and the check lets url be passed as a String.
        if (!notification.url.isNullOrEmpty()) {
            ClickableLinkText(url = notification.url)
        }
    }
}

@Composable
fun ClickableLinkText(url: String) {
    // Read during composition so the click lambda below can start an activity with it.
    val context = LocalContext.current

    // The shown label is the given url; tapping opens that same url
    val annotatedString = buildAnnotatedString {
        append(url)
        // length is the builder's current length, which is the url's length here, so the whole
        // label gets the link colour.
        addStyle(SpanStyle(color = theme_light_text_link), 0, length)
    }

    Box(
        modifier = Modifier.clickable {
            // Uri.parse does not reject malformed text; an unusable url only shows up when the
            // intent is resolved in startActivity.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app can open this url, so the tap does nothing.
            }
        },
        contentAlignment = Alignment.TopStart
    ) {
        // The padding sits inside the clickable Box, so it enlarges the tap target around the link
        // text.
        Text(
            text = annotatedString,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.space_null),
                top = dimensionResource(id = R.dimen.space_base),
                end = dimensionResource(id = R.dimen.space_base),
                bottom = dimensionResource(id = R.dimen.space_base)
            ),
            style = robotoTypography.bodyLarge
        )
    }
}
