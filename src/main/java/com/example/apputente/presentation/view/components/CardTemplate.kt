/*
 * Provides reusable Jetpack Compose card pieces: container composables that style a surface around
 * content passed in by the caller, and content composables that lay out profile rows, program
 * entries, questionnaire, exercise and history details. The containers (CardTemplate,
 * CardTemplate2, CarHeader) only decide shape, color, elevation, border and alignment. They then
 * emit the caller's lambda unchanged. Content composables draw rows of text and icons and pass
 * taps to an onClick lambda owned by the caller. Only ExpandableCard and one preview keep their
 * own state, a remembered flag flipped by a click. Colors, typography and spacing all come from
 * theme values and dimension resources, so layout changes usually mean editing those resources.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.apputente.presentation.view.ui.theme_dark_background_grey
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_dark_text_primary
import com.example.apputente.presentation.view.ui.theme_dark_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import androidx.compose.foundation.layout.height
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.example.apputente.presentation.view.ui.cardHeaderBoldTextStyle
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.foundation.Image
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.graphics.painter.Painter
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.bodySmallRegular
import com.example.apputente.presentation.view.ui.headingLargeBold
import com.example.apputente.presentation.view.ui.theme_light_text_darkgreen
import com.example.apputente.presentation.view.ui.theme_light_text_tertiary
import com.example.apputente.data.models.local.home.profile.ProfileCardModel
import com.example.apputente.presentation.view.ui.headerTextStyle
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_lighter
import pt.jalderel.spms.telemonitsns.R

// Card composables: a card with an optional rounded shape and elevation, a card with a
// bordered outline, and a header box that places its content at the top start.
@Composable
fun CardTemplate(
    rounded: Boolean = true,
    containerColor: Color,
    modifier: Modifier = Modifier.fillMaxWidth(),
    shape: RoundedCornerShape = RoundedCornerShape(dimensionResource(R.dimen.space_s)),
    elevation: CardElevation = CardDefaults.elevatedCardElevation(),
    content: @Composable () -> Unit,
){
    // Only the container slot is overridden; every other color slot keeps its CardDefaults value.
    val cardColors = CardDefaults.cardColors(
        containerColor = containerColor,
    )

    // When rounded is false the caller's elevation is discarded and a flat 0.dp elevation is used.
    // For example, rounded=false with elevatedCardElevation() still draws without a shadow.
    val appliedElevation = if (rounded) elevation else CardDefaults.cardElevation(
        defaultElevation = 0.dp
    )

    // The shape argument is only honored for rounded cards; otherwise a 0.dp corner radius makes a
    // square card. The caller's modifier is passed through unchanged and defaults to fillMaxWidth.
    Card(
        modifier = modifier,
        shape = if (rounded) shape else RoundedCornerShape(0.dp),
        colors = cardColors,
        elevation = appliedElevation
    ){
        // content is a plain composable lambda, not a ColumnScope receiver, so callers cannot use
        // column modifiers such as weight from the Card's internal column.
        content()
    }

}

/**
 * Outlined variant with no rounded switch: it always uses the given shape and elevation and adds a
 * fixed grey border. Its content parameter comes before elevation, so positional calls do not line
 * up with CardTemplate.
 */
@Composable
fun CardTemplate2(
    containerColor: Color,
    modifier: Modifier = Modifier.fillMaxWidth(),
    shape: RoundedCornerShape = RoundedCornerShape(dimensionResource(R.dimen.space_s)),
    content: @Composable () -> Unit,
    elevation: CardElevation = CardDefaults.elevatedCardElevation(),
){
    val cardColors = CardDefaults.cardColors(
        containerColor = containerColor,
    )

    // The stroke width comes from the stroke_s dimension, and the color is fixed to
    // theme_dark_background_grey, so callers cannot change the outline color.
    val border = BorderStroke(dimensionResource(R.dimen.stroke_s), theme_dark_background_grey)

    // The border is chained after the caller's modifier, so any padding the caller applies sits
    // outside the outline. The border uses the same shape as the card, so it follows the card's
    // corners.
    Card(
        modifier = modifier.border(
            border = border,
            shape = shape
        ),
        shape = shape,
        colors = cardColors,
        elevation = elevation
    ){
        content()
    }

}

/**
 * Full-width header strip filled with containerColor, with content pinned to the top-start corner.
 */
