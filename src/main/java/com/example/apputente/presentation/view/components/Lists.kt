/*
 * Compose building blocks for list rows, cards and setting rows. Each one lays out an image or
 * icon beside a column holding a title, an optional subtitle and status text, and all of them
 * share the same dimension resources and theme colors. The circle rows take either a local Painter
 * or a URL that Coil's AsyncImage loads. The card variants wrap a row in an OutlinedCard with a
 * transparent fill and a grey border. ToggleList and SettingOptionWithState show a boolean setting
 * but keep no state: the checked flag and the callbacks come from the caller, and only the final
 * preview remembers a value.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.listTitle
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_disable
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_placeholder
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_tertiary
import pt.jalderel.spms.telemonitsns.R

/**
 * Row with a round image badge and up to three text lines. Padding is set on start, top and end
 * only, so stacked items are spaced by their top padding and the last one has nothing below it.
 */
@Composable
fun ListImageCircleItem(img: Painter, imageSize: Dp? = null, parameter: String, subtitle: String? = null, schedule: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.space_base),
            top = dimensionResource(R.dimen.space_base),
            end = dimensionResource(R.dimen.space_base)
        )
    ) {
        // Arguments are positional, so their order must match CircleImage's parameter list. The
        // outer circle is always size_xxxl, and the elvis falls back to size_xxl when imageSize is
        // null.
        CircleImage(
            theme_light_tertiary,
            dimensionResource(R.dimen.size_xxxl),
            img,
            ContentScale.Fit,
            imageSize?: dimensionResource(R.dimen.size_xxl),
            Alignment.Center
        )
        Column() {
            CustomText(parameter, theme_light_text_dark, listTitle)
            // isNullOrEmpty skips both null and "", so an empty subtitle leaves no blank line. The
            // schedule line is always shown.
            if(!subtitle.isNullOrEmpty()) {
                CustomText(subtitle, theme_light_text_dark, listSubTitle)
            }
            CustomText(schedule, theme_light_text_primary, listSubTitle)
        }
    }
}

/**
 * Same layout and text rules as ListImageCircleItem, but the image comes from a URL and the inner
 * size has no default.
 */
@Composable
fun ListRemoteCircleItem(iconUrl:String, size: Dp, parameter: String, subtitle: String? = null, schedule: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.space_base),
            top = dimensionResource(R.dimen.space_base),
            end = dimensionResource(R.dimen.space_base)
        )
    ) {

        // Clip is applied before background so the tertiary fill is painted inside the circle.
        // Swapping the two would paint a square behind a clipped image.
        Box(modifier = Modifier
            .clip(
                CircleShape
            )
            .background(theme_light_tertiary)
            .size(dimensionResource(R.dimen.size_xxxl)),
            contentAlignment = Alignment.TopStart){
            // The Box aligns content to TopStart, but align(Center) overrides that for this child.
            // A null contentDescription keeps the image out of accessibility output.
            AsyncImage(model=iconUrl,
                contentDescription = null,
                modifier = Modifier.size(size = size).align(Alignment.Center),
                contentScale = ContentScale.Fit)
        }
        // Same text handling as the local-image variant above.
        Column() {
            CustomText(parameter, theme_light_text_dark, listTitle)
            if(!subtitle.isNullOrEmpty()) {
                CustomText(subtitle, theme_light_text_dark, listSubTitle)
            }
            CustomText(schedule, theme_light_text_primary, listSubTitle)
        }
    }
}

/**
 * Plain row with an image and two text lines. It becomes clickable only when onClick is non-null.
 */
@Composable
fun ListImageItem(img: Painter, title: String, subtitle: String, onClick: (() -> Unit)? = null, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, then width, click and padding. Because clickable precedes
    // padding, the padded area also responds to taps and shows the ripple.
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(
                start = dimensionResource(R.dimen.space_base),
                top = dimensionResource(R.dimen.space_base),
                end = dimensionResource(R.dimen.space_base)
            )
    ) {
        // The image is fixed at size_xxl, with no caller override, unlike ListCardImage.
        Image(
            painter = img, contentDescription = null, modifier = Modifier
                .size(dimensionResource(R.dimen.size_xxl))
                .align(Alignment.CenterVertically)
        )
        // Both lines are always composed, even when subtitle is an empty string.
        Column() {
            CustomText(title, theme_light_text_dark, listTitle)
            CustomText(subtitle, theme_light_text_primary, listSubTitle)
        }
    }
}

/**
 * Card version of an image row, with an optional subtitle and an optional image size.
 */
