/*
 * Builds a "title: hex" line from an unsigned byte or int array, passing a space as the separator
 * to toHex.
 */
package com.meldalio.crypto.twofish

import com.meldalio.binarydata.toHex

internal fun arrayToString(title: String, arr: UByteArray): String {
    return "$title: ${arr.toHex(" ")}"
}

internal fun arrayToString(title: String, arr: UIntArray): String {
    return "$title: ${arr.toHex(" ")}"
}
