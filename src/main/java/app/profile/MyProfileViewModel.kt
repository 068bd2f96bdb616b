package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t_2

import app.connectivity.ConnectionModel
import app.exercise4.Country
import app.exercise4.UserProfile
import app.usecases.ClinicServiceHolder
import app.usecases.GetCountriesUseCase
import app.usecases.GetProfileUseCase

import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileCountryState
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileEmailState
import com.valnetro.android.patient.io.PatientException

import i0.MutableState

import kn.g0_2
import kn.h1_2
import kn.u_2

import pn.m_2

/**
 * Screen state for the profile. The loader, updater and collector classes read and write these
 * fields directly.
 */
class MyProfileViewModel(
    val getProfileUseCase: GetProfileUseCase,
    val updateProfileUseCase: ClinicServiceHolder,
    val getCountriesUseCase: GetCountriesUseCase
) : ViewModel() {

    val loading = t_2<Boolean>()
    val profile = t_2<UserProfile>()
    /**
     * The text field states start empty and stay empty until ProfileCollector fills them from a
     * loaded profile.
     */
    val firstName: MutableState<String> = i1.c_2.G("", null, 2, null)
    val emailState: MutableState<MyProfileEmailState> = i1.c_2.G(MyProfileEmailState.Valid, null, 2, null)
    val lastName: MutableState<String> = i1.c_2.G("", null, 2, null)
    val addressLine1: MutableState<String> = i1.c_2.G("", null, 2, null)
    val addressLine2: MutableState<String> = i1.c_2.G("", null, 2, null)
    val city: MutableState<String> = i1.c_2.G("", null, 2, null)
    val postcode: MutableState<String> = i1.c_2.G("", null, 2, null)
    /**
     * Stays null until a profile with an address country arrives; countryMissing tracks this case.
     */
    val country: MutableState<Country?> = i1.c_2.G(null, null, 2, null)
    val countryMissing: MutableState<Boolean> = i1.c_2.G(false, null, 2, null)
    val countryState: MutableState<MyProfileCountryState> = i1.c_2.G(MyProfileCountryState.Valid, null, 2, null)
    val profileUpdated = t_2<Boolean>()
    val countries = t_2<List<Country>>()
    val showSuccess = t_2<Boolean>()
    val showProgress = t_2<Boolean>()
    val selectedCountry = t_2<Country>()
    val navigateBack = t_2<ConnectionModel>()
    val networkError = t_2<PatientException>()
    val generalError = t_2<PatientException>()

    /**
     * scope is built from m_2.a plus job, so work started in scope is tied to job, which onCleared
     * passes to h1_2.a_2.a.
     */
    val job: u_2 = fb.d_2.b(null, 1, null)
    val scope: g0_2 = b1.c_2.b(m_2.a.plus(job))

    public override fun onCleared() {
        h1_2.a_2.a(job, null, 1, null)
    }

}
