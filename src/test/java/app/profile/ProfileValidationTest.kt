/*
 * Invokes ProfileValidationAction directly on a MyProfileViewModel that ProfileLoader has filled
 * from a signed-in back end. The e-mail and country states live in test fields, so each test can
 * read what the action wrote after save. Every test then checks whether a PATCH reached the back
 * end.
 */
package app.profile

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.mutableStateOf
import app.exercise4.Country
import app.myprofile.ProfileValidationAction
import backend.BackendStandIn
import com.valnetro.android.patient.ApiTestSupport
import com.valnetro.android.patient.Screen
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileCountryState
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileEmailState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The profile's save rules (ProfileValidationAction): e-mail present and well-formed, a country set. */
@RunWith(RobolectricTestRunner::class)
class ProfileValidationTest {
    private lateinit var backend: BackendStandIn
    private lateinit var viewModel: MyProfileViewModel
    /**
     * Starts Valid; the action writes its verdict into this state and the country state below.
     */
    private val emailState = mutableStateOf(MyProfileEmailState.Valid)
    private val countryState = mutableStateOf(MyProfileCountryState.Valid)

    @Before
    fun setUp() {
        backend = ApiTestSupport.startSignedIn()
        // All three constructor arguments are resolved from Koin by type.
        viewModel = MyProfileViewModel(GlobalContext.get().get(), GlobalContext.get().get(), GlobalContext.get().get())
        Screen.waitUntil { true }
        // Loading first makes editedProfile() non-null when save passes it in.
        kotlinx.coroutines.runBlocking { ProfileLoader(viewModel).load() }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    private fun save(email: String, country: Country?) {
        ProfileValidationAction(
            null, mutableStateOf(email), mutableStateOf(country), emailState, CoroutineScope(Dispatchers.Main),
            countryState, viewModel, viewModel.editedProfile()!!, ScrollState(0),
        )()
        // Work the action launches on Dispatchers.Main only runs once the main looper is idled,
        // before the assertions read it.
        ShadowLooper.idleMainLooper()
    }

    private val switzerland = Country(2, "Switzerland")

    @Test
    fun blankEmailIsEmptyError() {
        // Whitespace only counts as empty, not as malformed.
        save("   ", switzerland)
        assertEquals(MyProfileEmailState.EmptyError, emailState.value)
        // The country is checked separately and stays Valid here.
        assertEquals(MyProfileCountryState.Valid, countryState.value)
        assertTrue(backend.requests.none { it.startsWith("PATCH") })
    }

    @Test
    fun malformedEmailIsInvalidError() {
        // An address with nothing after the @ is malformed.
        save("jonas@", switzerland)
        assertEquals(MyProfileEmailState.InvalidError, emailState.value)
        assertTrue(backend.requests.none { it.startsWith("PATCH") })
    }

    @Test
    fun missingCountryIsCountryError() {
        save("jonas.berger@mail.example", null)
        assertEquals(MyProfileEmailState.Valid, emailState.value)
        // A valid e-mail with no country fails on the country alone.
        assertEquals(MyProfileCountryState.EmptyError, countryState.value)
        assertTrue(backend.requests.none { it.startsWith("PATCH") })
    }

    @Test
    fun validEmailAndCountryAreSent() {
        save("jonas.berger@mail.example", switzerland)
        // profileUpdated becomes true once the save has gone through.
        Screen.waitUntil { viewModel.profileUpdated.value == true }
        assertTrue("PATCH /api/profile" in backend.requests)
    }
}
