/*
 * Builds the success banner as one row: an icon, a text column that takes the spare width, then a
 * close button. State lives with the caller, who decides when the banner shows and what onDismiss
 * does.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_white

import pt.jalderel.spms.telemonitsns.R

/**
 * Success banner with a check icon, a title, a description and a close button that calls
 * onDismiss. Hiding it after a delay is left to the caller.
 */
@Composable
fun ShowToast(modifier: Modifier = Modifier, title: String, description: String, onDismiss: () -> Unit) {
    // The first padding is a margin outside the rounded background; the second pads the content
    // inside it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.space_base))
            .background(theme_light_secondary, RoundedCornerShape(dimensionResource(R.dimen.radius_4)))
            .padding(dimensionResource(R.dimen.space_s)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        verticalAlignment = Alignment.Top
    ) {
        // A decorative check icon, sized with the space_m dimension and hidden from accessibility
        // by its null description.
        Icon(
            painter = painterResource(R.drawable.ic_check_circle),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.space_m)),
            tint = theme_light_text_white
        )
        // weight(1f) takes the width left between the icon and the close button, so long texts
        // wrap instead of pushing the button off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = baseTextStyle, color = theme_light_text_white)
            Text(text = description, style = robotoTypography.bodySmall, color = theme_light_text_white)
        }
        // The button uses the same space_m square as the check icon. Its close icon has no
        // description, so the button has no spoken label.
        IconButton(onClick = onDismiss, modifier = Modifier.size(dimensionResource(R.dimen.space_m))) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null, tint = theme_light_text_white)
        }
    }
}