@Composable
fun ListCardImage(
    img: Painter,
    title: String,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    imageSize: Dp? = null,
    onClick: (() -> Unit)? = null,
) {
    val cardShape  = RoundedCornerShape(dimensionResource(R.dimen.space_xs))
    val cardBorder = BorderStroke(dimensionResource(R.dimen.stroke_s), theme_light_background_grey)
    
    // The card is given a non-null onClick lambda, so it is always clickable. When the caller
    // passes no onClick, the lambda just does nothing.
    OutlinedCard(
        onClick = { if (onClick != null) { onClick() } },
        modifier = modifier,
        shape = cardShape,
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent,
        ),
        border = cardBorder,

        ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.space_base)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        ) {
            Image(
                painter = img,
                contentDescription = null,
                modifier = Modifier
                    .size(imageSize ?: dimensionResource(R.dimen.size_xxl))
                    .align(Alignment.CenterVertically),
            )
            Column {
                CustomText(title, theme_light_text_dark, listTitle)
                // The spacer is added whether or not a subtitle follows, so a title-only card
                // keeps space_xs of extra height.
                Spacer(Modifier.height(dimensionResource(R.dimen.space_xs)))
                // Only null is tested here, so an empty string still composes a CustomText, unlike
                // the isNullOrEmpty checks in the row items.
                if (subtitle != null) {
                    CustomText(
                        subtitle,
                        theme_light_text_primary,
                        listSubTitle,
                    )
                }
            }
        }
    }
}

/**
 * Card with a device image, a title and a Bluetooth status line chosen from status.
 */
@Composable
fun ListCardWithBluetoothImage(
    img: Painter,
    title: String,
    status: ConnectionStatusEnum,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Same shape and border as ListCardImage, so the two card types line up in one list.
    val cardShape  = RoundedCornerShape(dimensionResource(R.dimen.space_xs))
    val cardBorder = BorderStroke(dimensionResource(R.dimen.stroke_s), theme_light_background_grey)
    OutlinedCard(
        onClick = {if (onClick != null) {onClick() } },
        modifier = modifier,
        shape = cardShape,
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent,
        ),
        border = cardBorder,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.space_base)),
            verticalAlignment = CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        ) {
            Image(
                painter = img,
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.size_xxl))
                    .align(CenterVertically),
            )
            Column {
                CustomText(title, theme_light_text_dark, listTitle)
                Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
                // Only PairedConnected shows the connected icon and link color. Every other
                // ConnectionStatusEnum value, including any added later, falls into else and shows
                // the disabled icon with the NotConnected text.
                when(status) {
                    ConnectionStatusEnum.PairedConnected -> {
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = CenterVertically, horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_xs))) {
                            // The status icon uses a hard-coded 18.dp rather than a dimension
                            // resource, and is tinted to match its label.
                            Image(painter = painterResource(R.drawable.ic_bluetooth_connected2),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(18.dp)
                                    .align(CenterVertically),
                                colorFilter = ColorFilter.tint(theme_light_text_link))
                            CustomText(stringResource(R.string.Connected), theme_light_text_link, listSubTitle)
                            
                        }
                    }
                    else -> {
                        // Same layout as the connected branch, so switching status only changes
                        // the icon, the tint and the string.
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = CenterVertically, horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_xs))) {
                            Image(painter = painterResource(R.drawable.ic_bluetooth_disabled),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(18.dp)
                                    .align(CenterVertically),
                                colorFilter = ColorFilter.tint(theme_light_background_placeholder))
                            CustomText(stringResource(R.string.NotConnected), theme_light_background_placeholder, listSubTitle)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Sample card built from a bundled mipmap with fixed Portuguese strings.
 */
@Composable
fun ListCardImagePreview() {
    val painter = painterResource(R.mipmap.ihealth_scale_hs2s)
    ListCardImage(
        img = painter,
        title = "Balança iHealth",
        subtitle = "Test",
        onClick = {},
    )
}

/**
 * onClick is left at its default null, so this sample row is not clickable.
 */
@Composable
fun ListImagItemPreview() {
    ListImageItem(
        img = painterResource(R.mipmap.ihealth_scale_hs2s),
        title = "Balança",
        subtitle = "Mede o peso corporal"
    )
}

@Preview
@Composable
fun ListImageCircleItemPreview() {
    // The painter is passed positionally as img. imageSize and subtitle keep their defaults, so
    // the inner image is size_xxl and no subtitle line appears.
    ListImageCircleItem(
        painterResource(R.mipmap.ihealth_scale_hs2s),
        parameter = "Usar Balança",
        schedule = "Seg, e Dom, 09:00, 16:00 e 19:00",
        )
}

@Preview
@Composable
fun ToggleListPreview() {
    // Unchecked sample with no icon, showing the default divider and the default test tag.
    ToggleList(
        title = "Desbloqueio por dados biométricos",
        checked = false,
        onCheckedChange = {}
    )
}

/**
 * Row with a title, an optional subtitle, an optional leading icon and a trailing switch. The
 * testTag default calls stringResource, which works because default values of a composable's
 * parameters are evaluated in composable context.
 */
@Composable
fun ToggleList(
    title: String,
    subtitle: String? = null,
    checked: Boolean,
    icon: Int? = null,
    showDivider: Boolean = true,
    testTag: String = stringResource(R.string.switchTag),
    onCheckedChange: (Boolean) -> Unit

) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // When icon is null, both the icon and its spacer are skipped, so the title starts at
            // the row's edge.
            if(icon != null) {
                Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(dimensionResource(R.dimen.size_l)), tint = theme_light_background_tertiary)
                Spacer(Modifier.width(dimensionResource(R.dimen.space_s)))
            }
            // weight(1f) gives the text column all remaining width, which pushes the switch to the
            // end. The end padding keeps a gap between the text and the switch.
            Column(
                Modifier
                    .weight(1f)
                    .padding(end = dimensionResource(R.dimen.space_base))
            )
            {
                Text(title,  style = robotoTypography.bodySmall, color = theme_light_text_primary)

                // This spacer is present even with no subtitle, adding space_xs below the title.
                Spacer(Modifier.height(dimensionResource(R.dimen.space_xs)))

                if(!subtitle.isNullOrEmpty()) Text(
                    subtitle,  style = bodyRegular,
                    color = theme_light_text_secondary
                )
            }

            Box(contentAlignment = Alignment.TopStart) {
                // checked is passed straight through and onCheckedChange is forwarded, so the
                // switch only changes when the caller updates checked.
                SwitchButton(
                    checked,
                    false,
                    onCheckedChange = onCheckedChange,
                    tag = testTag)
            }
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.space_xs)))
        // The unqualified HorizontalDivider is not imported, so it resolves to a function in this
        // package, not the Material 3 one. Its positional arguments are thickness-like and color
        // values.
        if(showDivider) HorizontalDivider(
            dimensionResource(R.dimen.stroke_s),
            theme_light_background_grey
        )

    }
}

