/*
 * Draws screen headers with Compose, each a decorative background image with a column of content
 * laid over it. TopAppBar chooses between two layouts using isHome: a greeting with a notification
 * button, or a single centred title. The greeting layout hands the bell button and its red dot to
 * BadgeIcon. TopBarProfile is a separate, taller header with a logout target, an initials circle,
 * a name and an id line. None of these functions hold state; all text, flags and click callbacks
 * come from the caller, and every size is looked up from a dimension resource.
 */
package com.example.apputente.presentation.view.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.apputente.presentation.view.components.CircularShape
import com.example.apputente.presentation.view.ui.headingLarge
import com.example.apputente.presentation.view.ui.heading4
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_dark_tertiary
import com.example.apputente.presentation.view.ui.theme_light_background_green_3
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_error
import com.example.apputente.presentation.view.ui.theme_light_text_darkgreen
import com.example.apputente.presentation.view.ui.theme_light_text_white
import pt.jalderel.spms.telemonitsns.R

/**
 * Header used across screens. height is a dimension resource id, not a dp value, and it fixes the
 * Box height. showBadge is passed only to the home layout, and iconClick reaches both layouts.
 */
@Composable
fun TopAppBar(
    title: String,
    subtitle: String,
    iconClick: () -> Unit,
    isHome: Boolean = true,
    height: Int = R.dimen.size_xxxxl,
    onClickBack: () -> Unit = { },
    showBadge: Boolean? = null,
) {
    // Box draws its children in order, so the Image that comes first sits behind the Column drawn
    // over it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = dimensionResource(id = height)),
        contentAlignment = Alignment.Center, // Center aligns the content
    ) {
        // FillWidth scales the artwork to the header width. The null contentDescription marks the
        // image as decorative, so accessibility services skip it.
        Image(
            painter = painterResource(id = R.drawable.header_background),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter), // Aligns at the top center of the Box
            contentScale = ContentScale.FillWidth, // Fill the width and adjust aspect ratio
        )

        // The Box centres this Column, so its whole height, including the leading spacer, is what
        // gets centred.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The top gap makes the text start below the upper edge of the background art rather
            // than touching it.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))

            // When isHome is false, iconClick is passed to the secondary layout under the name
            // onNotificationClick.
            if (isHome) {
                // A null showBadge is passed on unchanged, and BadgeIcon hides the dot for it just
                // as it does for false.
                ContentHomeTopBar(title, subtitle, iconClick, showBadge)
            } else {
                ContentSecondaryTopBar(onClickBack, title, iconClick)
            }
        }
    }
}

/**
 * Greeting row with the text on the left and the notification button on the right. It draws no
 * background of its own and relies on TopAppBar for that.
 */
@Composable
fun ContentHomeTopBar(
    title: String,
    subtitle: String,
    iconClick: () -> Unit,
    showBadge: Boolean? = null,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // SpaceBetween pushes the text column to the start and the bell to the end. Top alignment
        // keeps the first line of text level with the button's top edge.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.space_base),
                        vertical = 0.dp,
                    ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.space_xs))) {
                // The greeting is the localized hello string, a space, then title; for example, if
                // the string resolves to "Hello" and title is "User", this shows "Hello User".
                Text(
                    text = stringResource(id = R.string.hello) + " " + title,
                    color = theme_light_text_white,
                    style = robotoTypography.headlineMedium,
                )
                // A subtitle that is empty or only whitespace leaves out the second Text
                // completely, so the spacedBy gap is not added either.
                if (subtitle.isNotBlank()) {
                    Text(
                        text = subtitle,
                        color = theme_light_text_white,
                        style = listSubTitle,
                    )
                }
            }
            BadgeIcon(iconClick, showBadge)
        }
    }
}

/**
 * Secondary layout: only the title, centred within horizontal and vertical padding. It shows no
 * button.
 */
@Composable
fun ContentSecondaryTopBar(
    onClickBack: () -> Unit,
    title: String,
    onNotificationClick: () -> Unit,
) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.space_base),
                    vertical = dimensionResource(id = R.dimen.space_s),
                ),
    ) {
        // Center arrangement places the title in the middle of the padded width, however long or
        // short the text is.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically, // Vertically center the items
        ) {
            Text(
                text = title, // Centered text
                color = theme_light_text_white,
                style = robotoTypography.bodySmall,
            )
        }
    }
}

