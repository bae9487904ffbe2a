/*
 * Draws a fixed-size check icon for one exercise and picks its tint from the exercise's nullable
 * completion flag. It is exposed as an invoke operator, so an instance is called like a composable
 * function. It has no content description, so screen readers get no label from it.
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
 * Componente para exibir ícone de check, a branco quando o exercise foi completado
 */
internal class CompletedCheckIcon(
    private val exercise: StartExerciseModel
) {
    @Composable
    operator fun invoke() {
        // Only isCompleted == true gives theme_light_text_white; false and null both give
        // theme_light_text_link.
        Icon(
            painter = painterResource(id = R.drawable.ic_baselinecheck),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.size_l)),
            tint = if (exercise.isCompleted == true)
                theme_light_text_white
            else
                theme_light_text_link,
        )
    }
}
