package com.example.apputente.presentation.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.apputente.common.configuration.enums.DialogState

open class BaseViewModel : ViewModel() {
    val isDialogVisible = MutableLiveData<Boolean>()
    val dialogState = MutableLiveData<DialogState>()
    var errorCallingAPI by mutableStateOf(false)

    fun updateDialogProperties(isVisible: Boolean, newState: DialogState) {
        // postValue works off the main thread; observers get values later, and only the last one
        // posted before delivery.
        isDialogVisible.postValue(isVisible)
        dialogState.postValue(newState)
    }

    fun showDialog(dialogState: DialogState) {
        updateDialogProperties(isVisible = true, newState = dialogState)

        // These three states set errorCallingAPI; nothing here clears it.
        when (dialogState) {
            DialogState.NO_INTERNET,
            DialogState.GLOBAL_ERROR,
            DialogState.ERROR_OCCURRED
            -> errorCallingAPI = true
            else -> {}
        }
    }
}
