package com.example.apputente.auth

import androidx.lifecycle.Lifecycle
import androidx.startup.InitializationProvider
import com.example.apputente.AppTest
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import pt.jalderel.spms.telemonitsns.R

/**
 * Back from the background: after a while the app is where it was left, after an hour it asks
 * for the PIN. The lifecycle observer is instrumented so that it reads Robolectric's clock.
 */
@Config(instrumentedPackages = ["com.example.apputente.common.utils"])
class BackgroundTest : AppTest() {
    /** Android starts the manifest's providers (lifecycle-process's starts ProcessLifecycleOwner) before the first activity; Robolectric does not. */
    @get:Rule(order = -2) val processLifecycle = object : ExternalResource() {
        // The low order makes this rule wrap the rules with higher orders, so the provider starts
        // before they open the activity.
        override fun before() {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "pt.jalderel.spms.telemonitsns.androidx-startup")
        }
    }

    @Test fun anHourInTheBackgroundLocksTheAppBehindThePin() {
        signIn()
        val scenario = app.activityRule.scenario
        scenario.moveToState(Lifecycle.State.CREATED)
        // A minute in the background is under the limit, so the app comes back to home.
        advance(60_000)
        scenario.moveToState(Lifecycle.State.RESUMED)
        // Lets the resume settle before the screen is checked.
        advance(1_000)
        assertTrue(shown(text(R.string.homeViewTag)))

        scenario.moveToState(Lifecycle.State.CREATED)
        // The process counts as stopped 700 ms after its last activity stops
        advance(1_000)
        // An hour passes on the clock that the instrumented observer reads.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(60))
        scenario.moveToState(Lifecycle.State.RESUMED)
        awaitScreen { shown(text(R.string.loginPinTag)) }
        assertFalse(shown(text(R.string.homeViewTag)))
    }
}
