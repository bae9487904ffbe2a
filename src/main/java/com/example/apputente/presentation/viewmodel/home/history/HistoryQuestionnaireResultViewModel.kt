/*
 * Keeps whether a bottom dialog is open as an observable StateFlow, starting closed, and builds
 * title/description entries for a questionnaire type through QuestionnaireHelper using the
 * application context.
 */
package com.example.apputente.presentation.viewmodel.home.history

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.example.apputente.common.dialogs.TitleDescriptionModel
import com.example.apputente.common.helpers.QuestionnaireHelper

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel for the Questionnaire Result screen.
 */
class HistoryQuestionnaireResultViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts false; the UI reads only the public read-only view below, so showBottomDialog is the
     * one way to change it.
     */
    private val _isOpenBottomDialog = MutableStateFlow(false)
    val isOpenBottomDialog: StateFlow<Boolean> = _isOpenBottomDialog

    val context: Application = getApplication()

    fun showBottomDialog(value: Boolean) {
        this._isOpenBottomDialog.value = value
    }

    fun titleAndDescriptionToListModel(type: String): List<TitleDescriptionModel> =
        QuestionnaireHelper.getQuestionnaireInfo(type, context)
}
