/*
 * Checks the first moments of a fresh launch: the splash is shown, and 3500 ms of Compose time
 * later the first onboarding title is.
 */
package com.example.apputente

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import com.example.apputente.common.session.FakeAndroidKeyStore
import com.example.apputente.presentation.view.MainActivity
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.jalderel.spms.telemonitsns.R

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val app = createAndroidComposeRule<MainActivity>()

    @Test fun firstRunGoesFromTheSplashToTheFirstOnboardingPage() {
        // With auto-advance off, the clock moves only on advanceTimeBy, so the splash is still up
        // for the first assertion.
        app.mainClock.autoAdvance = false
        app.onNodeWithTag("SplashScreenTag").assertIsDisplayed()
        app.mainClock.advanceTimeBy(3500)
        app.waitForIdle()
        app.onNodeWithText(app.activity.getString(R.string.onBoardingTitle1)).assertIsDisplayed()
    }

    companion object {
        /**
         * Installed before the rule launches MainActivity, so the app finds the key store from its
         * first screen.
         */
        @BeforeClass @JvmStatic fun keyStore() = FakeAndroidKeyStore.install()
    }
}
