/*
 * Enumerates log message severities checked by LogLevel.shouldLog to filter output.
 */
package com.example.apputente.common.configuration.enums

enum class LogType {
    INFO,
    WARNING,
    ERROR
}
