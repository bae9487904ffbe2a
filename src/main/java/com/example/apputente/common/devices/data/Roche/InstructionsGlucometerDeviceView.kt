/*
 * Activity that shows the glucometer guide in Compose through a NavHost with six guide pages and
 * two exit routes. Each page is drawn by its destination object, built with the shared
 * NavController so the page can move to another route. The page routes differ only in their
 * number. Navigating to homeView or onboardingPlanView draws nothing and finishes the activity.
 */
package com.example.apputente.common.devices.data.Roche

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.example.apputente.common.navigation.RocheGuidePage1Destination
import com.example.apputente.common.navigation.RocheGuidePage2Destination
import com.example.apputente.common.navigation.RocheGuidePage3Destination
import com.example.apputente.common.navigation.RocheGuidePage4Destination
import com.example.apputente.common.navigation.RocheGuidePage5Destination
import com.example.apputente.common.navigation.RocheGuidePage6Destination

/**
 * Shows the usage guide of the Roche glucometer, page by page. Leaving the guide (to the home or
 * the plan screen) closes this activity.
 */
class InstructionsGlucometerDeviceView : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                val navController = rememberNavController()
                // The guide always opens on page 1.
                NavHost(navController = navController, startDestination = guideRoute(1)) {
                    composable(guideRoute(1)) { with(RocheGuidePage1Destination(navController)) { invoke(it) } }
                    composable(guideRoute(2)) { with(RocheGuidePage2Destination(navController)) { invoke(it) } }
                    composable(guideRoute(3)) { with(RocheGuidePage3Destination(navController)) { invoke(it) } }
                    composable(guideRoute(4)) { with(RocheGuidePage4Destination(navController)) { invoke(it) } }
                    composable(guideRoute(5)) { with(RocheGuidePage5Destination(navController)) { invoke(it) } }
                    composable(guideRoute(6)) { with(RocheGuidePage6Destination(navController)) { invoke(it) } }
                    // LaunchedEffect(Unit) runs finish() once when the route enters composition,
                    // not again on each recomposition.
                    composable("homeView") { LaunchedEffect(Unit) { finish() } }
                    composable("onboardingPlanView") { LaunchedEffect(Unit) { finish() } }
                }
            }
        }
    }

    /**
     * Every page route carries a previousScreen query argument; for example page 3 is
     * rocheGlucometerACInstantDeviceGuide3View?previousScreen={previousScreen}.
     */
    private fun guideRoute(page: Int) = "rocheGlucometerACInstantDeviceGuide${page}View?previousScreen={previousScreen}"
}
