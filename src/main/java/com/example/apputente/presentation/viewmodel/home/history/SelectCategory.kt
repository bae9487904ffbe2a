/*
 * Extension on HistoryViewModel that, inside a viewModelScope coroutine, fetches recent records
 * for one category from historyRecordManager. It replaces that category's entries in
 * _filteredHistoryRecords only when their count differs. It then sets _sectionItems to the full
 * history sections if any records of that type remain, or to the empty-state header if none do.
 */
package com.example.apputente.presentation.viewmodel.home.history

import androidx.lifecycle.viewModelScope
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.data.models.auxiliary.SectionHistoryData
import kotlinx.coroutines.launch

/**
 * Filtra os registros dos últimos dias para uma categoria específica, usando o `HistoryRecordManager`,
 * e atualiza a lista temporária e as seções exibidas.
 *
 * @param type Tipo da categoria a ser filtrada.
 */
fun HistoryViewModel.selectCategory(type: String) {
    viewModelScope.launch {
        logInfo("Filtrando registros para a categoria: $type")
        val recordCategoryMap = historyRecordManager.filterHistoryRecordsLastDays(type)

        logInfo("Número de registros filtrados: ${recordCategoryMap.size}")
        // A category missing from the returned map is treated as having no records, so any cached
        // entries for it will be cleared.
        val records = recordCategoryMap[type] ?: emptyList()

        val existingRecordsForType = _filteredHistoryRecords.filter { it.infoRecord.type == type }
        // Only sizes are compared: with 3 cached and 3 fetched the cached list is kept as is, even
        // if the contents differ.
        if (existingRecordsForType.size == records.size) {
            logInfo("Nenhum registro novo detectado; mantendo lista temporária.")

        } else {
            logInfo("Registro novo detectado; atualizar lista temporária.")
            // Removing before adding keeps the type from appearing twice, while entries of other
            // categories stay untouched.
            _filteredHistoryRecords.removeAll { it.infoRecord.type == type }
            _filteredHistoryRecords.addAll(records)
        }
        val postFilteredRecords = _filteredHistoryRecords.filter { it.infoRecord.type == type }
        // The type only decides emptiness here; the non-empty branch builds the same sections for
        // every category.
        _sectionItems = if (postFilteredRecords.isNotEmpty()) {
            logInfo("Atualizando seção com registros existentes.")
            SectionHistoryData.getSectionHistory(getApplication)
        } else {
            logInfo("Nenhum registro encontrado para a categoria: $type.")
            SectionHistoryData.getSectionHeaderEmptyState(getApplication)
        }
    }
}
