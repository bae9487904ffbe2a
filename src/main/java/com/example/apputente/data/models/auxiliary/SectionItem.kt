/*
 * Tags a numbered list entry with one of four program section kinds.
 */
package com.example.apputente.data.models.auxiliary

class SectionItem(
    val id: Int,
    val sectionType: SectionType
) {
    enum class SectionType {
        HEADER,
        NOASSOCIATEDPROGRAMS,
        ASSOCIATEDPROGRAMS,
        FOOTER,
    }
}
