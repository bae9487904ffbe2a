/*
 * Enumerates notification kinds: message, missed prescriptions, new user, video call.
 */
package com.example.apputente.common.configuration.enums

enum class NotificationTypeEnum {
    MESSAGE, MISS_PRESCRIPTIONS, NEW_USER_ASSIGNED, VIDEO_CALL
}
