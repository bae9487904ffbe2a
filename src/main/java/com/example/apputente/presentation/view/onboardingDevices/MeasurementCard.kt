/*
 * Renders a list of measurement device DTOs inside one rounded card. Each DTO supplies a drawable
 * id and two texts, which go straight into a ListImageItem row.
 */
package com.example.apputente.presentation.view.onboardingDevices

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.example.apputente.data.models.dto.measurement.MeasurementDeviceDTO
import com.example.apputente.presentation.view.components.ListImageItem
import com.example.apputente.presentation.view.ui.theme_light_background_primary

import pt.jalderel.spms.telemonitsns.R

/**
 * The measurement devices the app can pair, one row each with its picture, name and description.
 */
@Composable
fun MeasurementCard(measurementDevice: List<MeasurementDeviceDTO>) {
    // The container colour is a fixed white constant rather than a theme colour, so the card stays
    // white in dark mode.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.radius_8)),
        colors = CardDefaults.cardColors(containerColor = theme_light_background_primary)
    ) {
        // Only the bottom is padded, giving space after the last row. An empty list leaves just
        // that padding inside the card.
        Column(modifier = Modifier.padding(bottom = dimensionResource(R.dimen.space_base))) {
            // A plain Column with forEach composes every row at once and keeps the list order.
            // Each device.img must be a drawable resource id that painterResource can load.
            measurementDevice.forEach { device ->
                ListImageItem(img = painterResource(device.img), title = device.title, subtitle = device.subtitle)
            }
        }
    }
}
