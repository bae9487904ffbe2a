package com.example.apputente.common.helpers

/**
 * An app version such as "2.0.55", compared part by part as numbers; a missing part counts as 0,
 * so "2.1" equals "2.1.0".
 */
class Version(private val parts: List<Int>) : Comparable<Version> {

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            // Compared as numbers, not text, so 2.10 is above 2.9. Only the sign of the result
            // matters.
            val difference = parts.getOrElse(i) { 0 } - other.parts.getOrElse(i) { 0 }
            if (difference != 0) return difference
        }
        return 0
    }

    override fun toString() = parts.joinToString(".")

    companion object {
        /** Reads the leading digits of each dot-separated part; a part without digits counts as 0. */
        fun fromString(version: String): Version =
            Version(version.trim().split(".").map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 })
    }
}
