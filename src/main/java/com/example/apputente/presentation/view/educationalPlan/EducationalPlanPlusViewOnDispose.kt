package com.example.apputente.presentation.view.educationalPlan

import androidx.compose.runtime.DisposableEffectResult

/**
 * Disposable effect handler for the EducationalPlanPlusView.
 */
class EducationalPlanPlusViewOnDispose : DisposableEffectResult {
    /**
     * The effect acquires nothing, so disposing has nothing to release.
     */
    override fun dispose() {
        // No cleanup required
    }
}
