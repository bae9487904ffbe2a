package com.example.apputente.auth

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.apputente.AppTest
import com.example.apputente.common.helpers.LoaderHelper
import org.junit.Test
import pt.jalderel.spms.telemonitsns.R

/** After the first PIN: the follow-up plan, then the prescribed devices to pair now or later. */
class OnboardingPlanTest : AppTest() {
    @Test fun thePlanShowsTheProgrammeThenTheDevicesToPair() {
        registerPin()
        // The offer that follows the PIN is refused, so the plan comes next.
        awaitScreen { shown(text(R.string.dontAllow), byText = true) }
        app.onNodeWithText(text(R.string.dontAllow)).performClick()
        awaitScreen {
            // The greeting and the programme come from the patient's data. The wait also lets the
            // loader stop, so next is not pressed mid-load.
            shown(text(R.string.Hello) + " Maria", byText = true) && shown("Insuficiência cardíaca", byText = true) &&
                !LoaderHelper.isLoading.value
        }
        app.onNodeWithText(text(R.string.next)).performClick()
        // The prescribed devices (the programme saved with the PIN), read as the screen opens
        awaitScreen { shown(text(R.string.measurementDevice)) && shown(text(R.string.IHEALTHTENSIOMETER_SUBTITLE), byText = true) }
        app.onNodeWithText(text(R.string.Pair_devices)).performClick()
        awaitScreen { shown(text(R.string.selectDeviceTag)) }
        // Pairing can wait: back, and on to the home screen without pairing
        app.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        awaitScreen { shown(text(R.string.measurementDevice)) }
        // Pairing is skipped entirely here, and home opens anyway.
        app.onNodeWithText(text(R.string.Proceed_without_pairing)).performClick()
        awaitScreen { shown(text(R.string.homeViewTag)) }
    }
}
