package com.example.apputente.data.models.visualModels.TodayVisualModels

import com.example.apputente.common.configuration.enums.TodayPrescriptionTypeEnum

/**
 * Interface comum para cartões de prescrições visíveis no ecrã “Hoje”.
 *
 * Define as propriedades partilhadas entre os diferentes tipos de cartões.
 */
interface TodayCardInterface {

    /**
     * Texto principal do cartão.
     */
    var titleMeasureCard: String

    /**
     * Título da prescrição.
     */
    var title: String

    /**
     * Tipo de cartão.
     */
    var cardType: TodayPrescriptionTypeEnum

    /**
     * Tipo de prescrição associado ao cartão.
     */
    val prescriptionType: String

    /**
     * Indica se esta tarefa agendada foi completada.
     */
    var cardCompleted: Boolean

    /**
     * Lista de IDs das prescrições que suportam este cartão.
     */
    val prescriptionIds: List<String>
}
