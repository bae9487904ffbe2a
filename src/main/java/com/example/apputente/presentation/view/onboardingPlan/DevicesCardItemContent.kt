/*
 * Renders one row of a lazy list of onboarding-plan prescriptions. Given a row index, it picks the
 * prescription, resolves its icon and title through MeasurementsHelper, takes subtitle and
 * schedule text from the view model, and draws them with ListImageCircleItem. All inputs are held
 * from construction, and Content only reads them.
 */
package com.example.apputente.presentation.view.onboardingPlan

import android.app.Application
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.data.models.local.onboardingPlan.OnBoardingPlan
import com.example.apputente.presentation.view.components.ListImageCircleItem
import com.example.apputente.presentation.viewmodel.onboardingPlan.OnboardingPlanViewModel
import pt.jalderel.spms.telemonitsns.R

class DevicesCardItemContent(
    private val programPrescriptionList: List<OnBoardingPlan.PrescriptionInformationOnboardingPlanModel>,
    private val programInformation: OnBoardingPlan.OnboardingPlanModel,
    private val application: Application,
    private val context: Context,
    private val viewModel: OnboardingPlanViewModel
) {
    @Composable
    fun Content(itemScope: LazyItemScope, index: Int) {

        // The index must lie within programPrescriptionList, or this lookup throws
        // IndexOutOfBoundsException.
        val item = programPrescriptionList[index]

        // The device is nullable, so a prescription without one passes a null device code here.
        val imageResId = MeasurementsHelper.getImgFromCode(
            item.prescriptionType,
            item.device?.deviceCode,
            item.prescriptionCode,
            application
        )
        val painter = painterResource(id = imageResId)

        ListImageCircleItem(
            img = painter,
            parameter = MeasurementsHelper.getNameFromCode(
                item.prescriptionType,
                item.prescriptionName,
                item.device?.deviceCode,
                context = context
            ),
            subtitle = viewModel.getDescription(
                item.prescriptionType,
                item.prescriptionName
            ),
            schedule = viewModel.getScheduleTextFormatForType(item.prescriptionType,item)
        )

        // Extra bottom spacing after the last prescription in the list
        if (index == programInformation.prescription.lastIndex) {
            // The check uses programInformation.prescription, so a plan holding five entries adds
            // the spacer after row index 4.
            Spacer(modifier = Modifier.height(
                dimensionResource(
                    id = R.dimen.space_base
                )
            ))
        }
    }
}
