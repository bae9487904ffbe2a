/*
 * Gives each meter model the device-name pattern for it. Several models share one value, so these
 * names alone cannot tell those models apart.
 */
package com.meldalio.bluecandy.glucometer.sdk

object BluetoothNamePattern {

    /**
     * A regex: literal "meter+" followed by one or more digits, so "meter+0123" matches but
     * "meter+" alone does not.
     */
    private const val BASE_ROCHE_ID = "meter\\+[0-9]+"

    //Roche
    const val ROCHE_ACCU_CHEK_PERFORMA = "Accu-Chek"
    const val ROCHE_ACCU_CHEK_MOBILE = "Accu-Chek Mobile"
    /**
     * Identical to ROCHE_ACCU_CHEK_PERFORMA.
     */
    const val ROCHE_ACCU_CHEK_AVIVA = "Accu-Chek"
    const val ROCHE_ACCU_CHEK_GUIDE = BASE_ROCHE_ID
    const val ROCHE_ACCU_CHEK_GUIDE_ME = BASE_ROCHE_ID
    const val ROCHE_ACCU_CHEK_INSTANT = BASE_ROCHE_ID
    const val ROCHE_EXACTA_GLANCE = BASE_ROCHE_ID
    const val ROCHE_RELI_ON = BASE_ROCHE_ID
}
