package com.valnetro.android.patient.features.zaltalia

import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.SignedIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.valnetro.android.patient.SignedInPatient
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The sources screen against the stand-ins: it reads the patient's id at the connector from the
 * profile and asks the connector for the patient's token. That call's path is hidden in the code,
 * so no token comes and the screen stays on its headline (ConnectorTest takes the list, connect
 * and revoke on from a token).
 */
@RunWith(RobolectricTestRunner::class)
class ZaltaLiaSourcesActivityTest {
    @get:Rule
    val patient = SignedInPatient()
    private val backend get() = patient.backend

    @Test
    fun theScreenAsksTheConnectorForThePatientsToken() {
        val activity = Robolectric.buildActivity(ZaltaLiaSourcesActivity::class.java).setup().get()

        assertTrue(SignedIn.waitFor { "POST /connector/" in backend.requests })
        assertTrue("GET /api/profile" in backend.requests)
        assertTrue(SignedIn.waitFor { activity.viewModel.hasAccessToken.value == false })
        assertTrue("Connect a wearable to sync your steps automatically." in ScreenText.of(activity))
    }
}
