package com.example.apputente.data.models.visualModels.TodayVisualModels

import android.content.Context
import com.example.apputente.common.configuration.enums.MonitoringPeriodCodeEnum
import com.example.apputente.common.configuration.enums.PrescriptionViewOrigin
import com.example.apputente.common.configuration.enums.TodayPrescriptionTypeEnum
import com.example.apputente.common.configuration.extensions.todayDayOfWeekInt
import com.example.apputente.data.models.local.PrescriptionViewsModel
import com.example.apputente.data.models.local.business.Prescriptions.EducationalContentModel
import com.example.apputente.data.models.local.business.Prescriptions.EducationalPlanPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.PrescriptionModel
import com.example.apputente.data.models.local.business.ScheduleModel
import pt.jalderel.spms.telemonitsns.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Modelo de dados para representação visual de conteúdos educativos no ecrã “Hoje”.
 *
 * @property title Título da prescrição educativa.
 * @property cardType Tipo de cartão.
 * @property prescriptionType Tipo de prescrição.
 * @property id ID único da prescrição.
 * @property contentString Texto com o número de conteúdos por visualizar.
 * @property hasOverdueContent Indica se existe conteúdo atrasado.
 * @property completedAt Data de conclusão.
 * @property prescriptionIds Lista de IDs de prescrições envolvidas.
 * @property periodsToMonitor Textos dos períodos associados ao plano de monitorização, concatenados por quebra de linha.
 */
