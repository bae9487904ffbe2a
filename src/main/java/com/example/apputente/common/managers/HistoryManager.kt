package com.example.apputente.common.managers

import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.data.models.local.PrescriptionViewsModel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reads what the patient has already viewed of the prescribed contents.
 */
@Singleton
class HistoryManager @Inject constructor() {

    /**
     * Taken once, when the singleton is built. Each query goes through its prescription views
     * repository, and each row is mapped to a PrescriptionViewsModel.
     */
    private val databaseManager = DatabaseManager.getInstance()

    /**
     * The stored views of the contents with these unique web ids, one per content and origin.
     */
    suspend fun getPrescriptionsViews(uniqueWebIds: List<String>): List<PrescriptionViewsModel>? =
        databaseManager.prescriptionViewsRepository.selectPrescriptionsViewByUniqueWebId(uniqueWebIds)
            .map { PrescriptionViewsModel.from(it) }
}
