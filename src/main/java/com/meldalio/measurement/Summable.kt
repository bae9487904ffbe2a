/*
 * Adds and subtracts measurements of one type; the progression iterator steps forward with plus.
 */
package com.meldalio.measurement

interface Summable<U : UnitType, M : Measurement<U>> {
    operator fun plus(measurement: M): M
    operator fun minus(measurement: M): M
}
