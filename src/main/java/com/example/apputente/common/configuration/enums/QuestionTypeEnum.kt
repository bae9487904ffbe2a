/*
 * Enumerates the answer input formats a questionnaire question can use.
 */
package com.example.apputente.common.configuration.enums

enum class QuestionTypeEnum {
    LIKERT,
    YESNO,
    NUMERIC,
    RULER,
    SCALE,
    BORG,
    FACES,
    MULTISELECTION,
    TIMEHOURSMINUTES,
    TIMESECOND
}
