/*
 * Groups HTTP responses by class, each code the range start; UNKNOWN uses 0.
 */
package com.example.apputente.common.configuration.enums

enum class ResponseStatus(val code: Int) {
    UNKNOWN_RESPONSE(0),
    INFORMATION_RESPONSE(100),
    SUCCESSFUL_RESPONSE(200),
    REDIRECTION_MESSAGE(300),
    CLIENT_ERROR_RESPONSE(400),
    SERVER_ERROR_RESPONSE(500)
}
