package app.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import app.connectivity.ConnectionModel
import app.exercise4.Country
import app.exercise4.UserAddress
import app.exercise4.UserProfile
import app.myprofile.trimOrEmpty
import app.usecases.ClinicServiceHolder
import app.usecases.GetCountriesUseCase
import app.usecases.GetProfileUseCase

import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileCountryState
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileEmailState
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Screen state for the profile. The loader, updater and collector classes read and write these
 * fields directly.
 */
class MyProfileViewModel(
    val getProfileUseCase: GetProfileUseCase,
    val updateProfileUseCase: ClinicServiceHolder,
    val getCountriesUseCase: GetCountriesUseCase
) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val profile = MutableLiveData<UserProfile>()
    /**
     * The text field states start empty and stay empty until ProfileCollector fills them from a
     * loaded profile.
     */
    val email: MutableState<String> = mutableStateOf("")
    val emailState: MutableState<MyProfileEmailState> = mutableStateOf(MyProfileEmailState.Valid)
    val phone: MutableState<String> = mutableStateOf("")
    val addressLine1: MutableState<String> = mutableStateOf("")
    val addressLine2: MutableState<String> = mutableStateOf("")
    val city: MutableState<String> = mutableStateOf("")
    val postcode: MutableState<String> = mutableStateOf("")
    /**
     * Stays null until a profile with an address country arrives; countryMissing tracks this case.
     */
    val country: MutableState<Country?> = mutableStateOf(null)
    val countryMissing: MutableState<Boolean> = mutableStateOf(false)
    val countryState: MutableState<MyProfileCountryState> = mutableStateOf(MyProfileCountryState.Valid)
    val profileUpdated = MutableLiveData<Boolean>()
    val countries = MutableLiveData<List<Country>>()
    val showSuccess = MutableLiveData<Boolean>()
    val showProgress = MutableLiveData<Boolean>()
    val selectedCountry = MutableLiveData<Country>()
    internal val connectionStatus = MutableLiveData<ConnectionModel>()
    val networkError = MutableLiveData<PatientException>()
    val generalError = MutableLiveData<PatientException>()

    /**
     * Save is offered only while the connection is AVAILABLE.
     */
    val isSaveEnabled = connectionStatus.map { it.status == ConnectivityStatus.AVAILABLE }

    /**
     * scope is built from Dispatchers.Main plus job, so work started in scope is tied to job, which
     * onCleared cancels.
     */
    val job: Job = Job()
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    public override fun onCleared() {
        job.cancel()
    }

    /**
     * Opens the countries picker: showSuccess is the flag the host activity navigates on (as the
     * decompiled CountryConfirmAction sets it).
     */
    fun onCountryClicked() {
        showSuccess.value = true
    }

    /**
     * The profile as edited on the screen: identity and terms from the loaded profile, contact and
     * address from the fields.
     */
    fun editedProfile(): UserProfile? = profile.value?.copy(
        email = email.value.trimOrEmpty(),
        phone = phone.value.trimOrEmpty(),
        userAddress = UserAddress(
            addressLine1.value.trimOrEmpty(),
            addressLine2.value.trimOrEmpty(),
            postcode.value.trimOrEmpty(),
            city.value.trimOrEmpty(),
            country.value,
        ),
    )

}
