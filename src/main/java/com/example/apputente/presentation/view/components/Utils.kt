/*
 * Holds shared composable helpers in the Utils object; DatePickerIcon is its only member.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.example.apputente.presentation.view.ui.theme_light_text_placeholder

import pt.jalderel.spms.telemonitsns.R

object Utils {
    /**
     * Calendar icon shown in an empty date field.
     */
    @Composable
    fun DatePickerIcon(iconPlaceholder: Int, contentDescription: String) {
        // The caller passes both the drawable id and the accessibility text. The icon is tinted
        // with the placeholder colour and drawn at size_l.
        Icon(
            painter = painterResource(iconPlaceholder),
            contentDescription = contentDescription,
            modifier = Modifier.size(dimensionResource(R.dimen.size_l)),
            tint = theme_light_text_placeholder
        )
    }
}
