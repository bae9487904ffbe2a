/*
 * Tests whether a bit mask shares any set bit with flag.
 */
@file:JvmName("AndroidGattAccessKt")

package com.meldalio.bluecandy.android.gatt

internal fun Int.checkFlag(flag: Int): Boolean {
    // Parsed as (this and flag) != 0, because infix calls bind tighter than !=.
    return this and flag != 0
}
