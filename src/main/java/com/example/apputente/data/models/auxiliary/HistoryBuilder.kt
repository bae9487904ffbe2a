/*
 * Common contract for turning one InfoRecord into zero or more History entries; type defaults to
 * null.
 */
package com.example.apputente.data.models.auxiliary

import com.example.apputente.data.models.local.history.History
import com.example.apputente.data.models.local.infoRecord.InfoRecord

interface HistoryBuilder {
    suspend fun buildHistory(
        infoRecord: InfoRecord,
        type: String? = null
    ): List<History>
}
