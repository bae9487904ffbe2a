/*
 * Passes the caller's click handler, label, enabled flag and modifier straight to CustomButton,
 * fixing only the colours: white text on the link colour.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white

/**
 * The screens' main action: a filled button, grey while not enabled.
 */
@Composable
fun GenericButton(onClick: () -> Unit, text: String, enabled: Boolean = true, modifier: Modifier = Modifier) {
    // How the button looks while disabled is left to CustomButton's own handling of enabled.
    CustomButton(
        modifier = modifier,
        text = text,
        textColor = theme_light_text_white,
        onClick = onClick,
        backgroundColor = theme_light_text_link,
        enabled = enabled
    )
}
