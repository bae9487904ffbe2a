/*
 * Hides the shared loader through LoaderHelper when the instance is invoked from a coroutine.
 */
package com.example.apputente.presentation.viewmodel.exercise

import com.example.apputente.common.helpers.LoaderHelper

internal class FinishExerciseHideLoader{

    suspend operator fun invoke(){
        LoaderHelper.hideLoader()
    }
}
