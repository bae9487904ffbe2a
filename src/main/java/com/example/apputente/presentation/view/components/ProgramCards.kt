/*
 * Draws a rounded, bordered card with a title, one text row per program and a full-width text
 * button at the bottom that calls the caller's click handler. ProgramCard lays out the card and
 * hands each program to ProgramText. ProgramText compares today's date with the program's start
 * date to pick either the start label or the end label. buildProgramText then formats the matching
 * date and decides whether the row carries the program description, based on how many programs the
 * card holds. The two previews show a program that has not started yet and one whose dates are
 * both in the past.
 */
package com.example.apputente.presentation.view.components

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.tooling.preview.Preview

import com.example.apputente.data.models.local.home.DailyProgramModel
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import pt.jalderel.spms.telemonitsns.R

@Composable
fun ProgramCard(
    title: String,
    programs: List<DailyProgramModel.StartedEndPrograms>,
    onClick: () -> Unit,
    @StringRes buttonText: Int
) {
    // Today's date is read once per composition and passed to every row, so all rows compare
    // against the same day.
    val currentDate = LocalDate.now()
    // The border and the card use the same shape, so the stroke follows the rounded corners.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.radius_4))

    CardTemplate(
        modifier = customShadow(R.dimen.radius_4)
            .border(BorderStroke(dimensionResource(R.dimen.stroke_s), theme_light_background_grey), shape)
            .testTag(title),
        containerColor = theme_light_background_primary,
        shape = shape,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))
                Text(
                    text = title,
                    style = headlineXS,
                    color = theme_light_text_dark,
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.space_base))
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))
                // Spacing goes only between rows, never before the first. An empty list leaves
                // just the title, the divider and the button.
                programs.forEachIndexed { index, program ->
                    if (index > 0) Spacer(Modifier.height(dimensionResource(R.dimen.space_xs)))
                    // The list size is passed down so a lone row can leave out the program
                    // description.
                    ProgramText(program, currentDate, programs.size)
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))
                HorizontalDivider(color = theme_light_background_grey)
                // The transparent container and rectangle shape make the button read as a link
                // spanning the card's bottom edge, under the divider.
                TextButton(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RectangleShape,
                    colors = ButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = theme_light_text_link,
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = Color.Transparent
                    ),
                    contentPadding = PaddingValues(dimensionResource(R.dimen.space_base)),
                    onClick = onClick
                ) {
                    Text(text = stringResource(buttonText))
                }
            }
        }
    )

}


@Composable
private fun ProgramText(
    programs: DailyProgramModel.StartedEndPrograms,
    date: LocalDate,
    size: Int
) {
    // Programs not yet started show their start date, the others their end date
    val text = when {
        // The comparison is strict, so on the start day itself the row already takes the end-date
        // label. For example, a start date of tomorrow gives startsTo, while a start date of today
        // gives endedAt.
        date < programs.startedDate -> buildProgramText(programs, size, R.string.startsTo)
        else -> buildProgramText(programs, size, R.string.endedAt)
    }
    Text(
        text = text,
        style = robotoTypography.bodySmall,
        color = theme_light_text_primary,
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.space_base)),
    )
}

@Composable
private fun buildProgramText(
    programs: DailyProgramModel.StartedEndPrograms,
    size: Int,
    resId: Int
): String {
    // The pattern writes two-digit day, two-digit month and four-digit year, joined by hyphens.
    val dateFormat = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    // The date shown follows the chosen label: the start date for startsTo, otherwise the end
    // date. On the end branch, a null end date throws a NullPointerException at the !! operator.
    val date = if (resId == R.string.startsTo) programs.startedDate else programs.endDate!!
    val dateValue = date?.format(dateFormat)
    // With one program the row is just the label and the date. With two or more, each row starts
    // with the description and lowercases the label, as in "ICC", then the lowercased label, then
    // the date.
    return if (size == 1) "${stringResource(resId)} $dateValue"
    else "${programs.description} ${stringResource(resId).lowercase()} $dateValue"
}


@Preview(showBackground = true)
@Composable
fun StartedProgramCardPreview() {
    // The start lies 20 days ahead, so the preview row takes the startsTo branch and, as the only
    // program, shows no description.
    val startDate = LocalDate.now().plusDays(20)
    val endDate = LocalDate.now().plusDays(30)

    val programs = listOf(
        DailyProgramModel.StartedEndPrograms(
            id = "11",
            description = "ICC",
            isActive = "ACTIVE",
            startedDate = startDate,
            endDate = endDate,
        )
    )

    val program = DailyProgramModel.StartedEndProgramModel(
        id = "1",
        title = "O seu programa ICC irá iniciar",
        buttonText = R.string.ConsultMyPlan,
        startedEndPrograms = programs
    )

    // The Box centres the card inside a full-size preview surface.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        ProgramCard(
            title = program.title,
            programs = program.startedEndPrograms,
            onClick = {},
            buttonText = program.buttonText
        )
    }
}

@Preview(showBackground = true)
@Composable
fun FinishedProgramCardPreview() {
    // Both dates lie in the past, so this row falls to the end-date branch and shows the date
    // fifteen days back.
    val programs = listOf(
        DailyProgramModel.StartedEndPrograms(
            id = "11",
            description = "ICC",
            isActive = "ACTIVE",
            startedDate = LocalDate.now().minusDays(20),
            endDate = LocalDate.now().minusDays(15),
        )
    )

    val program = DailyProgramModel.StartedEndProgramModel(
        id = "1",
        title = "O seu programa diabetes terminou",
        buttonText = R.string.ConsultMyPlan,
        startedEndPrograms = programs
    )

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        ProgramCard(
            title = program.title,
            programs = program.startedEndPrograms,
            onClick = {},
            buttonText = program.buttonText
        )
    }
}
