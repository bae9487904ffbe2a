/*
 * Renders read-only, expandable program cards with Jetpack Compose, built around one shared shell
 * that shows an icon, a title, an optional subtitle and a toggle button above a divider. The
 * measurement card and the exercise card each pass that shell a body lambda. The body lays out
 * timeline rows: one per day, with a time pill and its list of hours, or one per exercise group,
 * with a circular image and its exercise details. Each row gets an isLast flag so that no
 * connector line is drawn under the final entry. Rows are measured at IntrinsicSize.Max height so
 * that the connector column can stretch to match the list beside it.
 */
package com.example.apputente.presentation.view.components

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import com.example.apputente.data.models.local.myPlan.DetailProgramModel
import com.example.apputente.presentation.view.ui.bodyLargeMedium
import com.example.apputente.presentation.view.ui.cardHeaderBoldTextStyle
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.listTitle
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_metadata
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_tertiary
import com.example.apputente.presentation.view.ui.theme_light_tertiary

import pt.jalderel.spms.telemonitsns.R

/**
 * Shared card shell. The header always renders, and the optional content lambda is composed below
 * the divider only while the toggle flag is true. A null content gives a card whose toggle changes
 * state but shows nothing extra.
 */
@Composable
fun ProgramCardRead(
    @DrawableRes icon: Int,
    title: String,
    subTitle: String,
    content: @Composable (() -> Unit)? = null,
    collapseClickTestTag: String,
) {
    // Starts false, so the body is hidden on first composition. Because it is held by remember,
    // the flag lives only while this card stays in the composition.
    val isCollapse = remember {
        mutableStateOf(false)
    }

    // The same rounded shape is passed to both the card and its border, so the stroke follows the
    // card's corners.
    CardTemplate(
        shape = RoundedCornerShape(dimensionResource(R.dimen.space_xs)),
        containerColor = theme_light_background_primary,
        modifier = customShadow(
            R.dimen.radius_4,
        ).border(
            border = BorderStroke(
                width = dimensionResource(R.dimen.stroke_s),
                color = theme_light_background_grey,
            ),
            shape = RoundedCornerShape(dimensionResource(R.dimen.space_xs)),
        ),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.space_s)),
        ) {
            // The header row splits its width: the weighted inner row takes all the space left
            // after the IconButton is measured, keeping the toggle pinned to the right edge.
            Row(
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen.space_s),
                ),
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.size_xxl)),
                    )
                    Column {
                        Text(
                            text = title,
                            color = theme_light_text_dark,
                            style = listTitle,
                        )
                        // An empty subtitle is skipped rather than rendered as a blank Text, so
                        // single-line headers don't gain extra height.
                        if (subTitle.isNotEmpty()) {
                            Text(
                                text = subTitle,
                                color = theme_light_text_primary,
                                style = listSubTitle,
                            )
                        }
                    }
                }
                // Flips the flag on each tap. The test tag comes from the caller so that UI tests
                // can tell several cards on one screen apart.
                IconButton(
                    onClick = {
                        isCollapse.value = !isCollapse.value
                    },
                    modifier = Modifier
                        .testTag(collapseClickTestTag),
                    content = {
                        ProgramCardReadIconContent(isCollapse)
                    },
                )
            }
            HorizontalDivider(
                color = theme_light_background_grey,
            )
            // Content appears only when the flag is true and a lambda was supplied. Both
            // conditions must hold.
            if (isCollapse.value) {
                if (content != null) {
                    content()
                }
            }
        }
    }
}

/**
 * Fills the shell with one timeline row per entry in programDetailModel, each showing a day label
 * and its descriptions.
 */
@Composable
fun MeasurementCardRead(
    @DrawableRes icon: Int,
    title: String,
    subTitle: String,
    prescription: DetailProgramModel.ProgramDetailCardModel,
) {
    // The tag concatenates a string resource with the card title, so two cards with the same
    // titleProgramCard would share a test tag.
    val collapseTestTag = stringResource(R.string.changeViewTimeTag) + prescription.titleProgramCard

    ProgramCardRead(
        icon = icon,
        title = title,
        subTitle = subTitle,
        content = {
            Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))

            prescription.programDetailModel.forEachIndexed { index, model ->
                val day = model.day
                // With three days, indices 0 and 1 get isLast = false and draw a connector, while
                // index 2 gets true and draws none. An empty list emits no rows.
                val isLast = index == prescription.programDetailModel.size - 1

                // model.day is a String here and becomes the label inside the timer pill.
                TimerWithListComponent(
                    timerText = day,
                    isLast = isLast,
                    list = model.programDetailDescription,
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
            }
        },
        collapseClickTestTag = collapseTestTag,
    )
}

