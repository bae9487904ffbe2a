package com.example.apputente.auth

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.apputente.AppTest
import com.example.apputente.common.helpers.LoaderHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import pt.jalderel.spms.telemonitsns.R

/** After the first PIN: the follow-up plan (A10), then the prescribed devices to pair (A11). */
class OnboardingPlanTest : AppTest() {
    @Test fun thePlanShowsTheProgrammeThenTheDevicesToPair() {
        val sns = "123456789"
        toLogin()
        submitLogin(sns, "12041958", "912345678")
        enterSmsCode(sns)
        awaitScreen { shown(text(R.string.pinRegisterTag)) }
        typePin("1234")
        typePin("1234")
        awaitScreen { shown(text(R.string.onboardingPlan)) && !LoaderHelper.isLoading.value }
        assertTrue(shown(text(R.string.Hello) + " Maria", byText = true))
        assertTrue(shown("Insuficiência cardíaca", byText = true))
        app.onNodeWithText(text(R.string.next)).performClick()
        awaitScreen { shown(text(R.string.measurementDevice)) }
        assertTrue(shown("Tensiómetro iHealth KN-550BT", byText = true))
        app.onNodeWithText(text(R.string.Pair_devices)).performClick()
        awaitScreen { !shown(text(R.string.measurementDevice)) }
    }
}
