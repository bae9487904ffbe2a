/*
 * Frames content supplied by the caller in a tinted, rounded warning box. Only the title row is
 * fixed here; everything else comes from the body slot. Because body is drawn inside the same
 * Column, it shares that Column's spacing.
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.theme_light_aler_light
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_warning

import pt.jalderel.spms.telemonitsns.R

/**
 * Warning box: a warning icon and title, then the body content.
 */
@Composable
fun WarningTemplateCard(title: String, body: @Composable () -> Unit) {
    // The outer padding is a margin outside the tinted background; the inner padding keeps the
    // content away from its edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.space_base))
            .background(theme_light_aler_light, RoundedCornerShape(dimensionResource(R.dimen.radius_4)))
            .padding(dimensionResource(R.dimen.space_base)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
    ) {
        // Icon and title are centred vertically on each other, so a title that wraps to two lines
        // does not leave the icon at the top.
        Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.ic_warning),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.size_xl)),
                tint = theme_light_warning
            )
            Text(text = title, style = headlineXS, color = theme_light_text_dark)
        }
        // Layouts emitted by body become direct children of this Column, so space_s separates each
        // of them too, not just the header from the body.
        body()
    }
}
