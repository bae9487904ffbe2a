/*
 * Enumerates theme choices: light, dark, or follow the system setting.
 */
package com.example.apputente.common.configuration.enums

enum class ThemeModeEnum {
    LIGHT, DARK, SYSTEM
}
