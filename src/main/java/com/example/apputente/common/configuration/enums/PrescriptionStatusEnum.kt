package com.example.apputente.common.configuration.enums

/**
 * Completion state of a prescription; TO_BE_STARTED is distinct from NOT_COMPLETED.
 */
enum class PrescriptionStatusEnum {
    COMPLETED,//ja fez
    TO_BE_STARTED,//Ainda não fez
    NOT_COMPLETED//nao fez
}
