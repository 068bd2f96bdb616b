/*
 * ViewModel holding clinic, loading and error LiveData, a GetClinicUseCase injected lazily on
 * first access, and a coroutine scope running on the main dispatcher.
 */
package pellaro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exercise4.Clinic
import app.usecases.GetClinicUseCase
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PellaRoViewModel : ViewModel(), KoinComponent {
    val clinicRepository by inject<GetClinicUseCase>()

    val clinicInfo = MutableLiveData<Clinic>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<PatientException>()

    /**
     * Parent job of scope. Cancelling it in onCleared stops every coroutine still running there
     * once the ViewModel is discarded.
     */
    private val viewModelJob = Job()
    val scope = CoroutineScope(Dispatchers.Main + viewModelJob)

    override fun onCleared() {
        viewModelJob.cancel()
    }
}
