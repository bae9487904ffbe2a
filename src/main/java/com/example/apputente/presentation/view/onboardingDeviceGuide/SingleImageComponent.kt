/*
 * Renders one page of a device guide as a heading, a square picture and a body paragraph, stacked
 * top to bottom on a white background. The caller passes already-resolved strings and a drawable
 * resource id, as the preview at the end does with string and drawable resources.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_dark

import pt.jalderel.spms.telemonitsns.R

@Composable
fun SingleImageComponent(title: String, image: Int, description: String, flag: Boolean? = null) {
    // Padding comes before background in the chain, so the outer inset stays uncoloured and the
    // white fill covers only the area inside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.space_base))
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        // Children stack from the top edge in call order: title, image, description.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The explicit 22.sp size overrides whatever size headingMedium carries, because
            // direct Text parameters take precedence over the style.
            Text(
                text = title,
                color = theme_light_text_dark,
                fontSize = 22.sp,
                textAlign = TextAlign.Start,
                style = headingMedium
            )
            // Setting fillMaxWidth together with aspectRatio(1f) makes the height equal to the
            // available width, so a 328dp-wide column gives a 328x328dp image. The null
            // contentDescription means accessibility services skip it.
            Image(
                painter = painterResource(image),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally) // Centra horizontalmente a imagem
                    .fillMaxWidth() // Garante que a imagem ocupe a largura máxima da tela
                    .aspectRatio(1f),
            )
            // Only the description gets horizontal padding, so it sits indented relative to the
            // title and image. With zero vertical padding, there is no extra gap below the image.
            Text(
                text = description,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.space_base),
                    vertical = 0.dp
                ),
                color = theme_light_text_dark,
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
                style = robotoTypography.bodyLarge,
            )
        }
    }
}

/**
 * Shows one sample page in the IDE preview, with flag left at its null default.
 */
@Preview
@Composable
fun GuidePreview1() {
    SingleImageComponent(
        title = stringResource(R.string.InsertDrumLancets),
        image = R.drawable.roche_glucometer_instructions1,
        description = stringResource(R.string.RemoveDeviceCoverAndInsertDrum)
    )
}
