/*
 * Draws a fixed-size close icon for one exercise, called as a composable through operator invoke.
 * Its tint comes from the nullable completion flag, the mirror of the check icon's condition.
 */
package com.example.apputente.presentation.view.exercise

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.example.apputente.data.models.local.exercises.StartExerciseModel
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white
import pt.jalderel.spms.telemonitsns.R

/**
 * Componente para exibir ícone de fechar, a branco quando o exercise não foi completado
 */
internal class NotCompletedCloseIcon(
    private val exercise: StartExerciseModel
) {
    @Composable
    operator fun invoke() {
        // Only isCompleted == false gives theme_light_text_white; true and null both give
        // theme_light_text_link, so with a null flag the check and close icons share the same
        // tint.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.size_l)),
            tint = if (exercise.isCompleted == false)
                theme_light_text_white
            else
                theme_light_text_link,
        )
    }
}
