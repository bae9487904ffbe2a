package com.example.apputente.presentation.view.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.bodySmallRegular
import com.example.apputente.presentation.view.ui.headingLargeBold
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_darkgreen
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_tertiary
import pt.jalderel.spms.telemonitsns.R

// Tappable card with a title, an icon, a list of labelled values and a date.
@Composable
fun CardContentHistory(
    title: String,
    valueList: List<Map<String, Pair<String, String>>>,
    icon: Painter,
    date: String,
    testTag: String?,
    onClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .clickable(
                onClick = onClick
            )
            .padding(
                start = dimensionResource(R.dimen.space_base),
                top = dimensionResource(R.dimen.space_base),
                end = dimensionResource(R.dimen.space_s),
                bottom = dimensionResource(R.dimen.space_base)
            )
            .testTag(testTag ?: ""),
    ) {
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = theme_light_text_darkgreen,
                style = baseTextStyle
            )
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.size_xl)),
                tint = theme_light_text_tertiary
            )
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.space_m)
                ),
                maxItemsInEachRow = 2
            ) {
                // Items are placed in list order, then in each map's own iteration order. An empty
                // list or empty maps leave only the date below the title row.
                valueList.forEach { map ->
                    map.forEach { (key, valuePair) ->
                        if (key != "EDUCATIONAL_PLAN") {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                when {
                                    // The key label appears only when valueList holds more than
                                    // one map. This counts maps, not keys, so a single map with
                                    // several keys shows its values without labels.
                                    valueList.size > 1 -> {
                                        Text(
                                            text = key,
                                            color = theme_light_text_secondary,
                                            style = bodySmallRegular,
                                        )
                                    }
                                }
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = valuePair.first,
                                        color = theme_light_text_dark,
                                        style = headingLargeBold,
                                    )
                                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))
                                    Text(
                                        text = valuePair.second,
                                        color = theme_light_text_dark,
                                        style = bodyRegular
                                    )
                                }
                            }
                        } else {
                            val text = buildAnnotatedString {
                                append(valuePair.first)
                                // The second value is drawn at 20sp, overriding the size from
                                // headingLargeBold. The label below it is drawn at 16sp.
                                withStyle(
                                    style = SpanStyle(
                                        color = theme_light_text_dark,
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.W400
                                    )
                                ) {
                                    append(valuePair.second)
                                }
                                withStyle(
                                    style = SpanStyle(
                                        color = theme_light_text_dark,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.W400
                                    )
                                ) {
                                    append(" ")
                                    append(stringResource(R.string.history_label_educationalPlan))
                                }
                            }
                            Text(
                                text = text,
                                color = theme_light_text_dark,
                                style = headingLargeBold
                            )
                        }
                    }
                }
            }

            // The date is always shown last, whatever valueList contains.
            Text(
                text = date,
                color = theme_light_text_secondary,
                style = bodySmallRegular
            )
        }
    }
}

/**
 * Tappable row with the tag and date stacked on the left and the icon on the right.
 */
@Composable
fun CardContentEducationalPlan(
    educationalPlanTag: String,
    date: String,
    icon: Painter,
    testTag: String? = null,
    onClick: () -> Unit,
){
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                onClick = onClick
            )
            .padding(
                start = dimensionResource(R.dimen.space_base),
                top = dimensionResource(R.dimen.space_base),
                end = dimensionResource(R.dimen.space_m),
                bottom = dimensionResource(R.dimen.space_base)
            )
            .testTag(testTag ?: "")
    ) {
        Column(
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = educationalPlanTag,
                color = theme_light_text_dark,
                style = baseTextStyle
            )
            Text(
                text = date,
                color = theme_light_text_secondary,
                style = bodySmallRegular
            )
        }
        Icon(
            painter = icon,
            modifier = Modifier.size(dimensionResource(R.dimen.size_xl)),
            contentDescription = null,
            tint = theme_light_text_tertiary
        )
    }
}
