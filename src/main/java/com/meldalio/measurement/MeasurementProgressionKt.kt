/*
 * Infix builders so that (a..b) step s or (a to b) step s yields a MeasurementProgression, with
 * both going through its constructor checks.
 */
@file:JvmName("MeasurementProgressionKt")

package com.meldalio.measurement

infix fun <U : UnitType, M : Measurement<U>> MeasurementRange<U, M>.step(
    step: M
): MeasurementProgression<U, M> where M : Summable<U, M> {
    return MeasurementProgression<U, M>(start, endInclusive, step)
}

infix fun <U : UnitType, M : Measurement<U>> Pair<M, M>.step(
    step: M
): MeasurementProgression<U, M> where M : Summable<U, M> {
    return MeasurementProgression<U, M>(first, second, step)
}
