/*
 * Filters log types by level: VERBOSE passes every type, ERROR passes only ERROR.
 */
package com.example.apputente.common.configuration.enums

enum class LogLevel {
    VERBOSE,
    ERROR;

    fun shouldLog(type: LogType): Boolean = when(this) {
        VERBOSE -> true
        ERROR -> type == LogType.ERROR
    }
}
