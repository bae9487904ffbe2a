package com.example.apputente.presentation.viewmodel.home.history

import com.example.apputente.data.models.local.history.History

// Função auxiliar para carregar o histórico da medição atual
suspend fun HistoryDetailsViewModel.loadRecordsHistoryMap() : List<History>{
    // History comes from the record manager, keyed by measurementCode.
    return historyRecordManager.getMeasurementHistoryByCode(measurementCode)
}