@Composable
fun CarHeader(
    containerColor: Color,
    padding: Dp,
    content: @Composable () -> Unit
){
    // background comes before padding, so the color also fills the padded margin. Reversing the
    // order would leave that margin transparent.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(containerColor)
            .padding(padding),
        contentAlignment = Alignment.TopStart

    ){
        content()
    }
}

/**
 * Preview of a rounded yellow card using the plain cardElevation instead of the elevated default.
 */
@Preview(showBackground = true)
@Composable
fun PreviewCardTemplate(){
    CardTemplate(
        containerColor = Color.Yellow,
        elevation = CardDefaults.cardElevation(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.screen_something)),
        content = {
            Text(text = "Altura", modifier = Modifier.padding(dimensionResource(R.dimen.space_s)))
        }
    )
}

/**
 * Preview of one ExpandableCard inside a LazyColumn, inset by space_base on every side.
 */
@Preview(showBackground = true)
@Composable
private fun CardContentExample() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                dimensionResource(id = R.dimen.space_base)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn {
            item {
                // The header's second line reads "happy, sad, disgust, confused, angry, fear"
                // because ExpandableCard lowercases each enum name and joins the names with a
                // comma and a space.
                ExpandableCard(
                    emotionFilter = listOf(
                        EmotionsEnum.HAPPY,
                        EmotionsEnum.SAD,
                        EmotionsEnum.DISGUST,
                        EmotionsEnum.CONFUSED,
                        EmotionsEnum.ANGRY,
                        EmotionsEnum.FEAR
                    ),
                    name = "grude",
                    headerIcon = R.drawable.user,
                    content = {
                        Text(
                            text = "yo soy grude",
                            style = robotoTypography.bodySmall,
                            color = theme_dark_text_secondary
                        )
                    }
                )
            }
        }
    }
}

/**
 * Transparent, full-width clickable card showing a leading icon, a text that takes the free width
 * and a trailing icon. The icons are drawable resource ids resolved here. testTag marks the card
 * for UI tests.
 */
@Composable
fun CardTemplateProfile(
    testTag: String,
    mainIcon: Int,
    text: String,
    secondaryIcon: Int,
    onClick: () -> Unit
) {

    // fillMaxWidth is applied before clickable, so the whole width of the card is the touch
    // target.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Each tap only calls onClick. Any toggling, such as swapping the trailing caret,
                // must be done by the caller, as CardTemplateProfilePreview does.
                onClick()
            }
            .testTag(tag = testTag),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        ),
    ) {

        // No start padding is given, so the main icon sits against the card's left edge. End gets
        // space_s, and top and bottom get space_mm.
        Row(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.space_mm),
                    end = dimensionResource(id = R.dimen.space_s),
                    bottom = dimensionResource(id = R.dimen.space_mm)
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The tint replaces the drawable's own colors. A null contentDescription makes
            // accessibility services skip the icon.
            Icon(
                painter = painterResource(mainIcon),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.size_l)),
                tint = theme_light_background_tertiary
            )

            Spacer(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.space_s))
            )

            // weight(1f) gives the text whatever width the icons and spacers leave. A long label
            // therefore wraps instead of pushing the trailing icon off the row.
            Text(
                modifier = Modifier.weight(1f),
                text = text,
                style = robotoTypography.bodySmall,
                color = theme_dark_text_primary
            )

            // This gap of space_base keeps the trailing icon apart from the text even when the
            // text fills its weighted width.
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.space_base))
            )

            Icon(
                painter = painterResource(secondaryIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.size_l)),
                tint = theme_light_text_secondary
            )
        }

    }


}

/**
 * Preview showing a toggle owned by the caller, driving the trailing icon of CardTemplateProfile.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
fun CardTemplateProfilePreview() {
    // The flag starts false, which shows caret_right. One tap sets it to true, the row recomposes
    // and caret_down is shown.
    var expanded by remember { mutableStateOf(false) }
    Column(Modifier.wrapContentSize()) {
        // The first two arguments are positional: the heart_rate string becomes the testTag and
        // ic_heart_rate the main icon. The trailing lambda is onClick.
        CardTemplateProfile(
            stringResource(R.string.heart_rate),
            R.drawable.ic_heart_rate,
            text = "Frequência Cardíaca",
            secondaryIcon = if (expanded) R.drawable.caret_down else R.drawable.caret_right
        ) { expanded = !expanded }
    }
}

/**
 * Card de programa no perfil.
 *
 * Duas apresentações conforme o estado do programa:
 *
 * - Em curso (isInProgress=true):
 *     Row [título cardHeaderBoldTextStyle 16sp, lineHeight 24sp] [zona "Ver"]
 *     Data de início (bodySmall 14sp, lineHeight 18sp)
 *     Spacer space_s
 *
 * - Finalizado (isInProgress=false):
 *     Row [título bodySmall] [zona "Ver"]
 *     Data de conclusão (bodySmall 14sp, lineHeight 18sp)
 *     Spacer space_s
 *
 * Uma data null é mostrada como texto vazio após o rótulo.
 */
