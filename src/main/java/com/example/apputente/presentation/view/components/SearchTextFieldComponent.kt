/*
 * Draws a stateless search box whose text is owned by the caller through value and onValueChange,
 * with each keystroke passed straight to that callback without filtering. The field has a fixed
 * height taken from a dimension resource and a transparent background. It also shows a decorative
 * search icon at the start and a placeholder while the value is empty.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource

import com.example.apputente.presentation.view.ui.theme_light_background_placeholder
import com.example.apputente.presentation.view.ui.theme_light_text_placeholder

import pt.jalderel.spms.telemonitsns.R

@Composable
fun SearchTextFieldComponent(
    placeholderText: String,
    value: String,
    onValueChange: (String) -> Unit
) {
    val shape = RoundedCornerShape(dimensionResource(R.dimen.space_s))
    val modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.space_xxxl))
    // Focused and unfocused borders share one colour, so gaining focus does not change the
    // outline, and the transparent containers let the parent's background show through.
    val colors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        focusedBorderColor = theme_light_background_placeholder,
        unfocusedBorderColor = theme_light_background_placeholder,
    )
    // Because the field displays only the value passed in, a caller that ignores onValueChange
    // leaves the shown text unchanged.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = {
            Text(
                text = placeholderText,
                color = theme_light_text_placeholder
            )
        },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null,
            )
        },
        singleLine = true,
        shape = shape,
        colors = colors,
    )
}
