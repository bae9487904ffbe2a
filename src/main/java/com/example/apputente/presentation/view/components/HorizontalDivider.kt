package com.example.apputente.presentation.view.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Full-width line of the given thickness and colour.
 */
@Composable
fun HorizontalDivider(thickness: Dp, color: Color) =
    androidx.compose.material3.HorizontalDivider(thickness = thickness, color = color)