@Composable
fun CardTemplateProgramsProfile(
    programName: String,
    startDate: String?,
    completionDate: String?,
    isInProgress: Boolean,
    onClick: () -> Unit
) {
    // The transparent background leaves the parent's color visible behind the program entry.
    Box(modifier = Modifier.background(Color.Transparent)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Linha de título
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both branches build the same title: the card_program_title string, a space, then
                // programName. With "Programa ICC" the title ends in " Programa ICC". Only the
                // style and color depend on isInProgress.
                if (isInProgress) {
                    // Em curso → bold 16sp lineHeight 24sp
                    Text(
                        text = "${stringResource(R.string.card_program_title)} $programName",
                        modifier = Modifier.weight(1f),
                        style = cardHeaderBoldTextStyle.copy(
                            fontSize = 16.sp,
                            lineHeight = 24.sp
                        ),
                        color = theme_light_text_dark
                    )
                } else {
                    // Finalizado → bodySmall
                    Text(
                        text = "${stringResource(R.string.card_program_title)} $programName",
                        modifier = Modifier.weight(1f),
                        style = robotoTypography.bodySmall,
                        color = theme_light_text_primary
                    )
                }

                // Zona clicável com label "Ver" sublinhado à direita
                Box(
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.click_zone))
                        .clickable { onClick() },
                    contentAlignment = Alignment.Center
                ) {
                    // Only this click_zone-sized box is clickable, so taps on the title or the
                    // date line do not call onClick. The label is centered inside the box.
                    Text(
                        text = stringResource(R.string.card_program_show),
                        style = robotoTypography.bodySmall.copy(
                            textDecoration = TextDecoration.Underline
                        ),
                        color = theme_light_text_link
                    )
                }
            }

            // Linha de data — início (em curso) ou conclusão (finalizado)
            if (isInProgress) {
                // Only one date is ever shown. When in progress, completionDate is ignored;
                // otherwise startDate is ignored. The preview passes "22-07-2024" as
                // completionDate with isInProgress=true, so that date never appears.
                Text(
                    text = "${stringResource(R.string.card_program_start_date)} ${startDate ?: ""}",
                    style = robotoTypography.bodySmall.copy(
                        fontSize = 14.sp,
                        lineHeight = 18.sp
                    ),
                    color = theme_light_text_secondary
                )
            } else {
                // Finalizado — mostra a data de conclusão
                Text(
                    text = "${stringResource(R.string.card_program_completion_date)} ${completionDate ?: ""}",
                    style = robotoTypography.bodySmall.copy(
                        fontSize = 14.sp,
                        lineHeight = 18.sp
                    ),
                    color = theme_light_text_secondary
                )
            }

            // Espaçamento final
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
        }
    }
}

// Questionnaire detail card: a clickable column with a title row and an arrow icon,
// followed by the questions line and the "hour | date" line.
@Composable
fun CardQuestionnaireDetailContent(
    title: String,
    size: String,
    hour: String,
    date: String,
    onClick: () -> Unit,
    testTag: String,
) {
    // clickable is applied before padding, so the padded margins are also part of the touch area
    // and ripple. The testTag wraps the whole column.
    Column(
        modifier = Modifier
            .clickable { onClick() }
            .padding(
                start = dimensionResource(R.dimen.space_base),
                top = dimensionResource(R.dimen.space_s),
                end = dimensionResource(R.dimen.space_base),
                bottom = dimensionResource(R.dimen.space_base),
            )
            .testTag(testTag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title has weight(1f), so it takes the width left after the click_zone box, which
        // keeps the arrow at the trailing edge.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The space_s top padding moves the title down inside a row aligned to the top, next
            // to the taller arrow box.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = dimensionResource(R.dimen.space_s)),
                color = theme_light_text_dark,
                style = robotoTypography.headlineSmall
            )

            // This box has no click handler of its own. Taps on the arrow reach the enclosing
            // column's clickable.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.click_zone))
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_forward),
                    contentDescription = null,
                    tint = theme_light_text_secondary
                )
            }
        }

        // The spacer is padded on all sides, so its height is twice space_s (top plus bottom)
        // rather than space_s.
        Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.space_s)))

        // The questions column sits at the start and the date column at the end, with SpaceBetween
        // across the full width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.questionnaire_questions),
                    color = theme_light_text_dark,
                    style = robotoTypography.bodySmall,
                )
                // As above, the padded spacer adds twice space_xs of height between the label and
                // its value.
                Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.space_xs)))

                // size is shown exactly as given, so the caller formats the question count.
                Text(
                    text = size,
                    color = theme_light_text_primary,
                    style = robotoTypography.bodySmall,
                )
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.questionnaire_date),
                    color = theme_light_text_dark,
                    style = robotoTypography.bodySmall,
                )
                Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.space_xs)))

                // hour and date are joined with " | " and no styling. For example, "09:18" and
                // "10-10-2021" give "09:18 | 10-10-2021".
                Text(
                    text = buildAnnotatedString {
                        append(hour)
                        append(" | ")
                        append(date)
                    },
                    color = theme_light_text_primary,
                    style = robotoTypography.bodySmall,
                )
            }
        }
    }
}

