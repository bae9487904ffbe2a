/*
 * Draws a small rounded checkbox whose look comes entirely from the caller's checked flag, and
 * routes taps to two callbacks. A remembered local flag makes the first tap on an unchecked box
 * call onCheckboxClick instead of toggling. Later taps call onCheckedChange with the inverted
 * value. The preview renders it checked with no-op callbacks.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.example.apputente.presentation.view.ui.theme_light_background_placeholder
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import pt.jalderel.spms.telemonitsns.R

/**
 * The box never flips itself, so the caller must update checked inside onCheckedChange for the
 * tick to appear.
 */
@Composable
fun CustomCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onCheckboxClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The first click on an unchecked box only triggers onCheckboxClick
    var wasChecked = remember { mutableStateOf(false) }


    // The test tag is read from a string resource, so tests must look it up through the same
    // resource. When checked, border and fill share the tertiary colour.
    Box(
        modifier = modifier
            .size(dimensionResource(id = R.dimen.space_m))
            .testTag(stringResource(id = R.string.myCheckboxTag))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.radius_4)))
            .border(
                dimensionResource(id = R.dimen.radius_1),
                if (checked)theme_light_background_tertiary else theme_light_background_placeholder
            )
            .background(
                if (checked) theme_light_background_tertiary else Color.Transparent,
            )
            .clickable {
                // Starting unchecked, tap one calls only onCheckboxClick and sets the flag, and
                // tap two calls onCheckedChange(true). If the box starts checked, the first tap
                // unchecks it and leaves the flag false, so the next tap calls onCheckboxClick
                // once.
                if (!wasChecked.value && !checked) {
                    onCheckboxClick.invoke()
                    // The flag survives recomposition but resets if the checkbox leaves the
                    // composition.
                    wasChecked.value = true
                } else {
                    onCheckedChange(!checked)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // The tick is drawn only when checked, with a null contentDescription.
        if (checked) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                tint = theme_light_background_primary
            )
        }
    }
}




@Composable
@Preview
fun PreviewCustomCheckBox() {
    CustomCheckBox(
        checked = true,
        onCheckedChange = {},
        onCheckboxClick = {}
    )
}
