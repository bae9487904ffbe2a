/*
 * Shows the shared loader through LoaderHelper; the instance is called like a suspend function.
 */
package com.example.apputente.presentation.viewmodel.exercise

import com.example.apputente.common.helpers.LoaderHelper

internal class FinishExerciseShowLoader{

    suspend operator fun invoke(){
        LoaderHelper.showLoader()
    }
}
