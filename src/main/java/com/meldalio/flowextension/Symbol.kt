package com.meldalio.flowextension

/**
 * A unique marker value, told apart by identity (e.g. [NULL] standing for a null item).
 */
internal class Symbol(private val name: String) {
    /**
     * Angle brackets keep the marker apart from an ordinary string item in logs.
     */
    override fun toString() = "<$name>"
}
