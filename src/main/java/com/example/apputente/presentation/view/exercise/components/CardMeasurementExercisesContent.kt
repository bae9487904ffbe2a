/*
 * Fills a session card's row from values the caller has already worked out: painters, a title,
 * optional value text and an optional connection status. It holds no state; done, valueText and
 * cse alone decide which optional parts appear.
 */
package com.example.apputente.presentation.view.exercise.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.listTitle
import com.example.apputente.presentation.view.ui.theme_light_background_placeholder
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary

import pt.jalderel.spms.telemonitsns.R

/**
 * Inside of a session card: the prescription's picture, its name, the recorded value or the
 * device's connection state, and the check once it is done.
 */
@Composable
fun CardMeasurementExercisesContent(
    done: Boolean,
    check: Painter,
    img: Painter,
    title: String,
    valueText: String?,
    cse: ConnectionStatusEnum?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.space_base)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
    ) {
        // A decorative prescription picture at size_xxl, with no accessibility text.
        Image(painter = img, contentDescription = null, modifier = Modifier.size(dimensionResource(R.dimen.size_xxl)))
        // weight(1f) gives the texts all the width between the picture and the check mark.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = theme_light_text_dark, style = listTitle)
            // valueText takes priority. cse is only checked when valueText is null, and when both
            // are null the title stands alone.
            if (valueText != null) {
                Text(text = valueText, color = theme_light_text_primary, style = listSubTitle)
            } else if (cse != null) {
                // Only PairedConnected counts as connected; every other status shows NotConnected.
                val connected = cse == ConnectionStatusEnum.PairedConnected
                // Text and colour switch together: Connected uses the link colour, NotConnected
                // the placeholder colour.
                Text(
                    text = stringResource(if (connected) R.string.Connected else R.string.NotConnected),
                    color = if (connected) theme_light_text_link else theme_light_background_placeholder,
                    style = listSubTitle
                )
            }
        }
        // The check painter comes from the caller and is drawn only when done is true.
        if (done) {
            Image(painter = check, contentDescription = null, modifier = Modifier.size(dimensionResource(R.dimen.size_l)))
        }
    }
}
