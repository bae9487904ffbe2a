package com.example.apputente.common.services.api

import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.presentation.viewmodel.BaseViewModel

/**
 * Shows the dialog that tells the user how a care-server call failed.
 */
object ErrorHandler {

    /**
     * A missing network shows NO_INTERNET, every other failure GLOBAL_ERROR; onHandled runs after
     * the dialog is set.
     */
    fun handleApiError(apiResponse: APIResponseEnum, baseViewModel: BaseViewModel, onHandled: () -> Unit = {}) {
        // BADREQUEST and GLOBALERROR both lead to GLOBAL_ERROR; only CONNECTIONERROR has a dialog
        // of its own.
        baseViewModel.showDialog(
            if (apiResponse == APIResponseEnum.CONNECTIONERROR) DialogState.NO_INTERNET else DialogState.GLOBAL_ERROR
        )
        // Runs right after showDialog, on the caller's thread.
        onHandled()
    }
}
