/*
 * Renders lists of wearable devices as vertical columns of clickable cards, one per device, each
 * followed by a small spacer. The three variants share the same layout and fallbacks, and differ
 * only in the card used: plain, with connection status, or with a MAC address subtitle. Tapping a
 * card passes that device back through onItemClicked.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.presentation.view.components.ListCardImage
import com.example.apputente.presentation.view.components.ListCardWithBluetoothImage
import pt.jalderel.spms.telemonitsns.R

@Composable
fun DevicesListCard(
    devices: List<IWearable>,
    onItemClicked: (IWearable) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Every device is composed at once in a plain Column, not a lazy list. A missing logo
        // falls back to the error drawable, and a missing name gives an empty test tag, so unnamed
        // devices share the same tag.
        devices.forEach { device ->
            ListCardImage(
                img = painterResource(id = device.logo ?: R.drawable.ic_error),
                title = "${device.name}",
                onClick = { onItemClicked(device) },
                modifier = Modifier.testTag(device.name ?: "")
            )
            // The spacer follows every card, including the last, so the column ends with a space_s
            // gap; an empty list draws nothing.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
        }
    }
}


@Composable
fun DevicesListConnectionStatusCard(
    devices: List<IWearable>,
    onItemClicked: (IWearable) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Same layout as DevicesListCard, but passes the device's connectionStatus to a card that
        // also shows a Bluetooth image.
        devices.forEach { device ->
            ListCardWithBluetoothImage(
                img = painterResource(id = device.logo ?: R.drawable.ic_error),
                title = "${device.name}",
                status = device.connectionStatus,
                modifier = Modifier.testTag(device.name ?: ""),
                onClick = { onItemClicked(device) },
            )

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
        }
    }
}


@Composable
fun MultiplesDevicesListCard(
    devices: List<IWearable>,
    onItemClicked: (IWearable) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Same as DevicesListCard, plus a subtitle made of "MAC: " followed by the device's
        // macAddress.
        devices.forEach { device ->
            ListCardImage(
                img = painterResource(id = device.logo ?: R.drawable.ic_error),
                title = "${device.name}",
                subtitle = "MAC: ${device.macAddress}",
                onClick = { onItemClicked(device) },
                modifier = Modifier.testTag(device.name ?: "")
            )

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
        }
    }
}