data class TodayCardEduPlanVisualModel(
    override var titleMeasureCard: String,
    override var title: String,
    override var cardType: TodayPrescriptionTypeEnum,
    override var prescriptionType: String,
    override var cardCompleted: Boolean,
    val id: String,
    val contentString: String?,
    val periodsToMonitor: String? = null,
    val hasOverdueContent: Boolean,
    val completedAt: String? = null
) : TodayCardInterface {
    override val prescriptionIds: List<String>
        get() = listOf(id)

    companion object {
        /**
         * Constrói um [TodayCardEduPlanVisualModel] a partir da lista de prescrições e dados locais.
         *
         * @param context Contexto para acesso a recursos.
         * @param prescriptions Lista de prescrições em memória.
         * @param contentViews Lista de visualizações locais de conteúdo.
         * @return Instância do modelo ou null, se não houver conteúdos para hoje, atrasados ou visualizados hoje.
         */
        fun from(
            context: Context,
            prescriptions: List<PrescriptionModel>,
            contentViews: List<PrescriptionViewsModel>
        ): TodayCardEduPlanVisualModel? {
            // Only the first educational plan in the list feeds the card; any further plans are
            // ignored. With none, there is no card.
            val educationalPrescription = prescriptions
                .filterIsInstance<EducationalPlanPrescriptionModel>()
                .firstOrNull()
                ?: return null

            val allSchedules = educationalPrescription.schedules
            // Period codes are merged across all schedules and de-duplicated before being mapped
            // to text. Enum valueOf throws IllegalArgumentException if a code name has no
            // MonitoringPeriodCodeEnum match.
            val periodsToMonitor = allSchedules.flatMap { it.periodCode ?: emptyList() }
                .toSet()
                .joinToString("\n") { context.resources.getString(MonitoringPeriodCodeEnum.valueOf(it.name).descriptionResId) }

            val allcontent = getContentsToViewToday(educationalPrescription)
            val remainingContent = getRemainingContentToView(educationalPrescription, contentViews)
            val contentViewedToday = getContentsViewedToday(educationalPrescription, contentViews)
            val hasOverdueContent = hasOverdueContent(educationalPrescription, contentViews)
            // This matches any local view updated today, whatever its content or origin, and it is
            // what keeps the card visible and lets it complete.
            val hasViewedToday = contentViews.any { it.updatedAt.toLocalDate().isEqual(LocalDate.now()) }
            // The card counts as done when scheduled views of today's contents reach the remaining
            // daily allowance. For example, dailyMaxViews 3 with 1 spontaneous view leaves 2, so 2
            // scheduled views complete it.
            val allScheduledClientCardCompleted = (remainingContent == contentViewedToday)
            val cardCompleted = allScheduledClientCardCompleted && !hasOverdueContent && hasViewedToday

            // The card is hidden only when nothing starts today, nothing is overdue and nothing
            // was viewed today. Overdue or viewed-today content alone still shows it.
            if (allcontent.isEmpty() && hasOverdueContent == false && !hasViewedToday) {
                return null
            }

            // The count shown is the remaining allowance minus scheduled views. For example, max
            // 3, 1 spontaneous and 1 scheduled gives "1 …". It is null when no content starts
            // today.
            val spontaneousContent =  if (allcontent.isEmpty()) null else (remainingContent - contentViewedToday).toString() + " " + context.resources.getString(R.string.todayView_educationalContentTodayCard_text_titleMeasureCard)

            // The dd-MM-yyyy date is stored as completedAt only when the card is completed.
            val todayDate = java.time.LocalDate.now().format(
                java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")
            )

            return TodayCardEduPlanVisualModel(
                titleMeasureCard = context.resources.getString(R.string.todayView_educationalContentTodayCard_text_contentString),
                title = educationalPrescription.name,
                cardType = TodayPrescriptionTypeEnum.CONTENTS,
                prescriptionType = "",
                cardCompleted = cardCompleted,
                id = educationalPrescription.prescriptionId,
                contentString = spontaneousContent,
                periodsToMonitor = periodsToMonitor,
                hasOverdueContent = hasOverdueContent,
                completedAt = if (cardCompleted) todayDate else null
            )
        }

        /**
         * Retorna o primeiro horário de periodicidade do dia.
         *
         * @param prescriptions Lista de prescrições educativas.
         * @return Periodicidade para hoje ou null, se não houver prescrições.
         */
        private fun getNextPeriodicity(prescriptions: List<EducationalPlanPrescriptionModel>): ScheduleModel? {
            val prescription = prescriptions.firstOrNull() ?: return null
            val todayDayInt = todayDayOfWeekInt(Date())

            val schedules = prescription.schedules
            // first() throws NoSuchElementException when no schedule matches today's weekday, so
            // the null return covers only an empty prescription list.
            return schedules.filter { it.dayOfWeek == todayDayInt }.first()
        }

        /**
         * Retorna lista de IDs dos conteúdos a visualizar hoje.
         *
         * @param prescription Prescrição educativa.
         * @return Lista de IDs de conteúdos válidos para hoje.
         */


        private fun getContentsToViewToday(prescription: EducationalPlanPrescriptionModel): List<String> {
            // Only contents whose start date is exactly today count; earlier ones are handled as
            // overdue.
            return prescription.content.filter {
                it.startDateTime.toLocalDate().isEqual(LocalDate.now())
            }.map { it.uniqueWebId }
        }

        /**
         * Retorna número de conteúdos de hoje com visualização agendada.
         *
         * @param prescription Prescrição educativa.
         * @param contentViews Lista de visualizações locais.
         * @return Quantidade de conteúdos visualizados.
         */
        private fun getContentsViewedToday(prescription: EducationalPlanPrescriptionModel, contentViews: List<PrescriptionViewsModel>): Int {
            val allHealthProgramContentToViewToday = getContentsToViewToday(prescription)

            if (allHealthProgramContentToViewToday.isEmpty()) {
                return 0
            }

            // Only SCHEDULED views count here, so a spontaneous view of the same content is not
            // counted twice.
            return allHealthProgramContentToViewToday.count { contentId ->
                contentViews.any { view ->
                    view.origin == PrescriptionViewOrigin.SCHEDULED && contentId == view.uniqueWebId
                }
            }
        }

        // Máximo diário de visualizações menos os conteúdos de hoje já vistos espontaneamente.
        private fun getRemainingContentToView(prescription: EducationalPlanPrescriptionModel, contentViews: List<PrescriptionViewsModel>): Int {
            val allHealthProgramContentToViewToday = getContentsToViewToday(prescription)

            if (allHealthProgramContentToViewToday.isEmpty()) {
                return 0
            }

            val spontaneousContent = allHealthProgramContentToViewToday.filter { contentId ->
                contentViews.any { view ->
                    view.origin == PrescriptionViewOrigin.SPONTANEOUS && contentId == view.uniqueWebId
                }
            }

            // Spontaneous views of today's contents use up the daily allowance. With no content
            // starting today the result is 0, whatever dailyMaxViews is.
            return prescription.dailyMaxViews - spontaneousContent.size
        }

        /**
         * Indica se há conteúdos atrasados na prescrição.
         *
         * @param prescription Prescrição educativa.
         * @param contentViews Lista de visualizações locais.
         * @return true se houver conteúdos atrasados, false se não.
         */
        private fun hasOverdueContent(prescription: EducationalPlanPrescriptionModel, contentViews: List<PrescriptionViewsModel>): Boolean {
            val contentPrescription = prescription.content
            val oldContentToView = contentPrescription
                .filter { it.startDateTime.toLocalDate().isBefore(LocalDate.now()) }
                .map { it.uniqueWebId }
            // Any view of a content, of any origin or date, removes it from the overdue set.
            val oldContentViews = contentViews.map { it.uniqueWebId }.toSet()

            return oldContentToView.any { contentId ->
                !oldContentViews.contains(contentId)
            }
        }
    }
}