/**
 * One timeline row: the pill column on the left and the hour list on the right, separated by a
 * space_s gap.
 */
@Composable
fun TimerWithListComponent(
    modifier: Modifier = Modifier,
    timerText: String,
    isLast: Boolean,
    list: List<DetailProgramModel.PrescriptionDetailDescriptionModel>? = null,
) {
    Box(modifier = modifier) {
        // IntrinsicSize.Max makes the row as tall as its tallest child, which gives fillMaxHeight
        // in TimerBoxElement a bounded height to stretch to.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max),
        ) {
            TimerBoxElement(
                timerText = timerText,
                isLast = isLast,
            )

            Spacer(Modifier.width(dimensionResource(R.dimen.space_s)))

            ListOfTime(
                list = list,
            )
        }
    }
}

/**
 * Lists each description's hour, followed by its monitored periods when present, with dividers
 * only between entries.
 */
@Composable
fun ListOfTime(
    list: List<DetailProgramModel.PrescriptionDetailDescriptionModel>? = null,
) {
    // Width IntrinsicSize.Max sizes the box to its widest child, so each divider spans the widest
    // label rather than the full row.
    Box(modifier = Modifier.width(IntrinsicSize.Max)) {
        Column(
            verticalArrangement = Arrangement.spacedBy(
                space = dimensionResource(R.dimen.space_s),
            ),
        ) {
            // A null or empty list emits nothing at all.
            list?.forEachIndexed { index, model ->
                val firstLabel = when {
                    else -> model.hour
                }
                // Null and empty strings both map to null, so no blank second line is rendered.
                val secondLabel = when {
                    model.periodsToMonitored.isNullOrEmpty() == true  -> null
                    else -> model.periodsToMonitored

                }

                Text(
                    text = firstLabel,
                    color = theme_light_text_primary,
                    style = listSubTitle,
                )

                // When present, the periods text sits directly under the hour within the same
                // entry.
                if (secondLabel != null) {
                    Text(
                        text = secondLabel,
                        color = theme_light_text_primary,
                        style = listSubTitle,
                    )
                }

                // The range 0..<(size - 1) excludes the last index. For three items, indices 0 and
                // 1 get a divider and index 2 does not, and a single item gets none.
                if (index in 0..<(list.size - 1)) {
                    HorizontalDivider(
                        color = theme_light_background_grey,
                    )
                }
            }
        }
    }
}

/**
 * Left column of a timeline row: the pill on top and, unless it is the last row, a vertical
 * connector below it.
 */
@Composable
fun TimerBoxElement(
    timerText: String,
    isLast: Boolean,
) {
    // fillMaxHeight takes the height that the parent row fixed through IntrinsicSize.Max, so the
    // connector can reach down toward the next row.
    Box(modifier = Modifier.fillMaxHeight()) {
        Column {
            TimerBox(
                timerText = timerText,
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.space_xs)))
            // Skipping the divider on the last row ends the timeline at the final pill.
            if (!isLast) {
                // The x offset of 12.dp moves the connector to the right of the column's left
                // edge, and the border draws the visible stroke in the background grey.
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .height(10.dp)
                        .offset(x = 12.dp)
                        .border(
                            width = dimensionResource(R.dimen.stroke_l),
                            color = theme_light_background_grey,
                        ),
                )
            }
        }
    }
}

/**
 * Pill-shaped label. Only the background color can be overridden, and the text color and style are
 * fixed.
 */
@Composable
fun TimerBox(
    timerText: String,
    color: Color = theme_light_background_grey,
) {
    // Background is applied before padding, so the colored shape includes the padded area around
    // the text.
    Text(
        text = timerText,
        modifier = Modifier
            .background(
                color = color,
                shape = RoundedCornerShape(dimensionResource(R.dimen.radius_100)),
            )
            .padding(
                horizontal = dimensionResource(R.dimen.space_s),
                vertical = dimensionResource(R.dimen.space_xs),
            ),
        color = theme_light_text_metadata,
        style = cardHeaderBoldTextStyle,
    )
}

/**
 * Fills the shell with the schedule text, then one timeline row per exercise group, each with its
 * image, description and exercises.
 */
