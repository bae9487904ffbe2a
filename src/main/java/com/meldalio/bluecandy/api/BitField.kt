/*
 * Gives an enum entry the bit position it occupies in packed flag bytes.
 */
package com.meldalio.bluecandy.api

interface BitField {

    val bit: UByte
}
