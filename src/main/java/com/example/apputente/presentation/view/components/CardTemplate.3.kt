package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.example.apputente.presentation.view.ui.cardHeaderBoldTextStyle
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import pt.jalderel.spms.telemonitsns.R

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
    Box(modifier = Modifier.background(Color.Transparent)) {
        // The column has no width modifier of its own. The title row's fillMaxWidth makes it span
        // the full width the parent allows, which keeps "Ver" at the right edge.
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
                // Both branches build the same title text and differ only in style and colour.
                // weight(1f) gives the title all width left after the fixed-size "Ver" zone, so a
                // long program name wraps instead of pushing that zone off the row.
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
                    // Only this fixed-size box, sized by click_zone, calls onClick. The title and
                    // the date line are not clickable. The label is centred inside the box, so the
                    // touch area can be larger than the visible text.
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
                // Only one date is ever read. startDate is shown while in progress, completionDate
                // once finished, and the other is ignored. A null date becomes an empty string, so
                // the line shows the label followed by a single trailing space.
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
