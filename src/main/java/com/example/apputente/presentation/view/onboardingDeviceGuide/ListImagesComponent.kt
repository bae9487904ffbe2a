/*
 * Shows a white, padded screen with a heading and a scrolling list of rows, each pairing an image
 * with a line of text taken from an ImageTextModel. The caller passes the title and the list, and
 * the lazy list builds one row per element in list order. The preview builds a sample list with a
 * private composable helper, which appends three entries read from resources, and then renders it.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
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

import com.example.apputente.data.models.auxiliary.ImageTextModel
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary

import pt.jalderel.spms.telemonitsns.R

/**
 * Each element's imageId goes straight to painterResource, so it must be a valid drawable id. An
 * empty list renders only the title and the two spacers.
 */
@Composable
fun ListImagesComponent(
    title: String,
    imageList: List<ImageTextModel>,
) {

    // Padding comes before background, so the white fill covers only the inset area and not the
    // outer padding band.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.space_base))
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = theme_light_text_dark,
                fontSize = 22.sp,
                textAlign = TextAlign.Start,
                style = headingMedium,
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.space_l)))

            // Rows are composed lazily as they scroll into view, and the title above stays fixed
            // in place.
            LazyColumn {
                // Rows are generated by count and read back by index, so for a list of size 3 the
                // indices i are 0, 1 and 2.
                items(imageList.size) { i ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp, vertical = dimensionResource(R.dimen.space_s)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null content description makes accessibility services skip the image,
                        // so the neighbouring text must carry the meaning. End padding separates
                        // the image from the text before the size is fixed.
                        Image(
                            painter = painterResource(imageList[i].imageId),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(0.dp, 0.dp, dimensionResource(R.dimen.space_base), 0.dp)
                                .size(dimensionResource(R.dimen.size_xxxxl)),
                        )
                        // The text is the only weighted child in the Row, so it fills all the
                        // width left after the image and wraps long lines instead of overflowing.
                        Text(
                            text = imageList[i].text,
                            modifier = Modifier.weight(0.7f),
                            color = theme_light_text_primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W400,
                            textAlign = TextAlign.Start,
                            style = robotoTypography.bodyLarge,
                        )
                    }
                }
            }

            Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))

        }
    }
}


@Composable
@Preview(showBackground = true)
fun ListImagesComponentPreview() {

    // The list is not remembered, so each composition starts empty and the helper never adds
    // duplicates.
    val list: MutableList<ImageTextModel> = mutableListOf()
    AddTextImages(list)

    ListImagesComponent(
        title = stringResource(R.string.InsertDrumLancets),
        imageList = list,
    )
}


/**
 * It must be composable because stringResource only works inside composition. It mutates the
 * caller's list in place, adding three entries in a fixed order.
 */
@Composable
private fun AddTextImages(list: MutableList<ImageTextModel>) {

    list.add(
        ImageTextModel(
            R.drawable.roche_glucometer_instructions6,
            stringResource(R.string.SqueezeBloodDrop)
        )
    )
    list.add(
        ImageTextModel(
            R.drawable.roche_glucometer_instructions7,
            stringResource(R.string.YellowBorderBloodDrop)
        )
    )
    list.add(
        ImageTextModel(
            R.drawable.roche_glucometer_instructions8,
            stringResource(R.string.RemoveFingerWhenBlinking)
        )
    )

}
