/*
 * Enumerates notification states: unread, read, or deleted by the user.
 */
package com.example.apputente.common.configuration.enums

enum class NotificationStatesEnum {
    TO_READ,
    READ,
    DELETED
}
