/*
 * Holds string identifiers for Roche glucometer models, with a list that groups the Accu-Chek
 * family.
 */
package com.meldalio.bluecandy.roche.device.metainfo

@Suppress("unused")
object RocheGlucometerId {

    const val ACCU_CHEK_AVIVA = "AccuChekAviva"
    const val ACCU_CHEK_GUIDE = "AccuChekGuide"
    const val ACCU_CHEK_GUIDE_ME = "AccuChekGuideMe"
    const val ACCU_CHEK_INSTANT = "AccuChekInstant"
    const val ACCU_CHEK_MOBILE = "AccuChekMobile"
    const val ACCU_CHEK_PERFORMA = "AccuChekPerforma"
    const val EXACTA_GLANCE = "ExactaGlance"
    const val RELI_ON_PLATINUM = "ReliOnPlatinum"

    /**
     * Lists only the six Accu-Chek ids, so ExactaGlance and ReliOnPlatinum fail a membership check
     * against it.
     */
    val ACCU_CHEK_METERS_IDS = listOf(
        ACCU_CHEK_AVIVA,
        ACCU_CHEK_GUIDE,
        ACCU_CHEK_GUIDE_ME,
        ACCU_CHEK_INSTANT,
        ACCU_CHEK_MOBILE,
        ACCU_CHEK_PERFORMA
    )
}