/**
 * Clickable setting row whose icon, status text and tint all follow checked. A trailing arrow is
 * always shown.
 */
@Composable
fun SettingOptionWithState(
    text: String,
    enabledIcon: Int,
    disabledIcon:Int,
    checked: Boolean,
    disableText: String,
    enableText: String,
    testTag: String,
    onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth().clickable (onClick = onClick).testTag(testTag),
        contentAlignment = Alignment.TopStart)
    {
        Column  {
            Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Column{
                    Text(text, style = robotoTypography.bodySmall, color = theme_light_text_primary)
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_xs)))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_xs)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier.size(dimensionResource(R.dimen.size_mm)),
                            contentAlignment = Alignment.Center
                        ) {
                            // With checked=true, enabledIcon is tinted with the link color; with
                            // false, disabledIcon gets the disable color. The status text below
                            // uses the same choice.
                            Icon(
                                painter = painterResource(if (checked) enabledIcon else disabledIcon),
                                null,
                                tint = if (checked) theme_light_text_link else theme_light_background_disable
                            )
                        }
                        // The status label switches between enableText and disableText with the
                        // same checked test as the icon, so the two always agree.
                        Text(
                            if (checked) enableText else disableText,
                            style = listSubTitle,
                            color = if (checked) theme_light_text_link else theme_light_background_disable,
                        )

                    }
                }
                // The trailing arrow's look never depends on checked.
                Icon(painterResource(R.drawable.ic_arrow_forward), null, Modifier.size(dimensionResource(R.dimen.size_l)), theme_light_background_disable)
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.space_xs)))
            // Fully qualified, so this draws Material 3's divider with named thickness and color.
            // It is not the same-named function the ToggleList call resolves to.
            androidx.compose.material3.HorizontalDivider(thickness = dimensionResource(R.dimen.stroke_s), color = theme_light_background_grey)
        }
    }
}

@Preview
@Composable
fun SettingOptionWithStatePreview() {
    // remember keeps the flag across recompositions, and reading state.value below makes the
    // preview recompose when it changes.
    val state = remember { mutableStateOf(false) }
    val text = stringResource(R.string.location_permission)
    val location_on = R.drawable.location_on
    val location_off = R.drawable.location_off
    val booleanValue = state.value
    val enableText = stringResource(R.string.location_active)
    val disableText = stringResource(R.string.location_inactive)
    val testTag = stringResource(R.string.click_location_tag)

    // Arguments are positional, and disableText comes before enableText to match the declaration,
    // so swapping them would swap the labels. The trailing lambda is onClick and only ever sets
    // true, so after one click the preview stays in the enabled state.
    SettingOptionWithState(text, location_on, location_off, booleanValue, disableText, enableText, testTag) { state.value = true }
}
