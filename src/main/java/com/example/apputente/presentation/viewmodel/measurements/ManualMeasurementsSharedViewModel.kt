/*
 * Loads the manual-measurement group cards and the questionnaire entries from the local database
 * in a coroutine, and exposes each as a read-only state flow that screens observe. fetchData reads
 * all three prescription sources, maps each distinct group prescription into a
 * ManualGroupMeasurement, and links questionnaire prescriptions to the non-rehabilitation
 * prescriptions by prescription id. Both flows start empty and are replaced as whole lists, never
 * edited in place. The group picked by the user is held separately as Compose state, set through
 * updateSelectedMeasurement.
 */
package com.example.apputente.presentation.viewmodel.measurements

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.sortHealthMeasurementsByGroup
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.helpers.QuestionnaireHelper
import com.example.apputente.common.helpers.QuestionnaireResources
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.example.apputente.presentation.viewmodel.BaseViewModel
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

@HiltViewModel
class ManualMeasurementsSharedViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : BaseViewModel() {
    /**
     * Every repository read in fetchData goes through this manager.
     */
    private val databaseManager = DatabaseManager.getInstance()

    private val _prescriptionsFilteredList =
        MutableStateFlow<List<ManualGroupMeasurement>>(emptyList())
    val prescriptionsFilteredList: StateFlow<List<ManualGroupMeasurement>> = _prescriptionsFilteredList

    private val _questionnairesFilteredList =
        MutableStateFlow<List<QuestionnaireResources>>(emptyList())
    val questionnairesFilteredList: StateFlow<List<QuestionnaireResources>> = _questionnairesFilteredList

    fun fetchData() {
        viewModelScope.launch {
            try {
                // The PHYSICAL_REHABILITATION filter only affects questionnaire matching further
                // down; the group cards are built from group prescriptions and ignore this list.
                val serviceRequests = databaseManager.prescriptionRepository.getAllRecords()
                    .filter {
                        it.type != "PHYSICAL_REHABILITATION"
                    }

                val questionnairePrescriptions =
                    databaseManager.questionnairePrescriptionRepository.getAllRecords()
                val groupPrescriptions =
                    databaseManager.measurementGroupPrescriptionRepository.getDistinctByType()

                // Each group costs one extra query for its measurement prescriptions. mapNotNull
                // drops any group the helper cannot map and logs its id, so one bad group does not
                // hide the others.
                val cardData = groupPrescriptions.mapNotNull { groupPrescription ->
                    val measurementPrescriptions =
                        databaseManager.measurementPrescriptionRepository.getMeasurementPrescriptions(
                            groupPrescription.measurementGroupPrescriptionsId
                        )

                    MeasurementsHelper.mapMeasurementGroupToMeasurementGroupDB(
                        groupPrescription,
                        measurementPrescriptions,
                        context
                    ) ?: run {
                        logError("Falha ao mapear grupo: ${groupPrescription.measurementGroupPrescriptionsId}")
                        null
                    }
                }
                // The cards are published before the questionnaire step runs. If that step throws,
                // the cards stay updated and the questionnaire list keeps its previous value.
                _prescriptionsFilteredList.value = cardData

                // Each questionnaire prescription is kept once for every request whose
                // prescriptionIdBd equals its prescriptionId. So two matching requests yield the
                // same entry twice.
                val matchedQuestionnaires =
                    serviceRequests.flatMap { serviceRequest ->
                        questionnairePrescriptions.filter {
                            it.prescriptionId == serviceRequest.prescriptionIdBd
                        }
                    }

                // This keeps the first entry for each (questionnaireDtoId, type) pair in its
                // original order. Two prescriptions that both point at questionnaire 7 with the
                // same type become one card.
                val distinctQuestionnaires = matchedQuestionnaires
                    .distinctBy { Pair(it.questionnaireDtoId, it.type) }

                val questionnaireResources = distinctQuestionnaires.map {
                    // Hyphens in the stored type become underscores before the enum name is
                    // compared, so a type written "X-Y" matches an entry named X_Y.
                    val questionnaireCodeEnum =
                        QuestionnaireCodeEnum.entries.firstOrNull { questionnaireCodeEnum ->
                            questionnaireCodeEnum.name == it.type.replace("-", "_")
                        }

                    // templateId is always overwritten with the prescription's questionnaireDtoId,
                    // so the card opens the prescribed template rather than any id the helper
                    // supplies.
                    val baseResource = questionnaireCodeEnum?.let { enum ->
                        QuestionnaireHelper.getQuestionnaireResources(enum, context)
                    }

                    // An unknown type still gets an entry, using the raw type as title, an empty
                    // description and the generic questionnaire icon.
                    baseResource?.copy(templateId = it.questionnaireDtoId)
                        ?: QuestionnaireResources(
                            templateId = it.questionnaireDtoId,
                            title = it.type,
                            description = "",
                            iconDrawable = R.drawable.ic_questionnaire
                        )
                }
                _questionnairesFilteredList.value = questionnaireResources

            } catch (e: Exception) {
                // Failures are only logged. Nothing is re-thrown, and whatever the flows held
                // before the failure stays visible.
                logError("ManualMeasurementsSharedViewModel - Erro ao carregar dados: ${e.message}")
            }
        }
    }

    /**
     * This delegates to MeasurementsHelper and passes the Application obtained from the injected
     * context.
     */
    fun getLogo(prescriptionType: String, measurementSource: String?, measurementType: String): Int {
        return MeasurementsHelper.getImgFromCode(
            prescriptionType,
            measurementSource,
            measurementType,
            Contexts.getApplication(context)
        )
    }

    /**
     * This stays null until a card is selected. Screens that share this view model read it, and
     * Compose recomposes them when it changes.
     */
    var selectedGroupMeasurement: ManualGroupMeasurement? by mutableStateOf(null)

    /**
     * The stored value is a copy whose healthMeasurement is the list returned by
     * sortHealthMeasurementsByGroup for the group's code.
     */
    fun updateSelectedMeasurement(groupMeasurement: ManualGroupMeasurement) {
        logInfo("ManualMeasurementsSharedViewModel - Selected Group Measurement: ${groupMeasurement}")
        selectedGroupMeasurement =
            groupMeasurement.copy(
                healthMeasurement = sortHealthMeasurementsByGroup(
                    groupMeasurement.code,
                    groupMeasurement.healthMeasurement
                )
            )
    }
}
