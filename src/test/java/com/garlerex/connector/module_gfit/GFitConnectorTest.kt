/*
 * Checks that the Google Fit connector, built on a bare Robolectric activity with the step-count
 * types, reports Google Fit as off on a fresh install.
 */
package com.garlerex.connector.module_gfit

import android.app.Activity
import app.zaltalia.ZaltaLiaViewModel
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Google Fit connector as the sources screen makes it. */
@RunWith(RobolectricTestRunner::class)
class GFitConnectorTest {
    @After
    fun tearDown() {
        // Stops this test's Koin so that the next test's application can start its own.
        stopKoin()
    }

    @Test
    fun madeOnAFreshInstallItWaitsToBeConnected() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val connector = GFitConnector(activity, ZaltaLiaViewModel.stepCountTypes)

        assertFalse(connector.isServiceEnabled(GFitConnector.Service.GOOGLE_FIT))
    }
}
