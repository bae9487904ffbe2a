/*
 * Draws a program card for the plan screen whose look depends on an active flag. MyPlanProgramCard
 * picks the fill and border colours from that flag and places HealthInfoCard and BottomButton
 * inside a CardTemplate. HealthInfoCard shows the program name and two label and value pairs made
 * by InfoSection. BottomButton adds an empty, fully transparent button that carries the click
 * handler and a test tag.
 */
package com.example.apputente.presentation.view.home.myPlan

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.components.CardTemplate
import com.example.apputente.presentation.view.components.customShadow
import com.example.apputente.presentation.view.ui.bodyLargeMedium
import com.example.apputente.presentation.view.ui.bodyXLarge
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_lighter
import com.example.apputente.presentation.view.ui.theme_light_background_placeholder
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_tertiary

import pt.jalderel.spms.telemonitsns.R

/**
 * Only isActive and onClick have defaults; buttonTestTag has none, so every caller must pass a tag
 * for the click target.
 */
@Composable
fun MyPlanProgramCard(
    isActive: Boolean = false,
    programName: String,
    professionalName: String,
    duration: String,
    onClick: () -> Unit = {},
    buttonTestTag: String
) {
    // Active cards get the grey fill and inactive ones the lighter fill. The border below uses the
    // placeholder colour for an active card and grey for an inactive one.
    val containerColor =
        if (isActive) theme_light_background_grey else theme_light_background_lighter

    // The border builds its own RoundedCornerShape from the same space_s radius, which keeps the
    // outline and the card shape in step. Changing one radius without the other would misalign the
    // corners.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.space_s))

    CardTemplate(
        containerColor = containerColor,
        modifier = customShadow()
            .border(
                BorderStroke(
                    dimensionResource(R.dimen.stroke_s), if (isActive)
                        theme_light_background_placeholder else theme_light_background_grey
                ), RoundedCornerShape(dimensionResource(R.dimen.space_s))
            ), shape = shape
    ) {
        HealthInfoCard(
            isActive,
            programName,
            professionalName,
            duration
        )
        BottomButton(
            onClick,
            buttonTestTag
        )
    }
}

@Composable
fun HealthInfoCard(
    isActive: Boolean,
    programName: String,
    professionalName: String,
    duration: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(dimensionResource(R.dimen.space_base)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            programName,
            color = if (isActive) theme_light_text_primary else theme_light_text_tertiary,
            style = bodyXLarge
        )
        // This weighted spacer takes whatever height the Column has left and pushes the two info
        // pairs downward. It only has an effect when the parent gives the Column a bounded height.
        Spacer(modifier = Modifier.weight(1f))
        // On an active card the label switches to the status string, but the value shown is still
        // professionalName.
        InfoSection(
            stringResource(if (isActive) R.string.status else R.string.responsible_professional),
            professionalName
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
        InfoSection(
            stringResource(R.string.duration),
            duration
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
    }
}

@Composable
fun BottomButton(
    onClick: () -> Unit,
    buttonTestTag: String
) {
    // With no content and every colour transparent, the button draws no visible fill or text. It
    // acts as a full-width tap strip of size_xxl height that tests find by buttonTestTag.
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.size_xxl))
            .testTag(buttonTestTag),
        shape = RectangleShape,
        colors = ButtonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        )
    ) {
    }
}

/**
 * Emits two Texts without its own container, so they are stacked by the Column that calls it.
 */
@Composable
fun InfoSection(title: String, description: String) {
    Text(
        title,
        color = theme_light_text_primary,
        style = bodyLargeMedium
    )
    Text(
        description,
        color = theme_light_text_dark,
        style = robotoTypography.bodySmall
    )
}
