package com.example.apputente.common.configuration.enums

enum class ExercisePlanStatusEnum {
    TODO,
    NOT_DONE,
    STARTED,
    ONGOING,
    DONE,
    SENT
}
