/*
 * Builds the Compose pieces of a measurement history screen: a rounded selectable filter chip, a
 * tinted header row that lays chips side by side, a chart legend entry, and a measurement entry
 * that joins reading values with slashes and adds their unit. Two previews put these together. In
 * each, the chips sit inside a SectionHeaderRow with weight 1f, and one remembered index decides
 * which chip is selected. Tapping a chip writes its index back, so the chips recompose and exactly
 * one of the three is highlighted. One preview shows a chart and a measurement list under the
 * header, and the other shows an empty-state message.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.example.apputente.presentation.view.components.CustomTitleWithIcon
import com.example.apputente.presentation.view.home.EmptyState
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.view.ui.bodyLargeMedium
import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.bodyXLarge
import com.example.apputente.presentation.view.ui.cardHeaderBoldTextStyle
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography

import pt.jalderel.spms.telemonitsns.R

/**
 * The selected flag switches two things: the fill (selectedColor or unselectedColor, which
 * defaults to transparent) and the text color (textColor or linkColor). An unselected chip
 * therefore shows only its link-colored text over whatever lies behind it. Because selected
 * defaults to true, a caller that leaves it out gets the highlighted look. The height default
 * reads a dimension resource, which works because the function is composable.
 */
@Composable
fun FilterTimeItem(
    modifier : Modifier = Modifier,
    text : String,
    textColor : Color = theme_light_text_white,
    linkColor : Color = theme_light_text_link,
    selected: Boolean = true,
    selectedColor : Color = theme_light_primary,
    unselectedColor : Color = Color.Transparent,
    style : TextStyle = cardHeaderBoldTextStyle,
    height : Dp = dimensionResource(id = R.dimen.size_h_xl),
    onClick : () -> Unit = {}) {
    // clip comes before clickable, so the press ripple stays inside the rounded corners. The
    // background gets the same radius_360 shape, so its fill matches the clipped outline.
    Box(
        modifier = modifier
            .height(height)
            .clip(
                RoundedCornerShape(
                    dimensionResource(id = R.dimen.radius_360)
                )
            ).clickable(onClick = onClick)
            .background(
                if (selected) selectedColor else unselectedColor,
                RoundedCornerShape(dimensionResource(id = R.dimen.radius_360))
            ),
        contentAlignment = Alignment.Center
    ){
        Text(
            text = text,
            color = if (selected) textColor else linkColor,
            style = style,
        )
    }
}

/**
 * Content runs with a RowScope receiver, so callers can use weight. In the previews, each of the
 * three chips has weight 1f, so they split the width left after the spacedBy gaps equally. The
 * background comes before the padding in the chain, so the rounded tint covers the padded area as
 * well.
 */
@Composable
fun SectionHeaderRow(
    backgroundColor: Color = theme_light_background_secondary,
    content: @Composable RowScope.() -> Unit) {
    // Children are centred vertically and separated by space_base. A chip with weight therefore
    // never touches its neighbours, whatever the row's width.
    Row(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(dimensionResource(R.dimen.radius_100)))
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.space_s),
                vertical = dimensionResource(R.dimen.space_xxs)
            ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_base)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * One legend line: a circle icon tinted with the series color, followed by its description. The
 * icon has no content description, so accessibility services skip it and read only the text.
 * spacing is applied as horizontal padding on both sides of the full-width row.
 */
@Composable
fun ChartElement(
    color: Color,
    description: String,
    spacing : Dp = dimensionResource(id = R.dimen.space_base),
 ) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_line_circle),
            contentDescription = null,
            tint = color
        )
        Text(
            text = description,
            style = bodyRegular
        )
    }
}

/**
 * Each map's pairs are read as value and unit, and all values are flattened into one list in
 * order. For example, [{a to ("120","mmHg")}, {b to ("80","mmHg")}] renders "120/80 mmHg". Only
 * the unit of the last pair visited is kept, so mixed units show just the final one. A row
 * underneath puts prescriptionType at the start and time at the end.
 */
