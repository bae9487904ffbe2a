/*
 * Tags a numbered list entry with one of three history section kinds.
 */
package com.example.apputente.data.models.auxiliary

class SectionHistory(
    val id: Int,
    val sectionType: SectionHistoryType
) {
    enum class SectionHistoryType {
        HEADER,
        EMPTYSTATE,
        HISTORY,
    }
}
