/*
 * Keeps the exercise feedback draft and loads pain levels, publishing results and errors as
 * LiveData. Coroutines run on the main dispatcher and are cancelled in onCleared.
 */
package app.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exercise4.PainLevel
import app.usecases.PatientRecordRepository
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class FeedbackViewModel constructor(
    val feedbackUseCase: FeedbackRepository,
    val getPainLevelsUseCase: PatientRecordRepository
) : ViewModel() {

    val painLevels = MutableLiveData<List<PainLevel>>()
    val feedbackSent = MutableLiveData<Boolean>()
    val networkError = MutableLiveData<PatientException>()
    val sendError = MutableLiveData<PatientException>()
    val painLevelsError = MutableLiveData<PatientException>()

    /**
     * Supervisor job: a failed child does not cancel the scope's other coroutines.
     */
    private val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)
    var draft: UserFeedbackModel = UserFeedbackModel()
    /**
     * -1 means no pain level row is selected.
     */
    var selectedIndex = -1

    /**
     * Int.MIN_VALUE marks an omitted rating or pain level, so the old value is kept; comments are
     * always replaced. Example: with rating 3, updateDraft(painLevel = 2, comments = "x") gives
     * rating 3, pain 2, comments "x".
     */
    fun updateDraft(
        rating: Int = Int.MIN_VALUE,
        painLevel: Int = Int.MIN_VALUE,
        comments: String,
    ) {
        val currentDraft = draft
        draft = UserFeedbackModel(
            rating = if (rating > Int.MIN_VALUE) {
                rating
            } else currentDraft.rating,
            comments = comments,
            painLevel = if (painLevel > Int.MIN_VALUE) {
                painLevel
            } else currentDraft.painLevel
        )
    }

    fun fetchPainLevels() {
        scope.launch {
            try {
                // Each emission replaces the list; LiveData.value must be set on the main thread,
                // which the scope's dispatcher provides.
                getPainLevelsUseCase.getPatientRecords().collect {
                    painLevels.value = it
                }
            } catch (exception: PatientException) {
                // Network errors go to networkError, any other PatientError to painLevelsError.
                when (exception.error) {
                    PatientError.NetworkError -> {
                        networkError.value = exception
                    }
                    else -> painLevelsError.value = exception
                }
            }
        }
    }

    /**
     * Loads the pain levels again, after they failed.
     */
    fun retry() = fetchPainLevels()

    override fun onCleared() {
        job.cancel()
    }

}
