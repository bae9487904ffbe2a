/*
 * Enumerates general record states, from active and inactive to sync.
 */
package com.example.apputente.common.configuration.enums

enum class Status {
    ACTIVE,
    INACTIVE,
    TODO,
    NOT_DONE,
    DONE,
    SENT,
    SYNC
}