/**
 * Notification button with an optional red dot. The dot appears only when showBadge is exactly
 * true.
 */
@Composable
fun BadgeIcon(
    iconClick: () -> Unit,
    showBadge: Boolean?,
) {
    // BadgedBox places whatever the badge lambda emits over the corner of the button. When the
    // lambda emits nothing, only the button shows.
    BadgedBox(
        badge = {
            // Add a badge to the button
            if (showBadge == true) {
                // A Badge with no content is drawn as a plain dot. The size and offset from
                // resources control how big it is and how far it moves from the corner.
                Badge(
                    modifier =
                        Modifier
                            .size(dimensionResource(id = R.dimen.size_m))
                            .offset(
                                x = dimensionResource(id = R.dimen.space_x),
                                y = dimensionResource(id = R.dimen.space_x),
                            ),
                    containerColor = theme_light_error,
                )
            }
        },
    ) {
        // The tap target is the size_l button, while the bell icon inside it stays at icon_size,
        // so the touch area can be larger than the drawn icon.
        IconButton(
            onClick = iconClick,
            modifier = Modifier.size(dimensionResource(id = R.dimen.size_l)),
        ) {
            // Button Content
            Icon(
                painter = painterResource(id = R.drawable.ic_notification),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(dimensionResource(id = R.dimen.icon_size)),
                tint = theme_light_text_white,
            )
        }
    }
}

/**
 * Profile header: a logout target at the top right, then the initials circle, name and id number,
 * all centred. The caller supplies all text, including the initials.
 */
@Composable
fun TopBarProfile(
    iconLogoutClick: () -> Unit,
    firstLastInitialName: String,
    name: String,
    idNumber: String,
) {
    // The Box has a fixed height but no width modifier; the image, which fills the width,
    // stretches it.
    Box(
        modifier = Modifier.height(height = dimensionResource(id = R.dimen.size_xxxlarge)),
    ) {
        Image(
            painter = painterResource(id = R.drawable.header_background_profile),
            contentDescription = null,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter), // Aligns at the top center of the Box
            contentScale = ContentScale.FillWidth,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))

            // Logout icon positioned at the end
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End, // Aligns icon to the end (right side)
                    verticalAlignment = Alignment.Top,
                ) {
                    // The modifier order matters here. Padding comes first, so it sits outside the
                    // click_zone square and is not clickable. The testTag is read from a string
                    // resource, so UI tests find this target through the same resource.
                    Box(
                        modifier =
                            Modifier
                                .padding(dimensionResource(id = R.dimen.space_base))
                                .size(dimensionResource(id = R.dimen.click_zone))
                                .clickable { iconLogoutClick() }
                                .testTag(stringResource(R.string.logoutIconTag)),
                        contentAlignment = Alignment.Center, // Center the Icon within the Box
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_logout),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(id = R.dimen.icon_size)),
                            tint = theme_light_background_primary,
                        )
                    }
                }

                // Initials, name and id number
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // space_mm sets the gap between the logout row and the initials circle.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_mm)))
                    // In the modifier chain, border wraps background. The background fill is drawn
                    // as part of the border's content, and the green ring is then stroked on top
                    // of it.
                    CircularShape(
                        text = firstLastInitialName,
                        modifier =
                            Modifier
                                .size(dimensionResource(id = R.dimen.topTab))
                                .border(
                                    width = dimensionResource(id = R.dimen.stroke_s),
                                    color = theme_light_background_green_3,
                                    shape = CircleShape,
                                ).background(
                                    color = theme_dark_tertiary,
                                    shape = CircleShape,
                                ),
                        color = theme_light_text_darkgreen,
                        style = headingLarge,
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = name,
                            color = theme_light_background_primary,
                            style = headlineXS,
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The id line is the about-application string, a space, then idNumber,
                            // joined in that order on a single line.
                            Text(
                                text = stringResource(id = R.string.header_profile_about_application) + " " + idNumber,
                                color = theme_light_background_primary,
                                style = heading4,
                            )
                        }
                    }
                }
            }
        }
    }
}
