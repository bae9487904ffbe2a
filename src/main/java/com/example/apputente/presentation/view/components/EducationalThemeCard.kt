/*
 * Draws a tappable tile for an educational theme. The caller's colour fills a rounded card, the
 * title sits at the top-left, and an icon loaded by Coil from the icon string sits at the
 * bottom-right. A tap anywhere on the tile calls onClick.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.example.apputente.presentation.view.ui.bodyLargeMedium
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import pt.jalderel.spms.telemonitsns.R

/**
 * Stateless: everything shown comes from the parameters, and icon goes straight to Coil as the
 * image model, so it must be a location Coil can load, such as a URL.
 */
@Composable
fun EducationalThemeCard(
    title: String,
    icon: String,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    // Background comes before clickable in the chain, so the tap area covers the whole rounded
    // tile.
    Box(
        // 48% da largura disponível, com o tamanho base de size_160
        modifier = Modifier
            .fillMaxWidth(0.48f)
            .size(dimensionResource(R.dimen.size_160))
            .background(backgroundColor, RoundedCornerShape(dimensionResource(R.dimen.radius_16)))
            .clickable(onClick = onClick),
    ) {
        // Título
        Box(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.space_base),
                    vertical = dimensionResource(R.dimen.space_m)
                )
        ) {
            Text(
                text = title,
                style = bodyLargeMedium,
                color = theme_light_background_primary,
                modifier = Modifier.align(Alignment.TopStart)
            )
        }

        // Declared after the title, so the Box draws it on top wherever a long title runs into the
        // bottom-right corner. With a null contentDescription, screen readers have only the title
        // to go on.
        AsyncImage(
            model = icon,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(86.dp)
        )
    }
}
