/*
 * Wraps any caller-supplied composable content in a full-width box with a thin grey rounded
 * outline and inner padding, placing the content at the top start.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import pt.jalderel.spms.telemonitsns.R

@Composable
fun CustomOutlineBox(
    content: @Composable () -> Unit
) {
    // Border is applied before padding, so the stroke sits on the outer edge and the space_base
    // padding lies inside it, keeping content clear of the outline.
    Box(
        modifier = Modifier
            .border(
                BorderStroke(
                    width = dimensionResource(id = R.dimen.stroke_s),
                    color = theme_light_background_grey
                ),
                RoundedCornerShape(dimensionResource(id = R.dimen.radius_4))
            )
            .padding(dimensionResource(id = R.dimen.space_base))
            .fillMaxWidth(), // Define a largura máxima
        contentAlignment = Alignment.TopStart // Alinha o conteúdo
    ) {
        content() // Exibe o conteúdo fornecido como parâmetro (como textos, campos, etc.)
    }
}
