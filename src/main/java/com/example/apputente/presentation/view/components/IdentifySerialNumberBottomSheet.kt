/*
 * Shows a scrollable bottom sheet with a close button at the top, a title with optional animated
 * dots, a description and a centred image. IdentifySerialNumberBottomSheet reads the title,
 * description and image from an IdentifySerialNumberDTO. It passes them, with the layout options,
 * to ISNBottomSheetContent inside CustomBottomModal, which is driven by the caller's SheetState.
 * The close icon calls onBack, while dismissing the modal calls onDismissRequest, so callers can
 * handle the two exits separately.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.example.apputente.data.models.dto.measurement.IdentifySerialNumberDTO
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.robotoTypography
import pt.jalderel.spms.telemonitsns.R

@Composable
fun IdentifySerialNumberBottomSheet(
    onBack: () -> Unit,
    onDismissRequest: () -> Unit,
    titleAlign: Alignment = Alignment.TopStart,
    descriptionAlign: TextAlign = TextAlign.Start,
    identifySerialNumberDTO: IdentifySerialNumberDTO,
    closeIcon: Int,
    sheetState: SheetState,
    threeDotsAnimation: Boolean = false,
) {
    // The arguments to ISNBottomSheetContent are positional, so their order must match its
    // parameters; closeIcon and imageRes are both Int, so swapping them would still compile but
    // show the wrong drawables.
    CustomBottomModal(
        onDismissRequest = {
            onDismissRequest()
        },
        content = {
            ISNBottomSheetContent(
                onBack,
                identifySerialNumberDTO.titleIdentifySerialNumberDTO,
                titleAlign,
                identifySerialNumberDTO.descriptionIdentifySerialNumberDTO,
                descriptionAlign,
                closeIcon,
                identifySerialNumberDTO.imageRes,
                threeDotsAnimation
            )
        },
        sheetState = sheetState
    )
}

/**
 * A null descriptionAlign is passed straight to Text, which then uses its default alignment.
 */
@Composable
fun ISNBottomSheetContent(
    onBack: () -> Unit,
    titleText: String,
    titleAlign: Alignment = Alignment.TopStart,
    descriptionText: String,
    descriptionAlign: TextAlign?,
    closeIcon: Int,
    imageRes: Int,
    threeDotsAnimation: Boolean = false
) {

    // Padding comes before verticalScroll, so the padding stays fixed around the area that scrolls
    // when the content is taller than the sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.space_base))
            .verticalScroll(rememberScrollState())
    ) {
        // Arrangement.End pushes the only child, the close button, to the end edge of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The test tag is read from a string resource at composition time, so UI tests must
            // look it up by the same resource.
            IconButton(
                onClick = { onBack() },
                modifier = Modifier.testTag(
                    LocalContext.current.getString(R.string.closeIconTag)
                )
            ) {
                Icon(
                    painter = painterResource(id = closeIcon),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.size_xl)),
                    tint = theme_light_background_tertiary
                )
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))
        // The Box spans the full width so titleAlign can place the wrap-content Row; TopStart
        // keeps the title at the start, while Center centres it.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = titleAlign
        ) {
            Row {

                // TextAlign.Center only affects how wrapped lines sit within this Text's own
                // width, because the Row sizes it to its content.
                Text(
                    text = titleText,
                    color = theme_light_text_dark,
                    textAlign = TextAlign.Center,
                    style = headingMedium
                )
                // The dots use the title's style and colour, so they read as a continuation of the
                // title text on the same line.
                if (threeDotsAnimation) {
                    ThreeDotsAnimations(headingMedium, color = theme_light_text_dark)
                }
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
        Text(
            text = descriptionText,
            modifier = Modifier.fillMaxWidth(),
            color = theme_light_text_primary,
            textAlign = descriptionAlign,
            style = robotoTypography.bodySmall
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The image has a fixed size and is centred by the surrounding Box, whatever the
            // drawable's own dimensions.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.size_xlarge))
                    .testTag(LocalContext.current.getString(R.string.imageGlucometerSerieTag))
            )
        }
        // Extra bottom space keeps the image clear of the sheet's lower edge when fully scrolled.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xl)))
    }
}
