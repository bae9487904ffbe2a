/*
 * Lays out a column under an onboarding screen with two optional sections: a shaded warning row
 * with an info icon, and a centred line naming the next step. Each section appears only when its
 * annotated string has characters. The spacers around the sections always render.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.view.ui.theme_light_primary
import com.example.apputente.presentation.view.ui.theme_light_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary

import pt.jalderel.spms.telemonitsns.R

/**
 * Both parameters are AnnotatedString so callers can mark bold or coloured spans with
 * buildAnnotatedString. Those spans are drawn over the bodyRegular base style.
 */
@Composable
fun BottomTextComponent(
    warning: AnnotatedString,
    next: AnnotatedString
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))

        // The box is skipped only when the warning has no characters at all. Text made only of
        // spaces still draws it.
        if (warning.text != ""){
            // Because background comes before padding in the chain, the secondary colour fills the
            // full width, including the space_base inner padding around the icon and text.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(theme_light_background_secondary)
                    .padding(dimensionResource(R.dimen.space_base))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.space_s))),
                contentAlignment = Alignment.TopStart
            ) {

                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // The null contentDescription marks the icon as decorative. Its own top
                    // alignment overrides the row's centre alignment, so it stays beside the first
                    // line when the warning wraps.
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(
                                end = dimensionResource(R.dimen.space_s)
                            )
                            .align(Alignment.Top),
                        tint = theme_light_secondary
                    )

                    Text(
                        text = warning,
                        color =  theme_light_text_primary,
                        textAlign = TextAlign.Start,
                        style = bodyRegular
                    )
                }
            }
        }

        // This spacer sits outside both conditions. If both strings are empty, the column is still
        // three space_base heights tall.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))

        // This uses the same non-empty rule as the warning. Full width plus centred alignment
        // keeps the line in the middle whatever its length.
        if (next.text != ""){
            Text(
                text = next,
                modifier = Modifier
                    .fillMaxWidth(),
                color = theme_light_text_dark,
                textAlign = TextAlign.Center,
                style = bodyRegular
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
    }
}

/**
 * This preview renders only in the design tool. It passes a warning with a bold tail and a
 * two-part next-step line.
 */
@Preview(showBackground = true)
@Composable
fun BottomTextComponentPreview() {
    BottomTextComponent(
        buildAnnotatedString {
            append("Depois de retirado o tambor ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("não poderá ser inserido novamente")
            }
        },
        buildAnnotatedString {
            // The label and the step name use separate spans with different colour and weight.
            // Their explicit font settings take precedence over bodyRegular for those characters.
            withStyle(style = SpanStyle(color = theme_light_primary, fontSize = 14.sp, fontWeight = FontWeight.W500, fontFamily = robotoFontFamily)) {
                append("Próximo: ")
            }
            withStyle(style = SpanStyle(color = theme_light_text_dark, fontSize = 14.sp, fontWeight = FontWeight.W400, fontFamily = robotoFontFamily)) {
                append("Preparar dispositivo de punção")
            }
        }
    )
}
