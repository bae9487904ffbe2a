/*
 * Fixed section layouts for the program list, each a new list built per call; none of the four
 * methods reads the context argument. They differ in whether a header appears, whether the
 * associated or the no-associated programs section is used, and whether a footer follows.
 */
package com.example.apputente.data.models.auxiliary

import android.content.Context

object SectionItemData {

    fun getSectionItem(context: Context): List<SectionItem> {
        return listOf(
            SectionItem(1, SectionItem.SectionType.NOASSOCIATEDPROGRAMS),
        )
    }

    /**
     * Both entries here carry id 1, so the id alone does not tell them apart.
     */
    fun getSectionIemNoPrescription(context: Context): List<SectionItem> {
        return listOf(
            SectionItem(1, SectionItem.SectionType.HEADER),
            SectionItem(1, SectionItem.SectionType.NOASSOCIATEDPROGRAMS),
        )
    }

    fun getSectionItemProgram(context: Context): List<SectionItem> {
        return listOf(
            SectionItem(1, SectionItem.SectionType.HEADER),
            SectionItem(2, SectionItem.SectionType.NOASSOCIATEDPROGRAMS),
            SectionItem(3, SectionItem.SectionType.FOOTER),
        )
    }

    fun getSectionAssociatedProgram(context: Context): List<SectionItem> {
        return listOf(
            SectionItem(1, SectionItem.SectionType.HEADER),
            SectionItem(2, SectionItem.SectionType.ASSOCIATEDPROGRAMS),
        )
    }

}