/**
 * Detail content of an exercise card: the date and hour with a forward arrow,
 * a divider, then the status icon and status text. The whole card is clickable.
 */
@Composable
fun CardExerciseDetailContent(
    date: String, hour: String, icon: Painter, status: String, onClick: () -> Unit,
    testTag: String
) {
    // The padding sits on the inner Column, so the clickable box covers the padded area as well.
    // The testTag marks this outer box.
    Box(
        modifier = Modifier
            .background(color = Color.Transparent)
            .clickable(onClick = onClick)
            .testTag(testTag)
    ) {
        Column(
            modifier = Modifier
                .padding(all = dimensionResource(id = R.dimen.space_base))
        ) {
            // The date-and-hour group is weighted to fill the row, which pushes the forward arrow
            // to the trailing edge.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.Top
                ) {
                    // Date and hour use different text styles. The inner row aligns their tops,
                    // not their baselines.
                    Text(
                        text = date, color = theme_light_text_dark,
                        style = robotoTypography.bodyLarge,
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_s)))
                    Text(
                        text = hour, color = theme_light_text_primary,
                        style = robotoTypography.headlineSmall,
                    )
                }
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_forward),
                    contentDescription = null,
                    tint = theme_light_text_secondary
                )
            }
            // A stroke_s divider is framed by a space_s gap on each side, separating the timestamp
            // from the status.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
            HorizontalDivider(
                thickness = dimensionResource(id = R.dimen.stroke_s),
                color = theme_light_background_grey
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
            // The status block is indented by space_s relative to the date row above it.
            Column(
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.space_s)),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Image draws the painter untinted, unlike the Icon calls elsewhere in this
                    // file, so each status icon keeps its own colors.
                    Image(
                        painter = icon,
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_s)))
                    Text(
                        text = status,
                        color = theme_light_text_dark,
                        style = listSubTitle
                    )
                }
            }
        }
    }
}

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
    // clickable comes before padding, so the padded margins respond to taps. A null testTag
    // becomes an empty tag string.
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
            // The weighted title takes the free width, which keeps the size_xl icon at the row's
            // end.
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

        // fillMaxSize together with Bottom arrangement pushes the values and date to the bottom
        // when the parent gives this column more height than it needs.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // Entries are wrapped at most two per line, with space_m between them. For example,
            // three entries give two on the first line and one on the second.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.space_m)
                ),
                maxItemsInEachRow = 2
            ) {
                // Each map in valueList is walked in order, and each of its entries becomes one
                // FlowRow item. The maps are effectively flattened into a single sequence.
                valueList.forEach { map ->
                    map.forEach { (key, valuePair) ->
                        if (key != "EDUCATIONAL_PLAN") {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // The key label appears only when valueList holds more than one
                                // map. It counts maps, not entries, so the preview's single map
                                // with "Temperature" and "Distance" shows both values without
                                // labels.
                                when {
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
                                    // The pair's first element is drawn large and bold and its
                                    // second in regular text, separated by space_s. For example,
                                    // ("25", "Cel") renders as 25 followed by Cel.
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
                            // The first element takes the Text's headingLargeBold style. The
                            // second is overridden to 20sp W400, and a space plus the
                            // educational-plan label follow at 16sp W400. Each SpanStyle overrides
                            // only the fields it sets.
                            val text = buildAnnotatedString {
                                append(valuePair.first)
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
                                    // Calling stringResource here is allowed because
                                    // buildAnnotatedString and withStyle are inline, so the
                                    // builder runs during composition.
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

            // The date always comes after every value, at the bottom of the column.
            Text(
                text = date,
                color = theme_light_text_secondary,
                style = bodySmallRegular
            )
        }
    }
}

/**
 * Clickable row with the educational plan tag above its date on the left and a tinted size_xl icon
 * on the right. SpaceBetween separates the two sides.
 */
@Composable
fun CardContentEducationalPlan(
    educationalPlanTag: String,
    date: String,
    icon: Painter,
    testTag: String? = null,
    onClick: () -> Unit,
){
    // clickable precedes padding, so the whole padded row is tappable. A null testTag becomes an
    // empty string.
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

/**
 * Row showing "totalQuestion unit" at the start and a link-colored value at the end. Only the
 * value is clickable.
 */
@Composable
fun CardContentHistoryResumeQuestionnaire(
    totalQuestion: String,
    unit: String,
    value: String,
    onClick: () -> Unit,
    testTag: String
) {
    Row (
        modifier = Modifier
            .fillMaxWidth().padding(
                start = dimensionResource(id = R.dimen.space_base),
                end = dimensionResource(id = R.dimen.space_base),
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two parts are joined with a single space. For example, "5" and "pts" give "5 pts".
        Text(text = buildAnnotatedString {
            append(totalQuestion)
            append(" ")
            append(unit)
        }, color = theme_light_text_primary, style = bodyRegular)

        // The click area is only click_zone tall and as wide as the value text. The testTag sits
        // on this box, not on the row, so tests find the link itself.
        Box(modifier = Modifier
            .height(dimensionResource(id = R.dimen.click_zone))
            .clickable { onClick() }
            .testTag(testTag),
            contentAlignment = Alignment.Center) {
            Text(text = value, color = theme_light_text_link, style = headerTextStyle)
        }
    }
}

/**
 * Preview of CardContentProfile inside a CardTemplate that fills the available size.
 */
@Preview(showBackground = true)
@Composable
fun CardTemplatePreview(){
    CardTemplate(
        modifier = Modifier.fillMaxSize(),
        containerColor = theme_light_background_primary,
        content = {
            CardContentProfile(
                painterPerson = painterResource(id = R.drawable.ic_info_person),
                title = stringResource(id = R.string.card_profile_personal_information),
                painterArrow = painterResource(id = R.drawable.ic_arrow_forward)
            )
        }
    )
}

@Preview(showBackground = true)
@Composable
fun CardContentProfilePreview() {
    // The models are built inside composition because stringResource can only be called from a
    // composable.
    val profileCardModels = listOf(
        ProfileCardModel(
            mainIcon = R.drawable.ic_info_person,
            text = stringResource(id = R.string.card_profile_personal_information),
            secondaryIcon = R.drawable.ic_arrow_forward
        ),
        ProfileCardModel(
            mainIcon = R.drawable.ic_settings,
            text = stringResource(id = R.string.card_profile_settings),
            secondaryIcon = R.drawable.ic_arrow_forward
        ),
        ProfileCardModel(
            mainIcon = R.drawable.ic_description,
            text = stringResource(id = R.string.card_profile_terms_and_conditions),
            secondaryIcon = R.drawable.ic_arrow_forward
        ),
        ProfileCardModel(
            mainIcon = R.drawable.ic_app,
            text = stringResource(id = R.string.card_profile_about_application),
            secondaryIcon = R.drawable.ic_arrow_forward
        )
    )
    LazyColumn(
        modifier = Modifier.fillMaxSize(),

        ) {
        // Items are generated by index and looked up in profileCardModels, so the order on screen
        // matches the list order.
        items(profileCardModels.size) { index ->
            val profileCardModel = profileCardModels[index]
            // padding is applied before fillMaxSize, so each card is inset by space_base
            // horizontally and space_xmini_1 vertically from its list slot.
            CardTemplate(
                containerColor = theme_light_background_primary, content = {
                    CardContentProfile(
                        painterPerson = painterResource(id = profileCardModel.mainIcon),
                        title = profileCardModel.text,
                        painterArrow = painterResource(id = profileCardModel.secondaryIcon)
                    )
                }, modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.space_base),
                        vertical = dimensionResource(id = R.dimen.space_xmini_1)
                    )
                    .fillMaxSize()
            )
        }
    }

}

@Preview(showBackground = true)
@Composable
fun CardTemplateProgramsProfilePreview(){
   // isInProgress is true, so only the start date is shown and the completion date is ignored.
   CardTemplateProgramsProfile(programName = "Programa ICC", startDate = "01-01-2021", completionDate = "22-07-2024", isInProgress = true, onClick = {
    })
}

@Preview
@Composable
fun CardContentHistoryPreview() {
    // Arguments are positional: title, valueList, icon, date, a null testTag (which becomes an
    // empty tag) and an empty onClick.
    CardContentHistory(
        "Temperatura corporal",
        listOf(mapOf("Temperature" to Pair("25", "Cel"), "Distance" to Pair("100", "Met"))),
        painterResource(id = R.drawable.ic_bodytemp),
        "10-10-2021 (9:18)",
        null,
        {}
    )
}

@Preview
@Composable
fun CardTemplateExerciseDetailPreview() {
    Box(modifier = Modifier.padding(16.dp)) {
        // The 1.dp grey outline is added through the modifier on top of CardTemplate's default
        // rounded, elevated card.
        CardTemplate(
            containerColor = theme_light_background_primary,
            modifier = Modifier.border(
                BorderStroke(1.dp, theme_light_background_grey),
                RoundedCornerShape(4.dp)
            ),
            content = {
                CardExerciseDetailContent(
                    "Exercise",
                    "Description",
                    painterResource(id = R.drawable.ic_bodytemp),
                    "10-10-2021 (9:18)",
                    {},
                    "Details"
                )
            }
        )
    }
}

@Preview
@Composable
fun CardContentHistoryResumeQuestionnairePreview() {
    Box(modifier = Modifier.padding(16.dp)) {
        // Positional arguments map "Questionnaire" to totalQuestion, "Description" to unit and the
        // timestamp string to the clickable value.
        CardTemplate(
            containerColor = theme_light_background_lighter,
            modifier = Modifier.border(
                BorderStroke(1.dp, theme_light_background_lighter),
                RoundedCornerShape(8.dp)
            ),
            content = {
                CardContentHistoryResumeQuestionnaire(
                    "Questionnaire",
                    "Description",
                    "10-10-2021 (9:18)",
                    {},
                    "Details"
                )
            }
        )
    }
}

/**
 * Header row of a profile card: leading icon, title taking the free width, trailing arrow.
 */
@Composable
fun CardContentProfile(painterPerson: Painter, title: String, painterArrow: Painter) {
    // Same icon, text and arrow layout as CardTemplateProfile's row, but with painters instead of
    // resource ids, space_base padding on every side and no click handling.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.space_base)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterPerson,
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.size_l)),
            tint = theme_light_background_tertiary
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_s)))
        // weight(1f) lets the title take the remaining width, which keeps the arrow at the
        // trailing edge.
        Text(modifier = Modifier.weight(1f), text = title, style = robotoTypography.bodySmall, color = theme_dark_text_primary)
        Icon(
            painter = painterArrow,
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.size_l)),
            tint = theme_light_text_secondary
        )
    }
}

