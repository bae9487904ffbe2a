/*
 * Shows a forward-arrow icon for one exercise unless it is the last one, called as a composable
 * through operator invoke. The arrow's tint depends only on whether the completion flag holds any
 * value.
 */
package com.example.apputente.presentation.view.exercise

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.example.apputente.data.models.local.exercises.StartExerciseModel
import com.example.apputente.presentation.view.ui.theme_light_text_placeholder
import com.example.apputente.presentation.view.ui.theme_light_text_white
import pt.jalderel.spms.telemonitsns.R

/**
 * Componente para exibir ícone de seta para ir ao próximo exercise
 */
internal class NextArrowIcon(
    private val isLastExercise: Boolean,
    private val exercise: StartExerciseModel
) {
    @Composable
    operator fun invoke() {
        // When isLastExercise is true nothing is emitted, so the caller gets no icon at all.
        if (!isLastExercise) {
            // Any non-null isCompleted, true or false, gives white; only null gives the
            // placeholder tint.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_forward),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.size_l)),
                tint =
                    if (exercise.isCompleted != null)
                        theme_light_text_white
                    else
                        theme_light_text_placeholder,
            )
        }
    }
}
