/*
 * Builds the save control for the profile screen. On each call it reads the stored profile and
 * rebuilds a UserProfile from the edited middle name, preferred name and address states, copying
 * identity and consent fields from the stored one. It then compares the two. Only when they differ
 * does it call t_2.c with a ProfileValidationAction holding the rebuilt profile and a flag that is
 * true only while connectivity reports AVAILABLE. Nothing is shown while the stored profile is
 * null.
 */
package app.myprofile

import ae.y_2
import androidx.compose.material.t_2
import androidx.compose.ui.platform.w1_2
import app.connectivity.ConnectionModel
import app.exercise4.Country
import app.exercise4.UserAddress
import app.exercise4.UserProfile
import app.profile.MyProfileViewModel
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileCountryState
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileEmailState
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import i0.g_2
import i0.h2_2
import i0.u0_2
import kn.g0_2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import t.k2_2
import u0.j_2
import w.t0_2

internal class ProfileTopBarContent2(
    private val profileState: h2_2<UserProfile?>,
    private val middleNameState: u0_2<String>,
    private val preferredNameState: u0_2<String>,
    private val addressLine1State: u0_2<String>,
    private val addressLine2State: u0_2<String>,
    private val cityState: u0_2<String>,
    private val postcodeState: u0_2<String>,
    private val countryState: u0_2<Country?>,
    private val connectivityState: h2_2<ConnectionModel?>,
    private val keyboardController: w1_2?,
    private val emailState: u0_2<MyProfileEmailState>,
    private val coroutineScope: g0_2,
    private val countryOptionsState: u0_2<MyProfileCountryState>,
    private val viewModel: MyProfileViewModel,
    private val navigationCallback: k2_2
) : Lambda<Unit>(3), Function3<t0_2, g_2, Int, Unit> {
    override fun invoke(p1: t0_2, p2: g_2, p3: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((p3 and 81) != 16 || !p2.r()) {
            // This value is captured once for the copied fields, while profileState.value is read
            // again for the address check and for the final comparison.
            val userProfile = profileState.value

            // The save button is only shown when the edited profile differs from the stored one
            if (userProfile != null) {
                // Each text field goes through MyProfileScreen.trimOrEmpty before use, so the
                // comparison sees its result rather than the raw typed text.
                val string = MyProfileScreen.trimOrEmpty(middleNameState.value)
                val preferredName = MyProfileScreen.trimOrEmpty(preferredNameState.value)
                // The edited address always comes from the same five fields. This branch builds it
                // when the stored profile has an address, and the fallback in the constructor call
                // builds it when it does not and at least one address field has been filled in.
                val userAddressValue = if (profileState.value?.userAddress != null) {
                    val addressLine1 = MyProfileScreen.trimOrEmpty(addressLine1State.value)
                    val addressLine2 = MyProfileScreen.trimOrEmpty(addressLine2State.value)
                    val city = MyProfileScreen.trimOrEmpty(cityState.value)
                    val postcode = MyProfileScreen.trimOrEmpty(postcodeState.value)
                    val country = countryState.value
                    UserAddress(addressLine1, addressLine2, city, postcode, country)
                } else null

                // Only middleName, preferredFirstName and userAddress come from edited state.
                // Every other field is copied from the stored profile, so edits elsewhere, such as
                // the email, never make the two profiles differ.
                val updatedUserProfile = UserProfile(
                    uuid = userProfile.uuid,
                    casparId = userProfile.casparId,
                    firstName = userProfile.firstName,
                    lastName = userProfile.lastName,
                    middleName = string,
                    preferredFirstName = preferredName,
                    userAddress = userAddressValue ?: if (
                        addressLine1State.value.isBlank() &&
                        addressLine2State.value.isBlank() &&
                        cityState.value.isBlank() &&
                        postcodeState.value.isBlank() &&
                        countryState.value == null
                    ) null else UserAddress(
                        lineOne = MyProfileScreen.trimOrEmpty(addressLine1State.value),
                        lineTwo = MyProfileScreen.trimOrEmpty(addressLine2State.value),
                        city = MyProfileScreen.trimOrEmpty(cityState.value),
                        postcode = MyProfileScreen.trimOrEmpty(postcodeState.value),
                        country = countryState.value
                    ),
                    acceptedCasparTerms = userProfile.acceptedCasparTerms,
                    acceptedClinicTerms = userProfile.acceptedClinicTerms,
                    shouldResetPassword = userProfile.shouldResetPassword,
                    hasBetterIn = userProfile.hasBetterIn,
                    partnerUserUuid = userProfile.partnerUserUuid,
                )

                val currentProfile = profileState.value
                // The check uses UserProfile's equals. Example: the stored profile has no address,
                // all four address fields are blank and the country is null. Then userAddress
                // stays null, and the control appears only if a name changed. Typing London into
                // the city builds a UserAddress with empty lines and postcode, city London and a
                // null country, so the control appears.
                if (updatedUserProfile != currentProfile) {
                    val modifier = y_2.K(j_2.a_2.a, 16, 0.0f, 2)
                    // A null connection model gives a null status, and a null or non-AVAILABLE
                    // status yields false as the third argument to t_2.c.
                    val isOnline = connectivityState.value?.status == ConnectivityStatus.AVAILABLE
                    // The action holds the profile rebuilt during this call, so invoking it later
                    // acts on the field values read here.
                    t_2.c(
                        ProfileValidationAction(
                            keyboardController,
                            middleNameState,
                            countryState,
                            emailState,
                            coroutineScope,
                            countryOptionsState,
                            viewModel,
                            updatedUserProfile,
                            navigationCallback
                        ),
                        modifier,
                        isOnline,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ProfileComposables.saveButtonLambda,
                        p2,
                        805306416,
                        504
                    )
                }
            }
        } else {
            p2.z()
        }
    }

}
