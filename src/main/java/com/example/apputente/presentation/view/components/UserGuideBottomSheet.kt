/*
 * Builds a bottom sheet that shows a step-by-step user guide from a GuideUserStepDTO.
 * UserGuideBottomSheet hands the caller's dismiss callback and sheet state to CustomBottomModal
 * and gives it CustomBottomContent as its body. That body stacks a close button, a centered title
 * and one UsageGuideStepComponent per guide step, in list order. Every size and gap comes from
 * dimension resources, so layout changes belong there.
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.example.apputente.data.models.dto.measurement.GuideUserStepDTO
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.listTitle
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import pt.jalderel.spms.telemonitsns.R

/**
 * The sheet state comes from the caller, so the caller decides when the sheet opens, closes or
 * animates. This composable only wires it through.
 */
@Composable
fun UserGuideBottomSheet(
    onBack: () -> Unit,
    onDismissRequest: () -> Unit,
    stepsUserGuide: GuideUserStepDTO,
    closeIcon: Int,
    sheetState: SheetState
) {
    // The sheet's own dismissal goes to onDismissRequest. The title shown is taken from the DTO's
    // title field.
    CustomBottomModal(
        onDismissRequest = onDismissRequest,
        content = {
            CustomBottomContent(
                onBack,
                stepsUserGuide.title,
                stepsUserGuide,
                closeIcon
            )
        },
        sheetState=sheetState
    )
}



@Composable
fun CustomBottomContent(
    onBack: () -> Unit,
    title: String,
    stepsUserGuide: GuideUserStepDTO,
    closeIcon: Int,
) {
    // verticalScroll lets a long list of steps scroll inside the sheet. rememberScrollState keeps
    // the scroll position across recompositions.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.space_base))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With Arrangement.End on a full-width row, the close button stays at the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The button calls onBack, not onDismissRequest, so tapping it can run different
            // caller code than dismissing the sheet another way.
            IconButton(onClick = onBack) {
                Icon(
                    painter = painterResource(closeIcon),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.size_xl)),
                    tint = theme_light_background_tertiary
                )
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Title Text
            Text(
                text = title,
                color = theme_light_text_dark,
                textAlign = TextAlign.Center,
                style = headlineXS
            )
        }

        // Each step gets a space_l gap above it, so the steps show in list order. An empty list
        // leaves only the title and the bottom spacer.
        stepsUserGuide.listGuideUserStepInformation.forEach { information ->

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_l)))

            // Every step uses the same check-circle icon. The description is passed by position as
            // the third argument.
            UsageGuideStepComponent(
                icon = R.drawable.ic_check_circle,
                title = information.titleGuideUser,
                information.description
            )

        }

        // Adds trailing space so the last step does not sit against the sheet's bottom edge.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xl)))
    }
}

/**
 * Renders one guide step as an icon beside a column holding the title over the description. The
 * optional modifier applies only to the outer column.
 */
@Composable
fun UsageGuideStepComponent(
    icon: Int,
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // spacedBy puts a space_s gap between the icon and the text. Top alignment keeps the icon
        // level with the first title line when the text wraps.
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.size_l))
            )
            Column {
                CustomText(
                    title,
                    color = theme_light_text_dark,
                    style = listTitle
                )
                // A small space_xs gap separates the title from its description.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))

                CustomText(
                    description,
                    color = theme_light_text_primary,
                    style = robotoTypography.bodySmall
                )
            }
        }
    }
}
