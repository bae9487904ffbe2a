/*
 * Renders a vertical list of cards, one for each prescription item on the exercise registration
 * screen. CardMeasurementsVerify goes through the items and picks an icon, title, connection
 * status and value text based on the item's kind: a measurement group or a questionnaire. It
 * passes these to CardMeasurementExercises, which draws an outlined card whose background colour
 * depends on whether the item is done. A tap is forwarded to onItemClicked only while
 * isMeasurementDone still reports the item as not done.
 */
package com.example.apputente.presentation.view.exercise.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.data.models.local.business.Prescriptions.MeasurementGroupPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.PrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.QuestionnairePrescriptionModel
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.viewmodel.exercise.ExerciseRegisterViewModel
import pt.jalderel.spms.telemonitsns.R

@Composable
fun CardMeasurementsVerify(
    allItems: List<PrescriptionModel>,
    isMeasurementDone: (PrescriptionModel) -> Boolean,
    onItemClicked: (PrescriptionModel) -> Unit,
    viewModel: ExerciseRegisterViewModel
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A spacer follows every item, including items of a kind the when below does not match.
        for (item in allItems) {

            // This when is a statement, so any other PrescriptionModel subtype adds no card.
            when (item) {
                is MeasurementGroupPrescriptionModel -> {
                    // Non-manual devices show their own logo, manual ones the group type logo
                    val img = painterResource(
                        id = if (item.deviceType != WearableTypeEnum.MANUALBIO) item.device?.logo
                            ?: R.drawable.ic_error else MeasurementsHelper.getListLogoFromCode(item.groupType.name)
                    )

                    // When no device is attached, the title falls back to the group type's
                    // description string, resolved through the composition's LocalContext.
                    val name = item.device?.name ?: LocalContext.current.getString(item.groupType.description)
                    val check = painterResource(id = R.drawable.ic_fill_check)
                    // Done is read once per composition to choose the card colour. The click
                    // handler below calls isMeasurementDone again at tap time, so an item
                    // completed since the last composition does not reach onItemClicked.
                    val done = isMeasurementDone(item)

                    // Manual (MANUALBIO) groups pass a null status, so the card gets no connection
                    // status for them. Device groups pass the device's status, which is also null
                    // if the device is null.
                    CardMeasurementExercises(
                        img = img,
                        title = name,
                        cse = if (item.deviceType != WearableTypeEnum.MANUALBIO) item.device?.connectionStatus else null,
                        check = check,
                        done = done,
                        onClick = {
                            if (!isMeasurementDone(item)) {
                                onItemClicked(item)
                            }
                        },
                        valueText = viewModel.measurementValueText(item)
                    )


                }

                is QuestionnairePrescriptionModel -> {
                    // Questionnaires always use the same icon and leave the connection status at
                    // its null default.
                    val img = painterResource(id = R.drawable.ic_questionnaire_manual)
                    val name = item.name
                    val check = painterResource(id = R.drawable.ic_fill_check)
                    val done = isMeasurementDone(item)
                    CardMeasurementExercises(
                        img = img,
                        title = name,
                        check = check,
                        done = done,
                        onClick = {
                            if (!isMeasurementDone(item)) {
                                onItemClicked(item)
                            }
                        },
                        valueText = viewModel.measurementValueText(item)
                    )
                }
            }
            Spacer(modifier = Modifier.height((dimensionResource(id = R.dimen.space_s))))
        }
    }
}

/**
 * Only the done flag changes the card's colour. Every argument except onClick is passed through to
 * CardMeasurementExercisesContent.
 */
@Composable
fun CardMeasurementExercises(
    img: Painter,
    title: String,
    cse: ConnectionStatusEnum? = null,
    check: Painter,
    done: Boolean,
    onClick: (() -> Unit)? = null,
    valueText: String? = null,
) {


    // Example: done = true gives the secondary background, and done = false gives the primary
    // background.
    val containerColor =
        if (done) theme_light_background_secondary else theme_light_background_primary

    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_xs))
    val stroke = BorderStroke(
        dimensionResource(id = R.dimen.stroke_s),
        theme_light_background_grey
    )


    // The card always takes taps; with a null onClick a tap simply does nothing. The content
    // receives its arguments in the order done, check, img, title, valueText, cse.
    OutlinedCard(
        onClick = {
            if (onClick != null) {
                onClick()
            }
        },
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = containerColor,
        ),
        content = {
            CardMeasurementExercisesContent(done, check, img, title, valueText, cse)
        },
        border = stroke,
    )
}
