/*
 * Validates the profile form in one invoke call. It hides the soft keyboard, checks the email text
 * against Android's EMAIL_ADDRESS pattern and checks that a country is chosen. Each failed check
 * sets its error state and scrolls toward that error. Only when both checks pass does it launch a
 * ProfileUpdater with newProfile.
 */
package app.myprofile

import android.util.Patterns
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.exercise4.Country
import app.exercise4.UserProfile
import app.profile.MyProfileViewModel
import app.profile.ProfileUpdater
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileCountryState
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileEmailState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileValidationAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val emailText: MutableState<String>,
    private val countryState: MutableState<Country?>,
    private val emailState: MutableState<MyProfileEmailState>,
    private val scope: CoroutineScope,
    private val countryErrorState: MutableState<MyProfileCountryState>,
    private val profileRepository: MyProfileViewModel,
    private val newProfile: UserProfile,
    private val scrollState: ScrollState
) : () -> Unit {

    override fun invoke() {
        keyboardController?.hide()

        // matches() needs the whole text to fit the pattern, so leading or trailing spaces make
        // the email invalid.
        val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(emailText.value).matches()
        val isCountrySelected = countryState.value != null

        if (!isEmailValid) {
            // Text that is blank after trimOrEmpty gets EmptyError; any other non-matching text
            // gets InvalidError.
            emailState.value = if (emailText.value.trimOrEmpty().isBlank()) {
                MyProfileEmailState.EmptyError
            } else {
                MyProfileEmailState.InvalidError
            }
            scope.launch {
                scrollState.animateScrollTo(0)
            }
        }

        if (!isCountrySelected) {
            countryErrorState.value = MyProfileCountryState.EmptyError
            // With both errors only the scroll to the top is launched, so the email error is the
            // one brought into view.
            if (isEmailValid) {
                scope.launch {
                    // maxValue is read when the coroutine runs, not when invoke is called.
                    val scrollValue = scrollState.maxValue
                    scrollState.animateScrollTo(scrollValue)
                }
            }
        }

        if (isEmailValid && isCountrySelected) {
            // The update runs in profileRepository.scope, not in the scope used for scrolling.
            profileRepository.scope.launch {
                ProfileUpdater(profileRepository, newProfile).update()
            }
        }
    }
}
