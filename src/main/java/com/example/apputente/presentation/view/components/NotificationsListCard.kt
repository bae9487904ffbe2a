/*
 * Draws the notification screens' two cards. NotificationsListCard builds the inbox row from an
 * unread dot, a text column and a tap target, and hands the raw date to the shared view model to
 * format. NotificationEventCard stacks the event's texts above two icon rows, which it builds from
 * one list of icon and text pairs.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.example.apputente.data.models.local.notifications.EventInfoModel
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.listTitle
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_metadata
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * One row of the notification inbox: a dot while unread, the title, the first line of the
 * description and the formatted date. A tap calls goToDetailsScreen.
 */
@Composable
fun NotificationsListCard(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    date: String,
    wasRead: Boolean,
    model: NotificationsSharedViewModel,
    goToDetailsScreen: () -> Unit
) {
    // clickable comes before padding, so the whole padded row reacts to a tap, not just its text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = goToDetailsScreen)
            .padding(dimensionResource(R.dimen.space_base)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        verticalAlignment = Alignment.Top
    ) {
        // The dot always takes its space_s square and turns transparent once read, so titles line
        // up the same way in read and unread rows. The top padding lowers it by space_s.
        Box(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.space_s))
                .size(dimensionResource(R.dimen.space_s))
                .background(if (wasRead) Color.Transparent else theme_light_text_link, CircleShape)
        )
        // weight(1f) gives the texts all the width left after the dot, so long lines wrap or are
        // cut inside the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = listTitle, color = theme_light_text_dark)
            // maxLines = 1 with Ellipsis keeps each row one description line tall; a longer or
            // multi-line description ends in an ellipsis.
            Text(text = description, style = listSubTitle, color = theme_light_text_primary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // date is passed unformatted, so how it reads on screen depends only on the view
            // model's getFormattedDate.
            Text(text = model.getFormattedDate(date), style = listSubTitle, color = theme_light_text_metadata)
        }
    }
}

/**
 * The event of a notification: its title and description, the day and the time interval.
 */
@Composable
fun NotificationEventCard(eventInfo: EventInfoModel, modifier: Modifier = Modifier) {
    // The grey background goes on before the padding, so the tint also covers the padded area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(theme_light_background_grey)
            .padding(dimensionResource(R.dimen.space_base)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_xs))
    ) {
        Text(text = eventInfo.title, style = listTitle, color = theme_light_text_dark)
        Text(text = eventInfo.description, style = listSubTitle, color = theme_light_text_primary)
        // Each pair is destructured into a drawable id and its text, which puts the calendar row
        // first and the clock row second.
        listOf(R.drawable.ic_calendar to eventInfo.dayOfEvent, R.drawable.ic_clock to eventInfo.timeInterval).forEach { (icon, text) ->
            Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_xs)), verticalAlignment = Alignment.CenterVertically) {
                // contentDescription is null, so screen readers skip the icon and read only the
                // text beside it.
                Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(dimensionResource(R.dimen.size_l)), tint = theme_light_text_link)
                Text(text = text, style = listSubTitle, color = theme_light_text_primary)
            }
        }
    }
}
