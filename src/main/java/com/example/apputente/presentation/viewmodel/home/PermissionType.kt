package com.example.apputente.presentation.viewmodel.home

/**
 * Tipos de permissão tratados pela Home.
 */
enum class PermissionType {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal and compareTo
     * results.
     */
    NOTIFICATION,

    REMEMBER,

    BLUETOOTH,

    LOCATION,
}
