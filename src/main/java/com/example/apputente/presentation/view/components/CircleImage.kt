/*
 * Draws an image inside a coloured circle and previews two such badges. CircleImage sizes a Box to
 * the given diameter, clips it to a circle and fills it with the colour. It then places the image
 * inside that box at its own size and alignment.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.apputente.presentation.view.ui.theme_light_tertiary
import pt.jalderel.spms.telemonitsns.R

@Composable
fun CircleImage(
    color: Color,
    size: Dp,
    imgSource: Painter,
    scale: ContentScale = ContentScale.Fit,
    imageSize: Dp,
    imgAlign: Alignment
){
    // Clip comes before background, so the colour fills only the circle. The same clip also cuts
    // off any part of the image that extends past the circle.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(color)
            .size(size)
    ) {
        // A null content description marks the image as decorative. Because imageSize is separate
        // from size, the image can be smaller than the circle and positioned with imgAlign.
        Image(
            painter = imgSource,
            contentDescription = null,
            modifier = Modifier
                .size(imageSize)
                .align(imgAlign),
            contentScale = scale
        )
    }
}


@Preview
@Composable
fun CircleImagePreview(){
    // Stacks a resource-sized circle above a fixed 40 dp one, 8 dp apart.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircleImage(
            color = theme_light_tertiary,
            size = dimensionResource(R.dimen.size_xxxl),
            imgSource = painterResource(id = R.mipmap.ihealth_scale_hs2s),
            imageSize = dimensionResource(R.dimen.size_xxl),
            imgAlign = Alignment.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
        CircleImage(
            color = theme_light_tertiary,
            size = 40.dp,
            imgSource = painterResource(id = R.drawable.ic_exercise),
            imageSize = dimensionResource(R.dimen.size_xl),
            imgAlign = Alignment.Center
        )
    }
}
