/*
 * Draws a bordered card that lists prescribed wearable devices as tappable rows.
 * PrescribedDevicesSection fills a CustomOutlineBox with a titled header, then one
 * PrescribedDevicesItem per device. A tap on a row hands that row's IWearable back through the
 * section's onClick. Each device's name is used both as the row label and as its test tag. An
 * empty device list still draws the box, but leaves it without a title or rows.
 */
package com.example.apputente.presentation.view.home.myPlan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.presentation.view.components.CustomOutlineBox
import com.example.apputente.presentation.view.components.CustomTitleWithIcon
import com.example.apputente.presentation.view.ui.theme_light_background_disable
import pt.jalderel.spms.telemonitsns.R

/**
 * Styling comes entirely from the caller. The only exception is the row arrow tint, which is fixed
 * to theme_light_background_disable rather than taken from iconColor.
 */
@Composable
fun PrescribedDevicesSection(
    title: String,
    devices: List<IWearable>,
    iconTitle: Int,
    iconArrow: Int,
    iconColor: Color,
    iconSize: Dp,
    spaceBetween: Dp,
    textStyleTitle: TextStyle,
    textStyleItem: TextStyle,
    textColor: Color,
    dividerColor: Color,
    onClick: (IWearable) -> Unit
) {
    CustomOutlineBox {

        // With no devices the title is skipped too, so the outline box renders empty.
        if (devices.isNotEmpty()) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomTitleWithIcon(
                    iconTitle,
                    iconColor,
                    iconSize,
                    spaceBetween,
                    title,
                    textStyleTitle,
                    textColor
                )

                // This reuses spaceBetween, the same value given to CustomTitleWithIcon, as the
                // gap between the header and the first row.
                Spacer(Modifier.height(spaceBetween))

                // A null name becomes an empty label and an empty test tag. Two devices with the
                // same name get the same tag. With three devices, dividers follow indices 0 and 1
                // only.
                devices.forEachIndexed { index, item ->
                    PrescribedDevicesItem(
                        text = item.name.orEmpty(),
                        textStyle = textStyleItem,
                        textColor = textColor,
                        iconRes = iconArrow,
                        iconColor = theme_light_background_disable,
                        testTag = item.name.orEmpty(),
                        onClick = { onClick(item) }
                    )

                    // Divider only between items, not after the last one
                    if (index < devices.size - 1) {
                        HorizontalDivider(
                            color = dividerColor
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun PrescribedDevicesItem(
    text: String,
    textStyle: TextStyle,
    textColor: Color,
    iconRes: Int,
    iconColor: Color,
    testTag: String,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the padded area is part of the tap target. testTag comes
    // last and tags the whole row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(
                vertical = dimensionResource(id = R.dimen.space_base),
                horizontal = 0.dp
            )
            .testTag(testTag),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = text,
            color = textColor,
            style = textStyle
        )
        // The null contentDescription marks the arrow as decorative, so accessibility services
        // read only the row text.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.size_mm)),
            tint = iconColor
        )
    }
}

/**
 * Only an empty outline box is previewed. The section and its rows are not shown.
 */
@Preview(showBackground = true)
@Composable
fun PrescribedDevicesPreview() {
    CustomOutlineBox {}
}
