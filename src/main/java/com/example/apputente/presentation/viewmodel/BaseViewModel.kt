/*
 * Holds a dialog's visibility and kind as LiveData for screens to observe, plus a Compose state
 * flag marking API errors. showDialog publishes both dialog values, then raises the flag for the
 * three error kinds, and no code here clears it.
 */
package com.example.apputente.presentation.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.apputente.common.configuration.enums.DialogState

open class BaseViewModel : ViewModel() {
    private val isDialogVisible = MutableLiveData<Boolean>()
    private val dialogState = MutableLiveData<DialogState>()
    var errorCallingAPI by mutableStateOf(false)

    fun isDialogVisible(): LiveData<Boolean> = isDialogVisible
    fun getDialogState(): LiveData<DialogState> = dialogState

    fun updateDialogProperties(showDialog: Boolean, dialogState: DialogState) {
        // postValue may be called off the main thread, and observers get the two values later, not
        // when this returns.
        isDialogVisible.postValue(showDialog)
        this.dialogState.postValue(dialogState)
    }

    fun showDialog(dialogState: DialogState) {
        updateDialogProperties(showDialog = true, dialogState = dialogState)

        // Other dialog kinds leave errorCallingAPI as it was, so an earlier true stays true.
        when (dialogState) {
            DialogState.NO_INTERNET,
            DialogState.GLOBAL_ERROR,
            DialogState.ERROR_OCCURRED
            -> errorCallingAPI = true
            else -> {}
        }
    }
}
