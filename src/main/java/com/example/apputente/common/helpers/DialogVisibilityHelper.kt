package com.example.apputente.common.helpers

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.DialogType
import com.example.apputente.common.configuration.enums.LogType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds no flows of its own. The caller owns and passes in every flow it updates.
 */
class DialogVisibilityHelper {

    /**
     * Updates the visibility state of various dialog types in the application.
     *
     * This method manages the visibility of different dialogs based on the specified dialog type
     * and visibility flag. It also logs the visibility change.
     *
     * @param type The type of dialog whose visibility needs to be updated
     * @param isVisible Boolean flag indicating whether the dialog should be visible
     * @param _isShowErrorDialog State flow for error dialog visibility
     * @param _isCancelSubVisible State flow for cancel subscription dialog visibility
     * @param _isDiscardMeasurementVisible State flow for discard measurement dialog visibility
     * @param _isOpenBottomDialog State flow for bottom dialog visibility
     * @param _isShowSendSucessDialog State flow for success dialog visibility
     * @param _isShowMeasurementError State flow for measurement error dialog visibility
     * @param _isDialogFailSync State flow for sync failure dialog visibility
     */
    fun updateDialogVisibility(
        type: DialogType,
        isVisible: Boolean,
        _isShowErrorDialog: MutableStateFlow<Boolean>,
        _isCancelSubVisible: MutableStateFlow<Boolean>,
        _isDiscardMeasurementVisible: MutableStateFlow<Boolean>,
        _isOpenBottomDialog: MutableStateFlow<Boolean>,
        _isShowSendSucessDialog: MutableStateFlow<Boolean>,
        _isShowMeasurementError: MutableStateFlow<Boolean>,
        _isDialogFailSync: MutableStateFlow<Boolean>,
    ) {
        // The log runs on a new IO scope that is not awaited or tied to any lifecycle. It may be
        // written after the flag changes, or lost.
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.getInstance().log(LogType.INFO, "Atualizando visibilidade do diálogo: $type, visível: $isVisible")
        }

        // Only the flow for the given type changes. Showing one dialog never hides another.
        // Setting a flow to the value it already holds emits nothing.
        when (type) {
            DialogType.ERROR -> _isShowErrorDialog.value = isVisible
            DialogType.CANCEL -> _isCancelSubVisible.value = isVisible
            DialogType.DISCARD_MEASUREMENT -> _isDiscardMeasurementVisible.value = isVisible
            DialogType.OPEN_BOTTOM -> _isOpenBottomDialog.value = isVisible
            DialogType.SEND_SUCCESS -> _isShowSendSucessDialog.value = isVisible
            DialogType.MEASUREMENT_ERROR -> _isShowMeasurementError.value = isVisible
            DialogType.FAIL_SYNC -> _isDialogFailSync.value = isVisible
        }
    }

}