@Composable
fun MeasurementItem(valueList : List<Map<String,Pair<String,String>>>, prescriptionType : String, time : String, selected : Boolean = false, color: Color? = null) {

    // Both locals are rebuilt from valueList on every composition and are not remembered. The text
    // always reflects the list passed in.
    val mmHgList = mutableListOf<String>()
    var unit = ""

    valueList.forEach { map ->
        map.forEach { (_, value) ->
            mmHgList.add(value.first)
            // Each pair overwrites unit, so the last pair wins. An empty valueList leaves unit
            // empty.
            unit = value.second
        }
    }

    Column(
        modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.space_s)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.space_s)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The marker appears only for a selected item. When color is null, the icon is drawn
            // transparent but still takes size_s plus the row spacing, so the text is indented the
            // same way as a colored marker.
            if (selected) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_outline_circle),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(id = R.dimen.size_s)),
                    tint = color ?: Color.Transparent
                )
            }
            Text(
                text = buildAnnotatedString {
                    // The trailing space separates the numbers from the unit span. With no values,
                    // this appends only that space.
                    append("${mmHgList.joinToString("/")} ")
                    // This span overrides bodyXLarge for the unit alone: secondary text color,
                    // 14sp, regular weight. The numbers keep the larger base style.
                    withStyle(
                        SpanStyle(
                            color = theme_light_text_secondary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400
                        )
                    ) {
                        append(unit)
                    }
                },
                style = bodyXLarge,
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
        // SpaceBetween pushes prescriptionType to the start edge and time to the end edge of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = prescriptionType,
                color = theme_light_text_secondary,
                style = robotoTypography.bodySmall
            )
            Text(
                text = time,
                color = theme_light_text_secondary,
                style = robotoTypography.bodySmall
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
@Suppress("unused")
fun HistoryDetailsPreview() {
    val tabs = listOf("Hoje","7 dias","30 dias")
    // The remembered index starts at the first tab. Because it is delegated state, writing it from
    // a chip's onClick recomposes every chip with the new selection.
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    Box(contentAlignment = Alignment.TopStart){
        // verticalScroll comes before background, so the fill follows the scrolled content.
        // systemBarsPadding comes after background, so the primary background also covers the
        // inset area while the content is kept clear of the system bars.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .background(theme_light_background_primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
            Box(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.space_base)),
                contentAlignment = Alignment.TopStart){
                SectionHeaderRow(
                    content = {
                        tabs.forEachIndexed { index, s ->
                            com.example.apputente.presentation.view.home.history.FilterTimeItem(
                                modifier = Modifier.weight(1f),
                                text = s,
                                selected = selectedTabIndex == index,
                                onClick = {
                                    selectedTabIndex = index
                                }
                            )
                        }
                    }
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
            Column(
                modifier = Modifier
                    .background(theme_light_background_primary),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Hoje (28 Julho 2024)",
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = theme_light_text_primary,
                    style = bodyLargeMedium,
                    textAlign = TextAlign.Center
                )
                // ChartContent is placed in a Row with space_xl of top padding, which separates it
                // from the centred date heading above.
                Row(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.space_xl)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    ChartContent()
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))
            }
            // The measurement list sits on the secondary background. This sets it apart from the
            // primary-colored heading and chart block above.
            Column(
                modifier = Modifier
                    .background(theme_light_background_secondary),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))
                Box(
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.space_s)),
                    contentAlignment = Alignment.TopStart
                ){
                    // The section title uses the blood-pressure icon in the tertiary background
                    // tint at size_xl, with space_xs between the icon and the headline text.
                    CustomTitleWithIcon(
                        iconId = R.drawable.ic_bloodpressure,
                        iconTint = theme_light_background_tertiary,
                        iconSize = dimensionResource(id = R.dimen.size_xl),
                        spacing = dimensionResource(id = R.dimen.space_xs),
                        text = "Lista de medições",
                        textStyle = headlineXS,
                        textColor = theme_light_text_dark
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                // The entries are inset by space_base horizontally, and each pair of entries is
                // separated by space_xs.
                Column(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.space_base)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                   MeasurementContent(time = "22:00 ás 22:59")
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))
                   MeasurementContent(time = "22:00 ás 22:59")
                }
            }
        }
    }
}

/**
 * This preview uses the same tab row and remembered index as HistoryDetailsPreview. There is no
 * verticalScroll, and EmptyState replaces the chart and measurement list under the date heading.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
@Suppress("unused")
fun HistoryDetailsEmptyState() {
    val tabs = listOf("Hoje","7 dias","30 dias")
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    Box(contentAlignment = Alignment.TopStart){
        Column(
            modifier = Modifier
                .background(theme_light_background_primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
            Box(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.space_base)),
                contentAlignment = Alignment.TopStart){
                SectionHeaderRow(
                    content = {
                        tabs.forEachIndexed { index, s ->
                            com.example.apputente.presentation.view.home.history.FilterTimeItem(
                                modifier = Modifier.weight(1f),
                                text = s,
                                selected = selectedTabIndex == index,
                                onClick = {
                                    selectedTabIndex = index
                                }
                            )
                        }
                    }
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
            Column(
                modifier = Modifier
                    .background(theme_light_background_primary),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Hoje (28 Julho 2024)",
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = theme_light_text_primary,
                    style = bodyLargeMedium,
                    textAlign = TextAlign.Center
                )
                // EmptyState receives only the message text. The space_l spacer that follows keeps
                // the bottom gap the same as in the populated preview.
                EmptyState(description = "Não existe nenhuma medição para o período selecionado. Por favor, tente outra data.")
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))
            }
        }
    }
}
