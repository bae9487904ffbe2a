package com.example.apputente.presentation.view.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Main action that is enabled only while the input is valid and the terms are accepted.
 */
@Composable
fun ButtonDisabledDefault(onClick: () -> Unit, text: String, isEnableButton: Boolean, isAccepted: Boolean, modifier: Modifier = Modifier) {
    // Both flags must be true; either one false disables the button.
    GenericButton(onClick = onClick, text = text, enabled = isEnableButton && isAccepted, modifier = modifier)
}
