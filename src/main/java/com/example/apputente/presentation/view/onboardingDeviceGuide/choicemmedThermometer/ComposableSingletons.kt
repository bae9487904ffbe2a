/*
 * Holds page 3 of the thermometer onboarding guide as stored composable lambdas, so a screen can
 * pass the same function values into its slots instead of building new ones on each call. Three of
 * the lambdas only call separate lambda objects for the back arrow, the forward arrow and the step
 * title. page3Content builds the page body: a title, then two rows that each pair a step picture
 * with its instruction. All sizes and gaps come from dimension resources, while font sizes are
 * fixed in sp.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import pt.jalderel.spms.telemonitsns.R

/**
 * Groups the page's lambda set and keeps no state of its own.
 */
object ComposableSingletons {

    // Composable lambdas shared by the guide's page 3
    object ChoicemmedThermometerGuidePage3Lambdas {

        /**
         * The page's back arrow, ChoicemmedThermometerGuidePage3Lambda2.
         */
        internal val thermometerGuideBackIcon: @Composable (() -> Unit) = { ChoicemmedThermometerGuidePage3Lambda2() }

        /**
         * The Column fills its parent and pads every side by space_base. Its content is aligned to
         * the top and start, so any extra height stays empty below the second row.
         */
        internal val page3Content: @Composable (() -> Unit) = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(R.dimen.space_base)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                // The explicit fontSize of 22.sp overrides the font size in headingMedium, because
                // a parameter passed to Text takes precedence over the style.
                Text(
                    text = stringResource(
                        id = R.string.ThermometerChoicemmedGuidePage3Title),
                    color = theme_light_text_dark,
                    fontSize = 22.sp,
                    textAlign = TextAlign.Start,
                    style = headingMedium)

                // The Spacer is square, but in a Column only its height counts, so this sets a gap
                // of space_l under the title.
                Spacer(
                    modifier = Modifier.size(
                        dimensionResource(R.dimen.space_l)))

                // Centers the picture and the text against each other, so when the text wraps to
                // several lines the image stays level with its middle.
                Row (verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start) {

                    // The image has a null description because it is decorative, which leaves the
                    // text as the row's only accessible content.
                    Image(
                        painter = painterResource(
                            id = R.drawable.choicemmed_thermometer_guide_step_1),
                        contentDescription = null,
                        modifier = Modifier.size(
                            dimensionResource(R.dimen.size_xxxxl)))

                    Spacer(
                        modifier = Modifier.size(
                            dimensionResource(R.dimen.space_base)))

                    // The text also has start padding of space_base. The visible gap after the
                    // picture is therefore the spacer's space_base plus this padding, twice
                    // space_base in all.
                    Text(
                        text = stringResource(
                            id = R.string.ThermometerChoicemmedGuidePage3SubTitle1),
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(R.dimen.space_base),
                            vertical = 0.dp),
                        color = theme_light_text_dark,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Start,
                        style = robotoTypography.bodyLarge
                    )
                }

                // space_m separates the two step rows, a smaller or different gap than the space_l
                // under the title.
                Spacer(
                    modifier = Modifier.size(
                        dimensionResource(R.dimen.space_m)))

                // This row repeats the first row's layout with step 2's picture and text. A
                // styling change to one row must be copied to the other to keep them matching.
                Row (verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start) {

                    Image(
                        painter = painterResource(
                            id =  R.drawable.choicemmed_thermometer_guide_step_2),
                        contentDescription = null,
                        modifier = Modifier.size(
                            dimensionResource(R.dimen.size_xxxxl))
                    )

                    Spacer(
                        modifier = Modifier.size(
                            dimensionResource(R.dimen.space_base))
                    )

                    Text(
                        text = stringResource(
                            id = R.string.ThermometerChoicemmedGuidePage3SubTitle2),
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(R.dimen.space_base),
                            vertical = 0.dp),
                        color = theme_light_text_dark,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Start,
                        style = robotoTypography.bodyLarge
                    )
                }
            }
        }

        /**
         * Like thermometerGuideBackIcon, these two call the page's lambda objects,
         * ChoicemmedThermometerGuidePage3ForwardArrow and ChoicemmedThermometerGuidePage3StepTitle.
         */
        internal val forwardArrowIcon: @Composable (() -> Unit) = { ChoicemmedThermometerGuidePage3ForwardArrow() }

        internal val step3Title: @Composable (() -> Unit) = { ChoicemmedThermometerGuidePage3StepTitle() }
    }
}
