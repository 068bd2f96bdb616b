/*
 * Opens MyProfileActivity against a signed-in back end and waits until the loaded e-mail shows.
 * The test then edits the form through Screen helpers, saves with the check-mark button and waits
 * for the activity to finish. Saved values are read back from the server through
 * GetProfileUseCase. The country test first stores the profile without a country, so the screen
 * has to pick one from the list.
 */
package app.profile

import android.widget.TextView
import androidx.core.view.allViews
import app.exercise4.UserAddress
import app.usecases.ClinicServiceHolder
import app.usecases.GetProfileUseCase
import app.usecases.updateProfile
import backend.BackendStandIn
import com.valnetro.android.patient.ApiTestSupport
import com.valnetro.android.patient.Screen
import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 14: my profile loaded from the back end, edited, validated and saved. */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = ApiTestSupport.startSignedIn()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    private fun openProfile(): MyProfileActivity {
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        // The e-mail only appears once the profile has arrived, so it marks the end of loading.
        Screen.waitUntil { "jonas.berger@mail.example" in ScreenText.of(activity) }
        return activity
    }

    @Test
    fun editedEmailIsSavedAndTheScreenCloses() {
        val activity = openProfile()
        val texts = ScreenText.of(activity)
        // The loaded address is split into its street, zip, city and country fields.
        assertTrue(texts.containsAll(listOf("Jonas Berger", "+41 44 555 01 23", "Seestrasse", "8002", "Zürich", "Switzerland")))
        // Postcode before city, as the form lays them out.
        assertTrue(texts.indexOf("8002") < texts.indexOf("Zürich"))

        // The field is found by the text it currently shows.
        Screen.type(activity, "jonas.berger@mail.example", "jonas.b@mail.example")
        // Index 1 is the check mark that saves the form.
        Screen.clickButton(activity, 1) // the check mark after the back arrow

        // The activity only finishes after a successful save.
        Screen.waitUntil { activity.isFinishing }
        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast())
        assertTrue("PATCH /api/profile" in backend.requests)
        // Read back from the server, so this checks what was stored, not the screen.
        val saved = runBlocking { GlobalContext.get().get<GetProfileUseCase>().getProfile().first() }
        assertEquals("jonas.b@mail.example", saved.email)
        // The untouched address fields survive the save.
        assertEquals("8002", saved.userAddress?.zip)
        assertEquals("Zürich", saved.userAddress?.city)
    }

    @Test
    fun missingCountryIsPickedFromTheCountriesList() {
        val profile = runBlocking { GlobalContext.get().get<GetProfileUseCase>().getProfile().first() }
        // The fifth UserAddress argument, the country, is null, so the form opens without one.
        runBlocking {
            GlobalContext.get().get<ClinicServiceHolder>()
                .updateProfile(profile.copy(userAddress = UserAddress("Seestrasse", "12", "8002", "Zürich", null))).first()
        }
        val activity = openProfile()
        // The test expects the countries list to be requested when the screen opens with no
        // country.
        Screen.waitUntil { "GET /api/countries" in backend.requests }

        Screen.click(activity, "Country")
        Screen.waitUntil { ScreenText.of(activity).containsAll(listOf("Austria", "Switzerland", "Germany")) }
        // The row's label is matched by its exact text.
        val germany = activity.window.decorView.allViews.first { it is TextView && it.text == "Germany" }
        (germany.parent as android.view.View).performClick()

        // Germany is shown and Austria is gone, so the list has closed with Germany chosen.
        Screen.waitUntil { "Germany" in ScreenText.of(activity) && "Austria" !in ScreenText.of(activity) }
        Screen.clickButton(activity, 1)
        Screen.waitUntil { activity.isFinishing }
        val saved = runBlocking { GlobalContext.get().get<GetProfileUseCase>().getProfile().first() }
        // The chosen country is saved with the address.
        assertEquals("Germany", saved.userAddress?.country?.name)
    }

    @Test
    fun invalidEmailShowsItsErrorAndSendsNothing() {
        val activity = openProfile()

        Screen.type(activity, "jonas.berger@mail.example", "jonas.berger.mail")
        Screen.clickButton(activity, 1)

        // Validation fails on the device: the error text shows, the activity stays open and no
        // PATCH is sent.
        assertTrue("Please enter a valid e-mail address." in ScreenText.of(activity))
        assertFalse(activity.isFinishing)
        assertFalse(backend.requests.any { it.startsWith("PATCH") })
    }
}
