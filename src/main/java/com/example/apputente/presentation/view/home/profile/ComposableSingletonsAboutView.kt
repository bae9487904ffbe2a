/*
 * Holds the About screen's building blocks as composable lambda values: a back-arrow navigation
 * icon, a title and the body text. Each is a val inside an object, so every caller shares one
 * lambda instance, created when the object is first used, and composition happens wherever a
 * caller invokes it. Sizes and spacing come from dimension resources and most text comes from
 * string resources. That means layout and wording changes normally belong in resources rather than
 * here.
 */
package com.example.apputente.presentation.view.home.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.common.configuration.extensions.getAppVersion
import com.example.apputente.presentation.view.components.ClickableLinkText
import com.example.apputente.presentation.view.components.SecondTitleText
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.heading4
import com.example.apputente.presentation.view.ui.baseTextStyle

import pt.jalderel.spms.telemonitsns.R

// Shared composable lambdas of the "About" screen: back icon, title and content.
object ComposableSingletonsAboutView {
    /**
     * Draws the back arrow at size_xl with the tertiary background colour as tint. The null
     * contentDescription makes accessibility services skip the icon. The test tag is read from the
     * navigatonIcon string through LocalContext, which works only because the lambda runs inside
     * composition. The permissions screen's back icon uses the same drawable, size, tag and tint,
     * so a change made here probably needs to be made there too.
     */
    internal val `backIconLambda`: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(dimensionResource(id = R.dimen.size_xl))
                        .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
                tint = theme_light_background_tertiary,
            )
        }

    /**
     * Title text comes from the about_app string resource and is styled by SecondTitleText rather
     * than by a local style.
     */
    internal val `aboutTitleLambda`: @Composable () -> Unit =
        {
            SecondTitleText(text = stringResource(id = R.string.about_app))
        }

    /**
     * Stacks the content top-down in a full-width Box tagged with aboutViewTag, so UI tests can
     * find the screen. The rows are: app name, description, a more-info label with a link, a
     * developed-by heading, a rights line and the version line. Gaps are space_base, except
     * space_xs between the label and the link, space_s under the heading and space_m before the
     * version. AppInfo calls that pass only text use AppInfo's own default style and colour. The
     * version line joins the app_version string and getAppVersion with one space, so values
     * "Version" and "1.2.0" would show "Version 1.2.0".
     */
    internal val `aboutContentLambda`: @Composable () -> Unit =
        {
            Box(
                modifier = Modifier.Companion.fillMaxWidth().testTag(stringResource(id = R.string.aboutViewTag)),
                contentAlignment = Alignment.Companion.TopStart,
                content = {
                    Column(
                        modifier =
                            Modifier
                                .Companion
                                .padding(dimensionResource(id = R.dimen.space_base)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Companion.Start,
                        content = {
                            AppInfo(
                                text = "Telemonit SNS24",
                                style = headlineXS,
                                color = theme_light_text_dark,
                            )
                            Spacer(
                                modifier =
                                    Modifier
                                        .Companion
                                        .height(dimensionResource(id = R.dimen.space_base)),
                            )
                            AppInfo(
                                text = stringResource(id = R.string.app_description),
                            )
                            Spacer(
                                modifier =
                                    Modifier
                                        .Companion
                                        .height(dimensionResource(id = R.dimen.space_base)),
                            )
                            AppInfo(
                                text = stringResource(id = R.string.more_info),
                            )
                            Spacer(
                                modifier =
                                    Modifier.Companion.height(dimensionResource(id = R.dimen.space_xs)),
                            )
                            ClickableLinkText(
                                url = "https://www.sns24.gov.pt/servico/app-telemonit-sns-24/",
                            )
                            Spacer(
                                modifier =
                                    Modifier
                                        .Companion
                                        .height(dimensionResource(id = R.dimen.space_base)),
                            )
                            AppInfo(
                                text = stringResource(id = R.string.developed_by),
                                style = heading4,
                                color = theme_light_text_primary,
                            )
                            Spacer(
                                modifier =
                                    Modifier
                                        .Companion
                                        .height(dimensionResource(id = R.dimen.space_s)),
                            )
                            AppInfo(
                                text = stringResource(id = R.string.all_rights_reserved),
                                style = baseTextStyle,
                                color = theme_light_text_dark,
                            )
                            Spacer(
                                modifier =
                                    Modifier.Companion.height(dimensionResource(id = R.dimen.space_m)),
                            )
                            AppInfo(
                                text = "${stringResource(R.string.app_version)} ${getAppVersion(LocalContext.current)}",
                            )
                        },
                    )
                },
            )
        }
}
