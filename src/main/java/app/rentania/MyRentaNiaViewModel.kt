/*
 * Holds the clinic screen's LiveData state and a private main-thread coroutine scope that is
 * cancelled when the ViewModel is cleared.
 */
package app.rentania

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

class MyRentaNiaViewModel :
    ViewModel(),
    KoinComponent {

    /**
     * Resolved lazily through Koin on first access to value, with synchronized initialization
     * across threads.
     */
    val clinicService = inject<GetClinicUseCase>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val clinicState = MutableLiveData<Clinic>()
    val navigateToDetail = MutableLiveData<Boolean>()
    val closeActivity = MutableLiveData<Boolean>()
    val error = MutableLiveData<PatientException>()

    val job = Job()
    /**
     * Work launched here runs on the main thread and is a child of job, so cancelling job stops
     * it.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine still running in scope so none outlives the ViewModel.
        job.cancel()
    }
}