@Composable
fun ExerciseCardRead(
    @DrawableRes icon: Int,
    title: String,
    subTitle: String,
    schedule: String,
    prescription: DetailProgramModel.ExerciseDetailCardModel,
) {
    // This tag uses prescription.description, while the measurement card uses titleProgramCard.
    val collapseTestTag = stringResource(R.string.changeViewTimeTag) + prescription.description

    ProgramCardRead(
        icon = icon,
        title = title,
        subTitle = subTitle,
        content = {
            Column {
                // The spacing above the schedule is space_base, and the spacing below it before
                // the first group is space_m.
                Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))
                Text(
                    text = schedule,
                    color = theme_light_text_primary,
                    style = robotoTypography.bodySmall,
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.space_m)))

                // The same last-index rule as the measurement card applies: only the final group
                // omits its connector.
                prescription.exercisesGroup.forEachIndexed { index, exercises ->
                    val isLast = index == prescription.exercisesGroup.size - 1
                    TimelineImageElementWithList(
                        icon = exercises.image,
                        title = exercises.description,
                        isLast = isLast,
                        list = exercises.exercises,
                    )
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
                }
            }
        },
        collapseClickTestTag = collapseTestTag,
    )
}

/**
 * Pairs a circular image column with the group's exercise list. The row's intrinsic max height
 * lets the image column stretch to the list's height.
 */
@Composable
fun TimelineImageElementWithList(
    @DrawableRes icon: Int,
    title: String,
    isLast: Boolean,
    list: List<DetailProgramModel.ExercisePrescription>?,
) {
    Row(
        modifier = Modifier.height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TimelineImageElement(
            icon = icon,
            isLast = isLast,
        )
        ListOfTimelineElement(
            timerText = title,
            list = list,
        )
    }
}

/**
 * Renders the group title, then each exercise's title, its optional type and subtitle, and one
 * line per detail entry.
 */
@Composable
fun ListOfTimelineElement(
    timerText: String,
    list: List<DetailProgramModel.ExercisePrescription>?,
) {
    Column {
        Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
        Text(
            text = timerText,
            color = theme_light_text_tertiary,
            style = bodyLargeMedium,
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
        // A null list still shows the group title and the two spacers around it, followed by no
        // exercises.
        list?.forEach {
            Text(
                text = it.title,
                color = theme_light_text_dark,
                style = bodyLargeMedium,
            )

            // Inside this block, it refers to the type string, not the exercise. Each optional
            // line gets its own small spacer only when it exists.
            it.type?.also {
                Spacer(Modifier.height(dimensionResource(R.dimen.space_xs)))
                Text(
                    text = it,
                    color = theme_light_text_primary,
                    style = listSubTitle,
                )
            }

            it.subTitle?.also {
                Spacer(Modifier.height(dimensionResource(R.dimen.space_xs)))
                Text(
                    text = it,
                    color = theme_light_text_primary,
                    style = listSubTitle,
                )
            }

            // Each detail renders as its own Text line under the exercise.
            it.detailExercise?.forEach {
                // Null parts are skipped along with their separators. For example, title "Reps",
                // value "10" and unit "x" give "Reps: 10 x", while a null title gives "10 x" and a
                // value alone keeps a trailing space.
                val text = buildAnnotatedString {
                    it.title?.also {
                        append(it)
                        append(": ")
                    }
                    it.value?.also {
                        append(it)
                        append(" ")
                    }
                    it.unit?.also {
                        append(it)
                    }
                }

                Text(
                    text = text,
                    color = theme_light_text_primary,
                    style = listSubTitle,
                )
            }

            // The space_base gap after each exercise separates consecutive exercises within the
            // group.
            Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))
        }
    }
}

/**
 * Circular icon with an optional connector below it. Both dimension resources are optional and
 * fall back to fixed defaults.
 */
@Composable
fun TimelineImageElement(
    @DrawableRes icon: Int,
    @DimenRes borderWidthRes: Int? = null,
    @DimenRes sizeRes: Int? = null,
    color: Color = theme_light_tertiary,
    isLast: Boolean = false,
) {
    Box(modifier = Modifier.fillMaxHeight()) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
            // A null sizeRes falls back to size_c_xl for imageSize. A null borderWidthRes falls
            // back to size_xxxl, and the resolved value is passed as CircleImage's size argument.
            CircleImage(
                color = color,
                imgSource = painterResource(icon),
                imageSize = sizeRes?.run {
                    dimensionResource(sizeRes)
                } ?: dimensionResource(R.dimen.size_c_xl),
                size = borderWidthRes?.run {
                    dimensionResource(borderWidthRes)
                } ?: dimensionResource(R.dimen.size_xxxl),
                imgAlign = Alignment.Center,
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))

            // The connector is omitted on the last group, ending the timeline at its image.
            if (!isLast) {
                VerticalDivider(
                    modifier = Modifier
                        .border(
                            width = dimensionResource(R.dimen.stroke_l),
                            color = theme_light_background_grey,
                        ),
                )
            }
        }
    }
}
