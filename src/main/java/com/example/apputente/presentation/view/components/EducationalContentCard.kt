/*
 * Renders a tappable card for one educational content item, showing its image, title, theme and,
 * once viewed, a check mark. EducationalContentCard builds the outer CardTemplate and passes the
 * visual model and the enabled flag to ContentSection, which lays out the row. The enabled flag
 * sets clickability, border colour and corner radius in the outer card, and title colour and image
 * saturation in the inner section. onClick only fires while the card is enabled.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.example.apputente.data.models.visualModels.EducationalPlan.EducationalContentVisualModel
import com.example.apputente.presentation.view.ui.bodySmallRegular
import com.example.apputente.presentation.view.ui.borg_background_default
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import pt.jalderel.spms.telemonitsns.R

/**
 * The clickable modifier is given enabled directly, so a disabled card ignores taps but still
 * shows its full content.
 */
@Composable
fun EducationalContentCard(
    eduContent: EducationalContentVisualModel,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val backgroundColor = if (enabled) theme_light_background_primary else theme_light_background_primary
    // When disabled, the border colour equals the container colour, so the stroke is still drawn
    // but blends into the background.
    val borderColor = if (enabled) borg_background_default else theme_light_background_primary
    // The rounded flag and this radius both follow enabled: radius_4 when enabled, radius_null
    // when disabled.
    val cornerRadius = if (enabled) dimensionResource(R.dimen.radius_4)  else dimensionResource(R.dimen.radius_null)

    CardTemplate(
        rounded = enabled,
        containerColor = backgroundColor,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .border(
                BorderStroke(dimensionResource(R.dimen.stroke_s), borderColor),
                RoundedCornerShape(dimensionResource(R.dimen.radius_4))
            ),
        shape = RoundedCornerShape(cornerRadius),
        content = {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // ContentSection inherits the enabled flag so the inner colours and image filter
                // stay in step with the outer card state.
                ContentSection(eduContent, enabled)
            }
        },
        elevation = CardDefaults.elevatedCardElevation(
            dimensionResource(R.dimen.dimen_null)
        )
    )
}

/**
 * Lays out one row: a fixed-size image, a text column that takes the remaining width, and an
 * optional trailing check icon.
 */
@Composable
private fun ContentSection(model: EducationalContentVisualModel, enabled: Boolean) {
    val contentColor =
        if (enabled) theme_light_text_dark else theme_light_text_secondary
    val colorTheColor =
        if (enabled) theme_light_text_secondary else theme_light_text_secondary

    // Disabled cards show the image in grayscale
    val matrix = ColorMatrix().apply {
        // Saturation 1f keeps the original colours and 0f removes all colour; no value in between
        // is used.
        val saturation = if (enabled) 1f else 0f
        setToSaturation(saturation)
    }
    val filter = ColorFilter.colorMatrix(matrix)
    // space_s is reused for the row's start padding and for both spacers around the text column.
    val padding = dimensionResource(R.dimen.space_s)
    val paddingTop = dimensionResource(R.dimen.size_6)
    val paddingBottom = dimensionResource(R.dimen.size_6)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = padding,
                top = dimensionResource(R.dimen.space_base),
                end = dimensionResource(R.dimen.space_base),
                bottom = dimensionResource(R.dimen.space_s)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Coil loads model.image asynchronously and shows the warning drawable if loading fails.
        // Crop fills the fixed size_78 by size_xxxl box, and clip rounds its corners.
        AsyncImage(
            model = model.image,
            contentDescription = null,
            modifier = Modifier
                .size(
                    width = dimensionResource(R.dimen.size_78),
                    height = dimensionResource(R.dimen.size_xxxl)
                )
                .clip(RoundedCornerShape(dimensionResource(R.dimen.size_ss))),
            error = painterResource(R.drawable.ic_warning_educational_plan),
            contentScale = ContentScale.Crop,
            colorFilter = filter
        )

        Spacer(Modifier.width(padding))

        // weight(1f) gives the column all the width left after the image, spacers and optional
        // icon, so long titles wrap instead of pushing the icon out of the row.
        Column(
            modifier = Modifier.weight(1f).padding(top = paddingTop, bottom = paddingBottom),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = model.title,
                color = contentColor ,
                style = listSubTitle,
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.space_xs)))

            Text(
                text = model.theme,
                color = colorTheColor,
                style = bodySmallRegular
            )
        }

        Spacer(Modifier.width(padding))
        // No placeholder is drawn when the item is not viewed, so the text column then extends to
        // the trailing spacer.
        if(model.viewed) {
            Box(
                modifier = Modifier
                    .padding( top = dimensionResource(R.dimen.space_s)),
                contentAlignment = Alignment.TopStart
            ) {
                // The icon is decorative, so contentDescription is null and screen readers skip
                // it.
                Image(
                    painter = painterResource(R.drawable.ic_check_fill),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.size_m))
                )
            }
        }

    }
}
