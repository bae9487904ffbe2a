package com.example.apputente.presentation.view.ui

import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(4.dp), // Small components like text fields
    medium = RoundedCornerShape(4.dp), // Check boxes, switches, small sheets
    large = RoundedCornerShape(0.dp) // Large components like cards and dialogs
)

/**
 * A circle as wide as the height, plus a curved tab one third of the height tall, centred
 * vertically. For height 48 the tab spans y 16 to 32.
 */
val connectedShape = GenericShape { size, _ ->
    addOval(Rect(0f, 0f, size.height, size.height))

    // inner rectangle
    val innerRectHeight = size.height / 3
    // Negative, so the tab starts half the width left of x = 0, outside the shape's own bounds.
    val innerRectWidth = -size.width / 2

    // start drawing inner rectangle
    moveTo(innerRectWidth, ( (size.height / 2) - (innerRectHeight / 2)))

    // rounded corner top
    cubicTo(innerRectWidth/2, (size.height / 2) - (innerRectHeight / 2) - (size.height/2/8), innerRectWidth/2, (size.height / 2) - (innerRectHeight / 2) + (size.height/2/8), 0f, (size.height / 2) - (innerRectHeight / 2))

    // straight line
    lineTo(0f, (size.height / 2) + (innerRectHeight / 2))

    // rounded corner bottom
    cubicTo(innerRectWidth/2, (size.height / 2) + (innerRectHeight / 2) - (size.height/2/8), innerRectWidth/2, (size.height / 2) + (innerRectHeight / 2) + (size.height/2/8), innerRectWidth, (size.height / 2) + (innerRectHeight / 2))

    close()
}