/**
 * Card whose header (icon, name and the emotions it lists) opens and closes the content below it.
 */
@Composable
fun ExpandableCard(emotionFilter: List<EmotionsEnum>, name: String, headerIcon: Int, content: @Composable () -> Unit) {
    // The flag starts collapsed on every new composition. It uses remember rather than
    // rememberSaveable, so it is not kept across configuration changes.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth()) {
        // clickable is applied before padding, so the whole padded header toggles the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(dimensionResource(id = R.dimen.space_s)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(headerIcon),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.size_l)),
                tint = theme_light_background_tertiary
            )
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_s)))
            Column(modifier = Modifier.weight(1f)) {
                Text(text = name, style = robotoTypography.bodySmall, color = theme_dark_text_primary)
                // The enum names are lowercased and joined with the default ", " separator. An
                // empty list gives an empty line under the name.
                Text(
                    text = emotionFilter.joinToString { it.name.lowercase() },
                    style = robotoTypography.bodySmall,
                    color = theme_light_text_secondary
                )
            }
            // The caret mirrors the flag: caret_down while open and caret_right while closed.
            Icon(
                painter = painterResource(if (expanded) R.drawable.caret_down else R.drawable.caret_right),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.size_l)),
                tint = theme_light_text_secondary
            )
        }
        // content is composed only while expanded. Collapsing removes it from composition, which
        // discards any state remembered inside it.
        if (expanded) content()
    }
}
